/*
 * Fragment base that can deliver a synthetic activity result asynchronously on the main thread,
 * and calls the superclass first in each lifecycle callback, as Fragment requires. postResult
 * builds an ActivityResultRunnable, so the onActivityResult override later receives the request
 * code with resultCode 0 and null data.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.ralverio.psstore.util.Logger;

import java.util.LinkedHashSet;
import java.util.Set;

public class BaseFragment extends Fragment {
    private static final String logTag = BaseFragment.class.getSimpleName();

    /**
     * Insertion-ordered set that every lifecycle callback below walks.
     */
    private Set listeners = new LinkedHashSet();

    public final void postResult(final int requestCode) {
        final String tag = logTag;
        final Object[] args = { requestCode, 0, null };
        Logger.markStep();
        // Posting to a main-looper handler makes delivery asynchronous: onActivityResult runs
        // after postResult returns, on the UI thread, whatever thread called it.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ActivityResultRunnable(this, requestCode));
    }

    /**
     * Defaults to false; subclasses may override it.
     */
    public boolean isBlocking() {
        return false;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (final Object candidate : listeners) {
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (final Object candidate : listeners) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (final Object candidate : listeners) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (final Object candidate : listeners) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (final Object candidate : listeners) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        for (final Object candidate : listeners) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for (final Object candidate : listeners) {
        }
    }
}
