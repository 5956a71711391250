/*
 * Looks up an address for a postal code through "getAddr.action". setParams stores the code.
 * printResult reads the first street line, the city and the province code as generic TLV elements,
 * printing each after the hex dump.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.TLV;
import com.draratro.snei.np.nativeclient.tlv.TLVParser;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class GetAddressFromPostalCode extends APIBase {
  
  public GetAddressFromPostalCode(NativeClient nativeClient) {
    super(nativeClient, "getAddr.action");
  }
  
  @Override
  public void printResult() throws NativeClientException {
    
    // The parser is obtained before the hex dump is printed, so a failure in getParser stops the
    // method before any output.
    TLVParser parser = getParser();
    
    printDebug(BinaryUtil.toHexStringForDebug(response));
    
    TLV street = parser.getInstance(Tag.STREET_ADDRESS1);
    printDebug(street.toTlvString(0));
    
    TLV city = parser.getInstance(Tag.CITY);
    printDebug(city.toTlvString(0));
    
    TLV region = parser.getInstance(Tag.PROVINCE_CODE_TLV);
    printDebug(region.toTlvString(0));
  }

  public void setParams(String postalCode) {
    params.put("postalCode", postalCode);
  }
}
