/*
 * On a list tap, looks up the legal document key at the tapped position and queues a
 * LegalNoticeOpenTask on the activity's DelayedTaskManager, which opens that notice later.
 */
package com.ralverio.psstore.ui.store;

import android.view.View;
import android.widget.AdapterView;

import com.ralverio.psstore.util.DelayedTaskManager;
import com.ralverio.psstore.util.Logger;

final class LegalNoticeItemClickListener implements AdapterView.OnItemClickListener {

    final LegalNoticeActivity activity;

    LegalNoticeItemClickListener(final LegalNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view,
            final int position,
            final long id) {

        // position indexes legalDocumentKeys directly, so the list order must match the array; a
        // position past its end throws ArrayIndexOutOfBoundsException.
        final String noticeName = LegalNoticeActivity.legalDocumentKeys[position];
        final DelayedTaskManager helper = this.activity.getDelayedTaskManager();
        final LegalNoticeOpenTask openTask = new LegalNoticeOpenTask(this, noticeName, helper);

        // When add returns false, the tap does nothing beyond a log step.
        if (!helper.add(openTask)) {
            final String TAG = LegalNoticeActivity.TAG;
            Logger.markStep();
        }
    }
}
