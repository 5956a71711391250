/*
 * Sends recomProds.action for a set of product ids, with paging values and a recommendation type.
 * It writes a dump of the reply, then its description string and RANGE element, to a given stream.
 * The four-argument overloads default the type to RecommendationType.C2CCF and pass it on to the
 * five-argument forms.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.RangeTLV;
import com.draratro.snei.np.nativeclient.tlv.StringTLV;
import com.draratro.snei.np.nativeclient.tlv.TLVParser;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.io.PrintStream;

public class GetRecommendedProducts extends APIBase {


	public GetRecommendedProducts(NativeClient client) {
        super(client, "recomProds.action");
    }

	/* (非 Javadoc)
     * @see com.draratro.snei.np.nativeclient.api.APIBase#printResult()
     */
    @Override
	public void printResult() throws NativeClientException {
        printDebug();
    }

    /**
     * Any exception is caught and dropped. If the RANGE lookup fails, the dump and the description
     * have already been written.
     */
    public void printResult(PrintStream out) {
        try {
            out.println(BinaryUtil.toHexStringForDebug(response));

            TLVParser parser = super.getParser();
            StringTLV recommendationFieldDescTlv = (StringTLV)parser.getInstance(Tag.RECOMMENDED_FIELD_DESC_TLV);
            out.println(recommendationFieldDescTlv.toTlvString(0));

            RangeTLV rangeTlv = (RangeTLV)parser.getInstance(Tag.RANGE);
            out.println(rangeTlv.toTlvString(0));
        } catch (Exception e) {
        }
    }

    /**
     * Fills in RecommendationType.C2CCF's type string and forwards, so callers that leave out the
     * type get that default.
     */
    public void setParams(String productIds, StoreType storeType, String startPosition, String maxCountOfResults) {
        setParams(productIds, storeType, startPosition, maxCountOfResults, RecommendationType.C2CCF.getType());
    }

    /**
     * A null storeType enum leaves that key unset; the other four values are stored as given.
     */
    public void setParams(String productIds, StoreType storeType, String startPosition, String maxCountOfResults, String recommendationType) {
        params.put("productIds", productIds);
        if (storeType != null) {
            params.put("storeType", storeType.getId());
        }
        params.put("startPosition", startPosition);
        params.put("maxCountOfResults", maxCountOfResults);
        params.put("recommendationType", recommendationType);
    }

    /**
     * Applies the same C2CCF default for the string storeType form.
     */
    public void setParams(String productIds, String storeType, String startPosition, String maxCountOfResults) {
        setParams(productIds, storeType, startPosition, maxCountOfResults, RecommendationType.C2CCF.getType());
    }

    /**
     * In the string form storeType is stored unchanged, even when null, unlike the enum overload.
     */
    public void setParams(String productIds, String storeType, String startPosition, String maxCountOfResults, String recommendationType) {
        params.put("productIds", productIds);
        params.put("storeType", storeType);
        params.put("startPosition", startPosition);
        params.put("maxCountOfResults", maxCountOfResults);
        params.put("recommendationType", recommendationType);
    }
}
