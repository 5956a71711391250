/*
 * Fetches the billing address from "getBill.action". The no-argument printResult defers to the
 * inherited printDebug(). The PrintWriter version gets the parser first, writes a hex dump, then
 * reads and writes six elements in a fixed order: three street lines, city, province code and
 * postal code. Any NativeClientException from the parser reaches the caller.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.TLV;
import com.draratro.snei.np.nativeclient.tlv.TLVParser;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.io.PrintWriter;

public class GetBillingAddress extends APIBase {
  
  public GetBillingAddress(NativeClient nativeClient) {
    super(nativeClient, "getBill.action");
  }
  
  @Override
  public void printResult() throws NativeClientException {
    printDebug();
  }
  
  /**
   * Each element is read with getInstance rather than the optional lookup, so all six tags are
   * expected in the response.
   */
  public void printResult(PrintWriter out) throws NativeClientException {
    TLVParser parser = getParser();
    
    out.println(BinaryUtil.toHexStringForDebug(response));
    
    TLV street1 = parser.getInstance(Tag.STREET_ADDRESS1);
    out.println(street1.toTlvString(0));
    
    TLV street2 = parser.getInstance(Tag.STREET_ADDRESS2);
    out.println(street2.toTlvString(0));
    
    TLV street3 = parser.getInstance(Tag.STREET_ADDRESS3);
    out.println(street3.toTlvString(0));
    
    TLV city = parser.getInstance(Tag.CITY);
    out.println(city.toTlvString(0));
    
    TLV region = parser.getInstance(Tag.PROVINCE_CODE_TLV);
    out.println(region.toTlvString(0));
    
    TLV postalCode = parser.getInstance(Tag.POSTAL_CODE);
    out.println(postalCode.toTlvString(0));
  }
}
