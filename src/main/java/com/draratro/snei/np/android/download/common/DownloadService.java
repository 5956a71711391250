package com.draratro.snei.np.android.download.common;

import android.app.Service;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;

public abstract class DownloadService extends Service
{

	static int waitTimeMs = 3000;
	
	private final IBinder binder = new DownloadBinder(this);
	
	DownloadListener listener = null;
	
	private volatile boolean paused = true;
	
	/*
	 * CPU and Wifi locks to suppress an automatic CPU powerdown while download
	 */
	private PowerManager.WakeLock wakeLock = null;
	private WifiManager.WifiLock wifiLock = null;
	
	private int activeDownloads = 0;
	
	/**
	 * Hold a reference on the thread, so that it can be interrupted
	 */
	private Thread workerThread = null;
	
	Handler handler = new DownloadHandler(this);

	/**
	 * Starts the worker thread if paused and no download is active
	 */
	private synchronized void startWorkerIfIdle()
	{
		// A new worker thread is created only when paused is set and no download is counted as
		// active, so repeated calls while busy start nothing.
		if (this.paused && (this.activeDownloads == 0))
		{
			this.workerThread = new DownloadWorkerThread(this);
			this.workerThread.start();
		}
	}
	
	/**
	 * Releases the locks, sets the paused flag and starts the worker thread if idle
	 */
	public final void resume()
	{
		// disable locks, if not already released
		if (this.wakeLock != null)
		{
			// isHeld is checked first so release is never called on a lock that is not held.
			if (this.wakeLock.isHeld())
			{
				this.wakeLock.release();
			}
		}
		if (this.wifiLock != null)
		{
			if (this.wifiLock.isHeld())
			{
				this.wifiLock.release();
			}
		}
		
		synchronized (this)
		{
			this.paused = true;
		}
		
		this.startWorkerIfIdle();
	}
	
	/**
	 * Acquires the locks, clears the paused flag and stops the worker thread
	 */
	public final void pause()
	{
		// enable locks
		if (this.wakeLock != null)
		{
			if (this.wakeLock.isHeld() == false)
			{
				this.wakeLock.acquire();
			}
		}
		if (this.wifiLock != null)
		{
			if (this.wifiLock.isHeld() == false)
			{
				this.wifiLock.acquire();
			}
		}
		
		synchronized (this)
		{
			this.paused = false;
		}
		
		// stop worker thread...
		if (this.workerThread != null)
		{
			// Interrupting only signals the thread; the reference is dropped right away, so a
			// later start creates a fresh thread.
			this.workerThread.interrupt();
			this.workerThread = null;
		}
	}
	
	/**
	 * Uses the same paused and zero-active condition as startWorkerIfIdle; synchronized so the
	 * check and stopSelf see a consistent state.
	 */
	final synchronized void stopIfIdle() {
		if (this.paused && (this.activeDownloads == 0))
		{
			this.stopSelf();
		}
	}
}
