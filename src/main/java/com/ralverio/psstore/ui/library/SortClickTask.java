/*
 * Runs one click from SortDialog after the click has been queued on the dialog's
 * DelayedTaskManager. The cancel button just closes the dialog. A sort option applies the matching
 * sort index, checks only that option, then closes. The task then removes its own key from the
 * manager.
 */
package com.ralverio.psstore.ui.library;

import android.view.View;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.CacheKey;
import com.ralverio.psstore.util.DelayedTaskManager;

/* package */final class SortClickTask extends CacheKey {
    final View view;
    final DelayedTaskManager clickListener;
    final SortDialog dialog;

    SortClickTask(SortDialog dialog, View view, DelayedTaskManager helper) {
        this.dialog = dialog;
        this.view = view;
        this.clickListener = helper;
    }

    @Override
    public final void onEvict() {
        super.onEvict();

        switch(view.getId()) {
            case R.id.cancel_button:
                dialog.closeDialog(false);
                break;
            case R.id.sort_last_play_date:
            case R.id.sort_name:
            case R.id.sort_add_date:
                assert dialog.owner != null;

                // Under the dialog's lock, the clicked view's index in sortViews is the sort type.
                // Example: a click on sort_name matches index 1, so applySort(1) runs and the
                // other two options are unchecked.
                synchronized(dialog.lock) {
                    for(int i = 0; i < dialog.sortIds.length; i++) {
                        if(dialog.sortViews[i].getId() == view.getId()) {
                            dialog.applySort(i);
                            dialog.sortViews[i].setChecked(true);
                        } else {
                            dialog.sortViews[i].setChecked(false);
                        }
                    }
                }

                dialog.closeDialog(false);
                break;
            default:
                break;
        }

        clickListener.dismiss(getKey());
    }
}
