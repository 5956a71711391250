/*
 * Last step of the download chain: when the main screen's library load finishes, it sets the
 * DownloadGameCommand, reached through DownloadStartCallback and DownloadListCallback, to state 1.
 */
package unnamed;

import com.ralverio.psstore.ui.library.db.AbsDBService;
import com.ralverio.psstore.util.Logger;

final class LoadFinishedListener implements AbsDBService.OnLoadFinished
{

    final DownloadStartCallback parent;
    LoadFinishedListener(DownloadStartCallback parent_1){
        this.parent = parent_1;
    }

    @Override
    public final void onLoadFinished(Object obj)
    {
        Logger.markStep();
        parent.parent.outer.setState(1);
    }
}
