/*
 * Builds the Intent that asks for a consume action, carrying the title id, label and consumed
 * count as extras. Setters fill the fields in any order before buildIntent, and setMode chooses
 * between an explicit Intent aimed at a fixed activity class and an implicit one that carries only
 * the action.
 */
package unnamed;

import android.content.Intent;

public final class ConsumeIntentBuilder
{
  private String titleId;
  
  private String label;
  
  private int consumedCount;
  
  private boolean inAppMode;
  
  
  /**
   * If no setter is called, buildIntent emits null strings and a count of 0.
   */
  public ConsumeIntentBuilder() {
    titleId = null;
    label = null;
    consumedCount = 0;
    inAppMode = false;
  }
  
  public final Intent buildIntent() {
    
    Intent localIntent;
    // Both branches put the same three extras, and only the targeting differs.
    if (inAppMode) {
      localIntent = new Intent();
      localIntent.setClassName("com.ralverio.psstore", "com.ralverio.psstore.ui.psmui.InAppPurchaseActivity");
      localIntent.setAction("com.ralverio.psm.inapp.purchase.intent.action.CONSUME");
      localIntent.putExtra("TITLE_ID", titleId);
      localIntent.putExtra("LABEL", label);
      localIntent.putExtra("CONSUMED_COUNT", consumedCount);
    } else {
      localIntent = new Intent("com.ralverio.psm.inapp.purchase.intent.action.CONSUME", null);
      localIntent.putExtra("TITLE_ID", titleId);
      localIntent.putExtra("LABEL", label);
      localIntent.putExtra("CONSUMED_COUNT", consumedCount);
    } 
    
    return localIntent;
  }

  /**
   * Only mode 3 switches to explicit targeting. Any other value leaves the current mode as it is,
   * so once set it is never turned back off.
   */
  public final void setMode(int mode) {
    if (mode == 3) {
      inAppMode = true;
    }
  }

  public final void setTitleId(String titleId) {
    this.titleId = titleId;
  }

  public final void setConsumedCount(int count) {
    consumedCount = count;
  }

  public final void setLabel(String label) {
    this.label = label;
  }

}
