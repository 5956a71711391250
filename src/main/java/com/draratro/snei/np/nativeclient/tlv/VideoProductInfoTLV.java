/*
 * Marks the full product record as video, with its own default tag; getVideoType returns the
 * inherited media type.
 */
package com.draratro.snei.np.nativeclient.tlv;

public class VideoProductInfoTLV extends ViewableMediaProductInfoTLV {

	public VideoProductInfoTLV() {
		this(Tag.VIDEO_PRODUCT_INFO_TLV);
	}
	
	public VideoProductInfoTLV(Tag tag) {
		super(tag);
	}
	
	public long getVideoType() {
		return super.getMediaType();
	}
	
	public boolean isComics() {
		return false;
	}
	
	public boolean isVideo() {
		return true;
	}
}
