/*
 * Integer-only column definitions with parent and child id columns and an item index. _id alone is
 * the primary key, and each constant's name() is its column name.
 */
package unnamed;

public enum ContentLinkColumn implements DbColumn {
    _id("INTEGER", "PRIMARY KEY"),
    fk_id_parent("INTEGER"),
    fk_tag_parent("INTEGER"),
    fk_id_child("INTEGER"),
    ProductType("INTEGER"),
    ItemIndex("INTEGER");

    private final String constraints;
    private final String type;

    /**
     * Unconstrained columns store "", so getConstraints never yields null.
     */
    ContentLinkColumn(String type) {
        this.type = type;
        this.constraints = "";
    }

    ContentLinkColumn(String type, String constraints) {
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
