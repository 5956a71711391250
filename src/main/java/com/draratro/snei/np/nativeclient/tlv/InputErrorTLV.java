package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

/**
 * This class represents Input Error information from server. The structure of the class is based on INPUT_ERROR_TLV.
 */
public class InputErrorTLV extends TLV {

    private long fieldId = 0;
    private long errorCode = 0;

    /**
     * Default constructor for general cases.
     */
    public InputErrorTLV() {
        // Uses INPUT_ERROR_TLV directly instead of delegating to the tag constructor; both end in
        // the same super call.
        super(Tag.INPUT_ERROR_TLV);
    }

    /**
     * Creates an instance associated with the given tag.
     *
     * @param tag
     *            a tag value to be associated with the instance
     */
    public InputErrorTLV(Tag tag) {

        super(tag);
    }

    /**
     * Gets the value of "errorCode" attribute.
     *
     * @return the value of "errorCode" attribute
     */
    public long getErrorCode() {

        return this.errorCode;
    }

    /**
     * Gets the value of "fieldId" attribute.
     *
     * @return the value of "fieldId" attribute
     */
    public long getFieldId() {

        return this.fieldId;
    }

    /**
     * Extracts the information stored as tag to set the properties of itself according to the definition of the tag.
     *
     * @return a byte length of data extracted from the binary input
     * @throws NativeClientException
     *             If it failed to extract the tag information due to the wrong data format of the tag
     */
    @Override
    public int pack(byte[] tagBytes) throws NativeClientException {

        // pack attributes of parent class
        final int tagLength = super.pack(tagBytes);

        // fieldId, following the 4-byte tag and length header
        this.fieldId = BinaryUtil.getUInt32(tagBytes, 4);
        // errorCode
        this.errorCode = BinaryUtil.getUInt32(tagBytes, 8);

        return tagLength;
    }

    /**
     * Creates a string representation of the instance.
     *
     * @return string of hierarchical TLV
     */
    @Override
    public String toTlvString(int indentLevel) {

        StringBuilder text = toTlvHeaderString(indentLevel);

        final String indent = getIndentStr(indentLevel);

        text.append(indent);
        text.append("fieldId:       " + this.fieldId + "\n");

        text.append(indent);
        text.append("errorCode:        " + this.errorCode + "\n");

        text.append(indent);

        return text.toString();
    }

}
