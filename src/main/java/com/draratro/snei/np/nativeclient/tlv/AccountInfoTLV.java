/*
 * Decodes an account-info record from a byte buffer. pack reads fixed-width fields at absolute
 * offsets after the 4-byte header, reads two more numbers when version 3 is supported, and then
 * hands the remaining bytes to TLVParser for a nested sign-in id and, when version 12 is
 * supported, a country-name TLV. toTlvString renders the same fields as indented text with the
 * same version checks, so it expects pack (or the setters) to have filled the fields first.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class  AccountInfoTLV extends TLV {

    public static final int ONLINE_ID_LENGTH = 17;

    public static final int LANG_CODE_LENGTH = 6;

    public static final int COUNTRY_CODE_LENGTH = 3;

    private long accountId = 0;

    private String languageCode = null;

    private String countryCode = null;

    private String onlineId = null;

    private StringTLV signInId = null;

    //v.12
    private CountryNameTLV countryNameTLV = null;

    private long accountLevel = 0;

    //v.03

    private long contentRatingFlag = 0;

    private long age = 0;

    public AccountInfoTLV() {
        super(Tag.ACCOUNT_INFO_TLV);
    }

    public AccountInfoTLV(Tag tag) {
        super(tag);
    }

    public long getAccountId() {
        return accountId;
    }

    public long getAccountLevel() {
        return accountLevel;
    }

    public long getAge() {
        return age;
    }

    public long getContentRatingFlag() {
        return contentRatingFlag;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public CountryNameTLV getCountryNameTLV() {
        return countryNameTLV;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getOnlineId() {
        return onlineId;
    }

    public StringTLV getSignInId() {
        return signInId;
    }

    public int pack(byte[] buffer) throws NativeClientException {

        // The size returned by super.pack is what this method returns; the field reads below do
        // not change it.
        int packedSize = super.pack(buffer);

        // The account id takes 8 bytes at offset 4, right after the header, so the fixed-width
        // text fields begin at offset 12.
        this.accountId = BinaryUtil.getLong64(buffer, 4);
        this.onlineId = createString(buffer, 12, ONLINE_ID_LENGTH);

        // With the fixed widths, the online id fills bytes 12 to 28, the country code starts at 29
        // and the language code at 32.
        this.countryCode = createString(buffer, 12 + ONLINE_ID_LENGTH, COUNTRY_CODE_LENGTH);
        this.languageCode = createString(buffer, 12 + ONLINE_ID_LENGTH + COUNTRY_CODE_LENGTH, LANG_CODE_LENGTH);
        // The account level is a 4-byte unsigned value at offset 38 (12 + 17 + 3 + 6).
        this.accountLevel = BinaryUtil.getUInt32(buffer, 12 + ONLINE_ID_LENGTH + COUNTRY_CODE_LENGTH + LANG_CODE_LENGTH);

        // currentPos is 42 here: 38 plus the 4 bytes of the account level.
        int currentPos = 12 + ONLINE_ID_LENGTH + COUNTRY_CODE_LENGTH + LANG_CODE_LENGTH + 4;

        // When version 3 is supported, the rating flag is read at 42 and the age at 46, which
        // moves currentPos to 50. Otherwise the nested TLVs start at 42.
        if (super.isSupportedVersion(3)) {
            this.contentRatingFlag = BinaryUtil.getUInt32(buffer, currentPos);
            currentPos += 4;

            this.age = BinaryUtil.getUInt32(buffer, currentPos);
            currentPos += 4;
        }

        // Nested TLVs are read from currentPos with the same protocol version: the sign-in id
        // first, then the optional country name.
        TLVParser parser = new TLVParser(buffer, currentPos, this.protocolVersion);
        this.signInId = (StringTLV) parser.getInstance(Tag.SIGNIN_ID_TLV);
        if (super.isSupportedVersion(12)) {
            this.countryNameTLV = (CountryNameTLV) parser.getInstance(Tag.COUNTRY_NAME_TLV);
        }
        return packedSize;
    }

    public void setAccountLevel(long accountLevel) {
        this.accountLevel = accountLevel;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String toTlvString(int indentLevel) {
        StringBuilder buffer = super.toTlvHeaderString(indentLevel);

        String tabs = super.getIndentStr(indentLevel);

        int paramLevel= indentLevel + 1;

        buffer.append(tabs);
        buffer.append("accountId:       " + this.accountId + "\n");

        buffer.append(tabs);
        buffer.append("onlineId:        " + this.onlineId + "\n");

        buffer.append(tabs);
        buffer.append("countryCode:     " + this.countryCode + "\n");

        buffer.append(tabs);
        buffer.append("languageCode:    " + this.languageCode + "\n");

        // Tabs are appended before the version check, so they prefix whichever line comes next:
        // contentRatingFlag, or accountLevel when version 3 is not supported. The block ends with
        // tabs for the same reason.
        buffer.append(tabs);

        if (super.isSupportedVersion(3)) {
            buffer.append("contentRatingFlag:" + this.contentRatingFlag + "\n");

            buffer.append(tabs);
            buffer.append("age:              " + this.age + "\n");

            buffer.append(tabs);
        }

        buffer.append("accountLevel:    " + this.accountLevel + "\n");

        buffer.append(tabs);
        // signInId must be set, which pack does, or this call throws a NullPointerException.
        buffer.append("signInId:        " + this.signInId.toTlvString(paramLevel) + "\n");

        // countryNameTLV must be non-null whenever isSupportedVersion(12) holds, matching the
        // condition pack uses to read it.
        if (super.isSupportedVersion(12)) {
            buffer.append("countryNameTLV:          " + this.countryNameTLV.toTlvString(paramLevel) + "\n");
        }

        return buffer.toString();
    }
}
