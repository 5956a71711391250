/*
 * Decodes a currency-description record from a byte buffer and renders it as indented text. pack
 * lets the base TLV read the header, then reads fixed-width fields from offset 4. When version 3
 * is supported it also reads three more 32-bit fields. It then hands the remaining bytes to a
 * TLVParser for the nested top-up list and, under version 3, the thousand-separator and
 * decimal-letter strings. toTlvString prints the same fields under the same version checks and
 * dereferences the children pack sets, so it belongs after pack.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.io.UnsupportedEncodingException;

public class CurrencyInfoTLV extends TLV {
    /**
     * Nested list TLV taken from the parser; stays null until pack has run.
     */
    private ListTLV topupAmountList = null;

    private String currencyCode = null;

    private String symbol = null;

    private int decimalPosition = 0;

    private long minCharge = 0;

    private long maxWalletBalance = 0;

    private long symbolPosition = 0;

    private long symbolWithSpace = 0;

    private long taxColumnFlag = 0;

    /**
     * Set only under version 3, together with decimalLetterTLV; null otherwise.
     */
    private StringTLV thousandSeparaterTLV = null;

    private StringTLV decimalLetterTLV = null;

    public static final String DEFAULT_ENCODING = "UTF-8";

    /**
     * Byte widths of the fixed fields, in the order pack reads them after the 4-byte header.
     */
    public static final int CURRENCY_CODE_LENGTH = 4;

    public static final int SYMBOL_LENGTH = 4;

    public static final int DECIMAL_POSITION_LENGTH = 2;

    public static final int MIN_CHARGE_LENGTH = 4;

    public static final int MAX_WALLET_BALANCE_LENGTH = 4;

    public CurrencyInfoTLV() {
        this(com.draratro.snei.np.nativeclient.tlv.Tag.CURRENCY_INFO_TLV);
    }

    public CurrencyInfoTLV(com.draratro.snei.np.nativeclient.tlv.Tag tag) {
        super(tag);
    }

    public String getCurrencyCode() {
        return this.currencyCode;
    }

    public StringTLV getDecimalLetterTLV() {
        return this.decimalLetterTLV;
    }

    public int getDecimalPosition() {
        return this.decimalPosition;
    }

    public long getMaxWalletBalance() {
        return this.maxWalletBalance;
    }

    public long getMinCharge() {
        return this.minCharge;
    }

    public String getSymbol() {
        return this.symbol;
    }

    public long getSymbolPosition() {
        return this.symbolPosition;
    }

    public long getSymbolWithSpace() {
        return this.symbolWithSpace;
    }

    public long getTaxColumnFlag() {
        return this.taxColumnFlag;
    }

    public StringTLV getThousandSeparaterTLV() {
        return this.thousandSeparaterTLV;
    }

    public ListTLV getTopupAmountList() {
        return this.topupAmountList;
    }

    @Override
    public int pack(byte[] rawData) throws NativeClientException {
        // fixed fields start at offset 4
        int pos = 4;
        // The length reported by the base header parse is what this method returns; the field
        // reads below do not change it.
        int fullLen = super.pack(rawData);

        this.currencyCode = super.createString(rawData, pos, CURRENCY_CODE_LENGTH);
        pos += CURRENCY_CODE_LENGTH;
        try {
            // The symbol is decoded directly as UTF-8 from its 4-byte slot rather than through
            // createString. trim strips every char at or below U+0020, so space or NUL padding is
            // dropped.
            this.symbol = new String(rawData, pos, SYMBOL_LENGTH, CurrencyInfoTLV.DEFAULT_ENCODING)
                    .trim();
        } catch (UnsupportedEncodingException e) {
            // Wraps the checked encoding error so callers only handle NativeClientException.
            throw new NativeClientException(e);
        }
        pos += SYMBOL_LENGTH;
        // Fixed block offsets: currencyCode 4-7, symbol 8-11, decimalPosition 12-13 (unsigned
        // 16-bit), minCharge 14-17, maxWalletBalance 18-21, leaving pos at 22.
        this.decimalPosition = BinaryUtil.getUInt16(rawData, pos);
        pos += DECIMAL_POSITION_LENGTH;
        this.minCharge = BinaryUtil.getUInt32(rawData, pos);
        pos += MIN_CHARGE_LENGTH;
        this.maxWalletBalance = BinaryUtil.getUInt32(rawData, pos);
        pos += MAX_WALLET_BALANCE_LENGTH;

        // Three unsigned 32-bit fields follow only under version 3. Each advances pos by
        // SYMBOL_LENGTH, which is also 4, so pos moves from 22 to 34.
        if (super.isSupportedVersion(3)) {
            this.symbolPosition = BinaryUtil.getUInt32(rawData, pos);
            pos += SYMBOL_LENGTH;
            this.symbolWithSpace = BinaryUtil.getUInt32(rawData, pos);
            pos += SYMBOL_LENGTH;
            this.taxColumnFlag = BinaryUtil.getUInt32(rawData, pos);
            pos += SYMBOL_LENGTH;
        }

        // The parser starts where the fixed block ended, so changing any width above shifts where
        // the child TLVs are read.
        TLVParser parser = new TLVParser(rawData, pos, protocolVersion);
        this.topupAmountList = (ListTLV) parser.getInstance(com.draratro.snei.np.nativeclient.tlv.Tag.LIST);

        // Both strings are requested with getInstance after the list, under the same version-3
        // condition as the extra fixed fields.
        if (super.isSupportedVersion(3)) {
            this.thousandSeparaterTLV = (StringTLV) parser
                    .getInstance(com.draratro.snei.np.nativeclient.tlv.Tag.THOUSAND_SEPARATER_TLV);
            this.decimalLetterTLV = (StringTLV) parser
                    .getInstance(com.draratro.snei.np.nativeclient.tlv.Tag.DECIMAL_LETTER_TLV);
        }

        return fullLen;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setDecimalPosition(int decimalPosition) {
        this.decimalPosition = decimalPosition;
    }

    public void setMaxWalletBalance(long maxWalletBalance) {
        this.maxWalletBalance = maxWalletBalance;
    }

    public void setMinCharge(long minCharge) {
        this.minCharge = minCharge;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String toTlvString(int level) {
        StringBuilder sb = super.toTlvHeaderString(level);
        String margin = super.getIndentStr(level);
        sb.append(margin);
        sb.append("currencyCode:      " + this.currencyCode + "\n");
        sb.append(margin);
        sb.append("symbol:            " + this.symbol + "\n");
        sb.append(margin);
        sb.append("decimalPosition:   "
                + Integer.toString(this.decimalPosition) + "\n");
        sb.append(margin);
        sb.append("minCharge:         " + Long.toString(this.minCharge) + "\n");
        sb.append(margin);
        sb.append("maxWalletBalance:  "
                + Long.toString(this.maxWalletBalance) + "\n");

        if (super.isSupportedVersion(3)) {
            sb.append(margin);
            sb.append("symbolPosition:    " + Long.toString(this.symbolPosition)
                    + "\n");
            sb.append(margin);
            sb.append("symbolWithSpace:   "
                    + Long.toString(this.symbolWithSpace) + "\n");
            sb.append(margin);
            sb.append("taxColumnFlag:     "
                    + Long.toString(this.taxColumnFlag) + "\n");
        }

        // Nested TLVs are rendered one level deeper than this record's own fields.
        level++;
        sb.append("topupAmount:       " + this.topupAmountList.toTlvString(level)
                + "\n");

        // Only under version 3, the case in which pack fills these two fields.
        if (super.isSupportedVersion(3)) {
            sb.append("thousandSeparater: "
                    + this.thousandSeparaterTLV.toTlvString(level) + "\n");
            sb.append("decimalLetter:     "
                    + this.decimalLetterTLV.toTlvString(level) + "\n");
        }

        return sb.toString();
    }
}
