package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.RangeTLV;
import com.draratro.snei.np.nativeclient.tlv.TLVParser;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.io.PrintStream;

/**
 * <p>This class represents the native client API Search Products.</p>
 */
public class SearchProducts extends APIBase
{
    public SearchProducts(NativeClient client)
    {
        // The endpoint is fixed here; the parameters are set by one of the two setParams
        // overloads.
        super(client, "srchProd.action");
    }

    /**
     * <p>Prints the result.</p>
     * 
     * @exception NativeClientException if there is a native client problem
     */
    public void printResult() throws NativeClientException
    {
        printDebug(BinaryUtil.toHexStringForDebug(response));

        TLVParser parser = getParser();

        // The search result is one required range entry.
        RangeTLV range = (RangeTLV) parser.getInstance(Tag.RANGE);
        printDebug(range.toTlvString(0));
    }
    
    /**
     * <p>Prints the result.</p>
     * 
     * @param out the PrintStream instance
     * @exception NativeClientException if there is a native client problem
     */
    public void printResult(PrintStream out) throws NativeClientException
    {
        // Same as printResult(), but it writes to the given stream instead of the debug output.
        out.println(BinaryUtil.toHexStringForDebug(response));

        TLVParser parser = getParser();

        RangeTLV range = (RangeTLV) parser.getInstance(Tag.RANGE);
        out.println(range.toTlvString(0));
    }

    /**
     * <p>Sets the parameters.</p>
     * 
     * @param storeType the store type
     * @param startPosition the start position for the search result
     * @param maxCountOfResults the maximum count of the search result
     * @param queryKey the query key
     * @param queryValue the query value
     * @param contentSortMethod the content sort method
     */
    public void setParams(StoreType storeType, String startPosition, String maxCountOfResults, String queryKey, String queryValue, String contentSortMethod)
    {
        // A null storeType leaves the key out, while the String overload always puts it.
        if (storeType != null)
            params.put("storeType", storeType.getId());
        
        // Paging and query keys are always put, even when null.
        params.put("startPosition", startPosition);
        params.put("maxCountOfResults", maxCountOfResults);
        params.put("queryKey", queryKey);
        params.put("queryValue", queryValue);
        
        // A sort method is optional and is only sent when given.
        if (contentSortMethod != null)
            params.put("contentSortMethod", contentSortMethod);
    }
    
    /**
     * <p>Sets the parameters.</p>
     * 
     * @param storeType the store type
     * @param startPosition the start position for the search result
     * @param maxCountOfResults the maximum count of the search result
     * @param queryKey the query key
     * @param queryValue the query value
     * @param contentSortMethod the content sort method
     */
    public void setParams(String storeType, String startPosition, String maxCountOfResults, String queryKey, String queryValue, String contentSortMethod)
    {
        // Raw store type ID for values not covered by StoreType, for example "1" for GAME.
        params.put("storeType", storeType);
        params.put("startPosition", startPosition);
        params.put("maxCountOfResults", maxCountOfResults);
        params.put("queryKey", queryKey);
        params.put("queryValue", queryValue);
        
        if (contentSortMethod != null)
            params.put("contentSortMethod", contentSortMethod);
    }
}
