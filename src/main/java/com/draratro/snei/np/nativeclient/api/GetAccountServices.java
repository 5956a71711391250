/*
 * Fetches a page of the account's services from "getSrvs.action". The no-argument printResult just
 * calls printDebug(), whose behavior comes from the base class. The stream version writes a hex
 * dump and the range element to the given stream, and an exception while parsing ends output
 * without being passed on. setParams stores start and count as decimal text.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.RangeTLV;
import com.draratro.snei.np.nativeclient.tlv.TLVParser;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.io.PrintStream;

public class GetAccountServices extends APIBase {
  
  public GetAccountServices(NativeClient nativeClient) {
    super(nativeClient, "getSrvs.action");
  }
  
  @Override
  public void printResult() throws NativeClientException {
    printDebug();
  }
  
  public void printResult(PrintStream out) {
    
    try {
  
      out.println(BinaryUtil.toHexStringForDebug(response));
      
      TLVParser parser = getParser();
      RangeTLV range = (RangeTLV)parser.getInstance(Tag.RANGE);
      out.println(range.toTlvString(0));
    }catch (Exception e) {
    }
  }
  
  public void setParams(int startPosition, int maxCountOfResults) {
    params.put("startPosition", String.valueOf(startPosition));
    params.put("maxCountOfResults", String.valueOf(maxCountOfResults));
  }
}
