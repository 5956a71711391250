/*
 * Column definitions for a score table: product id and score as TEXT, the last update as INTEGER,
 * total as REAL, and the black-list flag as INTEGER. Column names come from name().
 */
package unnamed;

public enum ScoreColumn implements DbColumn {
    _id("INTEGER", "PRIMARY KEY"),
    ProductId("TEXT"),
    LastUpdated("INTEGER"),
    Score("TEXT"),
    Total("REAL"),
    InBlackList("INTEGER");

    private final String constraints;
    private final String type;

    /**
     * A column with no given constraint gets "" instead.
     */
    ScoreColumn(String type) {
        this.type = type;
        this.constraints = "";
    }

    ScoreColumn(String type, String constraints) {
        this.type = type;
        this.constraints = constraints;
    }

    @Override
    public final String getConstraints() {
        return this.constraints;
    }

    @Override
    public final String getType() {
        return this.type;
    }

    @Override
    public final String getColumnName() {
        return name();
    }
}
