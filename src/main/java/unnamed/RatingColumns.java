/*
 * Declares SQLite columns with a type and a constraint each, where only _id has PRIMARY KEY.
 * Column names equal constant names, so renaming a constant renames the column it maps to.
 */
package unnamed;

public enum RatingColumns implements DbColumn {

	_id("INTEGER", "PRIMARY KEY"), // Primary Key

	//For data relation (container)
	fk_tag("INTEGER"),
	fk_id("INTEGER"),
	
	//Columns
	ItemIndex("INTEGER"),
	RatingSystemId("TEXT"),
	ImageUrl("TEXT"),
	TotalCountOfDescriptors("INTEGER");

	RatingColumns(String type) {
		m_type = type;
		m_constraint = "";
	}

	RatingColumns(String type, String constraint) {
		m_type = type;
		m_constraint = constraint;
	}

	
	private final String m_type, m_constraint;

	@Override
	public final String getConstraints() {
		return m_constraint;
	}

	@Override
	public final String getType() {
		return m_type;
	}

	@Override
	public final String getColumnName() {
		return this.name();
	}
}
