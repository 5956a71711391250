/*
 * Refreshes product details for the target's entitlements. After a reset, it sorts them newest
 * first, hands the sorted list back, notifies the target and queues them for metadata requests of
 * up to 25 ids each. fillBatch runs from execute and after each successful
 * EntitlementRefreshCallback, so one batch is in flight at a time. The chain ends with 1 when the
 * queue empties, 2 when a request is refused, or 1000 from the error dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralverio.psstore.util.Logger;
import com.draratro.snei.np.android.core.common.nav.model.cam.ServiceEntitlement;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EntitlementRefreshCommand extends BaseCommand implements DialogInterface.OnClickListener {

    private static final String TAG = EntitlementRefreshCommand.class.getSimpleName();

    /**
     * Creates a command.
     */
    public EntitlementRefreshCommand() {
        super(1030);
    }

    final int fillBatch() {

        ArrayList ids = new ArrayList(25);
        // Holds only the batch being sent, so the callback pairs its product items with exactly
        // these entitlements.
        entitlements.clear();
        ServiceEntitlement entitlement;
        for (int i = 0; i<25 && !pending.isEmpty(); i++) {

            entitlement = (ServiceEntitlement) pending.pollFirst();
            entitlements.add(entitlement);
            // A null or unmatched id adds the empty string, keeping one id per entitlement in the
            // same order.
            String productId = "";
            if (entitlement.entitlementId != null) {
                // The pattern removes a trailing dash and one to four uppercase letters or digits,
                // turning "ABC-X1" into "ABC".
                Matcher matcher = SUFFIX_PATTERN.matcher(entitlement.entitlementId);
                if (matcher.find()) {
                    productId = matcher.replaceFirst("");
                }
            }
            Logger.markStep();
            ids.add(productId);
        }

        if (ids.isEmpty()) {
            // Everything done
            return 1;
        }

        if (CdnMetaService.getInstance().fetchMetadataList(ids, callback) == 0) {
            showMessage(-2146955198, new Object[0]);
            return 2;
        }

        // 4 means the answer is awaited, and EntitlementRefreshCallback takes the next step.
        return 4;

    }

    @Override
    protected final int execute() {
        saveSelection();
        source = (EntitlementRefreshTarget) getSpec();
        source.reset();
        List entitlements = source.getEntitlements();
        if (entitlements == null || entitlements.isEmpty()) {
            return 1;
        }

        Collections.sort(entitlements, new EntitlementRefreshComparator(this));
        source.setSortedEntitlements(entitlements);
        source.notifyChanged();
        pending.addAll(entitlements);
        return fillBatch();
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, int which) {
        // Any button, known or not, falls through to state 1000.
        switch (which) {
            default:
                // all cases goes back.
            case DialogInterface.BUTTON_POSITIVE: /* Fall through */
            case DialogInterface.BUTTON_NEGATIVE:
                setState(1000);
                break;
        }
    }

    /**
     * The current batch, read back by EntitlementRefreshCallback.
     */
    List entitlements = new ArrayList();

    EntitlementRefreshTarget source;

    private Deque pending = new ArrayDeque();


    private ObjectCallback callback = new EntitlementRefreshCallback(this);

    private static final Pattern SUFFIX_PATTERN = Pattern.compile("\\-[A-Z0-9]{1,4}$");

}
