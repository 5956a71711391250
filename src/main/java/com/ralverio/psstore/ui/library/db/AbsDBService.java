/*
 * Runs queued database actions one at a time on a background AsyncTask for a started service.
 * startTask queues a pair of the action's Bundle and an optional completion listener. It starts an
 * ActionTask only when none exists or the last one has finished. Each task takes one pair and
 * hands its Bundle to the subclass's OnAction handler.
 */
package com.ralverio.psstore.ui.library.db;

import android.app.Service;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Pair;

import com.ralverio.psstore.util.Logger;

import java.util.concurrent.ArrayBlockingQueue;

public abstract class AbsDBService
  extends Service
{
  protected static final String ACTION = "dbAction";
  public static final String ACTION_PREFIX = "com.ralverio.psstore.action.db.";
  static final String TAG = AbsDBService.class.getSimpleName();
  /**
   * Holds at most 256 pending Bundle and listener pairs, shared with ActionTask. startTask relies
   * on onCreate having set it.
   */
  ArrayBlockingQueue actionQueue;
  ActionTask asyncTask;

  /**
   * Supplies the handler that ActionTask calls, on its background thread, with each queued Bundle.
   */
  protected abstract OnAction getOnAction();

  @Override
  public void onCreate()
  {
    this.actionQueue = new ArrayBlockingQueue(256);
  }

  protected void startTask(Bundle bundle)
  {
    startTask(bundle, null);
  }

  protected void startTask(Bundle bundle, OnLoadFinished onLoadFinished)
  {
    // offer returns false without blocking when 256 pairs are already waiting, and that action is
    // then not queued. A null listener is allowed; ActionTask checks for it before calling it.
    boolean offered = this.actionQueue.offer(new Pair(bundle, onLoadFinished));
    String tag = TAG;
    String message = "mActionQueue.offer():" + offered;
    Logger.markEntry();
    // Start a worker only when none is running; a running worker drains the queue itself.
    if ((this.asyncTask == null) || (this.asyncTask.getStatus().equals(AsyncTask.Status.FINISHED)))
    {
      this.asyncTask = new ActionTask(this);
      this.asyncTask.execute((Object[])new Void[0]);
    }
  }

  public static abstract interface CommandEvent extends AbsDBService.OnLoadFinished
  {
    public abstract void onStart();

    public abstract void onStop();
  }

  public static abstract interface OnAction
  {
    public abstract Object onAction(Bundle bundle);
  }

  public static abstract interface OnLoadFinished
  {
    public abstract void onLoadFinished(Object result);
  }
}
