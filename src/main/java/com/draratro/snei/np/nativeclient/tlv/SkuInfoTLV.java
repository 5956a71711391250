/*
 * Decodes a TLV with a 4-byte SKU info type at offset 4, followed by optional nested game, video
 * and comic SKU info TLVs, and renders them for debugging. pack must run before toTlvString,
 * because pack fills in the type, the children and the stored header bytes.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class SkuInfoTLV extends TLV {
    public static final int SKU_INFO_TYPE_LENGTH = 4;

    private long skuInfoType = 0;

    private GameSkuInfoTLV gameSkuInfoTLV = null;

    private VideoSkuInfoTLV videoSkuInfoTLV = null;

    private ComicSkuInfoTLV comicSkuInfoTLV = null;

    public SkuInfoTLV() {
        this(Tag.SKU_INFO_TLV);
    }

    public SkuInfoTLV(Tag tag) {
        super(tag);
    }

    public ComicSkuInfoTLV getComicSkuInfoTLV() {
        return comicSkuInfoTLV;
    }

    public GameSkuInfoTLV getGameSkuInfoTLV() {
        return gameSkuInfoTLV;
    }

    public long getSkuInfoType() {
        return skuInfoType;
    }

    public VideoSkuInfoTLV getVideoSkuInfoTLV() {
        return videoSkuInfoTLV;
    }

    public int pack(byte[] src) throws NativeClientException {
        int length = super.pack(src);
        // Rejects null and anything under 8 bytes, which is the header plus the type field; nested
        // TLVs beyond that are not required.
        if (src == null || src.length < TLV.TLV_HEADER_OFFSET + SKU_INFO_TYPE_LENGTH) {
            throw new NativeClientException("ERR_BYTE_ARRAY_IS_TOO_SHORT");
        }
        skuInfoType = BinaryUtil.getUInt32(src, TLV.TLV_HEADER_OFFSET);
        int offset = TLV.TLV_HEADER_OFFSET + SKU_INFO_TYPE_LENGTH;

        // The parser splits everything from offset 8 into records by tag and passes this object's
        // protocol version to the children it builds.
        TLVParser parser = new TLVParser(src, offset, protocolVersion);
        gameSkuInfoTLV = (GameSkuInfoTLV)parser.getOptionalInstance(Tag.GAME_SKU_INFO_TLV);
        videoSkuInfoTLV = (VideoSkuInfoTLV)parser.getOptionalInstance(Tag.VIDEO_SKU_INFO_TLV);
        comicSkuInfoTLV = (ComicSkuInfoTLV)parser.getOptionalInstance(Tag.COMIC_SKU_INFO_TLV);

        // The returned value is the tag's declared length from the base pack, not the size of src.
        return length;
    }

    public String toTlvString(int indentLevel) {
        StringBuilder sb = super.toTlvHeaderString(indentLevel);
        String indent = super.getIndentStr(indentLevel);
        sb.append(indent).append("skuInfoType:          " + skuInfoType + "\n");
        // the inner sku info TLVs are optional and may be absent
        sb.append(indent).append(
            "gameSkuInfoTLV:        " + (gameSkuInfoTLV != null ? gameSkuInfoTLV.toTlvString(indentLevel + 1) : null) + "\n");
        // As with the game line, a missing child is printed as the word null instead of being
        // skipped.
        sb.append(indent).append(
            "videoSkuInfoTLV: " + (videoSkuInfoTLV != null ? videoSkuInfoTLV.toTlvString(indentLevel + 1) : null) + "\n");
        sb.append(indent).append(
            "comicSkuInfoTLV:         " + (comicSkuInfoTLV != null ? comicSkuInfoTLV.toTlvString(indentLevel + 1) : null) + "\n");

        return sb.toString();
    }
}
