/*
 * Column definitions for a download table: an integer primary key, the url and _data text columns,
 * and two integer response codes. Constant names double as column names.
 */
package unnamed;

public enum DownloadColumn implements DbColumn {
    _id("INTEGER", "PRIMARY KEY"),
    url("TEXT"),
    _data("TEXT"),
    ResponseCode("INTEGER"),
    HttpResponseCode("INTEGER");

    private final String constraints;
    private final String type;

    /**
     * A column given only a type gets "" as its constraint text.
     */
    DownloadColumn(String type) {
        this.type = type;
        this.constraints = "";
    }

    DownloadColumn(String type, String constraints) {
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
