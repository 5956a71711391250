package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.RangeTLV;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.io.PrintStream;

/**
 * Wraps the "getReward.action" request. Its response carries an optional RANGE element.
 */
public class GetRewardInfo extends APIBase {

    public GetRewardInfo(NativeClient nativeClient) {
        super(nativeClient, "getReward.action");
    }

    @Override
    public void printResult() throws NativeClientException {
        printDebug(BinaryUtil.toHexStringForDebug(response));
        // RANGE is looked up as optional, so a response without it is not a parse error at this
        // step.
        RangeTLV rangeTLV = (RangeTLV) getParser().getOptionalInstance(Tag.RANGE);

        if (rangeTLV != null) {
            printDebug(rangeTLV.toTlvString(0));
        }
    }

    /**
     * Same output as printResult(), written to the given stream instead of the debug output.
     */
    public void printResult(PrintStream out) throws NativeClientException {
        out.println(BinaryUtil.toHexStringForDebug(response));
        RangeTLV rangeTLV = (RangeTLV) getParser().getOptionalInstance(Tag.RANGE);

        if (rangeTLV != null) {
            out.println(rangeTLV.toTlvString(0));
        }
    }

    /**
     * specify optional parameters for resumable getting reward info
     * 
     * @param startPosition post count of previous fetching
     * @param maxCountOfResults the max count of rewards specified for current 
     * request
     */
    public void setParams(String startPosition, String maxCountOfResults) {
        // Both keys are written even when the values are null. The map's own null handling decides
        // what is sent.
        params.put("startPosition", startPosition);
        params.put("maxCountOfResults", maxCountOfResults);
    }

    /**
     * @param rewardId reward id
     * @param startPosition post count of previous fetching
     * @param maxCountOfResults the max count of rewards specified for current 
     * request
     */
    public void setParams(String rewardId, String startPosition, String maxCountOfResults) {
        // rewardId narrows the query to one reward. The paging keys match the two-argument
        // overload.
        params.put("rewardId", rewardId);
        params.put("startPosition", startPosition);
        params.put("maxCountOfResults", maxCountOfResults);
    }

}
