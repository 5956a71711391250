/*
 * Turns a byte count into text such as "5 KB" by trying KB, MB and GB in order, dividing by each
 * unit's divisor and rounding up through the shared ceiling rounder.
 */
package unnamed;

public final class ByteSizeFormatter
{
    private static ByteUnit[] units;
    private static Rounder ceiling;
    private static Rounder floor;
    
    static {
        // Each limit equals ten of the next larger binary unit, so KB applies only below 10 MB.
        units = new ByteUnit[] { new ByteUnit("KB", 10485760L, 1024L), new ByteUnit("MB", 10737418240L, 1048576L), new ByteUnit("GB", 10995116277760L, 1073741824L) };
        ByteSizeFormatter.ceiling = new CeilingRounder();
        ByteSizeFormatter.floor = new FloorRounder();
    }

    // Uses the first unit whose rounded value stays below 10000, or the last unit
    public static String format(final long value) {
        final Rounder rounder = ByteSizeFormatter.ceiling;
        for (int i = 0; i < ByteSizeFormatter.units.length; ++i) {
            final ByteUnit unit = ByteSizeFormatter.units[i];
            if (value < unit.limit) {
                // For 10300000 bytes, KB gives ceil(10058.6) = 10059, which is too large, so MB is
                // tried and gives ceil(9.82) = "10 MB".
                final long result = rounder.round(value / (double)unit.divisor);
                if (result >= 10000L && i < ByteSizeFormatter.units.length - 1) {
                    continue;
                }
                return result + " " + unit.label;
            }
        }
        // Reached only when the value is at least the GB limit.
        return "";
    }
}
