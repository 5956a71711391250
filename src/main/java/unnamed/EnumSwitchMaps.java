/*
 * Builds three int lookup tables, one each for ReasonCode, RatingClientError and
 * RatingServerResponseCode, that map a constant's ordinal() to a small case number. Each table is
 * sized to its enum's values().length, so every ordinal is a valid index. Listed constants get
 * numbers counting up from 1 in listing order, and any constant not listed keeps Java's default 0.
 * Because ordinals are read at run time, the numbers stay the same even if an enum's constants are
 * reordered.
 */
package unnamed;

import com.draratro.snei.np.gateway.ReasonCode;
import com.draratro.snei.np.rating.RatingClientError;
import com.draratro.snei.np.rating.RatingServerResponseCode;

final class EnumSwitchMaps {
    /**
     * Allocated in its declaration, so it exists before the static block below fills its 28
     * entries.
     */
    static final int[] $SwitchMap$com$sony$snei$np$gateway$ReasonCode = new int[ReasonCode.values().length];
    /**
     * Left unassigned here and allocated inside the static block, after all ReasonCode entries are
     * written.
     */
    static final int[] $SwitchMap$com$sony$snei$np$rating$RatingClientError;
    /**
     * Allocated in the static block right after the client error entries; it receives 15 numbered
     * entries.
     */
    static final int[] $SwitchMap$com$sony$snei$np$rating$RatingServerResponseCode;

    static {
        // Each entry sits in its own try, so a constant missing from the loaded enum raises
        // NoSuchFieldError for that entry only. The error is swallowed, that slot stays 0, and the
        // remaining entries are still filled.
        try {
            // Numbers follow listing order, not ordinal order: REASON_CODE_32 gets 1 wherever it
            // sits in the enum, so if its ordinal is 5, index 5 holds 1.
            $SwitchMap$com$sony$snei$np$gateway$ReasonCode[ReasonCode.REASON_CODE_32.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sony$snei$np$gateway$ReasonCode[ReasonCode.REASON_CODE_40.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sony$snei$np$gateway$ReasonCode[ReasonCode.REASON_CODE_4f.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sony$snei$np$gateway$ReasonCode[ReasonCode.REASON_CODE_41.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sony$snei$np$gateway$ReasonCode[ReasonCode.REASON_CODE_30.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sony$snei$np$gateway$ReasonCode[ReasonCode.REASON_CODE_31.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sony$snei$np$gateway$ReasonCode[ReasonCode.REASON_CODE_51.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sony$snei$np$gateway$ReasonCode[ReasonCode.REASON_CODE_27.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            // REASON_CODE_00 gets 9 because it is the ninth entry listed, not 1.
            $SwitchMap$com$sony$snei$np$gateway$ReasonCode[ReasonCode.REASON_CODE_00.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sony$snei$np$gateway$ReasonCode[ReasonCode.REASON_CODE_01.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sony$snei$np$gateway$ReasonCode[ReasonCode.REASON_CODE_02.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sony$snei$np$gateway$ReasonCode[ReasonCode.REASON_CODE_03.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sony$snei$np$gateway$ReasonCode[ReasonCode.REASON_CODE_10.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sony$snei$np$gateway$ReasonCode[ReasonCode.REASON_CODE_11.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sony$snei$np$gateway$ReasonCode[ReasonCode.REASON_CODE_12.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sony$snei$np$gateway$ReasonCode[ReasonCode.REASON_CODE_13.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sony$snei$np$gateway$ReasonCode[ReasonCode.REASON_CODE_20.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sony$snei$np$gateway$ReasonCode[ReasonCode.REASON_CODE_21.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sony$snei$np$gateway$ReasonCode[ReasonCode.REASON_CODE_22.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sony$snei$np$gateway$ReasonCode[ReasonCode.REASON_CODE_23.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sony$snei$np$gateway$ReasonCode[ReasonCode.REASON_CODE_24.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sony$snei$np$gateway$ReasonCode[ReasonCode.REASON_CODE_26.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sony$snei$np$gateway$ReasonCode[ReasonCode.REASON_CODE_28.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sony$snei$np$gateway$ReasonCode[ReasonCode.REASON_CODE_52.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sony$snei$np$gateway$ReasonCode[ReasonCode.REASON_CODE_53.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sony$snei$np$gateway$ReasonCode[ReasonCode.REASON_CODE_60.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sony$snei$np$gateway$ReasonCode[ReasonCode.REASON_CODE_80.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            // REASON_CODE_UNKNOWN is listed last and gets 28, the highest ReasonCode number; a
            // ReasonCode not named above reads 0, not 28.
            $SwitchMap$com$sony$snei$np$gateway$ReasonCode[ReasonCode.REASON_CODE_UNKNOWN.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        // Sized by RatingClientError.values().length at this point, so an enum with more constants
        // still has a slot for every ordinal; the seven listed constants get 1 to 7.
        $SwitchMap$com$sony$snei$np$rating$RatingClientError = new int[RatingClientError.values().length];
        try {
            // Same per-entry try pattern: a missing BAD_RESPONSE constant leaves its slot at 0 and
            // does not stop INTERNAL_ERROR from getting 2.
            $SwitchMap$com$sony$snei$np$rating$RatingClientError[RatingClientError.BAD_RESPONSE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sony$snei$np$rating$RatingClientError[RatingClientError.INTERNAL_ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sony$snei$np$rating$RatingClientError[RatingClientError.INVALID_ARGUMENT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sony$snei$np$rating$RatingClientError[RatingClientError.INVALID_SIGNATURE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sony$snei$np$rating$RatingClientError[RatingClientError.NETWORK_CONNECTION.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sony$snei$np$rating$RatingClientError[RatingClientError.NOT_INITIALIZED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            // SERVER_STATUS_CODE gets 7, the last client error number; the next table is
            // independent and restarts at 1.
            $SwitchMap$com$sony$snei$np$rating$RatingClientError[RatingClientError.SERVER_STATUS_CODE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        // Fifteen response codes are listed, so valid numbers here run from 1 to 15, and 0 means
        // the constant is unlisted.
        $SwitchMap$com$sony$snei$np$rating$RatingServerResponseCode = new int[RatingServerResponseCode.values().length];
        try {
            // Indexing with NP_BAD_REQUEST.ordinal() finds 1, and NP_INVALID_TICKET's slot holds
            // 2.
            $SwitchMap$com$sony$snei$np$rating$RatingServerResponseCode[RatingServerResponseCode.NP_BAD_REQUEST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sony$snei$np$rating$RatingServerResponseCode[RatingServerResponseCode.NP_INVALID_TICKET.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sony$snei$np$rating$RatingServerResponseCode[RatingServerResponseCode.NP_INVALID_SIGNATURE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sony$snei$np$rating$RatingServerResponseCode[RatingServerResponseCode.NP_EXPIRED_TICKET.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sony$snei$np$rating$RatingServerResponseCode[RatingServerResponseCode.NP_INVALID_JID.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sony$snei$np$rating$RatingServerResponseCode[RatingServerResponseCode.NP_INTERNAL_SERVER_ERROR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sony$snei$np$rating$RatingServerResponseCode[RatingServerResponseCode.NP_BANNED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sony$snei$np$rating$RatingServerResponseCode[RatingServerResponseCode.NP_BLACKLISTED_ID.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sony$snei$np$rating$RatingServerResponseCode[RatingServerResponseCode.NP_INVALID_ANTICHEAT_DATA.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            // The NP_FSR entries continue the same count, from 10 through 15, rather than starting
            // a new range.
            $SwitchMap$com$sony$snei$np$rating$RatingServerResponseCode[RatingServerResponseCode.NP_FSR_TITLE_MASTER_NOT_FOUND.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sony$snei$np$rating$RatingServerResponseCode[RatingServerResponseCode.NP_FSR_RATING_OUT_OF_BOUNDS.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sony$snei$np$rating$RatingServerResponseCode[RatingServerResponseCode.NP_FSR_INVALID_TARGET_STRING.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sony$snei$np$rating$RatingServerResponseCode[RatingServerResponseCode.NP_FSR_BEFORE_SERVICE.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sony$snei$np$rating$RatingServerResponseCode[RatingServerResponseCode.NP_FSR_END_OF_SERVICE.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            // Last entry; NP_FSR_MAINTENANCE gets 15, and all three tables are complete once class
            // initialization ends.
            $SwitchMap$com$sony$snei$np$rating$RatingServerResponseCode[RatingServerResponseCode.NP_FSR_MAINTENANCE.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
    }
}
