/*
 * Requests an activation code from "getActCode.action" and prints the returned string element
 * after a hex dump of the response. Two setParams overloads fill the same keys, and the
 * three-argument one fixes the version at "12".
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.StringTLV;
import com.draratro.snei.np.nativeclient.tlv.TLVParser;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class GetActivationCode extends APIBase {
  
  public GetActivationCode(NativeClient nativeClient) {
    super(nativeClient, "getActCode.action");
  }
  
  @Override
  public void printResult() throws NativeClientException {
    printDebug(BinaryUtil.toHexStringForDebug(response));
    
    TLVParser parser = getParser();
    StringTLV activationCode = (StringTLV)parser.getInstance(Tag.ACTIVATION_CODE_TLV);
    activationCode.getValue();
    
    printDebug(activationCode.toTlvString(0));
  }
  
  /**
   * esn and consoleId are written only when non-null, while version and userToken are always
   * written; note that esn comes before consoleId here, the reverse of the session classes.
   */
  public void setParams(String esn, String consoleId, String userToken) {
    params.put("version", "12");
    if (esn != null) {
      params.put("esn", esn);
    }
    if (consoleId != null) {
      params.put("consoleId", consoleId);
    }
    params.put("userToken", userToken);
  }
  
  /**
   * Same as the overload above except the caller supplies the version string.
   */
  public void setParams(String version, String esn, String consoleId, String userToken) {
    params.put("version", version);
    if (esn != null) {
      params.put("esn", esn);
    }
    if (consoleId != null) {
      params.put("consoleId", consoleId);
    }
    params.put("userToken", userToken);
  }
}
