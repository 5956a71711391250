/*
 * Decodes product information and prints whichever parts are present. It holds an unsigned 32-bit
 * product type followed by up to three optional nested blocks for video, game and comic products.
 * pack reads the type by offset, then asks a TLVParser for each nested block in turn; absent
 * blocks stay null.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class ProductInfoTLV extends TLV {

    // ----------------- length -----------------
    public static final int PRODUCT_TYPE_LENGTH = 4;

    // ------------------- field ----------------
    private long productType = 0;

    /**
     * Each of these stays null unless pack found the matching nested element.
     */
    private VideoProductInfoTLV videoProductInfo = null;
    private GameProductInfoTLV gameProductInfo = null;
    private ComicProductInfoTLV comicProductInfo = null;

    public ProductInfoTLV() {
        this(Tag.PRODUCT_INFO_TLV);
    }

    public ProductInfoTLV(final Tag tag) {
        super(tag);
    }

    public ComicProductInfoTLV getComicProductInfo() {
        return this.comicProductInfo;
    }

    public GameProductInfoTLV getGameProductInfo() {
        return this.gameProductInfo;
    }

    public long getProductType() {
        return this.productType;
    }

    public VideoProductInfoTLV getVideoProductInfo() {
        return this.videoProductInfo;
    }

    @Override
    public int pack(final byte[] value) throws NativeClientException {
        final int offset = super.pack(value);
        this.productType = BinaryUtil.getUInt32(value, 4);

        // Nested blocks begin right after the 4-byte product type, at byte 8.
        final TLVParser encoder = new TLVParser(value, 8, this.protocolVersion);

        // Lookups run in the order video, game, comic, while printing uses the order game, video,
        // comic.
        this.videoProductInfo = (VideoProductInfoTLV) encoder
                .getOptionalInstance(Tag.VIDEO_PRODUCT_INFO_TLV);
        this.gameProductInfo = (GameProductInfoTLV) encoder
        .getOptionalInstance(Tag.GAME_PRODUCT_INFO_TLV);
        this.comicProductInfo = (ComicProductInfoTLV) encoder
        .getOptionalInstance(Tag.COMIC_PRODUCT_INFO_TLV);
        return offset;
    }

    @Override
    public String toTlvString(final int indent) {
        final StringBuilder sb = super.toTlvHeaderString(indent);
        final String indentStr = super.getIndentStr(indent);
        final int childIndent = indent + 1;

        sb.append(indentStr);
        sb.append("productType:         " + this.productType + "\n");

        // One indent string comes before the optional blocks, so only the first block printed
        // follows it directly.
        sb.append(indentStr);
        if (this.gameProductInfo != null) {
            sb.append("gameProductInfo " + this.gameProductInfo.toTlvString(childIndent) + "\n");
        }
        if (this.videoProductInfo != null) {
            sb.append("videoProductInfo " + this.videoProductInfo.toTlvString(childIndent) + "\n");
        }
        if (this.comicProductInfo != null) {
            sb.append("comicProductInfo " + this.comicProductInfo.toTlvString(childIndent) + "\n");
        }
        return sb.toString();
    }
}
