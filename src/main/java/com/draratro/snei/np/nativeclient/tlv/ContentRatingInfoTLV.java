/*
 * Decodes a content rating record: a 17-byte rating-system string at byte 4, then nested TLVs
 * holding a required image URL and an optional list of rating descriptors. toTlvString prints
 * these, placing the child output at deeper indent levels.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;

public class ContentRatingInfoTLV extends TLV {

    public static final int CONTENT_RATING_SYSTEM_LENGHT = 17;

    private String ratingSystem = null;

    private StringTLV imageUrlTLV = null;

    private ListTLV contentRatingDescList = null;

    public ContentRatingInfoTLV() {
        this(Tag.CONTENT_RATING_INFO_TLV);
    }
    
    public ContentRatingInfoTLV(Tag tag) {
        super(tag);
    }

    /**
     * @return the contentRatingDescList
     */
    public ListTLV getContentRatingDescList() {
        return contentRatingDescList;
    }

    /**
     * @return the imageUrlTLV
     */
    public StringTLV getImageUrlTLV() {
        return imageUrlTLV;
    }

    /**
     * @return the ratingSystem
     */
    public String getRatingSystem() {
        return ratingSystem;
    }

    public int pack(byte[] buffer) throws NativeClientException {
        int s = super.pack(buffer);
        // The rating-system text occupies CONTENT_RATING_SYSTEM_LENGHT bytes, so it spans bytes 4
        // to 20.
        ratingSystem = createString(buffer, 4, CONTENT_RATING_SYSTEM_LENGHT);

        // 21 = 4 + 17, the first byte after the rating-system string.
        TLVParser tlvParser = new TLVParser(buffer, 21, protocolVersion);
        // The image URL is fetched with getInstance rather than getOptionalInstance, so it is
        // treated as mandatory. On that basis toTlvString dereferences it without a null check.
        imageUrlTLV = (StringTLV) tlvParser.getInstance(Tag.IMAGE_URL_TLV);
        // The descriptor list is optional and stays null when absent.
        contentRatingDescList = (ListTLV) tlvParser.getOptionalInstance(Tag.LIST);
        return s;
    }

    public String toTlvString(int indent) {
        StringBuilder sb = super.toTlvHeaderString(indent);
        String indentStr = super.getIndentStr(indent);
        sb.append(indentStr).append(indentStr).append(
                "ratingSystem:        " + ratingSystem + "\n");
        // The image URL is printed at indent + 2 and the descriptor list at indent + 3.
        indent++;
        indent++;
        sb.append("imageUrlTLV:        " + imageUrlTLV.toTlvString(indent) + "\n");
        indent++;
        if (contentRatingDescList != null) {
            sb.append(indentStr).append(
                    "contentRatingDescriptorList:" + contentRatingDescList.toTlvString(indent) + "\n");
        }
        return sb.toString();
    }
}
