/*
 * Forwards grid item clicks to the top view's data source with the raw adapter position, which
 * counts header placeholder cells, and the clicked view.
 */
package com.ralverio.psstore.ui.psmstore;

import android.view.View;
import android.widget.AdapterView;

final class SbTopViewItemClickListener implements AdapterView.OnItemClickListener
{
	final SbTopView			topView			;
	

	
	
	
	SbTopViewItemClickListener(SbTopView topView)
	{
		this.topView			= topView				;
		
	}
	

	
	




	
	
	@Override public final void onItemClick(AdapterView<?> arg0, View view, int position, long id)
	{
			if(topView.dataSource != null) topView.dataSource.onItemSelected(position, view);
	}
}
