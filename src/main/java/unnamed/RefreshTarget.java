package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

/**
 * Spec for SimpleRefreshCommand; refresh runs synchronously inside execute.
 */
public interface RefreshTarget extends CommandMarker {
    /**
     * Refreshes the shown data.
     */
    public void refresh();

}
