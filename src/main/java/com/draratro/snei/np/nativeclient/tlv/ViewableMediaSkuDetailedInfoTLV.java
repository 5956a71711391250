/*
 * Extends the SKU info TLV with product name, image URL, spName, production company and one
 * type-specific info TLV. pack lets the parent chain parse first, then opens its own TLVParser at
 * the common-field offset and reads these tags. toTlvString prints the header, then the parent's
 * text, then these fields.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;

public class ViewableMediaSkuDetailedInfoTLV extends ViewableMediaSkuInfoTLV {
	private StringTLV productNameTLV		= null;
	private StringTLV imageUrlTLV			= null;
	private StringTLV spNameTLV 			= null;
	private StringTLV productionCompany		= null;
	private TvInfoTLV tvInfo 				= null;
	private ComicsInfoTLV comicInfo 		= null;
	
	public ViewableMediaSkuDetailedInfoTLV(Tag tag) {
		super(tag);
	}

	public ComicsInfoTLV getComicInfo() {
		return comicInfo;
	}

	public StringTLV getImageUrlTLV() {
		return imageUrlTLV;
	}

	public StringTLV getProductNameTLV() {
		return productNameTLV;
	}

	public StringTLV getProductionCompany() {
		return productionCompany;
	}

	public StringTLV getSpNameTLV() {
		return spNameTLV;
	}

	public TvInfoTLV getTvInfo() {
		return tvInfo;
	}

	public boolean isDetailedInfo() {
		return true;
	}

	public int pack(byte[] data) throws NativeClientException {
		int size = super.pack(data);

		// This parser starts at the common-field offset rather than where the parent's parser
		// stopped, so these tags are looked up from the start of the nested TLV region.
		int pos = super.getCommonTLVSize();
		TLVParser parser = new TLVParser(data, pos, protocolVersion);

		productNameTLV = (StringTLV)parser.getInstance(Tag.PRODUCT_NAME_TLV);
		imageUrlTLV = (StringTLV)parser.getInstance(Tag.IMAGE_URL_TLV);
		spNameTLV = (StringTLV)parser.getInstance(Tag.SP_NAME_TLV);
		productionCompany = (StringTLV)parser.getInstance(Tag.PRODUCTION_COMPANY_TLV);
		// isVideo picks whether a TV or a comic info TLV is looked up; the other field stays null.
		if(isVideo()) {
			tvInfo = (TvInfoTLV)parser.getOptionalInstance(Tag.TV_INFO_TLV);
		} else {
			comicInfo = (ComicsInfoTLV)parser.getOptionalInstance(Tag.COMIC_INFO_TLV);
		}

		return size;
	}

	public String toTlvString(int indent) {
		StringBuilder sb = super.toTlvHeaderString(indent);
		String indentStr = super.getIndentStr(indent);

		// indent is raised only after the parent's text is appended, so the parent renders at the
		// caller's level while the fields below nest one level deeper.
		sb.append(super.toTlvString(indent));
		indent++;
		sb.append(indentStr).append("productNameTLV:      " + productNameTLV.toTlvString(indent) + "\n");
		sb.append(indentStr).append("imageUrlTLV:         " + imageUrlTLV.toTlvString(indent) + "\n");
		sb.append(indentStr).append("spNameTLV:           " + spNameTLV.toTlvString(indent) + "\n");
		sb.append(indentStr).append("productionCompany:   " + productionCompany.toTlvString(indent) + "\n");
		if(tvInfo != null) {
			sb.append(indentStr).append("tvInfoTLV:           " + tvInfo.toTlvString(indent) + "\n");
		}
		if(comicInfo != null) {
			sb.append(indentStr).append("comicInfoTLV:        " + comicInfo.toTlvString(indent) + "\n");
		}

		return sb.toString();
	}
}
