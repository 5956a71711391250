/*
 * Declares SQLite columns, each with a type and a constraint, where only _id carries PRIMARY KEY.
 * The column name is the constant's name, so renaming a constant renames its column.
 */
package unnamed;

public enum DescriptorColumns implements DbColumn {

	_id("INTEGER", "PRIMARY KEY"), // Primary Key

	//For data relation (container)
	fk_tag("INTEGER"),
	fk_id("INTEGER"),
	
	//Columns
	ItemIndex("INTEGER"),
	DescriptorType("INTEGER"),
	ImageUrl("TEXT"),
	Description("TEXT");

	/**
	 * Columns given only a type get an empty constraint, not null.
	 */
	DescriptorColumns(String type) {
		m_type = type;
		m_constraint = "";
	}

	DescriptorColumns(String type, String constraint) {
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
