/*
 * Maps fixed string keys to URL templates and classifies keys into groups. Keys prefixed LEGAL_
 * point to legal documents and CAM_ keys to account pages; the templates keep their %s
 * placeholders here. getUrl looks a key up, falling back to the LEGAL_NOTICE template, and passes
 * the template to ServerUrls.resolve; the is methods answer group membership and return false for
 * null.
 */
package com.ralverio.psstore.ui.store;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import com.ralverio.psstore.util.ServerUrls;

public final class ServiceUrls
{
  /**
   * Filled once in the static block and only read afterwards.
   */
  private static HashMap<String, String> urlMap = new HashMap();
  private static Set<String> sessionUrlKeys;
  private static Set<String> externalUrlKeys;

  static
  {
    urlMap.put("LEGAL_NOTICE", "http://legaldoc.dl.ralverio.net/ps3-eula/psn/%s_tosua_%s.html");
    urlMap.put("LEGAL_TERMS_OF_SERVICE", "http://legaldoc.dl.ralverio.net/ps3-eula/psn/%s_tosua_%s.html");
    urlMap.put("LEGAL_PRIVACY_POLICY", "http://legaldoc.dl.ralverio.net/ps3-eula/psn/%s_privacy_%s.html");
    urlMap.put("LEGAL_ABOUT_US", "http://legaldoc.dl.ralverio.net/ps3-eula/psn/%s_about_%s.html");
    urlMap.put("LEGAL_HEALTH_WARNING", "http://legaldoc.dl.ralverio.net/ps3-eula/psn/%s_health_%s.html");
    urlMap.put("LEGAL_ABOUT_RATINGS_AND_PARENTAL_CONTROLS", "http://legaldoc.dl.ralverio.net/ps3-eula/psn/%s_rating_%s.html");
    urlMap.put("LEGAL_COPYRIGHT_AND_TRADEMARK", "http://legaldoc.dl.ralverio.net/ps3-eula/psn/%s_copyright_%s.html");
    urlMap.put("CAM_CREATE_ACCOUNT", "https://account.%ssonyentertainmentnetwork.com/water/create-account.action?service-entity=psn");
    urlMap.put("CAM_FORGOT_PASSWORD", "https://account.%ssonyentertainmentnetwork.com/water/forgot-password.action");
    urlMap.put("CAM_RESET_PASSWORD", "https://account.%ssonyentertainmentnetwork.com/water/account-management.action");
    urlMap.put("CAM_TO_SUA", "https://account.%ssonyentertainmentnetwork.com/water/account-management.action");
    urlMap.put("CAM_ACCOUNT_MANAGEMENT", "https://account.%ssonyentertainmentnetwork.com/water/account-management.action");
    urlMap.put("CAM_ACCOUNT_UPGRADE", "https://account.%ssonyentertainmentnetwork.com/cam/devices/playstation/upgrade-account!input.action?service-entity=psn");
    urlMap.put("CAM_ENTER_EDIT_BILLING_INFO", "https://account.%ssonyentertainmentnetwork.com/water/edit-billing.action");
    urlMap.put("CAM_ADD_FUNDS", "https://account.%ssonyentertainmentnetwork.com/water/select-payment-instrument.action");
    urlMap.put("CAM_FILL_ADDRESS_INFORMATION", "https://account.%ssonyentertainmentnetwork.com/water/account-management.action");
    urlMap.put("CAM_REDEEM_GIFT_CARD", "https://account.%ssonyentertainmentnetwork.com/water/redeem-gift-card.action");
    // The session and external sets hold the same eight CAM_ keys; CAM_CREATE_ACCOUNT and
    // CAM_FORGOT_PASSWORD are in neither, so both predicates return false for them.
    sessionUrlKeys = new HashSet();
    sessionUrlKeys.add("CAM_RESET_PASSWORD");
    sessionUrlKeys.add("CAM_TO_SUA");
    sessionUrlKeys.add("CAM_ACCOUNT_MANAGEMENT");
    sessionUrlKeys.add("CAM_ENTER_EDIT_BILLING_INFO");
    sessionUrlKeys.add("CAM_ADD_FUNDS");
    sessionUrlKeys.add("CAM_FILL_ADDRESS_INFORMATION");
    sessionUrlKeys.add("CAM_ACCOUNT_UPGRADE");
    sessionUrlKeys.add("CAM_REDEEM_GIFT_CARD");
    externalUrlKeys = new HashSet();
    externalUrlKeys.add("CAM_ACCOUNT_MANAGEMENT");
    externalUrlKeys.add("CAM_ACCOUNT_UPGRADE");
    externalUrlKeys.add("CAM_RESET_PASSWORD");
    externalUrlKeys.add("CAM_TO_SUA");
    externalUrlKeys.add("CAM_FILL_ADDRESS_INFORMATION");
    externalUrlKeys.add("CAM_ENTER_EDIT_BILLING_INFO");
    externalUrlKeys.add("CAM_ADD_FUNDS");
    externalUrlKeys.add("CAM_REDEEM_GIFT_CARD");
  }

  /**
   * An unknown key, or null, since HashMap.get(null) finds no entry here, yields the LEGAL_NOTICE
   * template, so getUrl("CAM_UNKNOWN") resolves the same as getUrl("LEGAL_NOTICE").
   */
  public static String getUrl(String urlKey)
  {
    String url = (String)urlMap.get(urlKey);
    if (url == null)
      url = (String)urlMap.get("LEGAL_NOTICE");
    return ServerUrls.resolve(url);
  }

  /**
   * Tests only the prefix, so a string like CAM_OTHER counts as a CAM key even though getUrl has
   * no template for it.
   */
  public static boolean isCamKey(String urlKey)
  {
    return (urlKey != null) && (urlKey.startsWith("CAM_"));
  }

  /**
   * Same prefix rule as isCamKey, applied to LEGAL_.
   */
  public static boolean isLegalKey(String urlKey)
  {
    return (urlKey != null) && (urlKey.startsWith("LEGAL_"));
  }

  /**
   * Unlike the prefix tests, checks exact membership in the fixed set built in the static block.
   */
  public static boolean isSessionKey(String urlKey)
  {
    return (urlKey != null) && (sessionUrlKeys.contains(urlKey));
  }

  public static boolean isExternalKey(String urlKey)
  {
    return (urlKey != null) && (externalUrlKeys.contains(urlKey));
  }
}
