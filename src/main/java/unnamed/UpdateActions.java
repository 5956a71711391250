/*
 * Reports update actions as analytics events: each method logs its event with two strings, the
 * product id and then a version or a SKU id.
 */
package unnamed;

public final class UpdateActions
{
  public static void sendApplicationUpdate(String productId, String version)
  {
    Logger.describeArgs(AnalyticsEvent.CTL_APPLICATION_UPDATE_ACTION, 
      new String[] { productId, version });
  }
  
  public static void sendOptionalContentUpdate(String productId, String skuId)
  {
    Logger.describeArgs(AnalyticsEvent.CTL_OPTIONAL_CONTENT_UPDATE_ACTION, 
      new String[] { productId, skuId });
  }
}
