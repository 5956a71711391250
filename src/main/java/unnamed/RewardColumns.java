/*
 * Defines reward table columns. Each constant carries its SQL type and, for _id only, a primary
 * key constraint, read through the Column interface.
 */
package unnamed;

// use to define reward columns
public enum RewardColumns implements Column {
	/**
	 * Constants with no constraint argument get an empty string, not null, from the one-argument
	 * constructor.
	 */
	_id("INTEGER", "PRIMARY KEY"), RewardId("TEXT"), ProductId("TEXT"), CountOfSku("INTEGER"), ReleaseDate("INTEGER"), ApplicableRewardFlag(
			"INTEGER"), Name("TEXT"), Description("TEXT"), ImageUrl("TEXT"), SpName("TEXT"), LongDescription("TEXT"), LegalDescription(
			"TEXT");
	private final String sqlType;
	private final String constraintClause;

	private RewardColumns(String sqlType) {
		this.sqlType = sqlType;
		this.constraintClause = "";
	}

	private RewardColumns(String sqlType, String constraintClause) {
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
		// The enum name is the column name, so renaming a constant renames the column.
		return this.name();
	}
}
