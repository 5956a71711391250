/*
 * Spec contract for FetchEntitlementRunnable: it supplies the content id and done flag and
 * receives the fetched entitlement.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;
import com.ralverio.psstore.util.Entitlement2;

public interface EntitlementHost extends CommandMarker {
   void setEntitlement(Entitlement2 entitlement);

   boolean isDone();

   String getContentId();
}
