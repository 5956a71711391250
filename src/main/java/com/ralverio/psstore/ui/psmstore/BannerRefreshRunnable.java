/*
 * Posted by BannerImage for a delayed redraw; it notifies the image's current adapter, if one is
 * attached.
 */
package com.ralverio.psstore.ui.psmstore;

final class BannerRefreshRunnable implements Runnable
{
	final BannerImage			owner			;
	

	
	
	
	BannerRefreshRunnable(BannerImage owner)
	{
		this.owner = owner;
		
	}
	
	
	
	

	@Override public final void run()
	{
		if(owner.adapter != null)
			owner.adapter.notifyDataSetChanged();
	}
}
