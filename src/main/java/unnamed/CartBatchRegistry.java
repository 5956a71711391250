package unnamed;

import java.util.HashMap;

/**
 * Singleton registry that manages CartBatchState instances keyed by (associatedAccount, scope).
 * Tracks the currently active batch and handles state transitions when another batch is activated.
 */
public final class CartBatchRegistry {

    /**
     * Created eagerly, so every caller of getInstance shares one registry.
     */
    private static final CartBatchRegistry instance = new CartBatchRegistry();

    /**
     * Maps ownerId to a map from scope to CartBatchState.
     */
    private HashMap batchesByOwner;
    private CartBatchState current;

    public CartBatchRegistry() {
        batchesByOwner = new HashMap();
        current = null;
    }

    public static CartBatchRegistry getInstance() {
        return instance;
    }

    /**
     * Returns the CartBatchState for the given (ownerId, scope), creating one if absent.
     */
    public final CartBatchState getBatch(String ownerId, String scope) {
        HashMap scopeMap = null;
        // A key present with a null value is treated as absent and replaced by a new map.
        if (batchesByOwner.containsKey(ownerId)) {
            scopeMap = (HashMap) batchesByOwner.get(ownerId);
        }
        if (scopeMap == null) {
            scopeMap = new HashMap();
            batchesByOwner.put(ownerId, scopeMap);
        }

        CartBatchState batch = null;
        if (scopeMap.containsKey(scope)) {
            batch = (CartBatchState) scopeMap.get(scope);
        }
        if (batch == null) {
            batch = new CartBatchState(ownerId, scope);
            scopeMap.put(scope, batch);
        }
        return batch;
    }

    /**
     * Activates the batch for (ownerId, scope).
     * Suspends the previous active batch if different, then resumes or creates the target.
     */
    public final CartBatchState activateBatch(String ownerId, String scope) {
        CartBatchState target = getBatch(ownerId, scope);
        // Switching to the same (ownerId, scope) does nothing, so repeated activation makes no
        // remote calls.
        if (!target.matches(current)) {
            if (current != null) {
                // The old batch keeps its local items for a later resume; a failed suspend does
                // not stop the switch.
                current.suspend();
            }
            // The target's local items are pushed back to the remote cart.
            target.resume();
            current = target;
        }
        return target;
    }
}
