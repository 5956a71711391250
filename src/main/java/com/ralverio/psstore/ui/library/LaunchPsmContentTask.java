/*
 * Deferred launch of a PSM title: on eviction it starts StartPsmContentActivity with the title id
 * and developer, or cancels its entry when content is not ready.
 */
package com.ralverio.psstore.ui.library;

import android.content.Intent;

import com.ralverio.psstore.ui.start.StartPsmContentActivity;
import com.ralverio.psstore.util.CacheKey;
import com.ralverio.psstore.util.DelayedTaskManager;

final class LaunchPsmContentTask extends CacheKey {
    final LocalLibraryFragment owner;
    final DelayedTaskManager callback;
    final String titleId;
    final String developer;

    LaunchPsmContentTask(LocalLibraryFragment fragment, DelayedTaskManager _callback, String _titleId, String _developer) {
        owner = fragment;
        callback = _callback;
        titleId = _titleId;
        developer = _developer;
    }

    @Override
    public final void onEvict() {
        super.onEvict();
        // cancelItem and dismiss are alternatives, so exactly one is called with this task's key,
        // and nothing is launched on the cancel path.
        if (!LocalLibraryFragment.isContentReady()) {
            callback.cancelItem(getKey());
        } else {
            Intent intent = new Intent(owner.getActivity(), StartPsmContentActivity.class);
            intent.putExtra("titleId", titleId);
            intent.putExtra("developer", developer);
            owner.startActivity(intent);
            callback.dismiss(getKey());
        }
    }
}
