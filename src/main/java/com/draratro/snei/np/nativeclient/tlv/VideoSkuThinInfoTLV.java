/*
 * Marks the thin SKU record as video, with its own default tag.
 */
package com.draratro.snei.np.nativeclient.tlv;

public class VideoSkuThinInfoTLV extends ViewableMediaSkuThinInfoTLV {

	public VideoSkuThinInfoTLV() {
		this(Tag.VIDEO_SKU_THIN_INFO_TLV);
	}
	
	public VideoSkuThinInfoTLV(Tag tag) {
		super(tag);
	}

	public boolean isVideo() {
		return true;
	}
}
