/*
 * Turns the database rows for one title into fields of the LibraryItemView spec and picks the next
 * state for the command. Only the first row is read. A null or empty result shows message
 * -2146955146 and sets state 3. Otherwise the version, names, icon, content id and location
 * confirmation date are copied, and the state is chosen from the download flag and the content id.
 */
package unnamed;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ralverio.psstore.ui.library.IconLoader;
import com.ralverio.psstore.ui.library.db.AbsDBService;

import java.util.ArrayList;

final class MetaDataLoadListener implements AbsDBService.OnLoadFinished {
    final LibraryLoadMetaCommand command;
    final String titleId;

    MetaDataLoadListener(LibraryLoadMetaCommand command, String titleId) {
        super();
        this.command = command;
        this.titleId = titleId;
    }

    @Override
    public final void onLoadFinished(Object data) {
        final ArrayList result = (ArrayList) data;
        // Null and an empty list are handled the same way, as the message plus state 3, before any
        // row is accessed.
        if (result == null || result.size() == 0) {
            command.showMessage(-2146955146, new Object[0]);
            command.setState(3);
            return;
        }

        final ContentValues values = (ContentValues) result.get(0);
        final String appVersion = values.getAsString("MetaDataTable.app_ver");
        final String appName = values.getAsString("MetaDataTable.app_name");
        final String appSecondaryName = values.getAsString("MetaDataTable.app_s_name");
        // The row must contain DownloadTable.enable. The Integer is unboxed, so a missing value
        // throws NullPointerException.
        final int downloadEnabled = values.getAsInteger("DownloadTable.enable");
        final String contentId = values.getAsString("LibraryTable.content_id");
        // The icon is loaded from the title id, not from the row.
        final Bitmap icon = IconLoader.loadBitmap(command.getContext(), titleId, -1);
        final Long timestamp = values.getAsLong("LibraryTable.location_use_confirmation_date");

        final LibraryItemView target = (LibraryItemView)command.getSpec();
        target.setAppVersion(appVersion);
        target.setAppName(appName);
        target.setAppSecondaryName(appSecondaryName);
        target.setIcon(icon);
        target.setContentId(contentId);
        // A missing date becomes 0. For example, a row with no stored date gives
        // setLocationUseConfirmationDate(0).
        target.setLocationUseConfirmationDate(timestamp == null ? 0L : timestamp.longValue());

        // The default of 3 is kept only for the enabled case, which is checked before the content
        // id.
        int state = 3;
        if (1 == downloadEnabled) {
            // Download entry is enabled
            target.markEnabled();
        } else if (TextUtils.isEmpty(contentId)) {
            // No content id yet
            command.showMessage(-2146955147, new Object[0]);
            state = 2;
        } else {
            // Download not enabled but a content id present.
            state = 1;
        }

        command.setState(state);
    }
}
