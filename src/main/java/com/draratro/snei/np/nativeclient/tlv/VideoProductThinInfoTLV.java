/*
 * Marks the thin product record as video, with a default video thin-product tag; getVideoType
 * returns the inherited media type.
 */
package com.draratro.snei.np.nativeclient.tlv;

public class VideoProductThinInfoTLV extends ViewableMediaProductThinInfoTLV {

	public VideoProductThinInfoTLV() {
		this(Tag.VIDEO_PRODUCT_THIN_INFO_TLV);
	}

	public VideoProductThinInfoTLV(Tag tag) {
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
