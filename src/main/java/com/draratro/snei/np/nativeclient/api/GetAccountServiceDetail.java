/*
 * Asks "getSrvDetail.action" for one page of detail for a single service and prints the range
 * element from the reply after a hex dump. setParams takes the service id plus a start position
 * and a page size, turning both ints into decimal strings, so setParams("s", 0, 20) sends "0" and
 * "20".
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.RangeTLV;
import com.draratro.snei.np.nativeclient.tlv.TLVParser;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class GetAccountServiceDetail extends APIBase {
  
  public GetAccountServiceDetail(NativeClient nativeClient) {
    super(nativeClient, "getSrvDetail.action");
  }
  
  @Override
  public void printResult() throws NativeClientException {
    printDebug(BinaryUtil.toHexStringForDebug(response));
    
    TLVParser parser = getParser();
    RangeTLV range = (RangeTLV)parser.getInstance(Tag.RANGE);
    printDebug(range.toTlvString(0));
  }
  
  public void setParams(String serviceId,int startPosition, int maxCountOfResults) {
    params.put("serviceId", serviceId);
    params.put("startPosition", String.valueOf(startPosition));
    params.put("maxCountOfResults", String.valueOf(maxCountOfResults));
  }
}
