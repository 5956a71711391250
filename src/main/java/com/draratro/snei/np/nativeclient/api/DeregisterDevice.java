/*
 * Sends a console deregistration request to "deregConsole.action" and prints what comes back.
 * setParams puts the version, credentials and identifiers into the inherited params map before
 * sending. printResult then hex-dumps the response and prints the list element found under the
 * console-activation-status tag.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.ListTLV;
import com.draratro.snei.np.nativeclient.tlv.TLVParser;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class DeregisterDevice extends APIBase {
  
  public DeregisterDevice(NativeClient nativeClient) {
    super(nativeClient, "deregConsole.action");
  }
  
  @Override
  public void printResult() throws NativeClientException {
    printDebug(BinaryUtil.toHexStringForDebug(response));
    
    TLVParser parser = getParser();
    // The parser is asked for a list nested under CONSOLE_ACTIVATION_STATUS, and the null check
    // below lets a response without it print only the hex dump.
    ListTLV list = (ListTLV)parser.getInstance(Tag.LIST, Tag.CONSOLE_ACTIVATION_STATUS);
    
    if (list != null) {
      printDebug(list.toTlvString(0));
    }
    
  }
  
  /**
   * The argument named certificateEntity is sent as "consoleId" and signature as "domain"; all
   * five keys are written even when an argument is null.
   */
  public void setParams(String version, String username, String password, String certificateEntity, String signature) {
    
    params.put("version", version);
    params.put("username", username);
    params.put("password", password);
    params.put("consoleId", certificateEntity);
    params.put("domain", signature);
    
  }
  

}
