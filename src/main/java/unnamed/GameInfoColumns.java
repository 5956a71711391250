/*
 * Names the columns of a game-info table. Each constant gives its SQL type and an optional
 * constraint through the Column interface, and its enum name is the column name.
 */
package unnamed;

// use to define Gameinfo columns
public enum GameInfoColumns implements Column {
	/**
	 * Only _id carries a constraint; the one-argument constructor gives every other constant an
	 * empty constraint string.
	 */
	_id("INTEGER", "PRIMARY KEY"), NpTitleId("TEXT"), Version("TEXT"), TitleDirWithVersion("TEXT"), AppVersion("TEXT"), RuntimeVersion(
			"TEXT"), PackageSize("INTEGER"), Description("TEXT"), RatingLogo("TEXT"), ContentDescriptors("TEXT"), ScreenShotList("TEXT");
	private final String sqlType;
	private final String constraintClause;

	private GameInfoColumns(String sqlType) {
		this.sqlType = sqlType;
		this.constraintClause = "";
	}

	private GameInfoColumns(String sqlType, String constraintClause) {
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
		// Renaming a constant renames the column, since name() is returned directly.
		return this.name();
	}
}
