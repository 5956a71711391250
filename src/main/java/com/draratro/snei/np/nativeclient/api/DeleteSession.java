/*
 * Requests session deletion at "delSess.action"; its result printer only sends a hex dump of the
 * raw response to printDebug, with no parsing.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class DeleteSession extends APIBase {
  
  public DeleteSession(NativeClient nativeClient) {
    super(nativeClient, "delSess.action");
  }
  
  @Override
  public void printResult() {
    printDebug(BinaryUtil.toHexStringForDebug(response));
  }
}
