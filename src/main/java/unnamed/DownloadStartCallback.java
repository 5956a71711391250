/*
 * Second step of the download chain. Once the reloaded list arrives, it enqueues the parent's
 * download info with the GameDownloadManager singleton, using the context the parent was given. It
 * then asks the main screen to reload its library, and a LoadFinishedListener finishes the
 * DownloadGameCommand.
 */
package unnamed;

import com.ralverio.psstore.ui.download.GameDownloadManager;
import com.ralverio.psstore.util.DownloadListProcessor;
import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.Logger;

import java.util.List;

    final class DownloadStartCallback extends DownloadListProcessor {

        final DownloadListCallback parent;

        DownloadStartCallback(DownloadListCallback parent_1){
            this.parent = parent_1;
        }

        @Override
        protected final void onFiltered(List list) {
            Logger.markStep();
            GameDownloadManager.getInstance().enqueue(parent.context, parent.downloadInfo);
            GlobalState.getMainScreen().loadLibrary(new LoadFinishedListener(this));
        }
    }
