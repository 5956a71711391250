/*
 * Holds a single ContentItem reference, set through setContentItem.
 */
package unnamed;

public class ListenerHolder {
    private ContentItem contentItem;

    public final void setContentItem(ContentItem contentItem) {
        this.contentItem = contentItem;
    }
}
