/*
 * Spec contract for LibraryLoadCommand2's chain; status 3 makes the chain update the size first.
 */
package unnamed;

import android.content.ContentValues;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

public interface LibraryEntryHolder extends CommandMarker {
    String getContentId2();
    void setEntry(ContentValues values);
	int getStatus();
}
