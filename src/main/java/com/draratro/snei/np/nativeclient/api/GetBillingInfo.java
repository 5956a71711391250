/*
 * Retrieves billing details for a payment type from "getBillInfo.action". printResult first prints
 * every list element the parser finds. It then reads the six address fields and an optional
 * credit-card element, and only after all are read prints them in the same order. Reading before
 * printing means a lookup that throws stops the method before any address field is shown.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.CreditCardInfo;
import com.draratro.snei.np.nativeclient.tlv.ListTLV;
import com.draratro.snei.np.nativeclient.tlv.StringTLV;
import com.draratro.snei.np.nativeclient.tlv.TLV;
import com.draratro.snei.np.nativeclient.tlv.TLVParser;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.util.List;

public class GetBillingInfo extends APIBase {
  
  public GetBillingInfo(NativeClient nativeClient) {
    super(nativeClient, "getBillInfo.action");
  }
  
  @Override
  public void printResult() throws NativeClientException {
    printDebug(BinaryUtil.toHexStringForDebug(response));
    
    TLVParser parser = super.getParser();
    
    // getInstances returns all LIST elements, so zero, one or several lists may be printed here,
    // each cast to ListTLV.
    List<TLV> tlvs = parser.getInstances(Tag.LIST);
    for (TLV t : tlvs) {
      ListTLV l = (ListTLV)t;
      printDebug(l.toTlvString(0));
    }
    
    StringTLV street1 = (StringTLV)parser.getInstance(Tag.STREET_ADDRESS1);
    StringTLV street2 = (StringTLV)parser.getInstance(Tag.STREET_ADDRESS2);
    StringTLV street3 = (StringTLV)parser.getInstance(Tag.STREET_ADDRESS3);
    StringTLV city = (StringTLV)parser.getInstance(Tag.CITY);
    StringTLV region = (StringTLV)parser.getInstance(Tag.PROVINCE_CODE_TLV);
    StringTLV postalCode = (StringTLV)parser.getInstance(Tag.POSTAL_CODE);
    // Only the card element uses the optional lookup, and the null check below skips it when
    // absent.
    CreditCardInfo creditCardInfo = (CreditCardInfo)parser.getOptionalInstance(Tag.CREDIT_CARD_INFO);
    
    printDebug(street1.toTlvString(0));
    printDebug(street2.toTlvString(0));
    printDebug(street3.toTlvString(0));
    printDebug(city.toTlvString(0));
    printDebug(region.toTlvString(0));
    printDebug(postalCode.toTlvString(0));
    if (creditCardInfo != null) {
      printDebug(creditCardInfo.toTlvString(0));
    }
    
  }
  
  public void setParams(String paymentType) {
    params.put("paymentType", paymentType);
  }
  
}
