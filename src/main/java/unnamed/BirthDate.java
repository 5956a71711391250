package unnamed;

/**
 * Birth date chosen in the guest sign-in form; the month is 1-based.
 */
final class BirthDate {
    final int year;
    /**
     * DatePicker's own month is 0-based, so a value read from it needs one added.
     */
    final int month;
    final int day;

    BirthDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }
}
