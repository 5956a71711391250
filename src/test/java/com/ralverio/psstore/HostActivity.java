package com.ralverio.psstore;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The host's managed dialogs, on Robolectric's activity: showDialog(id, args) creates the dialog
 * through onCreateDialog(id, args) and prepares it through onPrepareDialog(id, dialog, args), as
 * Android does (Robolectric's own calls only the one-argument forms, so dialogs the app builds from
 * the args never show); removeDialog(id) dismisses the dialog before forgetting it, as Android does
 * (Robolectric's only forgets it, leaving it on screen). Registered for every run in robolectric.properties.
 */
@Implements(Activity.class)
public class HostActivity extends ShadowActivity {

    @Implementation
    @Override
    protected boolean showDialog(int id, Bundle args) {
        // This is Robolectric's own map, so its other dialog calls see the dialogs made here.
        Map<Integer, Dialog> dialogs = ReflectionHelpers.getField(this, "dialogForId");
        Dialog dialog = dialogs.get(id);
        if (dialog == null) {
            // A dialog is created once per id until removeDialog; a later show of that id only
            // prepares it again.
            dialog = ReflectionHelpers.callInstanceMethod(realActivity, "onCreateDialog",
                    ClassParameter.from(int.class, id), ClassParameter.from(Bundle.class, args));
            if (dialog == null) {
                // As on Android, a null dialog shows nothing and the call returns false.
                return false;
            }
            dialogs.put(id, dialog);
        }
        ReflectionHelpers.callInstanceMethod(realActivity, "onPrepareDialog", ClassParameter.from(int.class, id),
                ClassParameter.from(Dialog.class, dialog), ClassParameter.from(Bundle.class, args));
        // Keeps Robolectric's last-shown id in step for the tests that read it.
        ReflectionHelpers.setField(this, "lastShownDialogId", id);
        dialog.show();
        return true;
    }

    @Implementation
    @Override
    protected void removeDialog(int id) {
        Map<Integer, Dialog> dialogs = ReflectionHelpers.getField(this, "dialogForId");
        // Once removed, the next showDialog with this id creates the dialog afresh.
        Dialog dialog = dialogs.remove(id);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
