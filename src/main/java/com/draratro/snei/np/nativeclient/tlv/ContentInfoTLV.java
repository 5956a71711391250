/*
 * Decodes a content-info record: a four-byte UINT32 content type at byte 4, followed by nested
 * TLVs from byte 8. From those nested TLVs it takes an optional category summary and an optional
 * product summary. toTlvString prints the type and whichever children were present.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class ContentInfoTLV extends TLV {
	// field lengths.
	public static final int CONTENT_TYPE_LENGTH = 4;

	private long contentType = 0;
	private CategoryThinInfoTLV categoryThinInfo = null;
	private ProductThinInfoTLV productThinInfo = null;
	
	public ContentInfoTLV() {
		// Delegates to the tag constructor with the content-info tag.
		this(Tag.CONTENT_INFO_TLV);
	}

	public ContentInfoTLV(Tag tag) {
		super(tag);
	}

	/**
	 * Get CategoryThinInfoTLV instance.
	 * @return CategoryThinInfoTLV instance
	 */
	public CategoryThinInfoTLV getCategoryThinInfo() {
		return categoryThinInfo;
	}
	
	/**
	 * Get content type.
	 * @return Content type
	 */
	public long getContentType() {
		return contentType;
	}

	/**
	 * Get ProductThinInfoTLV instance.
	 * @return ProductThinInfoTLV instance
	 */
	public ProductThinInfoTLV getProductThinInfo() {
		return productThinInfo;
	}

	/**
	 * {@inheritDoc}
	 */
	public int pack(final byte[] buffer) throws NativeClientException {
		int s = super.pack(buffer);
		contentType = BinaryUtil.getUInt32(buffer, 4);
		// 8 = 4 + CONTENT_TYPE_LENGTH, so the nested TLVs start right after the content type.
		TLVParser tlvParser = new TLVParser(buffer, 8, protocolVersion);
		// Both children are optional, so either getter can return null after pack.
		categoryThinInfo = (CategoryThinInfoTLV)tlvParser.getOptionalInstance(Tag.CATEGORY_THIN_INFO_TLV);
		productThinInfo = (ProductThinInfoTLV)tlvParser.getOptionalInstance(Tag.PRODUCT_THIN_INFO_TLV);
		return s;
	}

	/**
	 * {@inheritDoc}
	 */
	public String toTlvString(int indent) {
		StringBuilder sb = super.toTlvHeaderString(indent);
		String indentStr = super.getIndentStr(indent);
		sb.append(indentStr).append("contentType:         " + contentType+ "\n");
		sb.append(indentStr);
		// Children are printed one level deeper than this record's own fields.
		indent++;
		if (categoryThinInfo != null) {
		    sb.append("categoryThinInfo:    " + categoryThinInfo.toTlvString(indent) + "\n");
		}
		sb.append(indentStr);

		if (productThinInfo != null) {
		    sb.append("productThinInfo:    " + productThinInfo.toTlvString(indent) + "\n");  
		}

		return sb.toString();
	}
}
