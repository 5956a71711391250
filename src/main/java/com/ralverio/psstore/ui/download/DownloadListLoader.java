/*
 * Acts on the filtered list of stored download records that the processor delivers. For the first
 * record it decides, through GameDownloadManager, whether to start the download, watch it again,
 * finish it, fail it or cancel it. Every title in the list is first registered as pending in the
 * manager's DownloadStateTracker, but only the head item is acted on in this pass. An empty list,
 * or an unknown record status, puts the tracker into its idle state.
 */
package com.ralverio.psstore.ui.download;

import android.content.Context;

import com.ralverio.psstore.util.DownloadFileUtil;
import com.ralverio.psstore.util.DownloadListProcessor;
import com.ralverio.psstore.util.Logger;

import java.util.List;

import unnamed.ContentStorage;

class DownloadListLoader extends DownloadListProcessor {
    final GameDownloadManager manager;

    private DownloadListLoader(GameDownloadManager manager) {
        this.manager = manager;
    }

    DownloadListLoader(GameDownloadManager manager, byte unused) {
        this(manager);
    }

    /**
     * Empty hook that subclasses can override. It is called after the switch for the head item,
     * and it is not reached when the list is empty or external storage is missing.
     */
    protected void onItemReady(DownloadItem ditem) {
    }

    @Override
    protected final void onFiltered(List ditems) {
        Logger.markStep();
        if ((ditems == null) || (ditems.isEmpty())) {
            Logger.markStep();
            this.manager.downloadQueue.setIdle();
        } else {
            Context context;
            // All titles are marked pending before anything else, so isNotPending returns false
            // for each of them until an outcome is recorded.
            this.manager.downloadQueue.addProcessingIds(ditems);
            DownloadItem ditem = (DownloadItem) ditems.get(0);
            // Without mounted external storage, the head item goes to handleFailure and the method
            // returns at once, so onItemReady is skipped.
            if (!ContentStorage.isExternalStorageMounted()) {
                context = this.manager.context;
                Logger.markStep();
                this.manager.handleFailure(ditem, true, false);
                return;
            }
            int status = ditem.getStatus();
            // The stored item status picks the action: 0 and 2 start the download (startDownload
            // releases an item no longer pending), 1 checks the live download, and anything else goes idle.
            switch (status) {
                case 0:
                    context = this.manager.context;
                    Logger.markStep();
                    GameDownloadManager.startDownload(this.manager, ditem);
                    break;
                case 1:
                    long dlmId = ditem.getDlmId();
                    Logger.markStep();
                    // A negative download id means no download was ever registered for this item,
                    // so it is started instead of queried.
                    if (dlmId < 0L) {
                        context = this.manager.context;
                        Logger.markStep();
                        GameDownloadManager.startDownload(this.manager, ditem);
                    } else {
                        int downloadStatus = this.manager.queryStatus(dlmId);
                        // Switching to the downloading state here first passes any earlier
                        // observer task to closeCursor and leaves no task attached; the cases
                        // below then attach a fresh observer, complete, fail or cancel.
                        this.manager.downloadQueue.startDownloadingWithTask(ditem, null);
                        // Example: a query result of 2 attaches a new observer from
                        // createObserver, 8 hands the id to onDownloadComplete, 16 goes to
                        // handleFailure, and a value such as 0 goes to cancelDownload for the
                        // title.
                        switch (downloadStatus) {
                            case 1:
                            case 2:
                            case 4:
                                Logger.markStep();
                                this.manager.downloadQueue.startDownloadingWithTask(ditem, this.manager.createObserver(ditem));
                                break;
                            case 8:
                                Logger.markStep();
                                this.manager.onDownloadComplete(this.manager.context, dlmId);
                                break;
                            case 16:
                                context = this.manager.context;
                                Logger.markStep();
                                // The third argument is true only when the title's content is not
                                // found installed on the device.
                                this.manager.handleFailure(ditem, false, !DownloadFileUtil.isContentInstalled(this.manager.context, ditem.getTitleId()));
                                break;
                            default:
                                Logger.markStep();
                                this.manager.cancelDownload(this.manager.context, ditem.getTitleId());
                                break;
                        }
                    }
                    break;
                case 2:
                    context = this.manager.context;
                    Logger.markStep();
                    // Files of the interrupted install are removed before the download starts again.
                    DownloadFileUtil.deleteDownloadFiles(this.manager.context, ditem.getTitleId(), ditem.getSize());
                    GameDownloadManager.startDownload(this.manager, ditem);
                    break;
                default:
                    Logger.markStep();
                    this.manager.downloadQueue.setIdle();
                    break;
            }
            onItemReady(ditem);
        }
    }
}
