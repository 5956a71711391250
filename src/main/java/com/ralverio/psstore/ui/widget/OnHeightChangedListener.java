package com.ralverio.psstore.ui.widget;

/**
 * Told by HeightChangeDetectableLinearLayout whether the soft keyboard now covers the layout.
 */
public interface OnHeightChangedListener {
	/**
	 * isKeyboardShown is false once the keyboard no longer covers the layout.
	 */
	void onHeightChanged(boolean isKeyboardShown);
}
