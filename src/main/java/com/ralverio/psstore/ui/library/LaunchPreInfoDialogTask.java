/*
 * Deferred action that, when its CacheKey is evicted, opens the pre-info dialog for one library
 * row with request code 2 and then dismisses its entry.
 */
package com.ralverio.psstore.ui.library;

import android.content.ContentValues;
import android.content.Intent;

import com.ralverio.psstore.util.CacheKey;
import com.ralverio.psstore.util.DelayedTaskManager;

final class LaunchPreInfoDialogTask extends CacheKey {
    final LocalLibraryFragment owner;
    final ContentValues values;
    final DelayedTaskManager callback;

    LaunchPreInfoDialogTask(LocalLibraryFragment _owner, ContentValues _values, DelayedTaskManager _callback) {
        owner = _owner;
        values = _values;
        callback = _callback;
    }

    @Override
    public final void onEvict() {
        super.onEvict();
        // Set before launching, so that RegisterObserverRunnable re-registers observers instead of
        // calling onLibraryChanged when the fragment resumes.
        owner.needsRefresh = true;
        Intent intent = new Intent(owner.getActivity(), LocalLibraryPreInfoDialogActivity.class);
        intent.putExtra("data", values);
        owner.startActivityForResult(intent, 2);
        callback.dismiss(getKey());
    }
}
