/*
 * Queries console activation status from "getCnslAct.action". It overrides printDebug() itself, so
 * printResult, which only calls printDebug(), prints a hex dump followed by each element of the
 * top-level list on its own line. setParams adds no keys.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.ListTLV;
import com.draratro.snei.np.nativeclient.tlv.TLV;
import com.draratro.snei.np.nativeclient.tlv.TLVParser;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.util.List;

public class GetConsoleActivationStatus extends APIBase {
  
  public GetConsoleActivationStatus(NativeClient nativeClient) {
    super(nativeClient, "getCnslAct.action");
  }
  
  @Override
  public void printDebug() throws NativeClientException {
    printDebug(BinaryUtil.toHexStringForDebug(response));
    
    TLVParser parser = super.getParser();
    
    ListTLV list = (ListTLV)parser.getInstance(Tag.LIST);
    List<TLV> tlvs = list.getTlvList();
    for (TLV t : tlvs) {
      printDebug(t.toTlvString(0));
    }
  }
  
  @Override
  public void printResult() throws NativeClientException {
    printDebug();
  }
  
  public void setParams() {
  }
}
