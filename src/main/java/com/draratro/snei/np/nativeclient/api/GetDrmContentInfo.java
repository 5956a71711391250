/*
 * Fills the request parameters for the getDrm.action call and prints its reply. The setParams
 * overloads write skuIds, titleId, the paging values, a content-type value and rewardIds into the
 * inherited params; the seven-argument forms also add serviceId. printResult reads the inherited
 * response, so it is meant for after a reply is held. It prints a dump of that response, then the
 * RANGE element the inherited parser decodes from it.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.RangeTLV;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

/**
 *
 * API for getting the files drm content license info
 *
 */
public class GetDrmContentInfo extends APIBase {

    /**
     * Hands the client and the fixed action name getDrm.action to the base constructor.
     */
    public GetDrmContentInfo(NativeClient client) {
        super(client, "getDrm.action");
    }

    /* (非 Javadoc)
     * @see com.draratro.snei.np.nativeclient.api.APIBase#printResult()
     */
    @Override
    public void printResult() throws NativeClientException {
        // The response dump is printed first, so it still appears if the RANGE lookup below
        // throws.
        printDebug(BinaryUtil.toHexStringForDebug(response));

        // The cast expects the parser to return a RangeTLV for Tag.RANGE; any other type ends the
        // method with a ClassCastException.
        RangeTLV rangeTLV = (RangeTLV)getParser().getInstance(Tag.RANGE);
        printDebug(rangeTLV.toTlvString(0));
    }


    /**
     * In the enum form the enum's id is sent. A null drmContentType falls back to
     * DrmContentType.ALL, so this form always puts a drmContentType value. The paging values are
     * passed through as strings without any checks.
     */
    public void setParams(String skuIds, String titleId, String startPosition, String maxCountOfResults, DrmContentType drmContentType, String rewardIds) {
        params.put("skuIds", skuIds);
        params.put("titleId", titleId);
        params.put("startPosition", startPosition);
        params.put("maxCountOfResults", maxCountOfResults);
        if (drmContentType != null) {
            params.put("drmContentType", drmContentType.getId());
        } else {
            params.put("drmContentType", DrmContentType.ALL.getId());
        }
        params.put("rewardIds", rewardIds);
    }
    /**
     * In the string form drmContentType is stored exactly as given, with no ALL fallback when it
     * is null, unlike the enum overload above.
     */
    public void setParams(String skuIds, String titleId, String startPosition, String maxCountOfResults, String drmContentType, String rewardIds) {
        params.put("skuIds", skuIds);
        params.put("titleId", titleId);
        params.put("startPosition", startPosition);
        params.put("maxCountOfResults", maxCountOfResults);
        params.put("drmContentType", drmContentType);
        params.put("rewardIds", rewardIds);
    }


    /**
     * Same as the six-argument enum form, plus serviceId; a null drmContentType again becomes
     * ALL's id.
     */
    public void setParams(String skuIds, String titleId, String serviceId, String startPosition, String maxCountOfResults, DrmContentType drmContentType, String rewardIds) {
        params.put("skuIds", skuIds);
        params.put("titleId", titleId);
        params.put("serviceId", serviceId);
        params.put("startPosition", startPosition);
        params.put("maxCountOfResults", maxCountOfResults);
        if (drmContentType != null) {
            params.put("drmContentType", drmContentType.getId());
        } else {
            params.put("drmContentType", DrmContentType.ALL.getId());
        }
        params.put("rewardIds", rewardIds);
    }
    /**
     * String form with serviceId; every value, drmContentType included, is stored unchanged.
     */
    public void setParams(String skuIds, String titleId, String serviceId, String startPosition, String maxCountOfResults, String drmContentType, String rewardIds) {
        params.put("skuIds", skuIds);
        params.put("titleId", titleId);
        params.put("serviceId", serviceId);
        params.put("startPosition", startPosition);
        params.put("maxCountOfResults", maxCountOfResults);
        params.put("drmContentType", drmContentType);
        params.put("rewardIds", rewardIds);
    }
}
