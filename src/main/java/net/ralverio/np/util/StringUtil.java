/*
 * Formats a byte array as colon-separated two-digit lowercase hex followed by the byte count, for
 * example 01:ab(size=2).
 */
package net.ralverio.np.util;

/**
 * ユーティリティクラス。
 *
 */
public class StringUtil {

    private StringUtil() {
    }

    private static String byteToHex(final byte b) {
        int value;
        // A negative byte is shifted by 256 so its unsigned value is printed; for example -1
        // becomes 255, which prints as ff.
        if (b < 0) {
            value = 256 + b;
        } else {
            value = b;
        }

        // Prefixing "00" and keeping the last two characters pads short values, so 10 gives "000a"
        // and then "0a".
        String buffAppend = new StringBuffer("00").append(Integer.toHexString(value)).toString();
        return buffAppend.substring(buffAppend.length() - 2);
    }

    /**
     * バイト配列の内容を16進数で表示する。各バイト事の区切りは':'。
     * 例 : 01:23:45:67:89:ab:cd
     *
     * @param bytes 16進数表示するデータ。nullを設定した場合は、空文字列が返される。
     * @return 16進数を表す文字列。
     */
    public static String dump(final byte[] bytes) {
        if (bytes == null) {
            return "";
        }

        StringBuffer buf = new StringBuffer();
        if (bytes.length > 0) {
            buf.append(byteToHex(bytes[0]));
        }
        for (int i = 1; i < bytes.length; i++) {
            buf.append(":");
            buf.append(byteToHex(bytes[i]));
        }
        // The size suffix is appended even for an empty array, which yields "(size=0)".
        buf.append("(size=").append(bytes.length).append(")");
        return new String(buf);
    }

}
