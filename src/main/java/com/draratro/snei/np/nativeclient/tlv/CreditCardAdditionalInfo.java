/*
 * Decodes a card's extra data: four UINT32 date parts at bytes 4, 8, 12 and 16, followed from byte
 * 20 by a required nested StringTLV with the card holder's name. The date parts are expiry year,
 * expiry month, start year and start month. The layout diagram inside pack gives the order.
 * toTlvString prints the four numbers and then the holder name one level deeper.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

/**
 * クレジットカード情報の拡張情報を格納するTLV。
 *
 */
public class CreditCardAdditionalInfo extends TLV {
    
    /**
     * 有効期限年。
     */
    private long expireYear = 0;
    
    /**
     * 有効期限月。
     */
    private long expireMonth = 0;
    
    /**
     * 開始年。
     */
    private long startYear = 0;
    
    /**
     * 開始月。
     */
    private long startMonth = 0;
    
    /**
     * カード保持者の名前。
     */
    private StringTLV holderNameTLV = null;
    
    /**
     * {@inheritDoc}
     */
    public CreditCardAdditionalInfo() {
        // Uses the credit-card additional-info tag, the same tag CreditCardInfo asks its parser
        // for when it looks for this child.
        super(Tag.CREDIT_CARD_ADDITIONAL_INFO);
    }
    
    /**
     * {@inheritDoc}
     */
    public CreditCardAdditionalInfo(Tag tag) {
        super(tag);
    }

    /**
     * カード所有者取得。
     * 
     * @return カード所有者。
     */
    public StringTLV getCardHolderName() {
        // Alias of getHolderNameTLV, returning the same StringTLV.
        return getHolderNameTLV();
    }
    
    /**
     * 有効期限月取得。
     * 
     * @return 有効期限月。
     */
    public long getExpireMonth() {
        return expireMonth;
    }

    /**
     * 有効期限年取得。
     * 
     * @return 有効期限年。
     */
    public long getExpireYear() {
        return expireYear;
    }

    /**
     * カード保持者の名前取得。
     * 
     * @return カード保持者の名前。
     */
    public StringTLV getHolderNameTLV() {
        return holderNameTLV;
    }

    /**
     * 開始月取得。
     * 
     * @return 開始月。
     */
    public long getStartMonth() {
        return startMonth;
    }

    /**
     * 開始年取得。
     * 
     * @return 開始年。
     */
    public long getStartYear() {
        return startYear;
    }

    /**
     * {@inheritDoc}
     * 
     * @exception NativeClientException
     *                            Invalid buffer length.
     */
    public int pack(byte[] buffer) throws NativeClientException {
        /**
         * CreditCardAdditionalInfo_TLV構造体
         * 
         *  次の構造体が連続する。
         *  +-----+-----+-----+-----+
         *  | Type(CreditCardAdditionalInfo_TLV)               |
         *  +-----+-----+-----+-----+
         *  | Length(TLVのデータ部の全長。以下のメンバ全長の合計) |
         *  +-----+-----+-----+-----+
         *  | ExpireYear 4byte (UINT32)                        |
         *  +-----+-----+-----+-----+
         *  | ExpireMonth 4byte (UINT32)                       |
         *  +-----+-----+-----+-----+
         *  | StartYear 4byte (UINT32)                         |
         *  +-----+-----+-----+-----+
         *  | StartMonth 4byte (UINT32)                        |
         *  +-----+-----+-----+-----+
         *  | HolderNameTLV(StringTLV)                         |
         *  +-----+-----+-----+-----+
         *  
         *  [ExpireYear]     有効期限年。
         *  [ExpireMonth]    有効期限月。
         *  [StartYear]      開始年。
         *  [StartMonth]     開始月。
         *  [HolderNameTLV]  カード保持者の名前。
         * 
         */
        int s = super.pack(buffer);

        // The offsets follow the diagram: each UINT32 takes four bytes, so expiry year, expiry
        // month, start year and start month sit at 4, 8, 12 and 16.
        expireYear = BinaryUtil.getUInt32(buffer, 4);
        expireMonth  = BinaryUtil.getUInt32(buffer, 8);
        startYear  = BinaryUtil.getUInt32(buffer, 12);
        startMonth = BinaryUtil.getUInt32(buffer, 16);
        
        // 20 = 4 + 4 × 4, the first byte after the four date fields.
        TLVParser tlvParser = new TLVParser(buffer, 20, protocolVersion);
        // Fetched with getInstance, so the holder name is treated as mandatory; toTlvString calls
        // into it without a null check.
        holderNameTLV = (StringTLV) tlvParser.getInstance(Tag.CARD_HOLDER_NAME_TLV);

        return s;
    }

    /**
     * {@inheritDoc}
     */
    public String toTlvString(int indent){
        StringBuilder sb = super.toTlvHeaderString(indent);
        String indentStr = super.getIndentStr(indent);
        sb.append(indentStr).append("expireYear:        " + expireYear + "\n");
        sb.append(indentStr).append("expireMonth:       " + expireMonth + "\n");
        sb.append(indentStr).append("startYear:         " + startYear + "\n");
        sb.append(indentStr).append("startMonth:        " + startMonth + "\n");
        // indent + 1 places the holder name's own lines one level below these fields.
        sb.append("cardHolderName:    " + holderNameTLV.toTlvString(indent + 1) + "\n");
        return sb.toString();
    }
}
