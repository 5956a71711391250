/*
 * Performs a wallet top-up charged to a credit card via "topupCC.action". setParams stores the
 * amount as a decimal string. printResult reads four required elements from the response in turn:
 * the top-up amount, the wallet balance after the transaction, the card details and a 64-bit
 * transaction id. Each is printed through printDebug right after it is read.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.CreditCardInfo;
import com.draratro.snei.np.nativeclient.tlv.TLVParser;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.tlv.UInt32TLV;
import com.draratro.snei.np.nativeclient.tlv.ULong64TLV;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class DoTopupFromCreditCard extends APIBase {
  
  public DoTopupFromCreditCard(NativeClient nativeClient) {
    super(nativeClient, "topupCC.action");
  }
  
  @Override
  public void printResult() throws NativeClientException {
    printDebug(BinaryUtil.toHexStringForDebug(response));
    
    TLVParser parser = getParser();
    
    UInt32TLV topupAmount = (UInt32TLV) parser.getInstance(Tag.TOPUP_AMOUNT_TLV);
    printDebug(topupAmount.toTlvString(0));
    
    UInt32TLV walletBalanceAfterTransaction = (UInt32TLV)parser.getInstance(Tag.WALLET_BALANCE_AFTER_TRANSACTION_TLV);
    printDebug(walletBalanceAfterTransaction.toTlvString(0));
    
    CreditCardInfo creditCardInfo = (CreditCardInfo)parser.getInstance(Tag.CREDIT_CARD_INFO);
    printDebug(creditCardInfo.toTlvString(0));
    
    ULong64TLV transactionId = (ULong64TLV)parser.getInstance(Tag.TRANSACTION_ID_TLV);
    printDebug(transactionId.toTlvString(0));
  }
  
  /**
   * The int is turned into its decimal text, so 500 becomes "500" and a negative value keeps its
   * leading minus sign.
   */
  public void setParams(int topupAmount) {
    params.put("topupAmount", Integer.toString(topupAmount));
  }
}
