/*
 * Runnable that replays an activity result into a fragment later, always with resultCode 0 (the
 * value of Activity.RESULT_CANCELED) and null data, so only the request code varies.
 */
package unnamed;

import android.content.Intent;

final class ActivityResultRunnable implements Runnable {
    final BaseFragment fragment;
    final int requestCode;
    final int resultCode;
    final Intent data;

    ActivityResultRunnable(final BaseFragment fragment, final int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
        resultCode = 0;
        data = null;
    }

    @Override
    public final void run() {
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
