/*
 * Carries one click from InfoDialog's buttons to its action. InfoDialog.onClick wraps the clicked
 * view in this task and adds it to its DelayedTaskManager. When onEvict runs, the view id picks
 * the action: closing, opening the website, or closing the info dialog and showing a child dialog
 * by id. The task then removes its own key from the manager.
 */
package com.ralverio.psstore.ui.library;

import android.view.View;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.CacheKey;
import com.ralverio.psstore.util.DelayedTaskManager;

/* package */final class InfoClickTask extends CacheKey {
    final View view;
    final DelayedTaskManager clickListener;
    final InfoDialog dialog;

    InfoClickTask(InfoDialog dialog, View view, DelayedTaskManager helper) {
        this.dialog = dialog;
        this.view = view;
        this.clickListener = helper;
    }

    @Override
    public final void onEvict() {
        super.onEvict();

        switch(view.getId()) {
            case R.id.close_button:
                dialog.closeDialog(false);
                break;
            case R.id.create_shortcut:
                // Once the hint has been closed with its checkbox set, the shortcut broadcast is
                // sent directly, the hint dialog (10007) is skipped, and the info dialog stays
                // open.
                if(dialog.notDisplayAgain) {
                    LibraryDialogFactory.sendTitleBroadcast(dialog.activity, dialog.values);
                    break;
                }
                InfoDialog.showChildDialog(dialog, 10007);
                break;
            case R.id.dev_website_access:
                InfoDialog.openDeveloperSite(dialog);
                break;
            case R.id.info:
                InfoDialog.showChildDialog(dialog, 10004);
                break;
            case R.id.del:
                InfoDialog.showChildDialog(dialog, 10005);
                break;
            case R.id.intellectual_property_notices:
                InfoDialog.showChildDialog(dialog, 10006);
                break;
            default:
                break;
        }

        clickListener.dismiss(getKey());
    }
}
