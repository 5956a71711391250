/*
 * Defines sku table columns, each constant pairing a SQL type with an optional constraint for the
 * Column interface. Only _id is a primary key.
 */
package unnamed;

// use to define sku columns
public enum SkuColumns implements Column {
	/**
	 * Constants built with one argument get an empty constraint string rather than null.
	 */
	_id("INTEGER", "PRIMARY KEY"), fk_id_ProductInfo("INTEGER"), ItemIndex("INTEGER"), SkuId("TEXT"), SkuType("INTEGER"), CountUntilExpiration(
			"INTEGER"), TimeUntilExpiration("INTEGER"), PurchasabilityFlag("INTEGER"), Annotation("INTEGER"), Downloadable(
			"INTEGER"), Subscribable("INTEGER"), Price("INTEGER"), SalesType("INTEGER"), FirstPlayExpiration("INTEGER"), SkuName(
			"TEXT"), ProductId("TEXT"), ContentLinkUrl("TEXT");
	private final String sqlType;
	private final String constraintClause;

	private SkuColumns(String sqlType) {
		this.sqlType = sqlType;
		this.constraintClause = "";
	}

	private SkuColumns(String sqlType, String constraintClause) {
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
		// The returned name is the constant's own, so changing a constant's spelling changes the
		// column it names.
		return this.name();
	}
}
