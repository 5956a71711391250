/*
 * Last step of LibraryLoadCommand2's chain. With at least one row, it stores the first row in the
 * spec, returns it to the activity as the data extra with result -1, and sets state 1. Any further
 * rows are ignored. An empty or null list sets result code 0 and state 3.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Intent;

import com.ralverio.psstore.ui.library.db.AbsDBService.OnLoadFinished;

import java.util.ArrayList;

final class LibraryEntryLoadedCallback implements OnLoadFinished {
    final LibraryLoadCommand2 command;

    LibraryEntryLoadedCallback(LibraryLoadCommand2 command) {
        super();
        this.command = command;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onLoadFinished(Object data) {
        ArrayList<ContentValues> results = (ArrayList<ContentValues>) data;
        
        if (results != null && results.size() != 0) {
            ContentValues values = results.get(0);
            ((LibraryEntryHolder) command.getSpec()).setEntry(values);
            Intent intent = new Intent();
            intent.putExtra("data", values);
            command.getAppActivity().setCommandResult(-1, intent);
            command.setState(1);
        } else {
            command.getAppActivity().setCommandResultCode(0);
            command.setState(3);
        }
    }
}
