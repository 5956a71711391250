/*
 * Rounds toward negative infinity, so 4.9 gives 4 and -4.1 gives -5.
 */
package unnamed;

final class FloorRounder implements Rounder
{
    @Override
    public final long round(double value) {
        return (long)Math.floor(value);
    }
}
