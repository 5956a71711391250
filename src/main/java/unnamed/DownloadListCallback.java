/*
 * Receives the current download list for DownloadGameCommand. If an item's title id equals the
 * content id with its part suffix stripped, the command ends with state 1 and nothing new starts.
 * Otherwise it requests the install of the prepared download info, clearing the download directory
 * first when the list is empty. It then reloads the list with a DownloadStartCallback, which
 * carries the chain on.
 */
package unnamed;

import android.content.Context;

import com.ralverio.psstore.ui.download.DownloadItem;
import com.ralverio.psstore.ui.download.GameDownloadInfo2;
import com.ralverio.psstore.util.DownloadFileUtil;
import com.ralverio.psstore.util.DownloadListProcessor;
import com.ralverio.psstore.util.Logger;

import java.util.Iterator;
import java.util.List;

final class DownloadListCallback extends DownloadListProcessor {

 final GameDownloadInfo2 downloadInfo;
 final Context context;
    final DownloadGameCommand outer;

    DownloadListCallback(DownloadGameCommand outer_1,GameDownloadInfo2 downloadInfo_2,Context context_3){
       this.outer = outer_1;
       this.downloadInfo = downloadInfo_2;
       this.context = context_3;
    }

    @Override
    protected final void onFiltered(List list) {
        for(Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            DownloadItem downloadItem = (DownloadItem)iterator.next();
            if(downloadItem.getTitleId().equals(DownloadFileUtil.stripPartSuffix(downloadInfo.getContentId()))) {
                // the item is already in the download list
                Logger.markStep();
                outer.setState(1);
                return;
            }
        }

        // This is reached only when the loop found no match, so the directory is cleared only when
        // no download at all is listed.
        if (list.size()==0) {
            // no downloads listed: clear the download directory
            DownloadFileUtil.clearDownloadDir(outer.getContext());
        }

        Logger.markStep();
        DownloadFileUtil.requestInstall(context, downloadInfo);
        DownloadFileUtil.loadLibrary(outer.getContext(), new DownloadStartCallback(this));
    }
}
