/*
 * Declares SQLite columns, each with a type and a constraint; _id is the only PRIMARY KEY, and the
 * others get an empty constraint. getColumnName returns the constant's own name.
 */
package unnamed;

public enum SearchInfoColumns implements DbColumn {

	_id("INTEGER", "PRIMARY KEY"), // Primary Key

	//Columns
	StoreType("INTEGER"),
	SortMethod("TEXT"),
	QueryKey("TEXT"),
	QueryValue("TEXT"),
	
	TotalCountOfResult("INTEGER");

	SearchInfoColumns(String type) {
		m_type = type;
		m_constraint = "";
	}

	SearchInfoColumns(String type, String constraint) {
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
