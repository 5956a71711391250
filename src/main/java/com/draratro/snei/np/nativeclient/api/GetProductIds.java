/*
 * Sends getProdIds.action with a content id and a file id, and writes a dump of the reply and its
 * LIST element to a stream the caller chooses.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.ListTLV;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.io.PrintStream;

public class GetProductIds extends APIBase {


	public GetProductIds(NativeClient client) {
        super(client, "getProdIds.action");
    }

	/* (非 Javadoc)
     * @see com.draratro.snei.np.nativeclient.api.APIBase#printResult()
     */
    @Override
	public void printResult() throws NativeClientException {
        printDebug();
    }

    /**
     * Any exception thrown while decoding or writing is caught and dropped, so this method never
     * throws and may stop right after the dump.
     */
    public void printResult(PrintStream out) {
        try {
            printDebug("=]");
            out.println(BinaryUtil.toHexStringForDebug(response));
            ListTLV listTLV = (ListTLV)super.getParser().getInstance(Tag.LIST);
            out.println(listTLV.toTlvString(0));
        } catch (Exception e) {

        }
    }

    /**
     * Both ids are stored as given, under contentId and fileId.
     */
    public void setParams(String contentId, String fileId) {
        params.put("contentId", contentId);
        params.put("fileId", fileId);
    }
}
