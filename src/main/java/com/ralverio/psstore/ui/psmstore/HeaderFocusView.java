/*
 * Placeholder cell that TopGridAdapter puts in the grid's first row to cover the header.
 */
package com.ralverio.psstore.ui.psmstore;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

// forwards focus to the header
final class HeaderFocusView extends View 
{
	private SbTopView.Header header;
	
	
	
	
	
	public HeaderFocusView(Context context, SbTopView.Header owner)
	{
		super(context)					;
		
		this.header		= owner			;
		
		// Starts out not focusable.
		this.setFocusable(false)		;
	}
	
	
	
	
	
	/**
	 * Runs on both gaining and losing focus, and passes the direction on to the header.
	 */
	@Override protected final void onFocusChanged(boolean r_gainFocus, int i_direction, Rect previouslyFocusedRect)
	{
		this.header.requestFocus(i_direction);
	}
}
