package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.TLVParser;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.tlv.TransactionInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.UInt32TLV;
import com.draratro.snei.np.nativeclient.tlv.WalletInfoTLV;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

/**
 * <p>This class represents the native client API Remove Cart Item.</p>
 */
public class RemoveCartItem extends APIBase
{
    /**
     * <p>Constructs a RemoveCartItem.</p>
     * 
     * @param client the native client instance
     */
    public RemoveCartItem(NativeClient client)
    {
        // The endpoint name is passed up once here; the inherited request code targets this
        // action.
        super(client, "remCart.action");
    }

    /**
     * <p>Prints the result.</p>
     * 
     * @exception NativeClientException if there is a native client problem
     */
    public void printResult() throws NativeClientException
    {
        printDebug(BinaryUtil.toHexStringForDebug(response));

        TLVParser parser = getParser();

        // The wallet info, balance and transaction entries are read in the order the response
        // carries them, and each is required.
        WalletInfoTLV walletInfo = (WalletInfoTLV) parser.getInstance(Tag.WALLET_INFO_TLV);
        printDebug(walletInfo.toTlvString(0));

        UInt32TLV walletBalanceAfterTransaction = (UInt32TLV) parser.getInstance(Tag.WALLET_BALANCE_AFTER_TRANSACTION_TLV);
        printDebug(walletBalanceAfterTransaction.toTlvString(0));

        TransactionInfoTLV transactionInfok = (TransactionInfoTLV) parser.getInstance(Tag.TRANSACTION_INFO_TLV);
        printDebug(transactionInfok.toTlvString(0));
    }

    /**
     * <p>Sets the parameters.</p>
     * 
     * @param skuId the SKU ID
     */
    public void setParams(String skuId)
    {
        // The key skuId names the single cart item to remove.
        params.put("skuId", skuId);
    }
}
