/*
 * Supplies the library's dialog provider and broadcasts a launcher shortcut for a title. The
 * shortcut icon is loaded at the launcher icon size for the activity's default display.
 */
package com.ralverio.psstore.ui.library;

import android.app.Activity;
import android.content.ContentValues;
import android.view.Display;

import com.ralverio.psstore.ui.main.DialogCallback;

public class LibraryDialogFactory {

    static final String logTag = LibraryDialogFactory.class.getSimpleName();

    public static DialogCallback createDialogProvider(LocalLibraryFragment fragment) {
        return new LibraryDialogProvider(fragment);
    }

    // broadcasts an intent built from the title's values and its icon sized for the display
    static void sendTitleBroadcast(Activity activity, ContentValues values) {
        // A null activity or null values makes this do nothing.
        if (activity != null && values != null) {
            String titleId = values.getAsString("LibraryTable.title_id");
            Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
            activity.sendBroadcast(LocalLibraryUtils.createInstallShortcut(values, IconLoader.loadBitmap(activity, titleId,
                    IconLoader.defaultIconType(), LocalLibraryUtils.getLauncherIconSize(activity, defaultDisplay))));
        }
    }
}
