/*
 * Shared state for the purchase flow, read and written by the commands that StoreFlowController
 * wires up. loadSku parses the SKU_ID extra and must succeed before the runner is built. The
 * commands then store the product entry, metadata, password, transaction result and ticket here,
 * and they read back the SKU, its key and the decoded product data through the interface getters.
 */
package unnamed;

import android.content.Intent;

import com.ralverio.psstore.AppBaseActivity;
import com.ralverio.psstore.ui.framework.cmd.CommandHost;
import com.ralverio.psstore.util.LocaleInfo;
import com.ralverio.psstore.util.LocaleManager;
import com.ralverio.psstore.util.SessionUtils;
import com.draratro.snei.np.android.core.common.nav.model.transaction.TransactionResult;
import com.draratro.snei.np.android.game.util.ImageSize;

import java.util.ArrayList;
import java.util.List;

import net.ralverio.np.ticket.Ticket;

final class PurchaseState extends CommandHost 
    implements CartResultHolder, PasswordHost, PurchaseHost, 
    CartAddHost, CartRemoveHost, PreviewDataSource, 
    RequestCodeSource, ValueResolver, LicenseCheckRequest,
    CdnMetaRequest, ProductInfoRequest, TicketHolder {

  final StoreFlowController owner;
  
  public PurchaseState(StoreFlowController owner, AppBaseActivity activity) {
    super(activity);
    this.owner = owner;
    this.activity5 = activity;
  }
  private String message;

  private StoreItem resources;
  private ContentPartEntry entitlement;
  private TransactionResult transactionResult;
  private RecordRef sku;
  private Ticket ticket;  
  private AppBaseActivity activity5;
  
  @Override
  public final TransactionResult getTransactionResult() {
    return transactionResult;
  }
  
  @Override
public final void setPurchaseResult(TransactionResult transactionResult) {
    this.transactionResult = transactionResult;
  }
  
  @Override
public final void setPassword(String message) {
    this.message = message;
  }
  
  @Override
public final void setProductList(List items) {
    // Only the first entry is kept. A null or empty list leaves the previous entry, possibly null,
    // in place.
    if ((items != null) && !items.isEmpty()) {
      entitlement = ((ContentPartEntry)items.get(0));
    }
  }
  
  @Override
public final void setTicket(Ticket paramTicket) {
    this.ticket = paramTicket;
  }
  
  @Override
public final void setMeta(StoreItem meta) {
    resources = meta;
  }
  
  /**
   * Returns false when the extra is absent or when parse gives null, and StoreFlowController then
   * builds no runner.
   */
  public final boolean loadSku(Intent intent) {
    boolean useSku;
    if (intent.hasExtra("SKU_ID")) {
      sku = RecordRef.parse(intent.getStringExtra("SKU_ID"));
      if (null != sku) {
        useSku = true;
      } else {
      useSku = false;
      }
    } else {
      useSku = false;
    }
    return useSku;
  }

  @Override
public final int getResultCode() {
    return 0;
  }

  /**
   * Every state resolves to 2. For 1150 the stored entry is read, so setProductList must have
   * stored one first.
   */
  @Override
public final int resolve(int currentState) {
    switch (currentState) {
    case 1150:
      if ((ContentMeta)entitlement.getOwner() == null) {
      }
      break;
       
      
    default:
      break;
    }
    return 2;
  }
  
  @Override
public final String getPassword()  {
    return message;
  }
  
  @Override
public final String getSkuId() {
    // getSkuId, getEntitlementKey and getProductList all dereference sku, so each needs a prior
    // successful loadSku.
    return sku.toString();
  }
  
  @Override
public final String getProductId() {
    // The product id and the purchase items both come from the stored metadata at size M, so
    // setMeta must run before either call.
    return resources.decryptKey(ImageSize.M);
  }
  
  @Override
public final ItemLocator getEntitlementKey() {
    return sku.getKey();
  }
  
  @Override
public final ArrayList getPurchaseItems() {
    return resources.decryptEntries(ImageSize.M);
  }
  
  @Override 
  public final long getLicenseId() {
    // The license id is the signed-in account id, not anything held in this state.
    return SessionUtils.getAccountId();
  }
  
  @Override
public final ContentPartEntry getMetaSource() {
    return entitlement;
  }
  
  @Override 
  public final LocaleInfo getRegion() {
    return LocaleManager.getInstance().getCurrentRegion();
  }
  
  @Override 
  public final List getProductList() {
    // Returns a one-element list holding the SKU's info, built anew on each call.
    List l = new ArrayList(1);
    l.add(sku.getInfo());
    return l;
  }
  
  public final Ticket getTicket() {
    return ticket;
  }
  
  @Override
public final int getRequestCode() {
    return activity5.getRequestId();
  }
  
  
  
  
  
  
}
