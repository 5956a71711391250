/*
 * Decodes a city entry. pack reads a 65-byte city name after the 4-byte header, then parses a
 * required city code StringTLV; toTlvString prints the name and, one level deeper, the code.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;

/**
 * API representation of the CityInfo TLV.
 *
 */
public class CityInfoTLV extends TLV {
    
    private String    cityName    = null;
    private StringTLV cityCodeTLV = null;
    
    /**
     * Width of the fixed city name. The child TLVs therefore start at 4 + 65 = 69.
     */
    public static final int CITY_NAME_LENGTH = 65;
    
    public CityInfoTLV() {
        super(Tag.CITY_INFO_TLV);
    }
    
    public CityInfoTLV(final Tag TagToUse) {
        super(TagToUse);
    }
    
    
    /**
     * cityCode
     * @return Code of the city
     */
    public StringTLV getCityCodeTLV() {
        return cityCodeTLV;
    }
    
    /**
     * Name of the city
     * @return City Name
     */
    public String getCityName() {
        return cityName;
    }
    
    
    @Override
    public int pack(final byte[] data) throws NativeClientException {
        int length = super.pack(data);
        // fields start after the 4 byte header
        int iOffset = 4;
        
        cityName = createString(data, iOffset, CITY_NAME_LENGTH);
        iOffset += CITY_NAME_LENGTH;
        
        TLVParser parser = new TLVParser(data, iOffset, protocolVersion);
        // The city code is required, so it is fetched with getInstance.
        cityCodeTLV = (StringTLV)parser.getInstance(Tag.CITY_CODE_TLV);
        
        return length;
    }
    
    
    @Override
    public String toTlvString(final int nNestLevel) {
        final StringBuilder strBuffer = super.toTlvHeaderString(nNestLevel);
        final String strIndent = super.getIndentStr(nNestLevel);
        
        strBuffer.append(strIndent).append("cityName:        " + cityName + "\n");
        // cityCodeTLV is dereferenced without a check, so this relies on a prior successful pack.
        strBuffer.append(strIndent).append("cityCodeTLV:     " + cityCodeTLV.toTlvString(nNestLevel+1) + "\n");
        
        return strBuffer.toString();
    }
}
