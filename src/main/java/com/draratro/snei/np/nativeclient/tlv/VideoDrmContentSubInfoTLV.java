/*
 * Video variant of the DRM content sub-info record: because isVideo returns true, the parent's
 * pack looks for TV info instead of comic info, and from protocol version 12 pack also reads an
 * optional list of DRM asset info.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;

public class VideoDrmContentSubInfoTLV extends ViewableMediaDrmContentSubInfoTLV {
	private ListTLV drmAssetInfo = null; // OPTIONAL

	public VideoDrmContentSubInfoTLV() {
		super(Tag.VIDEO_DRM_CONTENT_SUB_INFO_TLV);
	}

	public VideoDrmContentSubInfoTLV(Tag tag) {
		super(tag);
	}

	public ListTLV getDrmAssetInfo() {
		return drmAssetInfo;
	}
	
	public boolean isComics() {
		return false;
	}

	public boolean isVideo() {
		return true;
	}

	public int pack(byte[] buffer) throws NativeClientException {
		int offset = super.pack(buffer);
		if (super.isSupportedVersion(12)) {
			// A fresh parser scans from byte 20 (getCommonTLVSize at version 12), the same start
			// the parent's pack used for its own parser.
			TLVParser parser = new TLVParser(buffer, super.getCommonTLVSize(),
					protocolVersion);
			drmAssetInfo = (ListTLV) parser.getOptionalInstance(Tag.LIST, Tag.DRM_ASSET_INFO_TLV);
		}
		return offset;
	}

	/**
	 * The asset list is printed only at version 12 or later, and only when drmAssetInfo is
	 * present.
	 */
	public String toTlvString(int level) {
		// Only the header is taken, not super.toTlvString, so the inherited sales, file and
		// product fields are not printed here.
		StringBuilder build = super.toTlvHeaderString(level);
		if (super.isSupportedVersion(12) && drmAssetInfo != null) {
			build.append(super.getIndentStr(level)).append("drmAssetInfoTLV:         ").append(drmAssetInfo.toTlvString(level)).append("\n");
		}
		return build.toString();
	}
}
