/*
 * Adapts one library row, held in values, to the command interfaces a CommandHost uses by mapping
 * each getter onto a ContentValues key. getTarget reads the content id and getContentId2 the title
 * id, while getContentId passes the title id through appendSuffix. values is not set here, so it
 * must be assigned before any accessor runs.
 */
package com.ralverio.psstore.ui.library;

import android.app.Activity;
import android.content.ContentValues;
import android.text.TextUtils;

import com.ralverio.psstore.ui.framework.cmd.CommandHost;
import com.ralverio.psstore.ui.library.db.LibraryDBService;
import com.ralverio.psstore.util.SessionUtils;
import com.ralverio.psstore.util.SignInPreferences;
import com.ralverio.psstore.util.VersionFile;

import unnamed.DrmInitTarget;
import unnamed.FlagSource;
import unnamed.GuestSigninSource;
import unnamed.LibraryEntryHolder;
import unnamed.LibraryItemSource;
import unnamed.VersionFileLoadTarget;

final class LibraryItemInfo extends CommandHost implements DrmInitTarget, LibraryItemSource, LibraryEntryHolder, FlagSource, GuestSigninSource, VersionFileLoadTarget {
    final LocalLibraryPreInfoDialogActivity activity;
    ContentValues values;
    private VersionFile versionFile;

    public LibraryItemInfo(LocalLibraryPreInfoDialogActivity _activity, Activity activity) {
        super(activity);
        this.activity = _activity;
    }

    @Override
    public final String getTarget() {
        return values.getAsString("LibraryTable.content_id");
    }

    @Override
    public final void setEntry(ContentValues newValues) {
        // Copies this row's enable flag into the new entry; intValue throws if values has no
        // MetaDataTable.enable.
        newValues.put("MetaDataTable.enable", Integer.valueOf(values.getAsInteger("MetaDataTable.enable").intValue()));
    }

    @Override
    public final void setVersionFile(VersionFile _versionFile) {
        versionFile = _versionFile;
        // This runs only while the row has no content id yet: the version file's id is written to
        // the database under the title id and mirrored into values, so later getTarget calls see
        // it.
        if (TextUtils.isEmpty(getTarget()) && versionFile != null) {
            LibraryDBService.updateContentID(activity.getApplicationContext(), getContentId2(), versionFile.getContentId());
            values.put("LibraryTable.content_id", versionFile.getContentId());
        }
    }

    @Override
    public final void setInstalled(boolean installed) {
        // A valid licence keeps the metadata enabled (1); an invalid one marks it revoked (0).
        values.put("MetaDataTable.enable", Integer.valueOf(installed ? 1 : 0));
    }

    @Override
    public final ContentValues getContentValues() {
        return values;
    }

    @Override
    public final String getContentId2() {
        return values.getAsString("LibraryTable.title_id");
    }

    @Override
    public final int getStatus() {
        // Unboxing throws if DownloadTable.stat is absent.
        return values.getAsInteger("DownloadTable.stat");
    }

    @Override
    public final boolean isEnabled() {
        // True only when no fallback account id is stored and no session is signed in.
        return SignInPreferences.getFallbackAccountId(activity.getApplicationContext()) == 0 && !SessionUtils.isSignedIn();
    }

    @Override
    public final boolean isGuestSignIn() {
        // Always true for this host.
        return true;
    }

    @Override
    public final VersionFile getVersionFile() {
        return versionFile;
    }

    @Override
    public final String getContentId() {
        return LocalLibraryPreInfoDialogActivity.appendSuffix(getContentId2());
    }

    @Override
    public final boolean isRetryAllowed() {
        // Retry stays allowed until a content id is known.
        return TextUtils.isEmpty(getTarget());
    }
}
