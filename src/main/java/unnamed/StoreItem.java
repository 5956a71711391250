/*
 * Mutable model of one store entry: text fields, ids, and two lists of image keys that become URLs
 * when asked for. getImageUrls combines imageId with each entry of imageIds and adds the
 * CountryQuery parameters. decryptKey and decryptEntries pass encryptionKey, or each entry of
 * encryptedValues, to PsmUrlBuilder at a requested ImageSize. Both lists are created once and
 * returned live, so callers fill them through the getters.
 */
package unnamed;

import android.text.TextUtils;

import com.draratro.snei.np.android.game.util.ImageSize;
import com.draratro.snei.np.android.game.util.PsmUrlBuilder;

import java.util.ArrayList;
import java.util.Iterator;

public final class StoreItem {
    private long releaseDate;
    private String name = null;
    private String description = null;
    private String thumbnail = null;
    private String url = null;
    /**
     * Defaults to 0 until setItemId is called.
     */
    private long itemId = 0;
    private String imageId = null;
    /**
     * Final and returned directly by getEncryptedValues; callers add to this list rather than
     * replacing it.
     */
    private final ArrayList encryptedValues = new ArrayList();
    private final ArrayList imageIds = new ArrayList();
    private String contentId = null;
    private ArrayList items = null;
    private String encryptionKey = null;

    public final String getContentId() {
        return this.contentId;
    }

    public final void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public final long getItemId() {
        return this.itemId;
    }

    public final void setReleaseDate(long releaseDate) {
        this.releaseDate = releaseDate;
    }

    public final long getReleaseDate() {
        return this.releaseDate;
    }

    public final void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public final ArrayList getImageIds() {
        return this.imageIds;
    }

    public final String getThumbnail() {
        return this.thumbnail;
    }

    public final ArrayList getEncryptedValues() {
        return this.encryptedValues;
    }

    public final void setItems(ArrayList items) {
        this.items = items;
    }

    public final ArrayList getImageUrls() {
        String buildImageUrl;
        ArrayList arrayList = new ArrayList();
        // A null or empty imageId yields an empty list, even when imageIds has entries.
        if (!TextUtils.isEmpty(this.imageId)) {
            Iterator it = this.imageIds.iterator();
            while (it.hasNext()) {
                String imageName = (String) it.next();
                String id = this.imageId;
                String platformName = NpConfig.getPlatformName();
                // The platform name fills two slots. For example, with platform "np", imageId
                // "123" and name "a.png", the path ends in "/psm/np/np/123/a.png". The URL then
                // goes through ServerUrls.resolve and CountryQuery.appendParams.
                buildImageUrl = CountryQuery.appendParams(com.ralverio.psstore.util.ServerUrls.resolve(String.format("http://images.%s.cdn.storemirror.example/psm/%s/%s/%s", platformName, platformName, id, imageName)));
                arrayList.add(buildImageUrl);
            }
        }
        return arrayList;
    }

    public final void setEncryptionKey(String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    public final String decryptKey(ImageSize imageSize) {
        String buildImageUrl;
        // With no encryptionKey set, this returns null without calling PsmUrlBuilder.
        if (this.encryptionKey == null) {
            buildImageUrl = null;
        } else {
            buildImageUrl = PsmUrlBuilder.buildImageUrl(imageSize, this.encryptionKey);
        }
        return buildImageUrl;
    }

    public final ArrayList decryptEntries(ImageSize imageSize) {
        String buildImageUrl;
        ArrayList arrayList = new ArrayList();
        // Builds one URL per entry, in list order; an empty list gives an empty result.
        Iterator it = this.encryptedValues.iterator();
        while (it.hasNext()) {
            String value = (String) it.next();
            buildImageUrl = PsmUrlBuilder.buildImageUrl(imageSize, value);
            arrayList.add(buildImageUrl);
        }
        return arrayList;
    }
}
