package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.ListTLV;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

/**
 * Wraps "getTranHist.action". Matching transactions are returned under a required LIST element.
 */
public class GetTransactionHistory extends APIBase {
    public GetTransactionHistory(NativeClient nativeClient) {
        super(nativeClient, "getTranHist.action");
    }

    @Override
    public void printResult() throws NativeClientException {
        printDebug(BinaryUtil.toHexStringForDebug(super.response));

        ListTLV listTlv = (ListTLV) super.getParser().getInstance(Tag.LIST);
        printDebug(listTlv.toTlvString(0));
    }

    /**
     * @param loginId user's login name
     * @param fromYear the starting year from which you want to search
     *        transaction
     * @param fromMonth the starting month from which you want to search
     *        transaction
     * @param fromDay the starting day from which you want to search transaction
     * @param toYear the ending year from which you want to search transaction
     * @param toMonth the ending month from which you want to search transaction
     * @param toDay the ending day from which you want to search transaction
     * @deprecated use {@link #setParams(String, String, String, String, String, String, String, String)} instead
     */
    @Deprecated
    public void setParams(String loginId, String fromYear, String fromMonth, String fromDay, String toYear,
            String toMonth, String toDay) {
        // All seven keys are written whether or not the values are null. Together they form one
        // search range, from the from-date to the to-date.
        params.put("transactionSearchCriteria.loginName", loginId);
        params.put("transactionSearchCriteria.fromYear", fromYear);
        params.put("transactionSearchCriteria.fromMonth", fromMonth);
        params.put("transactionSearchCriteria.fromDay", fromDay);
        params.put("transactionSearchCriteria.toYear", toYear);
        params.put("transactionSearchCriteria.toMonth", toMonth);
        params.put("transactionSearchCriteria.toDay", toDay);
    }

    /**
     * @param loginId user's login name
     * @param fromYear the starting year from which you want to search
     *        transaction
     * @param fromMonth the starting month from which you want to search
     *        transaction
     * @param fromDay the starting day from which you want to search transaction
     * @param toYear the ending year from which you want to search transaction
     * @param toMonth the ending month from which you want to search transaction
     * @param toDay the ending day from which you want to search transaction
     * @param timezone the timezone from which the program is running
     */
    public void setParams(String loginId, String fromYear, String fromMonth, String fromDay, String toYear,
            String toMonth, String toDay, String timezone) {
        // Same keys as the deprecated overload, plus a timezone. A call to the deprecated overload
        // after this one leaves the earlier timezone entry in place, because that overload never
        // overwrites it.
        params.put("transactionSearchCriteria.loginName", loginId);
        params.put("transactionSearchCriteria.fromYear", fromYear);
        params.put("transactionSearchCriteria.fromMonth", fromMonth);
        params.put("transactionSearchCriteria.fromDay", fromDay);
        params.put("transactionSearchCriteria.toYear", toYear);
        params.put("transactionSearchCriteria.toMonth", toMonth);
        params.put("transactionSearchCriteria.toDay", toDay);
        // The timezone value is passed through as given. No format is checked here.
        params.put("transactionSearchCriteria.timezone", timezone);
    }
    
    
}
