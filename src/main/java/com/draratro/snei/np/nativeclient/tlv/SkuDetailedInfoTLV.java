/*
 * Decodes a TLV whose body starts with a 4-byte SKU info type, followed by nested TLVs: at most
 * one each of the game, video and comic detailed-info tags. pack reads the type at offset 4, hands
 * the rest to a TLVParser, and keeps whichever children are present. toTlvString then prints the
 * type and each non-null child one indent level deeper.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class SkuDetailedInfoTLV extends TLV {
    /**
     * Width of the type field right after the 4-byte header, so nested TLVs begin at offset 8.
     */
    public static final int SKU_INFO_TYPE_LENGTH = 4;

    private long skuInfoType = 0;

    private GameSkuDetailedInfoTLV gameSkuDetailedInfoTLV = null;

    private VideoSkuDetailedInfoTLV videoSkuDetailedInfoTLV = null;

    private ComicSkuDetailedInfoTLV comicSkuDetailedInfoTLV = null;

    public SkuDetailedInfoTLV() {
        this(Tag.SKU_DETAILED_INFO_TLV);
    }

    public SkuDetailedInfoTLV(Tag tag) {
        super(tag);
    }

    public ComicSkuDetailedInfoTLV getComicSkuDetailedInfoTLV() {
        return comicSkuDetailedInfoTLV;
    }

    public GameSkuDetailedInfoTLV getGameSkuDetailedInfoTLV() {
        return gameSkuDetailedInfoTLV;
    }

    public long getSkuInfoType() {
        return skuInfoType;
    }

    public VideoSkuDetailedInfoTLV getVideoSkuDetailedInfoTLV() {
        return videoSkuDetailedInfoTLV;
    }

    public int pack(byte[] src) throws NativeClientException {
        int length = super.pack(src);
        // The base pack only stores the array, so this is the only size check here; anything under
        // 8 bytes, for example a 7-byte array, is rejected.
        if (src == null || src.length < TLV.TLV_HEADER_OFFSET + SKU_INFO_TYPE_LENGTH) {
            throw new NativeClientException("ERR_BYTE_ARRAY_IS_TOO_SHORT");
        }
        skuInfoType = BinaryUtil.getUInt32(src, TLV.TLV_HEADER_OFFSET);
        TLVParser parser = new TLVParser(src, TLV.TLV_HEADER_OFFSET + SKU_INFO_TYPE_LENGTH, protocolVersion);
        // Each child is optional: a missing tag yields null, but a tag that appears twice makes
        // getOptionalInstance throw.
        gameSkuDetailedInfoTLV = (GameSkuDetailedInfoTLV)parser.getOptionalInstance(Tag.GAME_SKU_DETAILED_INFO_TLV);
        videoSkuDetailedInfoTLV = (VideoSkuDetailedInfoTLV)parser.getOptionalInstance(Tag.VIDEO_SKU_DETAILED_INFO_TLV);
        comicSkuDetailedInfoTLV = (ComicSkuDetailedInfoTLV)parser.getOptionalInstance(Tag.COMIC_SKU_DETAILED_INFO_TLV);

        // Returns the tag's declared length taken from the base pack, not a count of bytes read.
        return length;
    }

    public String toTlvString(int indentLevel) {
        StringBuilder sb = super.toTlvHeaderString(indentLevel);
        String indent = super.getIndentStr(indentLevel);
        sb.append(indent).append("skuInfoType:         " + skuInfoType + "\n");
        sb.append(indent);

        int nextIndentLevel = indentLevel + 1;

        // Absent children are left out entirely, and present ones follow their label on the same
        // line.
        if (gameSkuDetailedInfoTLV != null) {
            sb.append("gameSkuDetailedInfoTLV:" + gameSkuDetailedInfoTLV.toTlvString(nextIndentLevel) + "\n");
        }

        if (videoSkuDetailedInfoTLV != null) {
            sb.append("videoSkuDetailedInfoTLV:" + videoSkuDetailedInfoTLV.toTlvString(nextIndentLevel) + "\n");
        }

        if (comicSkuDetailedInfoTLV != null) {
            sb.append("comicSkuDetailedInfoTLV:" + comicSkuDetailedInfoTLV.toTlvString(nextIndentLevel) + "\n");
        }

        return sb.toString();
    }
}
