/*
 * Marks the SKU info record as video, with its own default tag.
 */
package com.draratro.snei.np.nativeclient.tlv;

public class VideoSkuInfoTLV extends ViewableMediaSkuInfoTLV {

	public VideoSkuInfoTLV() {
		this(Tag.VIDEO_SKU_INFO_TLV);
	}

	public VideoSkuInfoTLV(Tag tag) {
		super(tag);
	}

	public boolean isComics() {
		return false;
	}

	public boolean isVideo() {
		return true;
	}
}
