/*
 * Column definitions for stored search results. ProductIds is a single TEXT column, and each
 * constant's name() is its column name.
 */
package unnamed;

public enum SearchResultColumn implements DbColumn {
    _id("INTEGER", "PRIMARY KEY"),
    ProductIds("TEXT"),
    CategoryId("TEXT"),
    StoreType("INTEGER"),
    TotalCountOfResult("INTEGER");

    private final String constraints;
    private final String type;

    /**
     * The one-argument form stores an empty constraint string.
     */
    SearchResultColumn(String type) {
        this.type = type;
        this.constraints = "";
    }

    SearchResultColumn(String type, String constraints) {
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
