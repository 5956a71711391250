/*
 * Mutable holder for an item's product, id, name, size and description; only the name and
 * description have getters here.
 */
package unnamed;

public class ItemInfo {
    private Product product;
    /**
     * The setters store values as given, with no checks.
     */
    private long id;
    private String name;
    private long size;
    private String description;

    public final String getName() {
        return this.name;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setProduct(Product product) {
        this.product = product;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    public final void setDescription(String description) {
        this.description = description;
    }
}
