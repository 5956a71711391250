/*
 * Decodes two fixed-width strings, a 6-byte language code at byte 4 followed by a 65-byte country
 * name, and prints both.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;

public class CountryNameTLV extends TLV {
	
    private static int languageCodeLength = 6;
    
    private static int countryNameLength = 65;
    
    private String languageCode = null;
    
    private String countryName = null;
    
	public CountryNameTLV() {
		super(Tag.COUNTRY_NAME_TLV);
	}

	public CountryNameTLV(Tag tag) {
		super(tag);
	}

    public String getCountryName() {
        return countryName;
    }
	
	public String getLanguageCode() {
	    return languageCode;
	}
	
	/**
	 * {@inheritDoc}
	 * 
	 * @exception NativeClientException
	 * 				Invalid buffer length.
	 */
	@Override
	public int pack(byte[] buffer) throws NativeClientException {
		int s = super.pack(buffer);
		languageCode = createString(buffer, 4, languageCodeLength);
		// The name starts right after the code, at 4 + 6 = 10, so together the two fields cover
		// bytes 4 to 74, 71 bytes in all.
		countryName = createString(buffer, 4+languageCodeLength, countryNameLength);

		return s;
	}

    @Override
    public String toTlvString(int indent) {
        StringBuilder sb = super.toTlvHeaderString(indent);
        String indentStr = super.getIndentStr(indent);

        sb.append(indentStr).append("langCode:     " + languageCode + "\n");
        sb.append(indentStr).append("countryName:  " + countryName + "\n");

        return sb.toString();
	}
}
