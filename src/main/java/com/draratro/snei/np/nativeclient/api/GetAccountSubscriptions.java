/*
 * Requests a page of subscriptions for one service from "getSubscr.action" and prints the hex dump
 * and the range element through printDebug. setParams takes the start position and result count as
 * strings and stores them unchanged, so the caller must format them.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.RangeTLV;
import com.draratro.snei.np.nativeclient.tlv.TLVParser;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class GetAccountSubscriptions extends APIBase {
  public GetAccountSubscriptions(NativeClient nativeClient) {
    super(nativeClient, "getSubscr.action");
  }
  
  @Override
  public void printResult() throws NativeClientException {
    printDebug(BinaryUtil.toHexStringForDebug(response));
    
    TLVParser parser = getParser();
    RangeTLV range = (RangeTLV)parser.getInstance(Tag.RANGE);
    printDebug(range.toTlvString(0));
  }
  
  public void setParams(String serviceId,String startPosition, String maxCountOfResults) {
    params.put("serviceId", serviceId);
    params.put("startPosition", startPosition);
    params.put("maxCountOfResults", maxCountOfResults);
  }
}
