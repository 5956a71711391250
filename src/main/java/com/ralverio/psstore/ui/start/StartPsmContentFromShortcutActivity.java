/*
 * Overrides the parent's shortcut setup so the content view is the shortcut layout, resolved
 * through DensityResourceResolver.
 */
package com.ralverio.psstore.ui.start;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.DensityResourceResolver;

public class StartPsmContentFromShortcutActivity extends StartPsmContentActivity {
	/**
	 * Declared final, so further subclasses cannot replace this layout choice.
	 */
	@Override
	protected final void initShortcutContent() {
		setContentView(DensityResourceResolver.resolveResourceId(getApplicationContext(), R.layout.start_content_from_shortcut));
	}
}
