/*
 * Column definitions for a category-info table in the same DbColumn form: an SQL type, constraint
 * text, and the constant's name as the column name.
 */
package unnamed;

public enum CategoryInfoColumn implements DbColumn {
    _id("INTEGER", "PRIMARY KEY"),
    /**
     * Declared as a plain INTEGER; this enum attaches no foreign-key constraint to it.
     */
    fk_id_CategoryInfo("INTEGER"),
    CategoryId("TEXT"),
    ReleaseDate("INTEGER"),
    Name("TEXT"),
    Description("TEXT"),
    ImageUrl("TEXT"),
    SpName("TEXT");
    
    private final String constraints;
    private final String type;
    
    /**
     * The one-argument form leaves constraints empty rather than null.
     */
    CategoryInfoColumn(String type) {
        this.type = type;
        this.constraints = "";
    }
    
    CategoryInfoColumn(String type, String constraints) {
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
