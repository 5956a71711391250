/*
 * Maps integer HTTP-style status codes to enum constants that carry a reason phrase. A static map,
 * built once from values() when the class initializes, lets getReasonCode find a constant by its
 * number and fall back to STATUS_CODE_UNKNOWN when no constant matches.
 */
package com.draratro.snei.np.nativeclient.exception;

import java.util.HashMap;
import java.util.Map;

public enum StatusCode {
    STATUS_CODE_100 (100, "Continue"),
    STATUS_CODE_101 (101, "Switching Protocols"),
    STATUS_CODE_102 (102,"Processing"),

    STATUS_CODE_201 (201, "Created"),
    STATUS_CODE_202 (202, "Accepted"),
    STATUS_CODE_203 (203, "Non-Authoritative Information"),
    STATUS_CODE_204 (204, "No Content"),
    STATUS_CODE_205 (205, "Reset Content"),
    STATUS_CODE_206 (206, "Partial Content"),
    STATUS_CODE_207 (207, "Multi Status"),

    STATUS_CODE_300 (300, "Multiple Choices"),
    STATUS_CODE_301 (301, "Moved Permanently"),
    STATUS_CODE_302 (302, "Moved Temporary"),
    STATUS_CODE_303 (303, "See Other"),
    STATUS_CODE_304 (304, "Not Modified"),
    STATUS_CODE_305 (305, "Use Proxy"),
    STATUS_CODE_307 (307, "Temporary Redirect"),


    STATUS_CODE_400 (400, "Bad Request"),
    STATUS_CODE_401 (401, "Unauthorized"),
    STATUS_CODE_402 (402, "Payment Required"),
    STATUS_CODE_403 (403, "Forbidden"),
    STATUS_CODE_404 (404, "Not Found"),
    STATUS_CODE_405 (405, "Method Not Allowed"),
    STATUS_CODE_406 (406, "Not Acceptable"),
    STATUS_CODE_407 (407, "Proxy Authentication Required"),
    STATUS_CODE_408 (408, "Request Timeout"),
    STATUS_CODE_409 (409, "Conflict"),
    STATUS_CODE_410 (410, "Gone"),
    STATUS_CODE_411 (411, "Length Required"),
    STATUS_CODE_412 (412, "Precondition Failed"),
    STATUS_CODE_413 (413, "Request Too Long"),
    STATUS_CODE_414 (414, "Request URI Too Long"),
    STATUS_CODE_415 (415, "Unsupported media type"),
    STATUS_CODE_416 (416, "Requested Range Not Satisfiable"),
    STATUS_CODE_417 (417, "Expection Failed"),
    STATUS_CODE_419 (419, "Insufficient Space On Resource"),
    STATUS_CODE_420 (420, "Method Failure"),

    STATUS_CODE_422 (422, "Unprocessable Entity"),
    STATUS_CODE_423 (423, "Locked"),
    STATUS_CODE_424 (424, "Failed Dependency"),

    STATUS_CODE_500 (500, "internal server error"),
    STATUS_CODE_501 (501, "Not Implemented"),
    STATUS_CODE_502 (502, "Bad Gateway"),
    STATUS_CODE_503 (503, "service unavailable"),
    STATUS_CODE_504 (504, "Gateway Timeout"),
    STATUS_CODE_505 (505, "Http Version Not Supported"),

    STATUS_CODE_507 (507, "Insufficient Storage"),

    /**
     * The fallback constant uses code -1, which no other constant shares. It is also put in the
     * lookup map, so getReasonCode(-1) finds it directly rather than through the fallback.
     */
    STATUS_CODE_UNKNOWN (-1, "Unkwon error");

    /**
     * Raw map keyed by the autoboxed Integer code, with the matching constant as the value. It is
     * filled only by the static block below, and nothing in this enum removes entries.
     */
    private static Map reasonCodes = new HashMap();

    static {
        // Enum constants are fully constructed before this block runs, so values() already holds
        // every constant with its code set.
        StatusCode[] values = StatusCode.values();
        for (StatusCode c : values) {
            // If two constants ever share a code, the later one in declaration order replaces the
            // earlier one in the map.
            reasonCodes.put(c.getCode(), c);
        }

    }

    private int code = 0;
    private String message = null;
    StatusCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * The int is autoboxed to an Integer key, which matches the boxed keys stored at class
     * initialization. For example, 404 returns STATUS_CODE_404, and 418 finds nothing and returns
     * STATUS_CODE_UNKNOWN, so the result is never null.
     */
    public static StatusCode getReasonCode(int code) {
        StatusCode m = (StatusCode) reasonCodes.get(code);
        return m == null ? STATUS_CODE_UNKNOWN : m;
    }

    public final int getCode() {
        return this.code;
    }

    public final String getMessage() {
        return this.message;
    }
}
