/*
 * Describes the columns of a game sku table. Each constant supplies a SQL type and optional
 * constraint for the Column interface, and its own name serves as the column name.
 */
package unnamed;

// use to define Gamesku columns
public enum GameSkuColumns implements Column {
	/**
	 * _id is the only primary key; the rest take the empty constraint from the one-argument
	 * constructor.
	 */
	_id("INTEGER", "PRIMARY KEY"), fk_id_GameProductThinInfo("INTEGER"), SkuId("TEXT"), SkuType("INTEGER"), CountUntilExpiration(
			"INTEGER"), TimeUntilExpiration("INTEGER"), PurchasabilityFlag("INTEGER"), Annotation("INTEGER"), Downloadable(
			"INTEGER"), Subscribable("INTEGER"), Price("INTEGER"), SalesType("INTEGER"), FirstPlayExpiration("INTEGER"), SkuName(
			"TEXT");
	private final String sqlType;
	private final String constraintClause;

	private GameSkuColumns(String sqlType) {
		this.sqlType = sqlType;
		this.constraintClause = "";
	}

	private GameSkuColumns(String sqlType, String constraintClause) {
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
		// Because the enum name is returned, changing a constant's spelling changes the column it
		// refers to.
		return this.name();
	}
}
