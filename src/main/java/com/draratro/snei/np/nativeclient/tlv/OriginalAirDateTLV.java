/*
 * Decodes an air date stored as three unsigned 32-bit numbers for year, month and day, and prints
 * them as indented lines.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class OriginalAirDateTLV extends TLV {
    private long year  = 0;
    private long month = 0;
    private long date  = 0;

    public OriginalAirDateTLV() {
        super(Tag.ORIGINAL_AIR_DATE_TLV);
    }

    public OriginalAirDateTLV(final Tag tag) {
        super(tag);
    }

    public long getDate() {
        return this.date;
    }

    /**
     * Another name for getDate. Both return the field that toTlvString labels day.
     */
    public long getDay() {
        return getDate();
    }

    public long getMonth() {
        return this.month;
    }

    public long getYear() {
        return this.year;
    }

    @Override
    public int pack(final byte[] value) throws NativeClientException {
        final int offset = super.pack(value);
        // Year is at bytes 4-7, month at 8-11 and day at 12-15. Values are stored as read, with no
        // range check on month or day.
        this.year = BinaryUtil.getUInt32(value, 4);
        this.month = BinaryUtil.getUInt32(value, 8);
        this.date = BinaryUtil.getUInt32(value, 12);

        return offset;
    }

    @Override
    public String toTlvString(final int indent) {
        final StringBuilder sb = super.toTlvHeaderString(indent);
        final String indentStr = super.getIndentStr(indent);

        sb.append(indentStr).append("year:            " + this.year + "\n");
        sb.append(indentStr).append("month:           " + this.month + "\n");
        sb.append(indentStr).append("day:             " + this.date + "\n");
        return sb.toString();
    }
}
