package net.ralverio.np.ticket;

/**
 * Plain year, month, day holder; no range or calendar check is made, so month 13 or day 0 is
 * stored as given.
 */
public class NPDate {
	private int	year	= 0;
	private int	month	= 0;
	private int	day		= 0;

	public NPDate() {
		super();

		return;
	}

	/**
	 * Values are stored unchanged; the no-argument constructor leaves all three at zero.
	 */
	public NPDate( int year, int month, int day ) {
		super();
		this.year = year;
		this.month = month;
		this.day = day;
	}

	/**
	 * @return Returns the day.
	 */
	public int getDay() {
		return this.day;
	}

	/**
	 * @return Returns the month.
	 */
	public int getMonth() {
		return this.month;
	}

	/**
	 * @return Returns the year.
	 */
	public int getYear() {
		return this.year;
	}

	/**
	 * @param day
	 *            The day to set.
	 */
	public void setDay( int day ) {
		this.day = day;
	}

	/**
	 * @param month
	 *            The month to set.
	 */
	public void setMonth( int month ) {
		this.month = month;
	}

	/**
	 * @param year
	 *            The year to set.
	 */
	public void setYear( int year ) {
		this.year = year;
	}

	/**
	 * Prints raw numbers, for example 2001, 2, 3 as Year=2001,Month=2,Day=3.
	 */
	@Override
	public String toString() {
		StringBuffer result = new StringBuffer();

		result.append( getClass().getName() );
		result.append( "[" );
		result.append( "Year=" ).append( this.year );
		result.append( ",Month=" ).append( this.month );
		result.append( ",Day=" ).append( this.day );
		result.append( "]" );

		return new String( result );
	}
}
