/*
 * Decodes a product summary TLV from a byte array. pack reads a run of fixed-width fields after
 * the header, then hands the rest of the buffer to a TLVParser to pull out nested string, list and
 * type-specific TLVs. toTlvString renders the stored values as indented text. The width of the
 * fixed block depends on the protocol version through isSupportedVersion, and getCommonTLVSize and
 * pack apply the same two checks, so the offsets they reach agree. isVideo and isComics both
 * return false here, so the video-only branches run only when a subclass overrides isVideo to
 * return true; pack must run before the getters or toTlvString see parsed values.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.util.List;

public class ViewableMediaProductThinInfoTLV extends TLV {
	/**
	 * Byte widths of the fixed fields, in the order pack reads them; the video format type and the
	 * applicable reward flag are only present when their version checks in pack pass.
	 */
	public static final int PRODUCT_ID_LENGTH 				= 49;
	public static final int COUNT_OF_SKU_LENGTH 			= 4;
	public static final int RELEASE_DATE_LENGTH 			= 8;
	public static final int ORIGINAL_RELEASE_YEAR_LENGTH 	= 4;
	public static final int VIDEO_TYPE_LENGTH 				= 4;
	public static final int VIDEO_FORMAT_TYPE_LENGTH 		= 4;
	public static final int APPLICABLE_REWARD_FLAG_LENGTH 	= 4;
	
	public boolean isVideo() {
		return false;
	}
	
	public boolean isComics() {
		return false;
	}
	
	private String productId						= null;
	private long countOfSku							= 0;
	private long releaseDate						= 0;
	private long originalReleaseYear				= 0;
	private long mediaType							= 0;
	/**
	 * Keeps its default of 0 whenever the matching version check in pack fails, because pack only
	 * assigns it inside that check.
	 */
	private long videoFormatType;
	private long applicableRewardFlag;
	
	private StringTLV productName					= null;
	private StringTLV productShortDescription		= null;
	private StringTLV imageUrlTLV					= null;
	private StringTLV spNameTLV 					= null;
	private StringTLV previewUrlTLV					= null; // for VideoSkuInfo
	/**
	 * Set from the LIST TLV whose inner tag is PREVIEW_URL_TLV; stays null when no such list
	 * appears.
	 */
	private ListTLV previewUrlList;
	private ListTLV contentRatingInfoList			= null;
	private ComicSkuThinInfoTLV comicSkuThinInfo	= null;
	private VideoSkuThinInfoTLV videoSkuThinInfo	= null;
	private StringTLV productionCompanyTLV			= null;
	private TvInfoTLV tvInfoTLV						= null;
	private ComicsInfoTLV comicInfo 				= null;

	public ViewableMediaProductThinInfoTLV(Tag tag) {
		super(tag);
	}

	public long getApplicableRewardFlag() {
		return applicableRewardFlag;
	}

	public ComicsInfoTLV getComicInfo() {
		return comicInfo;
	}

	public ComicSkuThinInfoTLV getComicSkuThinInfo() {
		return comicSkuThinInfo;
	}

	/**
	 * Returns the offset at which nested TLVs begin, the same position pack reaches after the
	 * fixed fields: 4 + 49 + 4 + 8 + 4 + 4 = 73, plus 4 for each version check that passes, so 81
	 * when both pass.
	 */
	public int getCommonTLVSize() {
		// the fixed fields start after the 4-byte TLV header
		int s = 4 +
				PRODUCT_ID_LENGTH +
				COUNT_OF_SKU_LENGTH +
				RELEASE_DATE_LENGTH +
				ORIGINAL_RELEASE_YEAR_LENGTH +
				VIDEO_TYPE_LENGTH;
		if (super.isSupportedVersion(4)) {
			s += VIDEO_FORMAT_TYPE_LENGTH;
		}
		if (super.isSupportedVersion(8)) {
			s += APPLICABLE_REWARD_FLAG_LENGTH;
		}
		return s;
	}

	public ListTLV getContentRatingInfoList() {
		return contentRatingInfoList;
	}

	public long getCountOfSku() {
		return countOfSku;
	}

	public StringTLV getImageUrlTLV() {
		return imageUrlTLV;
	}

	public long getMediaType() {
		return mediaType;
	}

	public long getOriginalReleaseYear() {
		return originalReleaseYear;
	}

	public ListTLV getPreviewUrlList() {
		return previewUrlList;
	}

	public StringTLV getPreviewUrlTLV() {
		return previewUrlTLV;
	}

	public String getProductId() {
		return productId;
	}

	public StringTLV getProductName() {
		return productName;
	}

	public StringTLV getProductShortDescription() {
		return productShortDescription;
	}

	public StringTLV getProductionCompanyTLV() {
		return productionCompanyTLV;
	}

	public long getReleaseDate() {
		return releaseDate;
	}

	public StringTLV getSpNameTLV() {
		return spNameTLV;
	}

	public TvInfoTLV getTvInfoTLV() {
		return tvInfoTLV;
	}

	public long getVideoFormatType() {
		return videoFormatType;
	}

	public VideoSkuThinInfoTLV getVideoSkuThinInfo() {
		return videoSkuThinInfo;
	}

	public int pack(byte[] data) throws NativeClientException {
		// The size returned by the base pack is passed through unchanged as this method's result;
		// the fields below are read at absolute offsets into data.
		int size = super.pack(data);

		// the fixed fields start after the 4-byte TLV header
		int pos = 4;
		productId = createString(data, pos, PRODUCT_ID_LENGTH);
		pos += PRODUCT_ID_LENGTH;
		
		// Stored as long, which has room for the full unsigned 32-bit range.
		countOfSku = BinaryUtil.getUInt32(data, pos);
		pos += COUNT_OF_SKU_LENGTH;
		
		releaseDate = BinaryUtil.getTimestamp(data, pos);
		pos += RELEASE_DATE_LENGTH;
		
		originalReleaseYear = BinaryUtil.getUInt32(data, pos);
		pos += ORIGINAL_RELEASE_YEAR_LENGTH;
		
		mediaType = BinaryUtil.getUInt32(data, pos);
		pos += VIDEO_TYPE_LENGTH;
		
		// These two checks must stay in step with getCommonTLVSize; if one side counts a field the
		// other skips, pos and the common size stop matching.
		if (super.isSupportedVersion(4)) {
			videoFormatType = BinaryUtil.getUInt32(data, pos);
			pos += VIDEO_FORMAT_TYPE_LENGTH;
		}
		if (super.isSupportedVersion(8)) {
			applicableRewardFlag = BinaryUtil.getUInt32(data, pos);
			pos += APPLICABLE_REWARD_FLAG_LENGTH;
		}

		// The parser starts right after the fixed fields, and each nested TLV is requested from it
		// by tag.
		TLVParser parser = new TLVParser(data, pos, protocolVersion);
		productName = (StringTLV)parser.getInstance(Tag.PRODUCT_NAME_TLV);
		productShortDescription = (StringTLV)parser.getInstance(Tag.PRODUCT_SHORT_DESCRIPTION_TLV);
		imageUrlTLV = (StringTLV)parser.getInstance(Tag.IMAGE_URL_TLV);
		spNameTLV = (StringTLV)parser.getInstance(Tag.SP_NAME_TLV);
		if(isVideo()) {
			previewUrlTLV = (StringTLV)parser.getInstance(Tag.PREVIEW_URL_TLV);
		}
		
		// Each LIST TLV is assigned by its inner tag: a later list with the same inner tag
		// replaces an earlier one, lists with other inner tags are dropped, and a field with no
		// match stays null.
		List<ListTLV> listTLVList = parser.getInstances(Tag.LIST);
		for(ListTLV tlv : listTLVList) {
			if(tlv.getInnerTag() == Tag.CONTENT_RATING_INFO_TLV) {
				contentRatingInfoList = tlv;
			} else if(tlv.getInnerTag() == Tag.PREVIEW_URL_TLV) {
				previewUrlList = tlv;
			}
		}
		
		// Only one of the two SKU summaries is looked up per call, so the other field keeps its
		// earlier value, which is null on a fresh object.
		if(isVideo()) {
			videoSkuThinInfo = (VideoSkuThinInfoTLV)parser.getOptionalInstance(Tag.VIDEO_SKU_THIN_INFO_TLV);
		} else {
			comicSkuThinInfo = (ComicSkuThinInfoTLV)parser.getOptionalInstance(Tag.COMIC_SKU_THIN_INFO_TLV);
		}
		productionCompanyTLV = (StringTLV)parser.getInstance(Tag.PRODUCTION_COMPANY_TLV);
		if(isVideo()) {
			tvInfoTLV = (TvInfoTLV)parser.getOptionalInstance(Tag.TV_INFO_TLV);
		} else {
			comicInfo = (ComicsInfoTLV)parser.getOptionalInstance(Tag.COMIC_INFO_TLV);
		}
		
		return size;
	}

	public String toTlvString(int indent) {
		// indentStr is taken before indent is raised, so this object's lines sit at the caller's
		// level and nested TLVs print one level deeper.
		StringBuilder sb = super.toTlvHeaderString(indent);
		String indentStr = super.getIndentStr(indent);
		indent++;
		
		sb.append(indentStr).append("productId:           " + productId + "\n");
		sb.append(indentStr).append("countOfSku:          " + countOfSku + "\n");
		sb.append(indentStr).append("releaseDate:         " + releaseDate + "\n");
		sb.append(indentStr).append("originalReleaseYear: " + originalReleaseYear + "\n");
		sb.append(indentStr);
		if(isVideo()) {
			sb.append("videoContentType:    " + mediaType + "\n");
		} else {
			sb.append("comicType:           " + mediaType + "\n");
		}
		sb.append(indentStr);
		// For non-video products a literal 0 is printed under the reserved label instead of the
		// stored videoFormatType.
		if (super.isSupportedVersion(4)) {
			if(isVideo()) {
				sb.append("videoFormatType:         " + videoFormatType + "\n");
			} else {
				sb.append("reserved(0):         " + 0 + "\n");
			}
			sb.append(indentStr);
		}
		if (super.isSupportedVersion(8)) {
			sb.append("applicableRewardFlag:" + "0x" + Long.toHexString(applicableRewardFlag) + "\n");
			sb.append(indentStr);
		}
		// productName, productShortDescription, imageUrlTLV, spNameTLV and productionCompanyTLV
		// are filled by getInstance and dereferenced here without a null check, so these lines
		// assume pack filled them.
		sb.append("productName:         " + productName.toTlvString(indent) + "\n");
		sb.append(indentStr).append("productShortDescription:" + productShortDescription.toTlvString(indent) + "\n");
		sb.append(indentStr).append("imageUrlTLV:         " + imageUrlTLV.toTlvString(indent) + "\n");
		sb.append(indentStr).append("spNameTLV:           " + spNameTLV.toTlvString(indent) + "\n");
		sb.append(indentStr);
		// On the video path only the single preview URL TLV is printed; the preview URL list is
		// printed only on the non-video path, and only when it is present.
		if(isVideo()) {
			sb.append("previewUrlTLV:       " + previewUrlTLV.toTlvString(indent) + "\n");
		} else if(previewUrlList != null) {
			sb.append(indentStr).append("previewURLList      :" + previewUrlList.toTlvString(indent+1) + "\n");
		}
		if(contentRatingInfoList != null) {
			sb.append(indentStr).append("contentRatingInfoList:" + contentRatingInfoList.toTlvString(indent+1) + "\n");
		}
		if(videoSkuThinInfo != null) {
			sb.append(indentStr).append("videoSkuThinInfo:    " + videoSkuThinInfo.toTlvString(indent+1) + "\n");
		}
		if(comicSkuThinInfo != null) {
			sb.append(indentStr).append("comicSkuThinInfo:    " + comicSkuThinInfo.toTlvString(indent+1) + "\n");
		}
		sb.append(indentStr).append("productionCompany:   " + productionCompanyTLV.toTlvString(indent) + "\n");
		// The tvInfo and comicInfo lines are appended without a leading indentStr.
		if(tvInfoTLV != null) {
			sb.append("tvInfo:             " + tvInfoTLV.toTlvString(indent) + "\n");
		}
		if(comicInfo != null) {
			sb.append("comicInfo:          " + comicInfo.toTlvString(indent) + "\n");
		}

		return sb.toString();
	}
}
