/*
 * Spec contract that gives the row LibraryContentCheckCommand searches for a content id.
 */
package unnamed;

import android.content.ContentValues;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

public interface LibraryItemSource extends CommandMarker {

    ContentValues getContentValues();
}
