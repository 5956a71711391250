/*
 * Splits a byte array into TLV records and builds typed TLV objects from them on demand. The
 * constructor scans once from an offset and groups the raw records, headers included, by tag. The
 * getters then create one instance per record with Tag.newInstance, give it this parser's version
 * and call pack, which may build nested parsers. The required getters wrap the optional ones and
 * throw when nothing matches, while a static scan finds a single tag's first record without
 * building the map.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class TLVParser {
    private int version = 2;
    
    /**
     * hashmap (key:tag, value:byte[] (tlv)) for bundled tlvs.
     * for example, multiple RANGE_TLVs are bundled in one message.
     */
    private Map tagEntries = new HashMap();

    public TLVParser(byte[] src, int offset, int supportingProtocolVersion)
        throws NativeClientException {
        // Scanning happens only here; later getters read the resulting map, never the array.
        tagEntries = TLVParser.scan(src, offset);
        version = supportingProtocolVersion;
    }

    /**
     * create map for target message.
     * the returned value is the map for the offset.
     * 
     * @param src
     *        source message.
     * @param offset
     *        target offset.
     * @return target offset mappings.
     * @throws NativeClientException
     */
    static public Map scan(byte[] src, int offset) throws NativeClientException {
        Map tagEntries = new HashMap();
        // The stream covers src from offset to its end, while offset itself tracks the absolute
        // position for the RANGE case.
        ByteArrayInputStream bais = new ByteArrayInputStream(src, offset, src.length - offset);
        byte[] tmpTL = new byte[4];

        while (true) {
            long bytesRead = bais.read(tmpTL, 0, TLV.TLV_HEADER_OFFSET);
            // A clean end of input or a trailing fragment shorter than 4 bytes ends the scan
            // without an error, so 1 to 3 stray bytes are ignored.
            if (bytesRead <= 0) {
                break;
            } else if (bytesRead != TLV.TLV_HEADER_OFFSET) {
                break;
            }

            offset += TLV.TLV_HEADER_OFFSET;
            int length = BinaryUtil.getUInt16(tmpTL, 2);
            if (length < 0) {
                throw new NativeClientException("ERR_INVALID_LENGTH" + ":" + length);
            }

            Tag tag = Tag.getTag(tmpTL);
            List value = null;
            // Repeated tags collect in one list in the order they appear, so duplicates are kept
            // rather than overwritten.
            if (tagEntries.get(tag) == null) {
                value = new ArrayList();
                tagEntries.put(tag, value);
            } else {
                value = (List)tagEntries.get(tag);
            }

            /**
             * range header cannot be estimated. copy all remaining bytes for
             * range tlv.
             */
            if (tag == Tag.RANGE) {
                // offset is already past the header, so the RANGE body takes all that remains: for
                // a 20-byte src with a header at 8, the body is 20 - 12 = 8 bytes, which also ends
                // the scan.
                length = src.length - offset;
            }

            // Each stored record keeps its 4-byte header, so pack receives the whole record.
            byte[] record = new byte[TLV.TLV_HEADER_OFFSET + length];
            System.arraycopy(tmpTL, 0, record, 0, TLV.TLV_HEADER_OFFSET);

            if (length < 0) {
                throw new NativeClientException("ERR_INVALID_LENGTH"
                                                + length + ":" + tag);
            } else if (length > 0) {
                int totalBytesRead = 0;
                while (true) {
                    int n = bais.read(record, TLV.TLV_HEADER_OFFSET, length);
                    if (n <= 0 || n < 0) {
                        break;
                    }
                    totalBytesRead += n;
                    if (totalBytesRead == length) {
                        break;
                    }
                }
                // If the stream runs out before the declared length, the input is truncated and
                // the whole scan fails.
                if (totalBytesRead != length) {
                    throw new NativeClientException("ERR_INVALID_LENGTH"
                                                    + length + ":" + tag);
                }
            }

            value.add(record);
            // Moves the absolute position past the body so the next RANGE length is computed from
            // the right place.
            offset += length;
        }

        return tagEntries;
    }

    /**
     * Returns the first record tagged t, header included, searching from offset; returns null when
     * the end or a partial header comes first.
     */
    public static byte[] scan(byte[] src, int offset, Tag t) throws NativeClientException {
        ByteArrayInputStream bais = new ByteArrayInputStream(src);
        byte[] tmp2 = new byte[4];

        // An offset past the end makes the skip fall short, which throws instead of returning
        // null.
        if (bais.skip(offset) != offset) {
            throw new NativeClientException("ERR_FAIL_TO_SKIP_OFFSET");
        }
        while (true) {
            long read = bais.read(tmp2, 0, TLV.TLV_HEADER_OFFSET);
            if (read <= 0) {
                break;
            } else if (read != TLV.TLV_HEADER_OFFSET) {
                break;
            }

            int length = BinaryUtil.getUInt16(tmp2, 2);

            if (length < 0) {
                throw new NativeClientException("ERR_INVALID_LENGTH" + length);
            } else if (t == Tag.getTag(tmp2)) {
                byte[] tmp = new byte[TLV.TLV_HEADER_OFFSET + length];
                System.arraycopy(tmp2, 0, tmp, 0, TLV.TLV_HEADER_OFFSET);
                
                if (length < 0) {
                    throw new NativeClientException("ERR_INVALID_LENGTH" + length);
                } else if (length > 0) {
                    // ByteArrayInputStream returns fewer bytes only at the end of the array, so a
                    // short read means the record runs past src.
                    if (bais.read(tmp, TLV.TLV_HEADER_OFFSET, length) != length) {
                        throw new NativeClientException("ERR_INVALID_LENGTH" + length);
                    }
                }
                
                return tmp;
            } else {
                
                /**
                 * bais.skip doesn't skip all expected length.
                 * if unrelated tag has jumbo length value, then bais.skip
                 * function may fail.
                 */
                if (bais.skip(length) != length) {
                    throw new NativeClientException("ERR_FAIL_TO_SKIP_OFFSET");
                }
            }
        }
        
        return null;
    }

    /**
     * Required form of getOptionalInstance: absence becomes ERR_NO_EXPECTED_TAG, while a duplicate
     * still throws INVALID_INSTANCE_COUNT.
     */
    public TLV getInstance(Tag t) throws NativeClientException {
        TLV tlv = getOptionalInstance(t);

        if (tlv == null) {
            throw new NativeClientException("ERR_NO_EXPECTED_TAG:" + t);
        }

        return tlv;
    }

    public TLV getInstance(Tag t, Tag inner) throws NativeClientException {
        TLV tlv = getOptionalInstance(t, inner);

        if (tlv == null) {
            throw new NativeClientException("ERR_NO_EXPECTED_TAG:" + t);
        }

        return tlv;
    }

    /**
     * Throws when no record of the tag exists; otherwise returns one parsed TLV per record.
     */
    public List getInstances(Tag tag) throws NativeClientException {
        List tlvList = getOptionalInstances(tag);

        if (tlvList == null || tlvList.size() == 0) {
            throw new NativeClientException("ERR_NO_EXPECTED_TAG:" + tag);
        }

        return tlvList;
    }

    /**
     * Returns null when the tag is absent and throws when it occurs more than once, so it suits
     * tags allowed at most once.
     */
    public TLV getOptionalInstance(Tag tag) throws NativeClientException {
        TLV tlv = null;

        List values = (List)tagEntries.get(tag);
        if (values == null || values.size() <= 0) {
            return null;
        } else if (values.size() != 1) {
            throw new NativeClientException("INVALID_INSTANCE_COUNT"
                                            + values.size() + ":" + tag);
        }

        byte[] data = (byte[])values.get(0);

        tlv = tag.newInstance();
        // The version must be set before pack, because the pack methods here pass protocolVersion
        // on to their nested parsers.
        tlv.setVersion(version);
        tlv.pack(data);

        return tlv;
    }

    /**
     * for list tlv. inner tag must be specified.
     * 
     * @param tag
     * @param inner
     * @return an instance if tlv. if the tlv doesn't exist, returns null.
     * @throws NativeClientException
     */
    public TLV getOptionalInstance(Tag tag, Tag inner) throws NativeClientException {
        List values = (List)tagEntries.get(tag);
        if (values == null || values.size() <= 0) {
            return null;
        }

        for (Iterator it = values.iterator(); it.hasNext();) {
            byte[] data = (byte[])it.next();
            TLV tlv = tag.newInstance();
            tlv.setVersion(version);
            // Records are packed one by one until a match, so a malformed earlier record throws
            // even when a later one would match.
            tlv.pack(data);
            // Only a LIST record whose inner tag equals inner is returned; anything else falls
            // through to null.
            if (tlv.getTag().equals(Tag.LIST)) {
                if (((ListTLV)tlv).getInnerTag().equals(inner)) {
                    return tlv;
                }
            }
        }

        return null;
    }

    public List getOptionalInstances(Tag tag) throws NativeClientException {
        List values = (List)tagEntries.get(tag);

        // Never returns null: an absent tag gives an empty list.
        List tlvList = new ArrayList();
        if (values == null || values.size() <= 0) {
            return tlvList;
        }

        for (Iterator it = values.iterator(); it.hasNext();) {
            byte[] data = (byte[])it.next();
            TLV tlv = tag.newInstance();
            tlv.setVersion(version);
            // Records are packed in scan order, so the list keeps their order in the message.
            tlv.pack(data);

            tlvList.add(tlv);
        }

        return tlvList;
    }

    /**
     * Gives the raw records for a tag, headers included, or null when the tag never appeared.
     */
    public List scan(Tag tag) {
        if (tagEntries == null) {
            return null;
        }

        return (List)tagEntries.get(tag);
    }
}
