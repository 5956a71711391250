/*
 * Reads the cart from "getCart.action". The overriding printResult delegates to the base
 * printDebug(). The PrintWriter variant walks the response in a fixed order, writing the wallet
 * info, the balance after the transaction and the transaction info to the writer after a hex dump.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.TLVParser;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.tlv.TransactionInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.UInt32TLV;
import com.draratro.snei.np.nativeclient.tlv.WalletInfoTLV;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.io.PrintWriter;

public class GetCartItems extends APIBase {
  
  public GetCartItems(NativeClient nativeClient) {
    super(nativeClient, "getCart.action");
  }
  
  @Override
  public void printResult() throws NativeClientException {
    printDebug();
  }
  
  /**
   * The parser is created before anything is written, and exceptions from it or from the lookups
   * pass to the caller rather than being caught as in the stream-based printers of this package.
   */
  public void printResult(PrintWriter out) throws NativeClientException {
    TLVParser parser = super.getParser();
    
    out.println(BinaryUtil.toHexStringForDebug(response));
    
    WalletInfoTLV walletInfo = (WalletInfoTLV)parser.getInstance(Tag.WALLET_INFO_TLV);
    out.println(walletInfo.toTlvString(0));
    
    UInt32TLV walletBalanceAfterTransaction = (UInt32TLV)parser.getInstance(Tag.WALLET_BALANCE_AFTER_TRANSACTION_TLV);
    out.println(walletBalanceAfterTransaction.toTlvString(0));
    
    TransactionInfoTLV transactionInfo= (TransactionInfoTLV)parser.getInstance(Tag.TRANSACTION_INFO_TLV);
    out.println(transactionInfo.toTlvString(0));
  }
}
