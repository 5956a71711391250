/*
 * Looks up one transaction through the "getTranDetail.action" action. setParams stores the
 * transactionId to look up. printResult prints the raw response as hex, then reads the transaction
 * detail element, cast to TransactionDetailInfoTLV, and prints it as a TLV string.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.tlv.TransactionDetailInfoTLV;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class GetTransactionDetail extends APIBase {

    public GetTransactionDetail(NativeClient nativeClient) {
        super(nativeClient, "getTranDetail.action");
    }

    @Override
    public void printResult() throws NativeClientException {
        printDebug(BinaryUtil.toHexStringForDebug(super.response));

        TransactionDetailInfoTLV infoTlv = (TransactionDetailInfoTLV) super.getParser().getInstance(Tag.TRANSACTION_DETAIL_INFO_TLV);
        printDebug(infoTlv.toTlvString(0));
    }

    /**
     * The id is put into params as given, with no null check.
     */
    public void setParams(String transactionId) {
        params.put("transactionId", transactionId);
    }
}
