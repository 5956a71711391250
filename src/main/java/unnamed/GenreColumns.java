/*
 * Lists genre table columns: an integer key, an integer foreign id and three text levels, each
 * exposed through the Column interface.
 */
package unnamed;

public enum GenreColumns implements Column {
	_id("INTEGER", "PRIMARY KEY"), fk_id("INTEGER"), Level1("TEXT"), Level2("TEXT"), Level3("TEXT");
	private final String sqlType;
	private final String constraintClause;

	private GenreColumns(String sqlType) {
		this.sqlType = sqlType;
		this.constraintClause = "";
	}

	private GenreColumns(String sqlType, String constraintClause) {
		this.sqlType = sqlType;
		this.constraintClause = constraintClause;
	}


	@Override
	public final String getConstraints() {
		return constraintClause;
	}


	@Override
	public final String getType() {
		return sqlType;
	}


	@Override
	public final String getColumnName() {
		// The constant name is the column name, so renaming one alters the column.
		return this.name();
	}
}
