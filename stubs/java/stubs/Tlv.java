/*
 * Stand-in part: writes the native API's binary replies (the layout the app's nativeclient/tlv
 * parsers read): a 4-byte header (byte 1 = status, bytes 2-3 = total length) and flat TLVs, each a
 * u16 tag, a u16 length and the value, all big-endian; fixed-width strings are UTF-8 padded with NUL.
 */
package stubs;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

final class Tlv {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    Tlv u16(int v) {
        out.write(v >> 8);
        out.write(v);
        return this;
    }

    Tlv u32(long v) {
        return u16((int) (v >> 16) & 0xFFFF).u16((int) v & 0xFFFF);
    }

    Tlv u64(long v) {
        return u32(v >>> 32).u32(v & 0xFFFFFFFFL);
    }

    /** A fixed-width text field. */
    Tlv str(String s, int width) {
        byte[] b = (s == null ? "" : s).getBytes(StandardCharsets.UTF_8);
        if (b.length > width) {
            throw new IllegalArgumentException("'" + s + "' is longer than " + width + " bytes");
        }
        out.write(b, 0, b.length);
        return zeros(width - b.length);
    }

    Tlv zeros(int n) {
        out.write(new byte[n], 0, n);
        return this;
    }

    Tlv add(byte[] b) {
        if (b != null) {
            out.write(b, 0, b.length);
        }
        return this;
    }

    byte[] bytes() {
        return out.toByteArray();
    }

    /** One element: tag, length, value. */
    byte[] as(int tag) {
        byte[] value = bytes();
        if (value.length > 0xFFFF) {
            throw new IllegalStateException("TLV 0x" + Integer.toHexString(tag) + " too long");
        }
        return new Tlv().u16(tag).u16(value.length).add(value).bytes();
    }

    static byte[] string(int tag, String s) {
        return new Tlv().add((s == null ? "" : s).getBytes(StandardCharsets.UTF_8)).as(tag);
    }

    static byte[] uint32(int tag, long v) {
        return new Tlv().u32(v).as(tag);
    }

    /** LIST (0x0001): inner tag, count, children. */
    static byte[] list(int innerTag, List<byte[]> items) {
        Tlv t = new Tlv().u16(innerTag).u16(items.size());
        items.forEach(t::add);
        return t.as(0x0001);
    }

    /** RANGE (0x0002): inner tag, count, start position, total count, children; always sent last. */
    static byte[] range(int innerTag, List<byte[]> items, int start, int total) {
        Tlv t = new Tlv().u16(innerTag).u16(items.size()).u16(start).u16(total);
        items.forEach(t::add);
        return t.as(0x0002);
    }

    /** The whole reply: byte 0 unused, byte 1 the status, bytes 2-3 the total length, then the TLVs. */
    static byte[] reply(int status, byte[]... tlvs) {
        Tlv body = new Tlv();
        for (byte[] b : tlvs) {
            body.add(b);
        }
        byte[] value = body.bytes();
        return new Tlv().u16(status & 0xFF).u16(4 + value.length).add(value).bytes();
    }
}
