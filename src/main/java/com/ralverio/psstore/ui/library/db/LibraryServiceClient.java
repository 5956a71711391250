/*
 * Binds to LibraryDBService and runs callbacks against it once it is bound. enqueue adds a use
 * token and calls dispatch. While the service reference is null, dispatch rebinds and reposts
 * itself on the given Handler through DispatchRunnable, until ClientServiceConnection sets the
 * reference. Then the callback runs and one token is removed. disconnect marks the client
 * disposed, which stops pending retries, and stops and unbinds a bound service.
 */
package com.ralverio.psstore.ui.library.db;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;

import com.ralverio.psstore.util.Logger;

import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

public final class LibraryServiceClient
{
  private static final String TAG = LibraryDBService.class.getSimpleName();
  private static final Object LOCK = new Object();
  LibraryDBService service;
  private ServiceConnection connection = new ClientServiceConnection(this);
  private Context context;
  private Handler handler;
  /**
   * Tokens for requests not yet delivered, at most 256. offer returns false without blocking when
   * the queue is full.
   */
  Queue useQueue;
  boolean disposed;

  public LibraryServiceClient(Context context, Handler handler)
  {
    this.context = context.getApplicationContext();
    this.handler = handler;
    this.useQueue = new ArrayBlockingQueue(256);
    this.disposed = false;
    bindToService();
  }

  private void bindToService()
  {
    if (this.service == null)
      this.context.bindService(new Intent(this.context, LibraryDBService.class), this.connection, 1);
  }

  // Retries on the handler until the service is bound, then hands it to the callback.
  final void dispatch(int commandId, ServiceReadyCallback callback)
  {
    // The lock guards only the disposed flag. It is checked on every retry, so disconnect ends the
    // repost loop.
    synchronized (LOCK)
    {
      if (this.disposed)
        return;
    }
    if (this.service == null)
    {
      bindToService();
      // Reposted with no delay, so the looper keeps retrying until the connection callback sets
      // the service.
      this.handler.post(new DispatchRunnable(this, commandId, callback));
    }
    else
    {
      callback.onServiceReady(this.service);
      Boolean polled = (Boolean)this.useQueue.poll();
      String tag = TAG;
      String message = "isUseQueue.poll:" + polled;
      Logger.markEntry();
    }
  }

  public final void disconnect()
  {
    synchronized (LOCK)
    {
      this.disposed = true;
    }
    if (this.service != null)
    {
      this.service.stopSelf();
      this.context.unbindService(this.connection);
    }
  }

  public final void enqueue(int commandId, ServiceReadyCallback callback)
  {
    boolean offered = this.useQueue.offer(Boolean.valueOf(true));
    String tag = TAG;
    String message = "isUseQueue.offer:" + offered;
    Logger.markEntry();
    dispatch(commandId, callback);
  }
}
