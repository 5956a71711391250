/*
 * Tracks the single active download phase, and the set of titles still pending, for
 * GameDownloadManager. State changes such as startLoading, startDownloading and setIdle replace
 * the current item, pass any attached observer task to GameDownloadManager.closeCursor, and drop
 * that task. The mark methods record an outcome for a title and remove the title from the pending
 * set. Callers read outcomes with getResult and must call clearResult to forget one; pending ids
 * are returned as a copy.
 */
package com.ralverio.psstore.ui.download;

import com.ralverio.psstore.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

final class DownloadStateTracker {
  /**
   * Title ids that were queued and have no outcome yet; because this is a set, adding the same
   * title twice keeps a single entry.
   */
  private HashSet processingIds;
  final GameDownloadManager owner;
  private DownloadState state;
  private DownloadItem currentItem;
  /**
   * Outcome for each title id; a later mark call for the same title overwrites the earlier
   * outcome.
   */
  private HashMap resultMap;
  /**
   * Observer task that is handed to closeCursor before it is replaced or dropped; each state
   * change below does this while holding the object's lock.
   */
  private DownloadObserverBase pendingTask;

  private DownloadStateTracker(GameDownloadManager manager) {
    this.owner = manager;
    this.state = DownloadState.NO_AVAILABLE;
    this.processingIds = new HashSet();
    this.resultMap = new HashMap();
    this.currentItem = null;
    this.pendingTask = null;
  }

  DownloadStateTracker(GameDownloadManager manager, byte unused) {
    this(manager);
  }

  public final void startLoading() {
    Logger.markStep();
    this.currentItem = null;
    this.state = DownloadState.LOADING_REQUEST;
    synchronized (this) {
      if (this.pendingTask != null) {
        GameDownloadManager.closeCursor(this.pendingTask.getCursor(), this.pendingTask);
        this.pendingTask = null;
      }
    }
  }

  public final void startDownloading(DownloadItem currentDownload) {
    Logger.markStep();
    this.currentItem = currentDownload;
    this.state = DownloadState.DOWNLOADING;
    synchronized (this) {
      if (this.pendingTask != null) {
        GameDownloadManager.closeCursor(this.pendingTask.getCursor(), this.pendingTask);
        this.pendingTask = null;
      }
    }
  }

  public final void startDownloadingWithTask(DownloadItem currentDownload, DownloadObserverBase pendingDownloadTask) {
    Logger.markStep();
    this.currentItem = currentDownload;
    this.state = DownloadState.DOWNLOADING;
    synchronized (this) {
      if (this.pendingTask != null) {
        GameDownloadManager.closeCursor(this.pendingTask.getCursor(), this.pendingTask);
        this.pendingTask = null;
      }
    }
    // Example: calling this with a null task, as the loader does, leaves the tracker downloading
    // with no observer attached until a second call supplies one.
    this.pendingTask = pendingDownloadTask;
  }

  public final void markCanceled(String titleId) {
    Logger.markStep();
    this.resultMap.put(titleId, DownloadOutcome.CANCEL);
    this.processingIds.remove(titleId);
  }

  public final void addProcessingIds(List downloadItems) {
    Logger.markStep();
    Iterator itemIterator = downloadItems.iterator();
    while (itemIterator.hasNext()) {
      DownloadItem downloadItem = (DownloadItem) itemIterator.next();
      this.processingIds.add(downloadItem.getTitleId());
    }
  }

  public final void setIdle() {
    Logger.markStep();
    this.currentItem = null;
    this.state = DownloadState.IDLE;
    synchronized (this) {
      if (this.pendingTask != null) {
        GameDownloadManager.closeCursor(this.pendingTask.getCursor(), this.pendingTask);
        this.pendingTask = null;
      }
    }
  }

  public final void markFailed(String titleId) {
    Logger.markStep();
    this.resultMap.put(titleId, DownloadOutcome.FAIL);
    this.processingIds.remove(titleId);
  }

  public final DownloadItem getCurrentItem() {
    Logger.markStep();
    return this.currentItem;
  }

  public final void markDeleted(String titleId) {
    Logger.markStep();
    this.resultMap.put(titleId, DownloadOutcome.DELETE);
    this.processingIds.remove(titleId);
  }

  public final void markDone(String titleId) {
    Logger.markStep();
    this.resultMap.put(titleId, DownloadOutcome.DONE);
    this.processingIds.remove(titleId);
  }

  public final boolean hasAvailable() {
    Logger.markStep();
    // NO_AVAILABLE is set only by the constructor, so this returns true from the first state
    // change onward.
    return !this.state.equals(DownloadState.NO_AVAILABLE);
  }

  public final boolean isLoadingRequest() {
    Logger.markStep();
    return this.state.equals(DownloadState.LOADING_REQUEST);
  }

  public final boolean isNotPending(String titleId) {
    Logger.markStep();
    if (!this.processingIds.contains(titleId)) {
      return true;
    }
    return false;
  }

  public final DownloadOutcome getResult(String titleId) {
    Logger.markStep();
    // Returns null for a title that has no outcome, or whose outcome was cleared.
    return (DownloadOutcome) this.resultMap.get(titleId);
  }

  public final boolean isDownloading() {
    Logger.markStep();
    return this.state.equals(DownloadState.DOWNLOADING);
  }

  public final void clearResult(String titleId) {
    Logger.markStep();
    this.resultMap.remove(titleId);
  }

  public final boolean isInstalling() {
    Logger.markStep();
    return this.state.equals(DownloadState.INSTALLING);
  }

  public final boolean isIdle() {
    Logger.markStep();
    return this.state.equals(DownloadState.IDLE);
  }

  public final List getPendingIds() {
    Logger.markStep();
    // A fresh list, so callers can change it without affecting the tracked set.
    return new ArrayList(this.processingIds);
  }
}
