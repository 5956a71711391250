/*
 * Keeps the header in step with list scrolling. The header scrolls by as much as the first row has
 * moved up, up to the banner height. The action bar is transparent and the slideshow runs only
 * while part of the banner still shows.
 */
package com.ralverio.psstore.ui.psmstore;

import android.view.View;
import android.widget.AbsListView;

import com.ralverio.psstore.util.Logger;

final class SbTopViewScrollListener implements AbsListView.OnScrollListener
{
	final SbTopView			topView			;
	

	
	
	
	SbTopViewScrollListener(SbTopView topView)
	{
		this.topView			= topView				;
		
	}
	
	
	
	

	@Override public final void onScroll(AbsListView view, int firstVisibleItem,	int visibleItemCount, int totalItemCount)
	{
		// update head view with scroll position
		if (topView.header.banner.getVisibility() != View.VISIBLE)
		{
			topView.header.setActionBarTransparent(false);
		}
		else
		{
			if (topView.adapter != null && topView.adapter.getCount() != 0)
			{
				int bannerHeight = topView.header.getBannerHeight();
				if (view.getChildCount() != 0 && firstVisibleItem == 0)
				{

				
					// The first row's top turns negative as it scrolls up, so negating it gives
					// the scrolled distance; for example, a top of -120 gives 120.
					int scrollY = -view.getChildAt(0).getTop();
					Logger.markStep();

					// Capped so the header never scrolls past the banner; with a banner height of
					// 300, a distance of 450 becomes 300.
					scrollY = Math.min(scrollY, bannerHeight);
					
					
					//scroll header
					topView.header.scrollTo(0, scrollY);
					
					if(scrollY<bannerHeight)
					{
						topView.startSlideshow();
						topView.header.setActionBarTransparent(true);
					}
					else
					{
						topView.stopSlideshow();
						topView.header.setActionBarTransparent(false);
					}


				}
				else
				{
					// hide banner
					topView.stopSlideshow();
					// Once the first row is off screen, the banner is scrolled fully out of view.
					topView.header.scrollTo(0, bannerHeight);
					topView.header.setActionBarTransparent(false);
				}
			}
			else
			{
				// With no adapter or no items, the header is reset to unscrolled.
				topView.header.scrollTo(0, 0);
				topView.header.setActionBarTransparent(false);
			}
		}
	}




	@Override
	public final void onScrollStateChanged(AbsListView arg0, int arg1)
	{


	}

}
