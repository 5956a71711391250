/*
 * Moves loading acquire and release calls onto its handler's thread for LoadingCounter, which
 * drives the action bar indicator.
 */
package unnamed;

import android.os.Handler;

import com.ralverio.psstore.ui.widget.ActionBarHolder;

public class LoadingController implements LoadingListener {
    static final String logTag = LoadingController.class.getSimpleName();
    private Handler handler;
    LoadingCounter counter;

    public LoadingController(final ActionBarHolder widget) {
        handler = new Handler();
        counter = new LoadingCounter(widget);
    }

    @Override
    public final void acquire(final int id) {
        handler.post(new AcquireRunnable(this, id));
    }

    @Override
    public final void release(final int id) {
        // The 500 ms delay lets an acquire posted meanwhile raise the total first, so back-to-back
        // tasks keep the indicator visible instead of hiding it in between.
        handler.postDelayed(new ReleaseRunnable(this, id), 500L);
    }
}
