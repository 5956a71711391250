/*
 * Reads a province record: a 65-byte province name after the header, then a province code string
 * TLV and a list TLV of cities read by a TLVParser. pack fills the three fields and toTlvString
 * prints them, nesting the child TLVs one level deeper.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;

public class ProvinceInfoTLV extends TLV {

    /**
     * Name field width; it covers offsets 4 to 68, so the child TLVs start at offset 69.
     */
    public static final int PROVINCE_NAME_LENGTH = 65;

    private String provinceName = null;

    private StringTLV provinceCode = null;

    private ListTLV cityList = null;

    public ProvinceInfoTLV() {
        super(Tag.PROVINCE_INFO_TLV);
    }

    public ProvinceInfoTLV(Tag aTag) {
        super(aTag);
    }

    public ListTLV getCityListTLV() {
        return this.cityList;
    }

    public StringTLV getProvinceCodeTLV() {
        return this.provinceCode;
    }

    public String getProvinceName() {
        return this.provinceName;
    }

    @Override
    public int pack(byte[] aBytes) throws NativeClientException {

        int len = super.pack(aBytes);

        // tag and length header take the first 4 bytes
        int start = 4;
        int provinceNameEnd = start + PROVINCE_NAME_LENGTH;

        this.provinceName = createString(aBytes, start, PROVINCE_NAME_LENGTH);

        TLVParser parser = new TLVParser(aBytes, provinceNameEnd, this.protocolVersion);
        this.provinceCode = (StringTLV) parser.getInstance(Tag.PROVINCE_CODE_TLV);
        this.cityList = (ListTLV) parser.getInstance(Tag.LIST);

        return len;
    }

    @Override
    public String toTlvString(int aDepth) {
        // Needs pack to have run first, because it calls toTlvString on provinceCode and cityList,
        // which start out null.
        StringBuilder sb = super.toTlvHeaderString(aDepth);

        String indent = super.getIndentStr(aDepth);

        sb.append(indent).append("provinceName:        " + this.provinceName + "\n");

        int nextDepth = aDepth + 1;
        sb.append(indent).append("provinceCodeTLV:     " + this.provinceCode.toTlvString(nextDepth) + "\n");
        sb.append(indent).append("cityInfoList:        " + this.cityList.toTlvString(nextDepth) + "\n");

        return sb.toString();
    }

}
