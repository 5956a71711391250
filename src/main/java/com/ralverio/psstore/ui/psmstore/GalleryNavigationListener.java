/*
 * Retry hook passed to the main screen after a gallery load error: onStep rebuilds the loader for
 * the same category, resumes at loadIndex and starts it, while the two other callbacks do nothing.
 */
package com.ralverio.psstore.ui.psmstore;

import com.ralverio.psstore.ui.main.ServiceCallback;
import com.draratro.snei.np.android.core.common.nav.model.SessionInfo;

/**
 * カテゴリ内容取得再試行用リスナ
 */
final class GalleryNavigationListener implements ServiceCallback {
    final GalleryLoadCallback owner;

    GalleryNavigationListener(GalleryLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onStep(int resultCode) {
        owner.owner.loadCategory(owner.owner.categoryId);
        // The offset is reset to loadIndex, the count of all received items, replacing the offset
        // that loadCategory took from the adapter's size.
        owner.owner.loader.setOffset(owner.owner.loadIndex);
        owner.owner.loader.start();
    }

    @Override
    public final void onStepWithCode(int arg0, int arg1) { }

    @Override
    public final void onStepWithSession(int arg0, SessionInfo arg1) { }
}
