/*
 * Turns the rows loaded for a LibraryLoadCommand into a SuffixedKey: the content_id of the first
 * row is parsed, stored on the request, and state 1 is set. When there are no rows or the id
 * cannot be parsed, VersionCheckTask runs on a new thread to resolve the item another way.
 */
package unnamed;

import android.content.ContentValues;

import com.ralverio.psstore.ui.library.db.AbsDBService;
import com.ralverio.psstore.util.Logger;

import java.util.ArrayList;

final class LibraryLoadListener implements AbsDBService.OnLoadFinished {
    final LibraryLoadCommand command;

    LibraryLoadListener(LibraryLoadCommand command) {
        this.command = command;
    }

    @Override
    public final void onLoadFinished(Object data) {
        @SuppressWarnings("unchecked")
        ArrayList<ContentValues> set = (ArrayList<ContentValues>) data;
        SuffixedKey item = null;
        // Null or empty data goes to the same fallback as an unparsable id; when several rows
        // arrive, only the first is read.
        if (set != null && set.size() != 0) {
            ContentValues lib = set.get(0);
            String content_id = lib.getAsString("LibraryTable.content_id");
            item = SuffixedKey.parse(content_id);
            if (item == null) {
                Logger.markStep();
                new Thread(new VersionCheckTask(command)).start();
            } else {
                LibraryItemRequest spec = (LibraryItemRequest) command.getSpec();
                spec.setLibraryItem(item);
                command.setState(1);
            }
        } else {
            Logger.markStep();
            new Thread(new VersionCheckTask(command)).start();
        }
    }
}
