package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.tlv.SpendingLimitTLV;
import com.draratro.snei.np.nativeclient.tlv.TLVParser;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.tlv.TransactionInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.UInt32TLV;
import com.draratro.snei.np.nativeclient.tlv.WalletInfoTLV;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.io.PrintStream;

/**
 * Wraps "purPrev.action". The preview reports the wallet state, the balance after the purchase and
 * the transaction details, without buying.
 */
public class PurchasePreview extends APIBase {

    public PurchasePreview(NativeClient nativeClient) {
        super(nativeClient, "purPrev.action");
    }

    @Override
    public void printResult() {
        // Any exception, including a parse failure or a missing required element, ends printing
        // silently. This method therefore declares no checked exception.
        try {
            printDebug(BinaryUtil.toHexStringForDebug(super.response));
            TLVParser tlvParser = super.getParser();

            // The first three elements are required and are read in order. A failure on one stops
            // the output of the later ones.
            WalletInfoTLV walletInfoTlv = (WalletInfoTLV) tlvParser.getInstance(Tag.WALLET_INFO_TLV);
            printDebug(walletInfoTlv.toTlvString(0));

            UInt32TLV wallBalAfterTranTlv = (UInt32TLV) tlvParser.getInstance(Tag.WALLET_BALANCE_AFTER_TRANSACTION_TLV);
            printDebug(wallBalAfterTranTlv.toTlvString(0));

            TransactionInfoTLV tlv = (TransactionInfoTLV) tlvParser.getInstance(Tag.TRANSACTION_INFO_TLV);
            printDebug(tlv.toTlvString(0));

            // The top-up amount and the spending limit are optional. Either may be absent without
            // affecting the rest.
            UInt32TLV topupAmountTlv = (UInt32TLV) tlvParser.getOptionalInstance(Tag.TOPUP_AMOUNT_TLV);
            if (topupAmountTlv != null) {
                printDebug(topupAmountTlv.toTlvString(0));
            }

            SpendingLimitTLV spendingLimitTlv = (SpendingLimitTLV) tlvParser.getOptionalInstance(Tag.SPENDING_LIMIT_TLV);
            if (spendingLimitTlv != null) {
                printDebug(spendingLimitTlv.toTlvString(0));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Same sequence as printResult(), written to the given stream. Any failure is swallowed the
     * same way.
     */
    public void printResult(PrintStream out) {
        try {
            out.println(BinaryUtil.toHexStringForDebug(super.response));
            TLVParser tlvParser = super.getParser();

            WalletInfoTLV walletInfoTlv = (WalletInfoTLV) tlvParser.getInstance(Tag.WALLET_INFO_TLV);
            out.println(walletInfoTlv.toTlvString(0));

            UInt32TLV wallBalAfterTranTlv = (UInt32TLV) tlvParser.getInstance(Tag.WALLET_BALANCE_AFTER_TRANSACTION_TLV);
            out.println(wallBalAfterTranTlv.toTlvString(0));

            TransactionInfoTLV tlv = (TransactionInfoTLV) tlvParser.getInstance(Tag.TRANSACTION_INFO_TLV);
            out.println(tlv.toTlvString(0));

            UInt32TLV topupAmountTlv = (UInt32TLV) tlvParser.getOptionalInstance(Tag.TOPUP_AMOUNT_TLV);
            if (topupAmountTlv != null) {
                out.println(topupAmountTlv.toTlvString(0));
            }

            SpendingLimitTLV spendingLimitTlv = (SpendingLimitTLV) tlvParser.getOptionalInstance(Tag.SPENDING_LIMIT_TLV);
            if (spendingLimitTlv != null) {
                out.println(spendingLimitTlv.toTlvString(0));
            }
        } catch (Exception e) {

        }
    }

    /**
     * @param password the password for the account
     * @param quickPurchase must be "true" or "false". Specifies whether to
     * perform express checkout (true) or go through cart (false). Typically this
     * is passed in as "true".
     * @param autoDepositFlag Specifies the auto deposit flag. Typically
     * this is passed in as "false"
     */
    public void setParams(String password, String quickPurchase, String autoDepositFlag) {
        // quickPurchase is always written. The password and auto-deposit flag are sent only when
        // non-null.
        if (password != null) {
            params.put("password", password);
        }
        params.put("quickPurchase", quickPurchase);

        if (autoDepositFlag != null) {
            params.put("autoDepositFlag", autoDepositFlag);
        }
    }

    /**
     * @param password the password for the account
     * @param quickPurchase must be "true" or "false". Specifies whether to
     * perform express checkout (true) or go through cart (false). Typically this
     * is passed in as "true".
     * @param autoDepositFlag Specifies the auto deposit flag. Typically
     * this is passed in as "false"
     * @param pin PIN number
     */
    public void setParams(String password, String quickPurchase, String autoDepositFlag, String pin) {
        // Adds an optional PIN. Both credentials may be sent together.
        if (password != null) {
            params.put("password", password);
        }

        if (pin != null) {
            params.put("pin", pin);
        }

        params.put("quickPurchase", quickPurchase);

        if (autoDepositFlag != null) {
            params.put("autoDepositFlag", autoDepositFlag);
        }
    }
}
