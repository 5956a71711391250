package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.SpendingLimitTLV;
import com.draratro.snei.np.nativeclient.tlv.TLVParser;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.tlv.TransactionInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.UInt32TLV;
import com.draratro.snei.np.nativeclient.tlv.ULong64TLV;
import com.draratro.snei.np.nativeclient.tlv.WalletInfoTLV;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

/**
 * Wraps "purch.action". The response layout depends on the status byte at index 1.
 */
public class Purchase extends APIBase {

    public Purchase(NativeClient nativeClient) {
        super(nativeClient, "purch.action");
    }

    @Override
    public void printResult() throws NativeClientException {
        // The raw bytes are dumped before parsing, so a parse failure still leaves the bytes in
        // the log.
        printDebug(BinaryUtil.toHexStringForDebug(response));

        TLVParser tlvParser = super.getParser();

        // status 32 carries a spending limit instead of the transaction data
        if (response[1] == 32) {
            SpendingLimitTLV spendingLimitTLV = (SpendingLimitTLV) tlvParser.getInstance(Tag.SPENDING_LIMIT_TLV);

            printDebug(spendingLimitTLV.toTlvString(0));
        } else {
            // In the normal case, wallet info, transaction info and transaction id are all
            // required. A missing one makes the lookup fail before the later elements print.
            WalletInfoTLV walletInfoTlv = (WalletInfoTLV) tlvParser.getInstance(Tag.WALLET_INFO_TLV);
            printDebug(walletInfoTlv.toTlvString(0));

            TransactionInfoTLV transactionInfoTlv = (TransactionInfoTLV) tlvParser.getInstance(Tag.TRANSACTION_INFO_TLV);
            printDebug(transactionInfoTlv.toTlvString(0));

            ULong64TLV txIdTLV = (ULong64TLV) tlvParser.getInstance(Tag.TRANSACTION_ID_TLV);
            printDebug(txIdTLV.toTlvString(0));

            // A top-up amount is present only in some responses, so a null result is skipped.
            UInt32TLV topupAmountTlv = (UInt32TLV) tlvParser.getOptionalInstance(Tag.TOPUP_AMOUNT_TLV);
            if (topupAmountTlv != null) {
                printDebug(topupAmountTlv.toTlvString(0));
            }
        }
    }

    /**
     * Password-based purchase. quickPurchase is always sent. The other values are omitted when
     * null.
     */
    public void setParams(String password, String quickPurchase, String titleId, String autoDepositFlag) {
        if (password != null) {
            params.put("password", password);
        }
        params.put("quickPurchase", quickPurchase);

        if (titleId != null) {
            params.put("titleId", titleId);
        }

        if (autoDepositFlag != null) {
            params.put("autoDepositFlag", autoDepositFlag);
        }
    }
    
    /**
     * Same as setParams, but it authenticates with "pin" instead of "password".
     */
    public void setParamsWithPin(String pin, String quickPurchase, String titleId, String autoDepositFlag) {
        if (pin != null) {
            params.put("pin", pin);
        }
        params.put("quickPurchase", quickPurchase);

        if (titleId != null) {
            params.put("titleId", titleId);
        }

        if (autoDepositFlag != null) {
            params.put("autoDepositFlag", autoDepositFlag);
        }
    }    
    
    /**
     * @param password the password for the account
     * @param quickPurchase must be "true" or "false". Specifies whether to
     * perform express checkout (true) or go through cart (false). Typically this
     * is passed in as "true".
     * @param titleId Title ID of the item to be purchased
     * @param autoDepositFlag Specifies the auto deposit flag. Typically
     * this is passed in as "false"
     * @param pin PIN number
     */
    public void setParams(String password, String quickPurchase, String titleId, String autoDepositFlag,
            String pin) {
        // Password and PIN may both be set here. Each one is sent only when non-null.
        if (password != null) {
            params.put("password", password);
        }

        if (pin != null) {
            params.put("pin", pin);
        }

        params.put("quickPurchase", quickPurchase);

        if (titleId != null) {
            params.put("titleId", titleId);
        }

        if (autoDepositFlag != null) {
            params.put("autoDepositFlag", autoDepositFlag);
        }
    }
}
