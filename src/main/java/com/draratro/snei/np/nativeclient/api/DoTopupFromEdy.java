/*
 * Sends a top-up request to "topEdy.action" with the amount set as a decimal string, and prints
 * only a hex dump of the raw response.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class DoTopupFromEdy extends APIBase {
  
  public DoTopupFromEdy(NativeClient nativeClient) {
    super(nativeClient, "topEdy.action");
  }
  
  @Override
  public void printResult() {
    printDebug(BinaryUtil.toHexStringForDebug(response));
  }
  
  public void setParams(int topupAmount) {
    params.put("topupAmount", Integer.toString(topupAmount));
  }
}
