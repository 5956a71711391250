/*
 * Lists the contents of a store category via "getCat.action". The stream-based printResult writes
 * a hex dump, then the category info element and the range element, and stops without output on
 * any exception. Two setParams overloads fill the same five keys and differ only in how the store
 * type is given.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.CategoryInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.RangeTLV;
import com.draratro.snei.np.nativeclient.tlv.TLVParser;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.io.PrintStream;

public class GetCategoryContents extends APIBase {
  
  public GetCategoryContents(NativeClient nativeClient) {
    super(nativeClient, "getCat.action");
  }
  
  @Override
  public void printResult() throws NativeClientException {
    printDebug();
  }
  
  public void printResult(PrintStream out) {
    try {
      out.println(BinaryUtil.toHexStringForDebug(response));
      
      TLVParser parser = getParser();
      CategoryInfoTLV contentInfo = (CategoryInfoTLV)parser.getInstance(Tag.CATEGORY_INFO_TLV);
      out.println(contentInfo.toTlvString(0));
      
      RangeTLV range = (RangeTLV)parser.getInstance(Tag.RANGE);
      out.println(range.toTlvString(0));
    }catch (Exception e) {
    }
  }
  
  /**
   * storeType is converted with getId and written only when non-null; categoryId, the paging
   * values and rewardId are always written, even when null.
   */
  public void setParams(String categoryId, String startPosition, String maxCountOfResults, StoreType storeType, String rewardId) {
    params.put("categoryId", categoryId); 
    params.put("startPosition", startPosition);
    params.put("maxCountOfResults", maxCountOfResults);
    if (storeType != null) {
      params.put("storeType", storeType.getId());
    }
    params.put("rewardId", rewardId);
  }
  
  /**
   * Here the store type string is stored as is, including null, so the caller supplies the id
   * directly.
   */
  public void setParams(String categoryId, String startPosition, String maxCountOfResults, String storeType, String rewardId) {
    params.put("categoryId", categoryId); 
    params.put("startPosition", startPosition);
    params.put("maxCountOfResults", maxCountOfResults);
    params.put("storeType", storeType);
    params.put("rewardId", rewardId);
  }
  
}
