/*
 * Click handler that ignores which view was clicked and asks LegalNoticeChecker to require the
 * legal notice on the main screen's activity.
 */
package com.ralverio.psstore.ui.psmstore;

import android.view.View;

import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.LegalNoticeChecker;

final class SbTopViewClickListener implements View.OnClickListener
{
	final SbTopView			topView			;
	
	
	
	
	SbTopViewClickListener(SbTopView topView)
	{
		this.topView			= topView				;
		
	}
	
	
	
	
	
	
	@Override public final void onClick(View v)
	{
		LegalNoticeChecker.requireLegalNotice(GlobalState.getMainScreen().getActivity());
	}
}
