/*
 * Column definitions for a category table as DbColumn values. Each constant carries an SQL type
 * and constraint text, and its own enum name is the column name.
 */
package unnamed;

public enum CategoryColumn implements DbColumn {
    /**
     * _id is the only column with a constraint.
     */
    _id("INTEGER", "PRIMARY KEY"),
    StoreType("INTEGER"),
    RewardId("TEXT"),
    CategoryId("TEXT"),
    ReleaseDate("INTEGER"),
    CountOfSubCategory("INTEGER"),
    CountOfProduct("INTEGER"),
    Name("TEXT"),
    Description("TEXT"),
    ImageUrl("TEXT"),
    TotalCountOfResult("INTEGER"),
    SpName("TEXT");
    
    private final String constraints;
    private final String type;
    
    /**
     * A column given only a type gets "", so getConstraints never returns null for it.
     */
    CategoryColumn(String type) {
        this.type = type;
        this.constraints = "";
    }
    
    CategoryColumn(String type, String constraints) {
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
