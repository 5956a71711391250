/*
 * Fetches the SKU list for one content item through the "getSkuList.action" action. setParams
 * stores the "contentId" request parameter before the call. Afterwards printResult prints the raw
 * response bytes as hex, then prints the LIST element, cast to ListTLV, as a TLV string.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.ListTLV;
import com.draratro.snei.np.nativeclient.tlv.TLVParser;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class GetSkuInfoList extends APIBase {

    public GetSkuInfoList(NativeClient nativeClient) {
        super(nativeClient, "getSkuList.action");
    }

    @Override
    public void printResult() throws NativeClientException {
        TLVParser tlvParser = getParser();

        printDebug(BinaryUtil.toHexStringForDebug(response));

        ListTLV listTlv = (ListTLV) tlvParser.getInstance(Tag.LIST);
        printDebug(listTlv.toTlvString(0));
    }

    public void setParams(String contentId) {
        params.put("contentId", contentId);
    }

}
