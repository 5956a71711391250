/*
 * Decodes an entitlement record for a media SKU. pack reads a fixed block holding the content id,
 * DRM type, sales type, platform ids, media length, aspect ratio and package size after the
 * header. A TLVParser then collects the preview URL, the resolution, and the language and preview
 * lists. The labels for mediaLength and aspectRatio depend on isVideo, which returns false here,
 * so the video branches need a subclass override. The resolution TLV is read as optional when
 * isSupportedVersion(12) holds and as required otherwise.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.util.List;

public class ViewableMediaSkuEntitlementInfoTLV extends TLV {
	public static final int CONTENT_ID_LENGTH				= 49;
	public static final int DRM_TYPE_LENGTH					= 4;
	public static final int SALES_TYPE_LENGTH				= 4;
	public static final int PLATFORM_IDS_LENGTH				= 4;
	public static final int RUNTIME_LENGTH	    			= 4;
	public static final int ASPECT_RATIO_LENGTH				= 4;
	/**
	 * Widths of the fixed block in read order: 49 + 4 × 5 + 8 = 77 bytes, so after the 4-byte
	 * header the nested TLVs start at offset 81.
	 */
	public static final int DRM_CONTENT_PACKAGE_SIZE_LENGTH	= 8;
	
	private String contentId			= null;
	private long drmType				= 0;
	private long salesType				= 0;
	private long platformIds			= 0;
	/**
	 * Holds the runtime for video and the page count otherwise, as toTlvString labels it;
	 * getRuntime returns the same value.
	 */
	private long mediaLength    		= 0;
	private long aspectRatio			= 0;
	private long drmContentPackageSize	= 0;
	private StringTLV previewUrlTLV		= null; // for video
	private StringTLV resolutionTLV		= null;
	private ListTLV audioLanguageTLV	= null;
	private ListTLV subtitleLanguageTLV	= null;
	private ListTLV previewUrlList;

	public ViewableMediaSkuEntitlementInfoTLV(Tag tag) {
		super(tag);
	}

	public long getAspectRatio() {
		return aspectRatio;
	}

	public ListTLV getAudioLanguageTLV() {
		return audioLanguageTLV;
	}

	public String getContentId() {
		return contentId;
	}

	public long getDrmContentPackageSize() {
		return drmContentPackageSize;
	}

	public long getDrmType() {
		return drmType;
	}

	public long getMediaLength() {
		return mediaLength;
	}

	public long getPlatformIds() {
		return platformIds;
	}

	public ListTLV getPreviewUrlList() {
		return previewUrlList;
	}

	public StringTLV getPreviewUrlTLV() {
		return previewUrlTLV;
	}

	public StringTLV getResolutionTLV() {
		return resolutionTLV;
	}

	public long getRuntime() {
		return getMediaLength();
	}

	public long getSalesType() {
		return salesType;
	}

	public ListTLV getSubtitleLanguageTLV() {
		return subtitleLanguageTLV;
	}

	public boolean isComics() {
		return false;
	}

	public boolean isVideo() {
		return false;
	}

	public int pack(byte[] data) throws NativeClientException {
		int size = super.pack(data);

		// the fixed fields start after the 4-byte TLV header
		int pos = 4;

		contentId = createString(data, pos, CONTENT_ID_LENGTH);
		pos += CONTENT_ID_LENGTH;
		
		drmType = BinaryUtil.getUInt32(data, pos);
		pos += DRM_TYPE_LENGTH;

		salesType = BinaryUtil.getUInt32(data, pos);
		pos += SALES_TYPE_LENGTH;

		platformIds = BinaryUtil.getUInt32(data, pos);
		pos += PLATFORM_IDS_LENGTH;

		// in case video, the type is runtime
		mediaLength = BinaryUtil.getUInt32(data, pos);
		pos += RUNTIME_LENGTH;
		
		// in case video, the type is aspectRatio
		aspectRatio = BinaryUtil.getUInt32(data, pos);
		pos += ASPECT_RATIO_LENGTH;

		// The package size is the only 64-bit field, so it is read with getLong64 across all 8
		// bytes.
		drmContentPackageSize = BinaryUtil.getLong64(data, pos);
		pos += DRM_CONTENT_PACKAGE_SIZE_LENGTH;

		// The fixed block has no version-dependent fields, so this parser starts at offset 81 on
		// every call.
		TLVParser parser = new TLVParser(data, pos, protocolVersion);
		if(isVideo()) {
			previewUrlTLV = (StringTLV)parser.getInstance(Tag.PREVIEW_URL_TLV);
		}
		
		// When isSupportedVersion(12) holds, the resolution TLV may be absent, which leaves the
		// field null; toTlvString checks it for null before printing.
		if (super.isSupportedVersion(12)) {
			resolutionTLV = (StringTLV)parser.getOptionalInstance(Tag.RESOLUTION_TLV);
		} else {
			resolutionTLV = (StringTLV)parser.getInstance(Tag.RESOLUTION_TLV);
		}

		// Each LIST is kept by its inner tag: a repeated inner tag keeps the last list, other
		// inner tags are skipped, and previewUrlList is stored but not printed by toTlvString.
		List<ListTLV> listTLVList = parser.getInstances(Tag.LIST);
		for(ListTLV tlv : listTLVList) {
			if(tlv.getInnerTag() == Tag.AUDIO_LANGUAGE_TLV) {
				audioLanguageTLV = tlv;
			} else if(tlv.getInnerTag() == Tag.SUBTITLE_LANGUAGE_TLV) {
				subtitleLanguageTLV = tlv;
			} else if(tlv.getInnerTag() == Tag.PREVIEW_URL_TLV) {
				previewUrlList = tlv;
			}
		}
		
		return size;
	}

	public String toTlvString(int indent) {
		StringBuilder sb = super.toTlvHeaderString(indent);
		String indentStr = super.getIndentStr(indent);

		sb.append(indentStr).append("contentId:            " + contentId + "\n");
		sb.append(indentStr).append("drmType:              " + drmType + "\n");
		sb.append(indentStr).append("salesType:            " + salesType + "\n");
		sb.append(indentStr).append("platformIds:          " + Long.toHexString(platformIds) + "\n");
		sb.append(indentStr);
		if(isVideo()) {
			sb.append("runtime:              " + mediaLength + "\n");
		} else {
			sb.append("numberOfPage:         " + mediaLength + "\n");
		}
		sb.append(indentStr);
		if(isVideo()) {
			sb.append("aspectRatio:          " + aspectRatio + "\n");
		} else {
			// Non-video output labels this slot as reserved but still prints the stored
			// aspectRatio value.
			sb.append("reserved(0):          " + aspectRatio + "\n");
		}
		sb.append(indentStr).append("drmContentPackageSize:" + drmContentPackageSize + "\n");
		sb.append(indentStr);
		if(isVideo()) {
			sb.append("previewURL            " + previewUrlTLV.toTlvString(indent) + "\n");
		}
		if(isVideo()&& resolutionTLV != null) {
			sb.append(indentStr).append("resolution            " + resolutionTLV.toTlvString(indent) + "\n");
		}
		sb.append(indentStr);
		// indent is raised only when the audio list is present, and the subtitle line adds one
		// more level, so the subtitle depth depends on whether audio was printed.
		if(audioLanguageTLV != null) {
			indent++;
			sb.append(indentStr).append("audioLanguage:    " + audioLanguageTLV.toTlvString(indent) + "\n");
		}
		if(subtitleLanguageTLV != null) {
			sb.append(indentStr).append("subtitleLanguage: " + subtitleLanguageTLV.toTlvString(indent+1) + "\n");
		}

		return sb.toString();
	}
}
