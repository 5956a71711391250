package unnamed;

/**
 * A size unit used by ByteSizeFormatter: its label, the exclusive upper limit in bytes and the
 * divisor that converts bytes into the unit.
 */
final class ByteUnit {
    final String label;
    final long limit;
    /**
     * The shown value is bytes divided by divisor; for example, 2048 bytes with divisor 1024 shows
     * as 2.
     */
    final long divisor;

    ByteUnit(String label, long limit, long divisor) {
        this.label = label;
        this.limit = limit;
        this.divisor = divisor;
    }
}
