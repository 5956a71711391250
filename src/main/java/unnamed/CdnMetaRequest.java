/*
 * Carries the source entry and region for CdnMetaCommand and receives the loaded StoreItem through
 * setMeta.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;
import com.ralverio.psstore.util.LocaleInfo;

public interface CdnMetaRequest extends CommandMarker {
    ContentPartEntry getMetaSource();
    LocaleInfo getRegion();
    void setMeta(StoreItem meta);
}
