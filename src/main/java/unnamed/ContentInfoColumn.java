/*
 * Column definitions for a content-info table. Every column is INTEGER, _id alone is the primary
 * key, and each constant's name() is its column name.
 */
package unnamed;

public enum ContentInfoColumn implements DbColumn {
    _id("INTEGER", "PRIMARY KEY"),
    fk_id_CategoryInfo("INTEGER"),
    fk_id_ContentInfo("INTEGER"),
    fk_tag_ContentInfo("INTEGER"),
    ItemIndex("INTEGER"),
    ContentType("INTEGER"),
    ProductType("INTEGER");

    private final String constraints;
    private final String type;

    /**
     * Without a second argument, the constraint text defaults to "".
     */
    ContentInfoColumn(String type) {
        this.type = type;
        this.constraints = "";
    }

    ContentInfoColumn(String type, String constraints) {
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
