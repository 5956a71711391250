/*
 * Maps a game meta row to a StoreItem, splitting two tab-separated columns into lists, and in save
 * loads a list for the item through the template given to setPath (in RouteTable, the genres
 * template). setPath must be called before save, since save looks that template up in the
 * registry.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;

public final class PsmCdnMetaTable2 extends CursorQuery {
    private String metaPath;

    public PsmCdnMetaTable2(UrlRegistry registry, String path) {
        super(registry, path, null);
    }

    @Override
    public final Object mapRow(Cursor cursor) {
        StoreItem storeItem = null;
        if (cursor != null) {
            storeItem = new StoreItem();
            storeItem.setItemId(cursor.getLong(GameInfoColumns._id.ordinal()));
            storeItem.setContentId(cursor.getString(GameInfoColumns.NpTitleId.ordinal()));
            storeItem.setName(cursor.getString(GameInfoColumns.Version.ordinal()));
            storeItem.setDescription(cursor.getString(GameInfoColumns.TitleDirWithVersion.ordinal()));
            storeItem.setUrl(cursor.getString(GameInfoColumns.AppVersion.ordinal()));
            storeItem.setImageId(cursor.getString(GameInfoColumns.RuntimeVersion.ordinal()));
            storeItem.setReleaseDate(cursor.getLong(GameInfoColumns.PackageSize.ordinal()));
            storeItem.setThumbnail(cursor.getString(GameInfoColumns.Description.ordinal()));
            storeItem.setEncryptionKey(cursor.getString(GameInfoColumns.RatingLogo.ordinal()));
            String contentDescriptors = cursor.getString(GameInfoColumns.ContentDescriptors.ordinal());
            // Each tab-separated piece is added as is, so A\t\tB adds A, an empty string and B; a
            // null or empty column adds nothing.
            if (!TextUtils.isEmpty(contentDescriptors)) {
                String[] parts = contentDescriptors.split("\t");
                for (String part : parts) {
                    storeItem.getEncryptedValues().add(part);
                }
            }
            String screenShots = cursor.getString(GameInfoColumns.ScreenShotList.ordinal());
            if (!TextUtils.isEmpty(screenShots)) {
                String[] screenArray = screenShots.split("\t");
                int screenShotLength = screenArray.length;
                for (int i = 0; i < screenShotLength; i++) {
                    String screenShot = screenArray[i];
                    storeItem.getImageIds().add(screenShot);
                }
            }
        }
        return storeItem;
    }

    @Override
    public final void save(ContentResolver resolver, Object callback) {
        // Casts callback to StoreItem and queries the list handler with the item's id; the result,
        // possibly null, replaces the item's list.
        StoreItem storeItem = (StoreItem) callback;
        // With metaPath unset this is get(null), which returns null, and the queryList call then
        // throws NullPointerException.
        CursorQuery metaQuery = (CursorQuery) getRegistry().get(metaPath);
        ArrayList metaList = metaQuery.queryList(resolver, Long.valueOf(storeItem.getItemId()));
        storeItem.setItems(metaList);
    }

    final void setPath(String path) {
        this.metaPath = path;
    }
}
