/*
 * Decodes an ad-info record: pack reads two fixed-width strings after the header and then parses
 * one nested image URL TLV, and toTlvString prints all three.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;

/**
 * Layout after the 4-byte header: location (4 bytes), category link id
 * (57 bytes), then the image url TLV.
 */

public class AdInfoTLV extends TLV {
    public static final int LOCATION_LENGTH = 4;
    public static final int CATEGORY_LINK_ID_LENGTH = 57;

    private String location = null;
    private String categoryLinkId = null;
    private StringTLV imageUrl = null;

    public AdInfoTLV(){
        this(Tag.AD_INFO_TLV);
    }

    public AdInfoTLV(Tag tag){
        super(tag);
    }

    public String getCategoryLinkId() {
        return categoryLinkId;
    }

    public StringTLV getImageUrl() {
        return imageUrl;
    }

    public String getLocation() {
        return location;
    }

    public int pack(byte[] buffer) throws NativeClientException {
        int packedSize = super.pack(buffer);
        int offset = 4;

        // The location fills bytes 4 to 7, so the category link id starts at 8 and ends at 64.
        location = createString(buffer, offset, LOCATION_LENGTH);

        categoryLinkId = createString(buffer, offset + LOCATION_LENGTH, CATEGORY_LINK_ID_LENGTH);
        // offset becomes 61 here, so the parser below adds LOCATION_LENGTH to start at 65, the
        // first byte after the category link id.
        offset += CATEGORY_LINK_ID_LENGTH;

        TLVParser parser = new TLVParser(buffer, offset + LOCATION_LENGTH, protocolVersion);
        this.imageUrl = (StringTLV)parser.getInstance(Tag.IMAGE_URL_TLV);

        return packedSize;
    }

    public String toTlvString(int indentLevel) {
        StringBuilder buffer = super.toTlvHeaderString(indentLevel);

        String tabs = super.getIndentStr(indentLevel);

        buffer.append(tabs);
        buffer.append("location:         " + this.location + "\n");

        buffer.append("categoryLinkId:         " + this.categoryLinkId + "\n");

        buffer.append(tabs);
        // The two increments print the image URL TLV two levels deeper than this record's header.
        indentLevel++;
        indentLevel++;
        // imageUrl must be set, as pack does, or this throws a NullPointerException.
        buffer.append("imageUrl:    " + this.imageUrl.toTlvString(indentLevel) + "\n");

        return buffer.toString();
    }
}
