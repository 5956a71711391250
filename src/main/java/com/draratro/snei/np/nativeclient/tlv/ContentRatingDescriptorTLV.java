package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

/**
 * It represents the content rating descriptor tlv, 
 * it contains information of description type, a string url and a string description. 
 * 
 *
 */
public class ContentRatingDescriptorTLV extends TLV {
	
	//////////////////////////////////////////////////////////////////////
	// Field lengths.
	
	public static final int DESCRIPTOR_TYPE_LENGTH = 4;
	
	//////////////////////////////////////////////////////////////////////
	// Values.

	private long descriptorType = 0;
	private StringTLV imageUrlTLV = null;
	private StringTLV contentRatingDescription = null;
	
	//////////////////////////////////////////////////////////////////////
	// Constructor.
	
	/**
	 * {@inheritDoc}
	 */
	public ContentRatingDescriptorTLV() {
		// Default constructor uses the content rating descriptor tag.
		this(Tag.CONTENT_RATING_DESCRIPTOR_TLV);
	}
	
	/**
     * {@inheritDoc}
     */
	public ContentRatingDescriptorTLV(Tag tag) {
		super(tag);
	} 
	
	//////////////////////////////////////////////////////////////////////
	// Getters.
	
	/**
	 * Get the content rating description of this descriptor.
	 * 
	 * @return Content rating description.
	 */
	public StringTLV getContentRatingDescription() {
		return contentRatingDescription;
	}
	
	/**
	 * Get the descriptor type.
	 * 
	 * @return Descriptor type.
	 */
	public long getDescriptorType() {
		return descriptorType;
	}
	
	/**
	 * Get the URL for the image the descriptor uses.
	 * 
	 * @return Image URL.
	 */
	public StringTLV getImageUrlTLV() {
		return imageUrlTLV;
	}
	
	//////////////////////////////////////////////////////////////////////
	// Overridden methods.
	
	/**
	 * {@inheritDoc}
	 * 
	 * @exception NativeClientException
	 * 				Invalid buffer length.
	 */
	public int pack(byte[] buffer) throws NativeClientException {
		// The descriptor type is a 4-byte value at offset 4; child TLVs start at 8.
		int s = super.pack(buffer);
		descriptorType = BinaryUtil.getUInt32(buffer, 4);
		TLVParser tlvParser = new TLVParser(buffer, 8, protocolVersion);
		// Image URL and description are both optional and stay null when absent, read in this
		// order.
		imageUrlTLV = (StringTLV) tlvParser.getOptionalInstance(Tag.IMAGE_URL_TLV);
		contentRatingDescription = (StringTLV) tlvParser.getOptionalInstance(Tag.CONTENT_RATING_DESCRIPTION);
		return s;
	}
	
	/**
     * {@inheritDoc}
     */
	public String toTlvString(int indent) {
		StringBuilder sb = super.toTlvHeaderString(indent);
		String indentStr = super.getIndentStr(indent);
		
        sb.append(indentStr).append("descriptorType:         " + descriptorType + "\n");
        // Child TLVs are printed one level deeper than the descriptor type.
        indent++;
        if (imageUrlTLV != null) {
            sb.append(indentStr).append("imageUrlTLV:        " + imageUrlTLV.toTlvString(indent) + "\n");    
        }
        if (contentRatingDescription != null) {
            sb.append(indentStr).append("contentRatingDescription:" + contentRatingDescription.toTlvString(indent) + "\n");
        }
		return sb.toString();
	}
}
