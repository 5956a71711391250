/*
 * Marks order-item media sub-info as video content, so the shared base labels its first two fields
 * as video content type and SKU-type bitmask.
 */
package com.draratro.snei.np.nativeclient.tlv;

public class OrderItemVideoSubInfoTLV extends OrderItemViewableMediaSubInfoTLV {
    public OrderItemVideoSubInfoTLV() {
        this(Tag.ORDER_ITEM_VIDEO_SUB_INFO_TLV);
    }

    public OrderItemVideoSubInfoTLV(final Tag tag) {
        super(tag);
    }

    @Override
    public boolean isComics() {
        return false;
    }

    @Override
    public boolean isVideo() {
        return true;
    }
}
