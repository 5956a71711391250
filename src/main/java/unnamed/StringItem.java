/*
 * A streamable, non-downloadable item with a text label, which Category.getItemsFiltered matches
 * against its filter set.
 */
package unnamed;

public final class StringItem extends BitmapItem {
	
    private String label;
  
    public final void setLabel(final String label) {
        this.label = label;
    }
    
    @Override
    public final boolean isStreamable() {
        return true;
    }
    
    @Override
    public final boolean isDownloadable() {
        return false;
    }
    
    public final String getLabel() {
        return this.label;
    }
}
