/*
 * Declares SQLite columns with their types, where _id is the only one with a constraint, PRIMARY
 * KEY. getColumnName returns the constant name, so renaming a constant changes the stored column
 * name.
 */
package unnamed;

public enum HttpCacheColumns implements DbColumn {

	_id("INTEGER", "PRIMARY KEY"), // Primary Key
	_data("TEXT"),
	URL("TEXT"),
	LastUpdated("TEXT"),
	LastModified("INTEGER"),
	ResponseCode("INTEGER"),
	HttpResponseCode("INTEGER");

	HttpCacheColumns(String type) {
		m_type = type;
		m_constraint = "";
	}

	HttpCacheColumns(String type, String constraint) {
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
