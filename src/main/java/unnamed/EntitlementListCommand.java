/*
 * Sorts the target's entitlements newest first, hands the sorted list back and notifies the
 * target. It then requests product metadata for them in batches of at most 25. execute and each
 * successful EntitlementCallback call fillBatch, which moves the next batch from the pending queue
 * into the entitlements list that the callback later passes to the target. The chain ends with 1
 * when the queue is empty, 2 when a request is refused, or 1000 from the error dialog.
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

public class EntitlementListCommand extends BaseCommand implements DialogInterface.OnClickListener {

    private static final String TAG = EntitlementListCommand.class.getSimpleName();
    /**
     * Creates a command.
     */
    public EntitlementListCommand() {
        super(1020);
    }

    final int fillBatch() {

        ArrayList ids = new ArrayList(25);
        // Clearing first means entitlements holds only the batch that the next callback answers.
        entitlements.clear();
        ServiceEntitlement entitlement;
        for (int i = 0; i<25 && !pending.isEmpty(); i++) {

            entitlement = (ServiceEntitlement) pending.pollFirst();
            entitlements.add(entitlement);
            // An entitlement with a null or unmatched id still adds one entry, here the empty
            // string, so the ids stay in step with entitlements by position.
            String productId = "";
            if (entitlement.entitlementId != null) {
                // Strips one trailing dash followed by one to four uppercase letters or digits:
                // "ABC-X1" becomes "ABC".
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

        // Returns 4 while the metadata is awaited; EntitlementCallback then moves the chain on.
        if (CdnMetaService.getInstance().fetchMetadataList(ids, callback) == 0) {
            showMessage(-2146955198, new Object[0]);
            return 2;
        }

        return 4;

    }

    @Override
    protected final int execute() {
        saveSelection();
        source = (EntitlementListTarget) getSpec();
        // Emptying the queue drops anything left over from an earlier run before the new list is
        // added.
        pending.clear();
        source.reset2();
        List entitlements = source.getEntitlements2();
        if (entitlements == null || entitlements.isEmpty()) {
            return 1;
        }

        Collections.sort(entitlements, new EntitlementDateComparator(this));
        source.setSortedEntitlements2(entitlements);
        source.notifyChanged2();
        pending.addAll(entitlements);
        return fillBatch();
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, int which) {
        // Every button, including an unknown one, falls through to state 1000.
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
     * The batch currently being requested, read by EntitlementCallback when the answer arrives.
     */
    List entitlements = new ArrayList();

    EntitlementListTarget source;

    private Deque pending = new ArrayDeque();


    private ObjectCallback callback = new EntitlementCallback(this);

    private static final Pattern SUFFIX_PATTERN = Pattern.compile("\\-[A-Z0-9]{1,4}$");

}
