/*
 * Parses a list element whose children all share one inner tag, and prints it as an indented tree.
 * pack reads the inner tag and the declared child count from the header, collects the matching
 * children through TLVParser, and checks that the two counts agree. addTlv and setInnerTag build a
 * list by hand, and getTag searches it.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ListTLV extends TLV {
    /**
     * The tag every child must carry. It stays null until pack or setInnerTag assigns it.
     */
    private Tag  innerTag;
    private List tlvList = null;

    public ListTLV() {
        this(Tag.LIST);
    }

    public ListTLV(final Tag tag1) {
        super(tag1);
        // Starts empty so that addTlv, getCountOfElements and toTlvString work before any pack.
        this.tlvList = new ArrayList();
    }

    /**
     * Rejects a child whose tag is not the same Tag instance as innerTag, so setInnerTag must come
     * first. While innerTag is still null, any child with a non-null tag is refused.
     */
    public void addTlv(final TLV tlv) throws NativeClientException {
        if (tlv.getTag() != this.innerTag) {
            throw new NativeClientException("ERR_TAG_MISS_MATCH");
        }
        this.tlvList.add(tlv);
    }

    public int getCountOfElements() {
        return this.tlvList.size();
    }

    /**
     * Throws NullPointerException while innerTag is unset.
     */
    public int getElementTagId() {
        return this.innerTag.getCode();
    }

    public Tag getInnerTag() {
        return this.innerTag;
    }

    /**
     * Scans the children in order, comparing tags by identity. Returns the first child with the
     * given tag, or null when none matches or the list is empty.
     */
    public TLV getTag(final Tag tag) {
        for (final Iterator iterator = getTlvList().iterator(); iterator.hasNext();) {
            final TLV tlv = (TLV) iterator.next();
            if (tlv.getTag() == tag) {
                return tlv;
            }
        }
        return null;
    }

    public List getTlvList() {
        return this.tlvList;
    }

    @Override
    public int pack(final byte[] value) throws NativeClientException {
        this.bytes = value;
        // The offset from the base header check is handed back to the caller unchanged.
        final int offset = super.checkTagAndLength(value);
        // header layout: tag(2) length(2) innerTag(2) childCount(2), children start at 8
        final TLVParser encoder = new TLVParser(value, 8, this.protocolVersion);
        // Bytes 4-5 are looked up in Tag. An unknown code yields null and aborts, with those two
        // bytes shown in hex in the message.
        this.innerTag = Tag.getTag(BinaryUtil.getUInt16(value, 4));
        if (this.innerTag == null) {
            throw new NativeClientException("ERR_UNKNOWN_TAG:"
                    + BinaryUtil.toHexStringForDebug(value, 4, 2));
        }
        // Replaces any earlier children, so packing twice does not pile up entries.
        this.tlvList = new ArrayList();
        // The declared child count, not a byte length.
        final int innerTagCount = BinaryUtil.getUInt16(value, 6);

        // Only children tagged innerTag are requested from the parser.
        @SuppressWarnings("unchecked")
        final List<TLV> childs = encoder.getOptionalInstances(this.innerTag);
        for (final TLV tlv : childs) {
            tlvList.add(tlv);
        }

        // Example: a header that declares 3 children while only 2 are parsed fails, and the
        // message ends with the parsed size, 2.
        if (innerTagCount != this.tlvList.size()) {
            throw new NativeClientException("ERR_CHILD_TVL_COUNT_MISS_MATCH" + this.tlvList.size());
        }
        return offset;
    }

    public void setInnerTag(final Tag tag) {
        this.innerTag = tag;
    }

    @Override
    public String toTlvString(final int indent) {
        final StringBuilder sb = super.toTlvHeaderString(indent);
        final int childIndent = indent + 1;

        @SuppressWarnings("unchecked")
        final List<TLV> tlvs = tlvList;
        // Each child renders itself one level deeper than this list's header.
        for (final TLV tlv : tlvs) {
            sb.append(tlv.toTlvString(childIndent));
        }
        return sb.toString();
    }
}
