/*
 * Holds a paged list of child TLVs that all share one inner tag, together with the element count,
 * start position and total result count sent with them. pack reads a 12-byte prefix (header, inner
 * tag, count, start position, total), then collects the children the parser returns for the inner
 * tag, and it rejects the record if their number differs from the declared count. Lists can also
 * be built by hand with setInnerTag and addTlv; the setters change only the stored numbers, not
 * the list.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RangeTLV extends TLV {

    private Tag innerTag = null;

    /**
     * Raw List of TLV elements; pack replaces it with a new list, so anything added through addTlv
     * beforehand is dropped.
     */
    private List tlvList = null;

    private int count = 0;

    private int startPosition = 0;

    private int totalCount = 0;

    public RangeTLV() {
        super(Tag.RANGE);
        this.tlvList = new ArrayList();
    }

    public RangeTLV(final Tag aTag) {
        super(aTag);
        this.tlvList = new ArrayList();
    }

    public void addTlv(final TLV aTlv) throws NativeClientException {
        // Tags are compared by identity, so innerTag must be set before elements are added, or any
        // element that carries a tag is rejected.
        if (aTlv.getTag() == this.innerTag) {
            this.tlvList.add(aTlv);
        } else {
            throw new NativeClientException("ERR_TAG_MISS_MATCH:" + aTlv.getTag()
                    + ":" + this.innerTag);
        }
    }

    @Override
    protected int checkTagAndLength(final byte[] aBytes)
            throws NativeClientException {
        if (aBytes == null) {
            throw new NativeClientException("ERR_BYTE_ARRAY_IS_NULL");
        }

        if (aBytes.length < 4) {
            throw new NativeClientException("ERR_BYTE_ARRAY_IS_TOO_SHORT");
        }

        final Tag bTag = Tag.getTag(aBytes);
        // The body length comes from the array size, the total minus the 4 header bytes, not from
        // the length field in the header; for a 12-byte record it returns 8.
        final int length = aBytes.length - 4;

        if (bTag != this.tag) {
            throw new NativeClientException("ERR_TAG_MISMATCH");
        }

        return length;
    }

    /**
     * Reports the size of tlvList, not the count field that setCount and pack store.
     */
    public int getCount() {
        return this.getCountOfElements();
    }

    public int getCountOfElements() {
        return this.tlvList.size();
    }

    public int getElementTagId() {
        return this.innerTag.getCode();
    }

    public Tag getInnerTag() {
        return this.innerTag;
    }

    public int getStart() {
        return this.getStartPosition();
    }

    public int getStartPosition() {
        return this.startPosition;
    }

    public List getTlvList() {
        return this.tlvList;
    }

    public int getTotal() {
        return this.getTotalCountOfResult();
    }

    public int getTotalCountOfResult() {
        return this.totalCount;
    }

    @Override
    public int pack(final byte[] aBytes) throws NativeClientException {
        final int len = this.checkTagAndLength(aBytes);

        this.bytes = aBytes;

        // child TLVs follow the header, inner tag, count, start position and total count
        final TLVParser parser = new TLVParser(aBytes, 12, this.protocolVersion);

        // Prefix layout: inner tag at 4-5, count at 6-7, start position at 8-9, total count at
        // 10-11, and children from 12.
        final int start = 4;
        final int innerTagEnd = start + 2;
        this.innerTag = Tag
                .getTag(BinaryUtil.getUInt16(aBytes, start));

        this.tlvList = new ArrayList();

        this.count = BinaryUtil.getUInt16(aBytes, innerTagEnd);

        this.startPosition = BinaryUtil.getUInt16(aBytes, innerTagEnd + 2);

        this.totalCount = BinaryUtil.getUInt16(
                aBytes,
                innerTagEnd + 2 + 2);

        final List elements = parser.getOptionalInstances(this.innerTag);
        for (final Iterator iterator = elements.iterator(); iterator.hasNext();) {
            final TLV tlv = (TLV) iterator.next();
            this.tlvList.add(tlv);
        }

        // Rejects the record when, for example, the header declares 3 elements but the parser
        // returned 2.
        if (this.count != this.tlvList.size()) {
            throw new NativeClientException("ERR_CHILD_TVL_COUNT_MISS_MATCH:"
                    + this.count + ":" + this.tlvList.size());
        }

        return len;
    }

    public void setCount(final int aCount) {
        this.count = aCount;
    }

    public void setInnerTag(final Tag aInnerTag) {
        this.innerTag = aInnerTag;
    }

    public void setStart(final int aStart) {
        this.startPosition = aStart;
    }

    public void setTotal(final int aTotal) {
        this.totalCount = aTotal;
    }

    @Override
    public String toTlvString(final int aDepth) {
        final StringBuilder sb = super.toTlvHeaderString(aDepth);

        final String indent = super.getIndentStr(aDepth);
        final int nextDepth = aDepth + 1;

        sb.append(indent).append("elementTagId:        " + this.innerTag + "\n");
        sb.append(indent).append("countOfElement:      " + this.count + "\n");
        sb.append(indent).append("startPosition:       " + this.startPosition + "\n");
        sb.append(indent).append("totalCountOfResult:  " + this.totalCount + "\n");

        for (final Iterator iterator = this.tlvList.iterator(); iterator.hasNext();) {
            final TLV tlv = (TLV) iterator.next();

            sb.append(tlv.toTlvString(nextDepth));
        }

        return sb.toString();
    }

}
