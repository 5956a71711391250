/*
 * Decodes a block of settings values: date, address and name formats, account type, age-group
 * bounds, store and payment support, and postal-code input. Version-gated additions follow: region
 * under version 3, a signed time-zone offset under version 4, and three metadata-format codes
 * under version 10. pack reads these in wire order after the base header and parses no child TLVs.
 * Several getters and setters are aliases that read or write the same field under another name.
 * toTlvString prints with those alias names and the same version checks.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class FlowControlInfoTLV extends TLV {
    /**
     * All fields here except timezone hold unsigned 32-bit values, kept in long so the full range
     * up to 4294967295 fits.
     */
    private long dateFormat = 0;

    private long addressFormat = 0;

    private long nameFormat = 0;

    private long accountType = 0;

    private long regionCustomizeFlag = 0;

    private long upperLimitOfThisAgeGroup = 0;

    private long lowerLimitOfAgeGroup3 = 0;

    private long storeSupport = 0;

    private long paymentType = 0;

    private long postalCodeInput = 0;

    private long region = 0;

    /**
     * Signed offset, so a negative value from the wire stays negative.
     */
    private long timezone = 0;
    
    /**
     * These three are set only under version 10.
     */
    private long gameMetadataFormat = 0;
    private long videoMetadataFormat = 0;
    private long comicMetadataFormat = 0;

    public FlowControlInfoTLV() {
        super(com.draratro.snei.np.nativeclient.tlv.Tag.FLOW_CONTROL_INFO_TLV);
    }

    public FlowControlInfoTLV(com.draratro.snei.np.nativeclient.tlv.Tag tag) {
        super(tag);
    }

    public long getAccountType() {
        return this.accountType;
    }

    public long getAddressFormat() {
        return this.addressFormat;
    }

    /**
     * Alias for getUpperLimitOfThisAgeGroup; both read upperLimitOfThisAgeGroup.
     */
    public long getAgeGroupUpperBound() {
        return getUpperLimitOfThisAgeGroup();
    }

    public long getComicMetadataFormat() {
        return this.comicMetadataFormat;
    }

    public long getDateFormat() {
        return this.dateFormat;
    }

    public long getGameMetadataFormat() {
        return this.gameMetadataFormat;
    }

    /**
     * Alias for getTimezone: the signed offset read under version 4, or 0 when pack skipped it.
     */
    public long getGmtOffset() {
        return getTimezone();
    }

    /**
     * Alias for getLowerLimitOfAgeGroup3.
     */
    public long getGroup3LowerBound() {
        return getLowerLimitOfAgeGroup3();
    }

    public long getLowerLimitOfAgeGroup3() {
        return this.lowerLimitOfAgeGroup3;
    }

    public long getNameFormat() {
        return nameFormat;
    }

    /**
     * Alias for getPaymentType.
     */
    public long getPaymentSupport() {
        return getPaymentType();
    }

    public long getPaymentType() {
        return this.paymentType;
    }

    /**
     * Alias for getPostalCodeInput.
     */
    public long getPostalCodeFormat() {
        return getPostalCodeInput();
    }

    public long getPostalCodeInput() {
        return postalCodeInput;
    }

    public long getRegion() {
        return region;
    }

    public long getRegionCustomizeFlag() {
        return regionCustomizeFlag;
    }

    public long getStoreSupport() {
        return storeSupport;
    }

    public long getTimezone() {
        return this.timezone;
    }

    public long getUpperLimitOfThisAgeGroup() {
        return this.upperLimitOfThisAgeGroup;
    }

    public long getVideoMetadataFormat() {
        return this.videoMetadataFormat;
    }

    @Override
    public int pack(byte[] rawData) throws NativeClientException {
        // fixed fields start at offset 4
        int pos = 4;
        int fullLen = super.pack(rawData);

        // Ten mandatory 4-byte fields occupy offsets 4-43, leaving pos at 44.
        this.dateFormat = BinaryUtil.getUInt32(rawData, pos);
        pos += 4;
        this.addressFormat = BinaryUtil.getUInt32(rawData, pos);
        pos += 4;
        this.nameFormat = BinaryUtil.getUInt32(rawData, pos);
        pos += 4;
        this.accountType = BinaryUtil.getUInt32(rawData, pos);
        pos += 4;
        this.regionCustomizeFlag = BinaryUtil.getUInt32(rawData, pos);
        pos += 4;
        this.upperLimitOfThisAgeGroup = BinaryUtil.getUInt32(rawData, pos);
        pos += 4;
        this.lowerLimitOfAgeGroup3 = BinaryUtil.getUInt32(rawData, pos);
        pos += 4;
        this.storeSupport = BinaryUtil.getUInt32(rawData, pos);
        pos += 4;
        this.paymentType = BinaryUtil.getUInt32(rawData, pos);
        pos += 4;
        this.postalCodeInput = BinaryUtil.getUInt32(rawData, pos);
        pos += 4;
        // Optional fields stack in order: region 44-47 under version 3, timezone 48-51 under
        // version 4, then the metadata formats 52-63 under version 10 when all three checks pass.
        if (super.isSupportedVersion(3)) {
            this.region = BinaryUtil.getUInt32(rawData, pos);
            pos += 4;
        }
        if (super.isSupportedVersion(4)) {
            // Only this field is read signed, so bytes FF FF FF FF give -1 rather than 4294967295.
            this.timezone = BinaryUtil.getSignedInt32(rawData, pos);
            pos += 4;
        }
        if (super.isSupportedVersion(10)) {
            this.gameMetadataFormat = BinaryUtil.getUInt32(rawData, pos);
            pos += 4;
            this.videoMetadataFormat = BinaryUtil.getUInt32(rawData, pos);
            pos += 4;
            this.comicMetadataFormat = BinaryUtil.getUInt32(rawData, pos);
        }
        return fullLen;
    }

    /**
     * Alias setters write the same fields the matching getters read, so setGmtOffset changes what
     * getTimezone returns.
     */
    public void setAgeGroupUpperBound(long ageGroupUpperBound) {
        this.upperLimitOfThisAgeGroup = ageGroupUpperBound;
    }

    public void setGmtOffset(long gmtOffset) {
        this.timezone = gmtOffset;
    }

    public void setGroup3LowerBound(long lageGroup3LowerBound) {
        this.lowerLimitOfAgeGroup3 = lageGroup3LowerBound;
    }

    @Override
    public String toTlvString(int level) {
        StringBuilder sb = super.toTlvHeaderString(level);
        String margin = super.getIndentStr(level);

        sb.append(margin);
        sb.append("dateFormat:     " + this.dateFormat + "\n");
        sb.append(margin);
        sb.append("addressFormat:  " + this.addressFormat + "\n");
        sb.append(margin);
        sb.append("nameFormat:     " + this.nameFormat + "\n");
        sb.append(margin);
        sb.append("accountType:    " + this.accountType + "\n");
        sb.append(margin);
        // Labels use the alias names, e.g. ageGroupUpperBound for upperLimitOfThisAgeGroup and
        // gmtOffset for timezone.
        sb.append("regionCustomize:" + this.regionCustomizeFlag + "\n");
        sb.append(margin);
        sb.append("ageGroupUpperBound:" + this.upperLimitOfThisAgeGroup + "\n");
        sb.append(margin);
        sb.append("group3LowerBound:" + this.lowerLimitOfAgeGroup3 + "\n");
        sb.append(margin);
        sb.append("storeSupport:    " + this.storeSupport + "\n");
        sb.append(margin);
        sb.append("paymentSupport:  " + this.paymentType + "\n");
        sb.append(margin);
        sb.append("postalCodeFormat:" + this.postalCodeInput + "\n");

        if (super.isSupportedVersion(3)) {
            sb.append(margin);
            sb.append("region:          " + this.region + "\n");
        }

        if (super.isSupportedVersion(4)) {
            sb.append(margin);
            sb.append("gmtOffset:       " + this.timezone + "\n");
        }
        // Printed only under version 10, the same condition pack uses.
        if (super.isSupportedVersion(10)) {
            sb.append(margin);
            sb.append("gamemetadataformat:" + this.gameMetadataFormat + "\n");
            sb.append(margin);
            sb.append("videometadataformat:" + this.videoMetadataFormat + "\n");
            sb.append(margin);
            sb.append("comivmetadataformat:" + this.comicMetadataFormat + "\n");
        }

        return sb.toString();
    }

}
