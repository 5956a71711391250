package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.AccountInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.TLVParser;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

/**
 * <p>This class represents the native client API Reverify Billing Info.</p>
 */
public class ReverifyBillingInfo extends APIBase
{
    /**
     * <p>Constructs a ReverifyBillingInfo.</p>
     * 
     * @param client the native client instance
     */
    public ReverifyBillingInfo(NativeClient client)
    {
        // The response carries an account info entry, which printResult reads.
        super(client, "verifyBill.action");
    }

    /**
     * <p>Prints the result.</p>
     * 
     * @exception NativeClientException if there is a native client problem
     */
    public void printResult() throws NativeClientException
    {
        printDebug(BinaryUtil.toHexStringForDebug(response));

        // Only the first hex dump runs before parsing, so a malformed response still shows its raw
        // bytes before the parser throws.
        TLVParser parser = getParser();

        // A required entry, so a response without it makes the parser throw.
        AccountInfoTLV accountInfo = (AccountInfoTLV) parser.getInstance(Tag.ACCOUNT_INFO_TLV);
        printDebug(accountInfo.toTlvString(0));
    }

    /**
     * <p>Sets the parameters.</p>
     * 
     * @param creditCardStartYear the credit card start year
     * @param creditCardStartMonth the credit card start month
     * @param creditCardExpirationYear the credit card expiration year
     * @param creditCardExpirationMonth the credit card expiration month
     * @param creditCardSecurityCode the credit card security code
     * @param creditCardIssueNumber the credit card issue number
     */
    public void setParams(String creditCardStartYear,
                          String creditCardStartMonth,
                          String creditCardExpirationYear,
                          String creditCardExpirationMonth,
                          String creditCardSecurityCode,
                          String creditCardIssueNumber)
    {
        // All six card fields are always put, with no null checks; callers must pass every value,
        // including start date and issue number.
        params.put("creditCard.startYear", creditCardStartYear);
        params.put("creditCard.startMonth", creditCardStartMonth);
        params.put("creditCard.expireYear", creditCardExpirationYear);
        params.put("creditCard.expireMonth", creditCardExpirationMonth);
        params.put("creditCard.securityCode", creditCardSecurityCode);
        params.put("creditCard.issueNumber", creditCardIssueNumber);
    }
}
