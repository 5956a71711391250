/*
 * Advances the header banner gallery one step, on the thread whose handler posted it.
 */
package com.ralverio.psstore.ui.psmstore;

final class HeaderAutoScrollRunnable implements Runnable
{
	final HeaderAutoScrollTask			task			;
	

	
	
	
	HeaderAutoScrollRunnable(HeaderAutoScrollTask task)
	{
		this.task = task;
		
	}
	
	
	
	

	@Override public final void run() { task.header.adapter.loopGallery(); }
}
