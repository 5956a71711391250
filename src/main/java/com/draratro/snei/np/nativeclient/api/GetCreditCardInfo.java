/*
 * Fetches stored credit-card details from "getCC.action". printResult() defers to the inherited
 * printDebug(). The PrintStream variant writes a hex dump followed by the single required card
 * element and lets NativeClientException reach the caller.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.CreditCardInfo;
import com.draratro.snei.np.nativeclient.tlv.TLVParser;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.io.PrintStream;

public class GetCreditCardInfo extends APIBase {
  
  public GetCreditCardInfo(NativeClient nativeClient) {
    super(nativeClient, "getCC.action");
  }
  
  @Override
  public void printResult() throws NativeClientException {
    printDebug();
  }
  
  /**
   * The hex dump is written before the parser is requested, so it appears even if parsing later
   * throws.
   */
  public void printResult(PrintStream out) throws NativeClientException {
    out.println(BinaryUtil.toHexStringForDebug(response));

    TLVParser parser = super.getParser();
    
    CreditCardInfo creditCardInfo = (CreditCardInfo)parser.getInstance(Tag.CREDIT_CARD_INFO);
    out.println(creditCardInfo.toTlvString(0));
  }
}
