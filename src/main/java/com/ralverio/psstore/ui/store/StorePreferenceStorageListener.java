/*
 * Selection callback that re-reads the stored mobile download maximum after a choice and writes
 * its label into the activity's size text, so the label shows the saved value.
 */
package com.ralverio.psstore.ui.store;

import com.ralverio.psstore.util.DownloadFileUtil;

/**
 * Updates the label for the new mobile download size setting.
 */
final class StorePreferenceStorageListener implements SizeSelectionCallback {

    final StorePreferenceActivity activity;

    StorePreferenceStorageListener(StorePreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSizeSelected() {
        int size = DownloadFileUtil.getMobileDownloadMaxSize(activity.getApplicationContext());
        activity.downloadSizeText.setText(DownloadFileUtil.getSizeLabel(size));
    }

}
