/*
 * Timer task that, on each tick, posts a HeaderAutoScrollRunnable to the given handler, so the
 * gallery loop runs on the handler's thread.
 */
package com.ralverio.psstore.ui.psmstore;

import android.os.Handler;

import java.util.TimerTask;

final class HeaderAutoScrollTask extends TimerTask
{
	final SbTopView.Header			header			;

	private Handler handler;

	
	public HeaderAutoScrollTask(SbTopView.Header owner, Handler handler)
	{
		this.header = owner;
		this.handler = handler;
	}


	
	
	
	
	
	@Override public final void run() 
	{
		handler.post(new HeaderAutoScrollRunnable(this));
	}
}
