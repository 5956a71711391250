/*
 * Attaches a height change listener to the web view's root layout once the base web activity
 * reports that the web view is ready. The listener is a GrcWebVisibilityListener built with this
 * activity when the field initializes. It is attached only when both the root layout and the
 * button panel are found in the current layout.
 */
package com.ralverio.psstore.ui.store;

import android.widget.LinearLayout;

import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.widget.HeightChangeDetectableLinearLayout;
import com.ralverio.psstore.ui.widget.OnHeightChangedListener;
import com.ralverio.psstore.util.Logger;

public class RotatableGrcWebActivity extends GrcWebActivity
{
	private static final String TAG = RotatableGrcWebActivity.class.getSimpleName();
	
	private HeightChangeDetectableLinearLayout webviewRoot;
	LinearLayout buttonPanel;
	
	private OnHeightChangedListener heightChangeListener = new GrcWebVisibilityListener(this);

	
	
	/**
	 * Declared final, so subclasses cannot change when the listener is attached.
	 */
	@Override
	protected final void onWebViewReady()
	{
		webviewRoot = (HeightChangeDetectableLinearLayout) findViewById(R.id.grc_webview_root_layout);
		buttonPanel = (LinearLayout) findViewById(R.id.grc_button_panel);

		// When either view is absent, findViewById gives null and no listener is set.
		if ((webviewRoot != null) && (buttonPanel != null))
		{
			webviewRoot.setOnHeightChangedListener(heightChangeListener);
			Logger.markStep();
		}
	}

	


}
