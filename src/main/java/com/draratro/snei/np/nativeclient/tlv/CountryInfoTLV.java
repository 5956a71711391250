/*
 * Decodes a country record: a three-byte country code, a four-byte date format, a store-support
 * field present from version 0x03, and then nested list TLVs. pack walks every nested LIST and
 * keeps it as either the language-code list or the country-name list, according to the tag of its
 * elements. It takes the country-name list only from version 0x0a. The getters expose those lists,
 * and toTlvString prints them.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.util.Iterator;
import java.util.List;

public class CountryInfoTLV extends TLV {

    public static final int COUNTRY_CODE_LENGTH = 3;

    public static final int DATE_FORMAT_LENGTH = 4;

    private long dateFormat = 0;

    private String countryCode = null;

    private long storeSupport = 0;

    private ListTLV languageCodeList = null;

    private ListTLV countryNameList = null;

    public CountryInfoTLV() {
        super(Tag.COUNTRY_INFO_TLV);
    }

    public CountryInfoTLV(Tag tag) {
        super(tag);
    }

    /**
     * @return the countryCode
     */
    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Returns the entries of the language-code list; languageCodeList is set only when pack found
     * a list of language-code TLVs.
     */
    public List getCountryLanguages() {
        return languageCodeList.getTlvList();
    }
    
    public List getCountryNames() {
        return countryNameList.getTlvList();
    }

    /**
     * @return the dateFormat
     */
    public long getDateFormat() {
        return dateFormat;
    }

    /**
     * @return the languageCodeList
     */
    public ListTLV getLanguageCodeList() {
        return languageCodeList;
    }

    /**
     * @return the storeSupport
     */
    public long getStoreSupport() {
        return storeSupport;
    }

    public int pack(byte[] buffer) throws NativeClientException {
        int index;

        int s = super.pack(buffer);
        countryCode = createString(buffer, 4, COUNTRY_CODE_LENGTH);
        // The date format follows the 3-byte country code directly, at 4 + 3 = 7, so it does not
        // sit on a four-byte boundary.
        dateFormat = BinaryUtil.getUInt32(buffer, 7);
        // index is 11 here and becomes 15 after the optional store-support field; for example, a
        // 0x03 buffer starts its nested TLVs at byte 15.
        index = 7 + DATE_FORMAT_LENGTH;

        if (isSupportedVersion(0x03)) {
            storeSupport = BinaryUtil.getUInt32(buffer, index);
            // store support field is a 4-byte UINT32
            index += 4;
        }

        TLVParser tlvParser = new TLVParser(buffer, index, protocolVersion);

        // Language Code List && Country Name List
        Iterator iter = tlvParser.getInstances(Tag.LIST).iterator();
        while (iter.hasNext()) {
            ListTLV list = (ListTLV) iter.next();
            if (list.getInnerTag() == Tag.LANGUAGE_CODE_TLV) {
                languageCodeList = list;
            } else if (list.getInnerTag() == Tag.COUNTRY_NAME_TLV) {
                // Before 0x0a, a country-name list in the buffer is passed over without being
                // stored, so countryNameList stays null.
                if (isSupportedVersion(0x0a)) {
                    countryNameList = list;
                }
            }
        }

        return s;
    }

    public String toTlvString(int indent) {
        StringBuilder sb = super.toTlvHeaderString(indent);
        String indentStr = super.getIndentStr(indent);
        sb.append(indentStr).append("countryCode:        " + countryCode + "\n");

        indent++;
        sb.append(indentStr).append("dateFormat:     " + dateFormat + "\n");
        sb.append(indentStr);
        // Mirrors the version checks in pack, so the printed fields match the ones that were read.
        if (isSupportedVersion(0x03)) {
            sb.append("storeSupport:   " + storeSupport + "\n");
            sb.append(indentStr);
        }
        
        sb.append("langList:        " + languageCodeList.toTlvString(indent) + "\n");
        sb.append(indentStr);
        
        if (isSupportedVersion(0x0a)) {
            sb.append("countryNameTLV: " + countryNameList.toTlvString(indent) + "\n");
            sb.append(indentStr);
        }
        
        return sb.toString();
    }
}
