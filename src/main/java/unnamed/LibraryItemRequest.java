/*
 * Holds the library item's name pair for lookup and receives the resolved SuffixedKey.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

public interface LibraryItemRequest extends CommandMarker {
    NamePair getLibraryItem();
    void setLibraryItem(SuffixedKey value);
}
