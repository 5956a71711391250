/*
 * Ties one category button to its CategoryItem. A click reports the item's value to the top view's
 * data source, read at click time, and does nothing when no source is set.
 */
package com.ralverio.psstore.ui.psmstore;

import android.view.View;

final class CategoryClickListener implements View.OnClickListener
{
	final TopBarBuilder			owner			;
	final CategoryItem category;
	

	
	
	
	CategoryClickListener(TopBarBuilder owner, CategoryItem category)
	{
		this.owner				= owner						;
		this.category = category;
		
	}
	
	
	
	

	@Override public final void onClick(View v)
	{
		if(owner.topView.dataSource != null)
			owner.topView.dataSource.onCategorySelected(category.value);
	}
}
