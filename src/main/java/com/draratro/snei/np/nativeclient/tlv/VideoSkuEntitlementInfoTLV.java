/*
 * Marks the SKU entitlement record as video, with its own default tag when none is given.
 */
package com.draratro.snei.np.nativeclient.tlv;

public class VideoSkuEntitlementInfoTLV extends ViewableMediaSkuEntitlementInfoTLV {

	public VideoSkuEntitlementInfoTLV() {
		this(Tag.VIDEO_SKU_ENTITLEMENT_INFO_TLV);
	}
	
	public VideoSkuEntitlementInfoTLV(Tag tag) {
		super(tag);
	}
	
	public boolean isComics() {
		return false;
	}

	public boolean isVideo() {
		return true;
	}
}
