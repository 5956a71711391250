/*
 * Decodes a console activation status record from a byte buffer into five unsigned 32-bit values
 * and renders them as indented text. pack reads three fixed fields at byte offsets 4, 8 and 12,
 * then two counters at 16 and 20 only when isSupportedVersion(0x04) holds. toTlvString applies the
 * same version test, so its output lists exactly the fields pack could have read. The setters let
 * every field be filled without a buffer.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class ConsoleActivationStatusTLV extends TLV {
    // fields
    private long activationType;
    private long platformId;
    private long isActivated;
    /**
     * Starts at 0 and is written by pack only under version 0x04; with an older protocol version
     * it keeps 0 or whatever was last stored through its setter. maxActivationCount below behaves
     * the same way.
     */
    private long activatedConsoleCount = 0;
    private long maxActivationCount = 0;

    public ConsoleActivationStatusTLV() {
        super(Tag.CONSOLE_ACTIVATION_STATUS);
    }

    public ConsoleActivationStatusTLV(Tag tag) {
        super(tag);
    }

    /**
     * Gets the activatedConsoleCount.
     * 
     * @return activatedConsoleCount.
     */
    public long getActivatedConsoleCount() {
        return activatedConsoleCount;
    }

    /**
     * Gets the activationTarget / PSPlus対象に設定されているかどうか.
     * Same value as getActivationType().
     * 
     * @return activationType.
     */
    public long getActivationTarget() {
        // Alias of getActivationType: both read the same activationType field.
        return activationType;
    }

    /**
     * Gets the activationType / PSPlus対象に設定されているかどうか.
     * 
     * @return activationType.
     */
    public long getActivationType() {
        return activationType;
    }

    /**
     * Gets the isActivated.
     * 
     * @return isActivated.
     */
    public long getIsActivated() {
        return isActivated;
    }
    
    /**
     * Gets the maxActivationCount.
     * 
     * @return maxActivationCount
     */
    public long getMaxActivationCount() {
        return maxActivationCount;
    }

    /**
     * Gets the platformID.
     * 
     * @return platformId.
     */
    public long getPlatformId() {
        return platformId;
    }

    /**
     * {@inheritDoc}
     */
    public int pack(byte[] buffer) throws NativeClientException {
        // The superclass handles the header, and its return value is passed back unchanged; the
        // value fields read below begin at byte 4.
        int s = super.pack(buffer);
        // Each field is a four-byte UINT32 held in a long, so the offsets step by 4: 4, 8, 12.
        activationType = BinaryUtil.getUInt32(buffer, 4);
        platformId = BinaryUtil.getUInt32(buffer, 8);
        isActivated = BinaryUtil.getUInt32(buffer, 12);
        
        // v0x04 Begins
        if (isSupportedVersion(0x04)) {
            // Version 0x04 places two more UINT32 fields right after isActivated, at 16 and 20.
            // Without the version check, an older buffer is read only up to byte 16.
            activatedConsoleCount = BinaryUtil.getUInt32(buffer, 16);
            maxActivationCount = BinaryUtil.getUInt32(buffer, 20);
        }
        // v0x04 ends
        return s;
    }
    
    /**
     * Sets the activatedConsoleCount.
     * 
     * @param activatedConsoleCount
     * 				activatedConsoleCount.
     */
    public void setActivatedConsoleCount(long activatedConsoleCount) {
        this.activatedConsoleCount = activatedConsoleCount;
    }

    /**
     * Sets the activationTarget / PSPlus対象に設定されているかどうか.
     * 
     * @param activationTarget
     * 				activationTarget.
     */
    public void setActivationTarget(long activationTarget) {
        // Writes the same activationType field as setActivationType, so the two setters overwrite
        // each other.
        this.activationType = activationTarget;
    }

    public void setActivationType(long activationType) {
        this.activationType = activationType;
    }
    
    /**
     * Sets the isActivated.
     * 
     * @param isActivated
     * 				isActivated.
     */
    public void setIsActivated(long isActivated) {
        this.isActivated = isActivated;
    }
    
    /**
     * Sets the maxActivationCount.
     * 
     * @param maxActivationCount
     * 				maxActivationCount.
     */
    public void setMaxActivationCount(long maxActivationCount) {
        this.maxActivationCount = maxActivationCount;
    }

    public void setPlatformId(long platformId) {
        this.platformId = platformId;
    }
    
    /**
     * {@inheritDoc}
     */
    public String toTlvString(int indent) {
        StringBuilder sb = super.toTlvHeaderString(indent);
        String indentStr = super.getIndentStr(indent);
        sb.append(indentStr).append("activationType:   " + activationType + "\n");
        sb.append(indentStr).append("platformId:         " + platformId + "\n");
        sb.append(indentStr).append("isActivated:            " + isActivated + "\n");
        // Uses the same version gate as pack, so the counters are printed only when pack could
        // have read them.
        if (isSupportedVersion(0x04)) {
            sb.append(indentStr).append("activatedConsoleCount:" + activatedConsoleCount + "\n");
            sb.append(indentStr).append("maxActivationCount: " + maxActivationCount + "\n");
        }
        
        return sb.toString();
    }
}
