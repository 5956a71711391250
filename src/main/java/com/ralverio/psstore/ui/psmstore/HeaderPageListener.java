/*
 * Relays each banner selection position from the header gallery to the data source of the header's
 * parent view, skipping the call when no source is set.
 */
package com.ralverio.psstore.ui.psmstore;

import com.ralverio.psstore.ui.widget.BannerListener;

final class HeaderPageListener		 implements BannerListener
{
	final SbTopView.Header						header			;
	final SbTopView						topView			;
	
	
	
	
	
	HeaderPageListener(SbTopView.Header owner, SbTopView _1)		
	{
		header					= owner 		;
		
		topView					= _1;
	}
	
	
	
	

	@Override
	public final void onBannerSelected(int position)
	{
		if (this.header.parent.dataSource != null)
			this.header.parent.dataSource.onPageSelected(position);
	}
}
