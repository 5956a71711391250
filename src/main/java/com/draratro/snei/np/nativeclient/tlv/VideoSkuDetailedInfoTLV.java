/*
 * Marks the detailed SKU record as video, with its own default tag, and reports isDetailedInfo as
 * true.
 */
package com.draratro.snei.np.nativeclient.tlv;

public class VideoSkuDetailedInfoTLV extends ViewableMediaSkuDetailedInfoTLV {

	public VideoSkuDetailedInfoTLV() {
		this(Tag.VIDEO_SKU_DETAILED_INFO_TLV);
	}
	
	public VideoSkuDetailedInfoTLV(Tag tag) {
		super(tag);
	}
	
	public boolean isComics() {
		return false;
	}
	
	public boolean isDetailedInfo() {
		return true;
	}
	
	public boolean isVideo() {
		return true;
	}
}
