/*
 * Decodes an account service record and lets callers build or change one. pack reads a fixed-width
 * service id, an 8-byte update timestamp and two 4-byte flags after the header, then parses three
 * nested string TLVs in order: SP name, title name and image URL. The boolean accessors turn the
 * stored numeric flags into true or false, and the string setters create the matching nested TLV
 * on first use.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.util.Date;

public class AccountServiceTLV extends TLV {

    public static final int SERVICE_ID_LENGTH = 33;

    public static final int LAST_UPDATE_DATE_LENGTH = 8;

    public static final int SERVICE_ENTITLEMENT_FLAG_LENGTH = 4;

    public static final int SUBSCRIPTION_FLAG_LENGTH = 4;

    private String serviceId = null;

    private long lastUpdateDate = 0;

    private long serviceEntitlementFlag = 0;

    private long subscriptionFlag = 0;

    protected StringTLV spNameTLV = null;

    protected StringTLV titleNameTLV = null;

    protected StringTLV imageUrlTLV = null;


    public AccountServiceTLV() {
        super(Tag.ACCOUNT_SERVICE_TLV);
    }

    public AccountServiceTLV(Tag tag) {
        super(tag);
    }

    /**
     * Unwraps the nested TLV's value. It throws a NullPointerException if neither pack nor
     * setImageUrlTLV has set it, and the same holds for the other two string getters.
     */
    public String getImageUrlTLV() {
        return imageUrlTLV.getValue();
    }

    /**
     * A new Date is built from the stored milliseconds on each call, so callers cannot change the
     * stored value through it.
     */
    public Date getLastUpdateDate() {
        return new Date(lastUpdateDate);
    }

    /**
     * Only a stored value of exactly 1 reads as true, so a decoded value of 2 reads as false. The
     * setter always writes 1 or 0.
     */
    public boolean getServiceEntitlementFlag() {
        return serviceEntitlementFlag == 1;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getSpNameTLV() {
        return spNameTLV.getValue();
    }

    public boolean getSubscriptionFlag() {
        return subscriptionFlag == 1;
    }

    public String getTitleNameTLV() {
        return titleNameTLV.getValue();
    }

    public int pack(byte[] buffer) throws NativeClientException {
        // localOffset holds the result of super.pack and is returned unchanged; the field reads
        // use their own offset.
        int localOffset = super.pack(buffer);
        // fields start right after the 4-byte header
        int offset = 4;

        this.serviceId = createString(buffer, offset, SERVICE_ID_LENGTH);
        offset += SERVICE_ID_LENGTH;

        lastUpdateDate = BinaryUtil.getTimestamp(buffer, offset);
        offset += LAST_UPDATE_DATE_LENGTH;

        serviceEntitlementFlag = BinaryUtil.getUInt32(buffer, offset);
        offset += SERVICE_ENTITLEMENT_FLAG_LENGTH;

        subscriptionFlag = BinaryUtil.getUInt32(buffer, offset);
        offset += SUBSCRIPTION_FLAG_LENGTH;

        // The nested TLVs start at offset 53: 4 + 33 + 8 + 4 + 4.
        TLVParser parser = new TLVParser(buffer, offset, protocolVersion);
        this.spNameTLV = (StringTLV)parser.getInstance(Tag.SP_NAME_TLV);
        this.titleNameTLV = (StringTLV)parser.getInstance(Tag.TITLE_NAME);
        this.imageUrlTLV = (StringTLV)parser.getInstance(Tag.IMAGE_URL_TLV);

        return localOffset;
    }

    /**
     * The TLV is created with the IMAGE_URL_TLV tag on first use, so this works before pack. Later
     * calls only replace its value.
     */
    public void setImageUrlTLV(String val) throws NativeClientException {
        if (this.imageUrlTLV == null) {
            this.imageUrlTLV = new StringTLV(Tag.IMAGE_URL_TLV);
        }

        this.imageUrlTLV.setValue(val);
    }

    /**
     * date must be non-null; only its millisecond value is kept.
     */
    public void setLastUpdateDate(Date date) {
        lastUpdateDate = date.getTime();
    }

    public void setServiceEntitlementFlag(boolean flag) {
        serviceEntitlementFlag = flag ? 1 : 0;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setSpNameTLV(String val) throws NativeClientException {
        if (this.spNameTLV == null) {
            this.spNameTLV = new StringTLV(Tag.SP_NAME_TLV);
        }

        this.spNameTLV.setValue(val);
    }

    public void setSubscriptionFlag(boolean flag) {
        subscriptionFlag = (flag) ? 1 : 0;
    }

    public void setTitleNameTLV(String val) throws NativeClientException {
        if (this.titleNameTLV == null) {
            this.titleNameTLV = new StringTLV(Tag.TITLE_NAME);
        }

        this.titleNameTLV.setValue(val);
    }

    public String toTlvString(int indentLevel) {
        StringBuilder buffer = super.toTlvHeaderString(indentLevel);

        String tabs = super.getIndentStr(indentLevel);

        int paramLevel = indentLevel + 1;

        buffer.append(tabs);
        buffer.append("serviceId:          " + this.serviceId + "\n");

        buffer.append(tabs);
        buffer.append("lastUpdateDate:         " + new Date(this.lastUpdateDate) + "\n");

        buffer.append(tabs);
        buffer.append("serviceEntitlementFlag:        " + this.serviceEntitlementFlag + "\n");

        buffer.append(tabs);
        buffer.append("subscriptionFlag:        " + this.subscriptionFlag + "\n");

        buffer.append(tabs);
        buffer.append("titleNameTLV:         " + this.titleNameTLV.toTlvString(paramLevel) + "\n");

        buffer.append("imageUrlTLV:         " + this.imageUrlTLV.toTlvString(paramLevel) + "\n");

        // Only the SP name is checked for null. titleNameTLV and imageUrlTLV must be set, or the
        // calls above throw a NullPointerException.
        if (spNameTLV != null) {
            buffer.append(tabs);
            buffer.append("spNameTLV:         " + this.spNameTLV.toTlvString(paramLevel) + "\n");
        }

        return buffer.toString();
    }
}
