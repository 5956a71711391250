/*
 * Adds a price setter and a title to a bitmap source.
 */
package unnamed;

public abstract interface PricedItem extends BitmapSource {
	void setPriceInfo(Price price);
	String getTitle();
}
