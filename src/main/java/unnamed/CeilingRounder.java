/*
 * Rounds toward positive infinity, so 4.1 gives 5 and -4.1 gives -4.
 */
package unnamed;

final class CeilingRounder implements Rounder
{
    @Override
    public final long round(double value) {
        return (long)Math.ceil(value);
    }
}
