/*
 * Marks order-item media sub-info as comic content, so the shared base prints its first two fields
 * as reserved values.
 */
package com.draratro.snei.np.nativeclient.tlv;

public class OrderItemComicSubInfoTLV extends OrderItemViewableMediaSubInfoTLV {
    public OrderItemComicSubInfoTLV() {
        this(Tag.ORDER_ITEM_COMIC_SUB_INFO_TLV);
    }

    public OrderItemComicSubInfoTLV(final Tag tag) {
        super(tag);
    }

    @Override
    public boolean isComics() {
        return true;
    }

    @Override
    public boolean isVideo() {
        return false;
    }
}
