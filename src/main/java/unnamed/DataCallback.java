/*
 * Callback contract on top of PricedItem: it receives StoreItem results and carries country,
 * locale and timestamp values.
 */
package unnamed;

public interface DataCallback extends PricedItem {
    void onStoreItem(StoreItem storeItem);

    void setCountry(String country);

    void setLocale(String locale);

    void setTimestamp(long timestamp);

    String getThumbnailUrl();

    String getLocale();

    String getCountry();
}
