/*
 * Reads a product summary record: a 4-byte product type right after the header, then child TLVs
 * for video, game and comic details and, on newer protocol versions, a search score. pack fills
 * the fields from a byte array through a TLVParser, the getters expose them, and toTlvString
 * prints them as an indented tree. Each child field stays null until pack runs, and also when the
 * parser returns null for it.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class ProductThinInfoTLV extends TLV {

    /**
     * Width of the product type field; together with the 4-byte header it puts the first child TLV
     * at offset 8.
     */
    public static final int PRODUCT_TYPE_LENGTH = 4;

    private long productType = 0;

    private VideoProductThinInfoTLV videoProductThinInfo = null;

    private GameProductThinInfoTLV gameProductThinInfo = null;

    private ComicProductThinInfoTLV comicProductThinInfo = null;

    private UInt32TLV searchScore = null;

    public ProductThinInfoTLV() {
        this(Tag.PRODUCT_THIN_INFO_TLV);
    }

    public ProductThinInfoTLV(final Tag aTag) {
        super(aTag);
    }

    public ComicProductThinInfoTLV getComicProductThinInfo() {
        return this.comicProductThinInfo;
    }

    public GameProductThinInfoTLV getGameProductThinInfo() {
        return this.gameProductThinInfo;
    }

    public long getProductType() {
        return this.productType;
    }

    public UInt32TLV getSearchScore() {
        return this.searchScore;
    }

    public VideoProductThinInfoTLV getVideoProductThinInfo() {
        return this.videoProductThinInfo;
    }

    @Override
    public int pack(byte[] aBytes) throws NativeClientException {
        int len = super.pack(aBytes);

        // tag and length header take the first 4 bytes
        int start = 4;
        // The product type occupies bytes 4 to 7 of the record.
        this.productType = BinaryUtil.getUInt32(aBytes, start);

        TLVParser parser = new TLVParser(aBytes, start + PRODUCT_TYPE_LENGTH, this.protocolVersion);

        this.videoProductThinInfo = (VideoProductThinInfoTLV) parser
                .getOptionalInstance(Tag.VIDEO_PRODUCT_THIN_INFO_TLV);

        this.gameProductThinInfo = (GameProductThinInfoTLV) parser
                .getOptionalInstance(Tag.GAME_PRODUCT_THIN_INFO_TLV);

        this.comicProductThinInfo = (ComicProductThinInfoTLV) parser
                .getOptionalInstance(Tag.COMIC_PRODUCT_THIN_INFO_TLV);

        // The search score is looked for only when isSupportedVersion(12) is true; on older
        // versions searchScore keeps its null value, which toTlvString skips.
        if (isSupportedVersion(12)) {
            this.searchScore = (UInt32TLV) parser.getOptionalInstance(Tag.SEARCH_SCORE_TLV);
        }
        return len;
    }

    @Override
    public String toTlvString(final int aDepth) {
        StringBuilder sb = super.toTlvHeaderString(aDepth);

        String indent = super.getIndentStr(aDepth);
        int nextDepth = aDepth + 1;

        sb.append(indent).append("productType:         " + this.productType + "\n");
        sb.append(indent);

        // Each product kind is printed only when pack found it, one level deeper than this record.
        if (this.videoProductThinInfo != null) {
            sb.append("videoProductThinInfo " + this.videoProductThinInfo.toTlvString(nextDepth) + "\n");
        }

        if (this.gameProductThinInfo != null) {
            sb.append("gameProductThinInfo " + this.gameProductThinInfo.toTlvString(nextDepth) + "\n");

        }

        if (this.comicProductThinInfo != null) {
            sb.append("comicProductThinInfo " + this.comicProductThinInfo.toTlvString(nextDepth) + "\n");
        }

        if (this.searchScore != null) {
            sb.append("searchScore " + this.searchScore.toTlvString(nextDepth) + "\n");
        }

        return sb.toString();
    }

}
