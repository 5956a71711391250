/*
 * Adds SKU-level nested TLVs on top of the thin SKU info that the parent class parses. After the
 * parent's pack, a new TLVParser starts at the parent's getCommonTLVSize offset and reads the
 * product id TLV, then the optional content link and resolution TLVs. It then assigns each LIST
 * TLV to the audio, subtitle, reward, or video or comic entitlement list according to its inner
 * tag. toTlvString appends these fields after the parent's text.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;

import java.util.List;

public class ViewableMediaSkuInfoTLV extends ViewableMediaSkuThinInfoTLV {
	private StringTLV productIdTLV				= null;
	private StringTLV contentLinkUrlTLV			= null;
	private StringTLV resolutionTLV				= null; // for Video
	private ListTLV audioLanguageList			= null;
	private ListTLV subtitleLanguageList		= null; // for Video
	private ListTLV videoSkuEntitlementInfoList	= null; // for Video
	private ListTLV comicsSkuEntitlementInfoList= null; // for Comics
	private ListTLV rewardList;
	
	public ViewableMediaSkuInfoTLV(Tag tag) {
		super(tag);
	}

	public ListTLV getAudioLanguageList() {
		return audioLanguageList;
	}

	public ListTLV getComicsSkuEntitlementInfoList() {
		return comicsSkuEntitlementInfoList;
	}

	public StringTLV getContentLinkUrlTLV() {
		return contentLinkUrlTLV;
	}

	public StringTLV getProductIdTLV() {
		return productIdTLV;
	}

	public StringTLV getResolutionTLV() {
		return resolutionTLV;
	}

	public ListTLV getRewardList() {
		return rewardList;
	}

	public ListTLV getSubtitleLanguageList() {
		return subtitleLanguageList;
	}

	public ListTLV getVideoSkuEntitlementInfoList() {
		return videoSkuEntitlementInfoList;
	}

	public int pack(byte[] data) throws NativeClientException {
		int size = super.pack(data);

		// getCommonTLVSize is not overridden here, so the parent's value decides where this parser
		// begins.
		int pos = super.getCommonTLVSize();
		TLVParser parser = new TLVParser(data, pos, protocolVersion);
		productIdTLV = (StringTLV)parser.getInstance(Tag.PRODUCT_ID_TLV);
		
		// Content link URL and resolution may come back null; toTlvString skips them when they do.
		contentLinkUrlTLV = (StringTLV)parser.getOptionalInstance(Tag.CONTENT_LINK_URL_TLV);
		resolutionTLV = (StringTLV)parser.getOptionalInstance(Tag.RESOLUTION_TLV);
		
		List<ListTLV> listTLVList = parser.getInstances(Tag.LIST);
		// Both entitlement inner tags are checked regardless of isVideo, so whichever appears
		// fills its field; a repeated inner tag keeps the last list, and unmatched tags leave
		// their fields null.
		for(ListTLV tlv : listTLVList) {
			if(tlv.getInnerTag() == Tag.AUDIO_LANGUAGE_TLV) {
				audioLanguageList = tlv;
			} else if(tlv.getInnerTag() == Tag.SUBTITLE_LANGUAGE_TLV) {
				subtitleLanguageList = tlv;
			} else if(tlv.getInnerTag() == Tag.REWARD_INFO_TLV) {
				rewardList = tlv;
			} else if(tlv.getInnerTag() == Tag.VIDEO_SKU_ENTITLEMENT_INFO_TLV) {
				videoSkuEntitlementInfoList = tlv;
			} else if(tlv.getInnerTag() == Tag.COMIC_SKU_ENTITLEMENT_INFO_TLV) {
				comicsSkuEntitlementInfoList = tlv;
			}
		}
		
		return size;
	}

	public String toTlvString(int indent) {
		// No header is added here; the first text comes from the parent's toTlvString.
		StringBuilder sb = new StringBuilder();
		String indentStr = super.getIndentStr(indent);
		
		sb.append(super.toTlvString(indent));
		indent++;
		sb.append(indentStr).append("productIdTLV:            " + productIdTLV.toTlvString(indent) + "\n");
		if(contentLinkUrlTLV != null) {
			sb.append(indentStr).append("contentLinkUrlTLV:       " + contentLinkUrlTLV.toTlvString(indent) + "\n");
		}
		if(resolutionTLV != null) {
			sb.append(indentStr).append("resolutionTLV:           " + resolutionTLV.toTlvString(indent) + "\n");
		}
		// The audio language list is dereferenced without a null check, so output assumes it was
		// present in the parsed data.
		indent++;
		sb.append(indentStr).append("audioLanguageList:       " + audioLanguageList.toTlvString(indent) + "\n");
		if(subtitleLanguageList != null) {
			sb.append(indentStr).append("subtitleLanguageList:    " + subtitleLanguageList.toTlvString(indent) + "\n");
		}
		// The reward and entitlement lines get no indentStr of their own; the single indentStr
		// appended here precedes whichever of them prints first.
		sb.append(indentStr);
		if(rewardList != null) {
			sb.append("rewardInfoList: " + rewardList.toTlvString(indent) + "\n");
		}
		if(videoSkuEntitlementInfoList != null) {
			sb.append("videoSkuEntitlementList: " + videoSkuEntitlementInfoList.toTlvString(indent) + "\n");
		}
		if(comicsSkuEntitlementInfoList != null) {
			sb.append("comicSkuEntitlementList: " + comicsSkuEntitlementInfoList.toTlvString(indent) + "\n");
		}
		return sb.toString();
	}
}
