/*
 * Tracks image loads started through CdnMetaService by request id, each wrapped in a
 * RegistryCallback, so they can all be cancelled together. Every access to the pending map
 * synchronizes on the map, because callbacks remove entries while startRequest and cancelAll add
 * and clear them.
 */
package unnamed;

import com.ralverio.psstore.util.IdGenerator;
import com.ralverio.psstore.util.Logger;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class RequestRegistry {
    private static final String TAG = RequestRegistry.class.getSimpleName();
    private Map pending = new HashMap();

    public final int startRequest(int requestWidth, String uri, int requestHeight, int option, ImageCallback onReady) {
        RegistryCallback wrapper = new RegistryCallback(this, IdGenerator.nextId(), onReady);
        // The entry is registered before loadImage runs, so a callback that arrives at once still
        // finds it.
        synchronized (this.pending) {
            this.pending.put(Integer.valueOf(wrapper.requestId), wrapper);
        }
        CdnMetaService.getInstance().loadImage(wrapper.requestId, uri, requestHeight, option, wrapper, requestWidth);
        Logger.markStep();
        return wrapper.requestId;
    }

    final RegistryCallback removeRequest(RegistryCallback callback) {
        RegistryCallback registryCallback;
        synchronized (this.pending) {
            registryCallback = (RegistryCallback) this.pending.remove(Integer.valueOf(callback.requestId));
        }
        return registryCallback;
    }

    /**
     * Cancels every pending load with the service and then empties the map, so any later callback
     * finds nothing and is not forwarded.
     */
    public final void cancelAll() {
        CdnMetaService service = CdnMetaService.getInstance();
        synchronized (this.pending) {
            for (RegistryCallback rc : (Collection<RegistryCallback>) this.pending.values()) {
                Logger.markStep();
                service.cancelLoad(rc.requestId);
            }
            this.pending.clear();
        }
    }
}
