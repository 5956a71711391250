/*
 * Fallback for LibraryLoadCommand: fetches a version file for the request's product id and parses
 * its content id into a SuffixedKey. A missing file shows the status error code and sets state 2.
 * An unparsable id shows a fixed message and sets state 2. Success stores the key on the request
 * and sets state 1.
 */
package unnamed;

import com.ralverio.psstore.util.StatusHolder;
import com.ralverio.psstore.util.VersionFile;
import com.ralverio.psstore.util.VersionFileFetcher;

// running on a temporary thread
final class VersionCheckTask implements Runnable {
    final LibraryLoadCommand command;

    VersionCheckTask(LibraryLoadCommand command) {
        this.command = command;
    }

    @Override
    public final void run() {
        SuffixedKey holder = null;
        LibraryItemRequest spec = (LibraryItemRequest) command.getSpec();
        NamePair prodId = spec.getLibraryItem();
        StatusHolder status = new StatusHolder();
        new VersionFileFetcher();
        VersionFile body = VersionFileFetcher.fetchVersionFile(prodId.toString(), status);
        // A null body means the fetch failed, and the reason is read from the status object filled
        // during the fetch.
        if (body == null) {
            int code = status.getErrorCode();
            command.showMessage(code);
            command.setState(2);
        } else {
            holder = SuffixedKey.parse(body.getContentId());
            if (holder == null) {
                command.showMessage(-2146955147);
                command.setState(2);
            } else {
                spec.setLibraryItem(holder);
                command.setState(1);
            }
        }
    }
}
