/*
 * Defines product table columns, pairing each constant with a SQL type and, for _id only, a
 * primary key constraint, all exposed through Column.
 */
package unnamed;

// use to define product columns
public enum ProductColumns implements Column {
	_id("INTEGER", "PRIMARY KEY"), fk_tag("INTEGER"), fk_id("INTEGER"), ProductId("TEXT"), CountOfSku("INTEGER"), ReleaseDate(
			"INTEGER"), ApplicableRewardFlag("INTEGER"), Name("TEXT"), Description("TEXT"), ImageUrl("TEXT"), SpName("TEXT");
	private final String sqlType;
	private final String constraintClause;

	private ProductColumns(String sqlType) {
		this.sqlType = sqlType;
		this.constraintClause = "";
	}

	private ProductColumns(String sqlType, String constraintClause) {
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
		// Column names come from the constants themselves, so the enum spelling must match the
		// table's column names.
		return this.name();
	}
}
