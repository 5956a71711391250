/*
 * Holds the request state for a lookup of entitlements by label. loadFromIntent takes the key
 * either from a given ItemLocator or from the TITLE_ID extra, and it reads the LABEL_LIST extra.
 * getProductList then pairs that key with each label, and setProductList stores the list that
 * comes back, which getEntitlements returns.
 */
package unnamed;

import android.content.Intent;

import com.ralverio.psstore.AppBaseActivity;
import com.ralverio.psstore.ui.framework.cmd.CommandHost;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class EntitlementListCommand2 extends CommandHost
    implements RequestCodeSource, LibraryItemRequest, ProductInfoRequest {

  private List entitlements;
  
  private ItemLocator entitlementKey;
  
  private List labels;
  
  private NamePair titleKey;
  
  final ProductInfoTask owner;
  
  private AppBaseActivity activity4;

  @Override
public final NamePair getLibraryItem() {
    return titleKey;
  }
  
  @Override
public final void setProductList(List entitlements) {
    this.entitlements = entitlements;
  }
  
@Override
public final void setLibraryItem(SuffixedKey entitlement) {
    // Only the kind of the incoming key is kept, and it replaces any locator set by
    // loadFromIntent.
    this.entitlementKey = entitlement.getKind();
  }
  
  public EntitlementListCommand2(ProductInfoTask owner, AppBaseActivity activity) {
    super(activity);
    this.owner = owner;
    this.activity4 = activity;
  }

  /**
   * Returns true only when LABEL_LIST is present. With no locator and no TITLE_ID it returns false
   * before labels are looked at.
   */
  public final boolean loadFromIntent(Intent intent, ItemLocator entitlementKey) {
    if (entitlementKey == null) {
      this.entitlementKey = null;
      if (intent.hasExtra("TITLE_ID")) {
       // On the title-only path the entitlement key stays null, and the second half of the pair is
       // fixed at "00".
       titleKey = new NamePair(intent.getStringExtra("TITLE_ID"), "00");
      } else {
        return false;
      }
    } else {
      this.entitlementKey = entitlementKey;
      titleKey = this.entitlementKey.getInfo();
    }
    boolean labelsProvided = false;
    if (intent.hasExtra("LABEL_LIST")) {
      labelsProvided = true;
      labels = intent.getStringArrayListExtra("LABEL_LIST");
      
    }
    return labelsProvided;
  }

  public final List getEntitlements() {
    return entitlements;
  }

  @Override
  public final List getProductList() {
    // Call this only after loadFromIntent has returned true, because labels is assigned nowhere
    // else. Each label becomes one TypedVersion built on the same entitlementKey, so two labels
    // give a two-element list.
    List qualifiedEntitlements = new ArrayList(labels.size());
    Iterator it = labels.iterator();
    while (it.hasNext()) {
      String label = (String)it.next();
      TypedVersion qualified = new TypedVersion(entitlementKey, label);
      qualifiedEntitlements.add(qualified);
    }
    
    
    return qualifiedEntitlements;
  }
  
  @Override
public final int getRequestCode() {
    return activity4.getRequestId();
  }


}
