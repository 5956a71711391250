/*
 * Builds and reports a session-creation request authenticated by a ticket, sent to
 * "crSessTicket.action" through the shared base class. Callers fill the inherited params map with
 * one of the setParams overloads before the request is made. Afterwards they read the inherited
 * response with one of the printResult methods. Both printers take the same elements from one
 * parser: a required list, an optional sub-account element and, when the base class reports
 * version 3 support, account-info and flow-control elements. The no-argument printer sends output
 * to printDebug, the other writes to a given stream, and in both any exception ends printing
 * without being reported.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.tlv.AccountInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.FlowControlInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.ListTLV;
import com.draratro.snei.np.nativeclient.tlv.TLV;
import com.draratro.snei.np.nativeclient.tlv.TLVParser;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.tlv.UInt32TLV;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.io.PrintStream;
import java.util.List;

public class CreateSessionByTicket extends APIBase {

  public CreateSessionByTicket(NativeClient nativeClient) {
    super(nativeClient, "crSessTicket.action");
  }
  
  @Override
  public void printResult() {
    try {
      printDebug(BinaryUtil.toHexStringForDebug(response));
      
      TLVParser parser = getParser();
      ListTLV listTLV = (ListTLV)parser.getInstance(Tag.LIST);
      // The optional lookup may give null, which the check further down handles, so printing of
      // the sub-account element is skipped when it is absent.
      UInt32TLV subRespnseTag = (UInt32TLV)parser.getOptionalInstance(Tag.SUB_ACCOUNT_TLV);
      printDebug(listTLV.toTlvString(0));
      List<TLV> tlvs = listTLV.getTlvList();
      for (TLV t : tlvs) {
        t.toTlvString(0);
      }
      if (subRespnseTag != null) {
        printDebug(subRespnseTag.toTlvString(0));
      }
      // The account-info and flow-control elements are read only when isSupportedVersion(3) is
      // true; otherwise nothing after the sub-account element is printed.
      if (super.isSupportedVersion(3)) {
        AccountInfoTLV accountInfoTLV = (AccountInfoTLV)parser.getInstance(Tag.ACCOUNT_INFO_TLV);
        printDebug(accountInfoTLV.toTlvString(0));
        FlowControlInfoTLV fcInfoTLV = (FlowControlInfoTLV)parser.getInstance(Tag.FLOW_CONTROL_INFO_TLV);
        printDebug(fcInfoTLV.toTlvString(0));
      }
    }catch (Exception e) {
    }
  }
  
  public void printResult(PrintStream out) {
    try {
      out.println(BinaryUtil.toHexStringForDebug(response));
      
      TLVParser parser = getParser();
      ListTLV listTLV = (ListTLV)parser.getInstance(Tag.LIST);
      UInt32TLV subRespnseTag = (UInt32TLV)parser.getOptionalInstance(Tag.SUB_ACCOUNT_TLV);
      out.println(listTLV.toTlvString(0));
      List<TLV> tlvs = listTLV.getTlvList();
      for (TLV t : tlvs) {
        t.toTlvString(0);
      }
      if (subRespnseTag != null) {
        out.println(subRespnseTag.toTlvString(0));
      }
      if (super.isSupportedVersion(3)) {
        AccountInfoTLV accountInfoTLV = (AccountInfoTLV)parser.getInstance(Tag.ACCOUNT_INFO_TLV);
        out.println(accountInfoTLV.toTlvString(0));
        FlowControlInfoTLV fcInfoTLV = (FlowControlInfoTLV)parser.getInstance(Tag.FLOW_CONTROL_INFO_TLV);
        out.println(fcInfoTLV.toTlvString(0));
      }
    }catch (Exception e) {
    }
  }
  
  /**
   * Version and ticket are always written, even when null, while consoleId and esn are written
   * only when non-null, so a null argument leaves that key untouched.
   */
  public void setParams(String version, String token, String consoleId, String esn) {
    params.put("version", version);

    params.put("ticket", token);
    
    if (consoleId != null) {
      params.put("consoleId", consoleId);
    }
    if (esn != null) {
      params.put("esn", esn);
    }
    
  }
  
  /**
   * Fills in "12" as the protocol version and otherwise behaves like the four-argument setParams.
   */
  public void setParamsWithDefaultProtocolVersion(String token, String consoleId, String esn) {
    setParams("12", token, consoleId, esn);
  }
  
  
  /**
   * Stores serviceEntity first, even when null, then delegates to the four-argument overload for
   * the remaining keys.
   */
  public void setParams(String version, String token, String consoleId, String esn, String serviceEntityId) {
    params.put("serviceEntity", serviceEntityId);
    setParams(version, token, consoleId, esn);
  }
  
  public void setParamsWithDefaultProtocolVersion(String token, String consoleId, String esn, String serviceEntityId) {
    setParams("12", token, consoleId, esn, serviceEntityId);
  }
  
}
