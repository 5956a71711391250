/*
 * Declares INTEGER columns for relation rows, where _id alone is the PRIMARY KEY. The other
 * constants get an empty constraint, and each column is named after its constant.
 */
package unnamed;

public enum ProductRelationColumns implements DbColumn {

	_id("INTEGER", "PRIMARY KEY"), // Primary Key

	//For data relation (container)
	fk_id_parent("INTEGER"),
	fk_tag_parent("INTEGER"),
	fk_id_child("INTEGER"),
	
	//Columns
	ProductType("INTEGER"),
	ItemIndex("INTEGER");
	
	/**
	 * Leaves the constraint empty rather than null, so it can be read without a null check.
	 */
	ProductRelationColumns(String type) {
		m_type = type;
		m_constraint = "";
	}

	ProductRelationColumns(String type, String constraint) {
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
