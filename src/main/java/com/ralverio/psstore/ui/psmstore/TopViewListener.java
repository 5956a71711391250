/*
 * Callbacks from the top view: grid item clicks, category button clicks by value and banner page
 * selection.
 */
package com.ralverio.psstore.ui.psmstore;

import android.view.View;

public interface TopViewListener {
	public void onItemSelected(int position, View view);

	public void onCategorySelected(String category);

	public void onPageSelected(int page);
}
