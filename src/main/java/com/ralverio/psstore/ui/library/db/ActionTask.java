/*
 * Serves as the worker behind AbsDBService. doInBackground polls one pair from the service's
 * shared queue and passes its Bundle to the service's OnAction handler. onPostExecute then runs on
 * the main thread and gives the result to the pair's listener, if any. It replaces the service's
 * asyncTask field with each successor, so startTask sees a task in progress, and stops the service
 * once the queue is empty.
 */
package com.ralverio.psstore.ui.library.db;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Pair;

import com.ralverio.psstore.util.Logger;

// Runs one queued action and chains a new task while actions remain.
final class ActionTask extends AsyncTask
{
  /**
   * Set on the background thread in doInBackground and read in onPostExecute, then cleared once
   * the listener has run.
   */
  Pair pendingAction;
  final AbsDBService service;

  ActionTask(AbsDBService service)
  {
    this.service = service;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    Object result;
    if (this.service.actionQueue == null)
    {
      Logger.logError(AbsDBService.TAG, "mActionQueue is null");
      result = null;
    }
    else
    {
      this.pendingAction = ((Pair)this.service.actionQueue.poll());
      String tag = AbsDBService.TAG;
      String message = "mActionQueue.poll() is null:" + (this.pendingAction == null);
      Logger.markEntry();
      result = this.pendingAction == null ? null : this.service.getOnAction().onAction((Bundle)this.pendingAction.first);
    }
    return result;
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    AbsDBService.OnLoadFinished onLoadFinished = (AbsDBService.OnLoadFinished)this.pendingAction.second;
    if (onLoadFinished != null)
      onLoadFinished.onLoadFinished(result);
    if (this.service.actionQueue.size() > 0)
    {
      this.service.asyncTask = new ActionTask(this.service);
      this.service.asyncTask.execute((Object[])new Void[0]);
    }
    else
    {
      // With nothing left to run, the service stops itself after its last action.
      this.service.stopSelf();
    }
    this.pendingAction = null;
  }
}
