/*
 * Derives a language and region pair from a ticket's subject region bytes: byte 3 selects a
 * language string from a fixed table of ids 0 to 16, and bytes 0 and 1 are decoded as the region
 * code. Null is returned when the ticket, subject or region is missing or too short, or when the
 * language id has no table entry.
 */
package com.ralverio.psstore.util;

import java.util.HashMap;
import java.util.Map;

import net.ralverio.np.ticket.Subject;
import net.ralverio.np.ticket.Ticket;

/**
 * 语言代码和地区代码/国家代码取得对象
 */
public final class LocaleResolver {
    private static Map<Integer, String> LANGUAGES;

    static {
        // languageCode 与语言代码的对应
        LANGUAGES = new HashMap<Integer, String>();

        LANGUAGES.put(0, "ja");
        LANGUAGES.put(1, "en");
        LANGUAGES.put(2, "fr");
        LANGUAGES.put(3, "es");
        LANGUAGES.put(4, "de");
        LANGUAGES.put(5, "it");
        LANGUAGES.put(6, "nl");
        LANGUAGES.put(7, "pt");
        LANGUAGES.put(8, "ru");
        LANGUAGES.put(9, "ko");
        LANGUAGES.put(10, "ch");
        LANGUAGES.put(11, "zh");
        LANGUAGES.put(12, "fi");
        LANGUAGES.put(13, "sv");
        LANGUAGES.put(14, "da");
        LANGUAGES.put(15, "no");
        LANGUAGES.put(16, "pl");
    }

    /**
     * 解析TICKET之后的语言代码和地区代码
     * @param ticket 解析前的TICKET
     * @return 语言和地区代码
     */
    public static LocaleInfo resolveLocale(final Ticket ticket) {
        String languageCode = null;
        String regionCode = null;

        byte[] bytes = getRegionBytes(ticket);
        int languageId = -1;

        if (bytes != null && bytes.length >= 4) {
            // The byte is signed, so values above 127 become negative ids; these, any id outside 0
            // to 16, and the default -1 for missing bytes find no entry and lead to null. Example:
            // a fourth byte of 1 selects en.
            languageId = (int) bytes[3];
        }
        languageCode = LANGUAGES.get(languageId);
        if (languageCode != null) {
            bytes = getRegionBytes(ticket);
            String country = null;

            if (bytes != null && bytes.length >= 2) {
                // The region bytes are fetched again, and the first two are decoded with the
                // charset from EncodingUtils to form the region code.
                country = new String(bytes, 0, 2, EncodingUtils.getCharset());
            }
            regionCode = country;
            if (regionCode != null) {
                return new LocaleInfo(languageCode, regionCode);
            }
        }
        return null;
    }

    private static byte[] getRegionBytes(final Ticket ticket) {
        byte[] bytes = null;

        if (ticket != null) {
            Subject subject = ticket.getSubject();
            if (subject != null) {
                bytes = subject.getRegion();
            }
        }
        return bytes;
    }
}
