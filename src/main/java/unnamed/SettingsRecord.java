/*
 * Plain record of an id, category, name, title, description and timestamp, filled through setters
 * with no validation; it has no getters here.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class SettingsRecord {
    private long id;
    private long categoryId;
    private String name;
    private String title;
    private String description;
    private long timestamp;
    /**
     * LinkedHashMap keeps its entries in insertion order; the field is final, so the one map
     * instance lasts as long as the record.
     */
    private final LinkedHashMap extras = new LinkedHashMap<>();

    public final void setId(long id) {
        this.id = id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final void setDescription(String description) {
        this.description = description;
    }
}
