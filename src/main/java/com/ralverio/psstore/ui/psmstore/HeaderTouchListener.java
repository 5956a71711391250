/*
 * Pauses the header slideshow while a finger is down on it and restarts the slideshow on release.
 */
package com.ralverio.psstore.ui.psmstore;

import android.view.MotionEvent;
import android.view.View;

final class HeaderTouchListener implements View.OnTouchListener
{
	final SbTopView.Header header;
	final SbTopView topView;
	
	
	HeaderTouchListener(SbTopView.Header owner, SbTopView _topView)
	{
		header = owner;
		topView = _topView;
	}




	@Override public final boolean onTouch(View _v, MotionEvent _event)
	{
		// Other actions, such as moves, are ignored, so the slideshow stays paused from
		// ACTION_DOWN until ACTION_UP.
		switch(_event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				this.header.parent.stopSlideshow();
				break;
			case MotionEvent.ACTION_UP:
				this.header.parent.startSlideshow();
				break;
		}

		return false; // Always fall through in order to allow the gallery to react to
						// touches
	}
}
