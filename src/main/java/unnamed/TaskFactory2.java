/*
 * Creates the app's task types and hands each one this factory's single TaskRegistry, so cancelAll
 * reaches them together. The registry is built from the given context. BaseTask reports loading
 * under that registry's id, so the tasks of one factory share one indicator count.
 */
package unnamed;

import android.content.Context;

import com.ralverio.psstore.util.LocaleInfo;

import java.util.LinkedList;
import java.util.List;

public final class TaskFactory2 {
    private TaskRegistry registry;

    public TaskFactory2(final Context context) {
        registry = new TaskRegistry(context);
    }

    public final DownloadTask createLoader(final ContentDownloadSpec spec, final String path) {
        return new DownloadTask(registry, spec, path);
    }

    public final StringFetchTask createFetch(final StringFetchSpec spec, final String url) {
        return new StringFetchTask(registry, spec, url);
    }

    public final BatchRequestTask createList(final BatchRequestSpec spec, final Object payload,
            final List task) {
        return new BatchRequestTask(registry, spec, payload, task);
    }

    /**
     * Wraps the single callback in a one-element list and passes a null payload, for callers with
     * only one DataCallback.
     */
    public final BatchRequestTask createListWithItem(final BatchRequestSpec spec,
            final DataCallback callback) {
        final List callbackAsList = new LinkedList();
        callbackAsList.add(callback);
        return new BatchRequestTask(registry, spec, null, callbackAsList);
    }

    public final ImageLoadTask createItem(final ImageLoadSpec spec, final Object payload,
            final String cachedFileName) {
        return new ImageLoadTask(registry, spec, payload, cachedFileName);
    }

    /**
     * Same as createItem, but also passes a target width and height.
     */
    public final ImageLoadTask createPagedItem(final ImageLoadSpec spec, final Object payload,
            final String cachedFileName, final int targetWidth, final int targetHeight) {
        return new ImageLoadTask(registry, spec, payload, cachedFileName, targetWidth, targetHeight);
    }

    public final TicketRequestTask createPage(final TicketRequestSpec spec, final Object payload,
            final String imageLocation) {
        return new TicketRequestTask(registry, spec, payload, imageLocation);
    }

    public final ConnectedRequestTask createModel(final ConnectedRequestSpec spec,
            final Object payload, final ContentEntry2 entry, final LocaleInfo region) {
        return new ConnectedRequestTask(registry, spec, payload, entry, region);
    }

    public final MultiItemFetchTask createUpdate(final MultiItemFetchSpec spec,
            final String[] imageKeys) {
        return new MultiItemFetchTask(registry, spec, imageKeys);
    }

    /**
     * Reaches only tasks that are currently in the registry; a BaseTask registers itself when it
     * starts.
     */
    public final void cancelAll() {
        registry.cancelAll();
    }
}
