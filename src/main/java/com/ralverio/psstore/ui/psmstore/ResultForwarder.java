/*
 * Callback that TopContentRequester passes with each search. It casts the host's content to
 * PsmStoreView, scrolls to changed content and appends an item together with its price when a
 * rating changes.
 */
package com.ralverio.psstore.ui.psmstore;

import unnamed.BitmapItem;
import unnamed.Price;

final class ResultForwarder implements ContentListener
{
	final TopContentRequester			owner			;
	
	
	
	
	ResultForwarder(TopContentRequester owner)
	{
		this.owner					= owner			;
	}
	
	
	
	
	
	
	@Override public final void onContentChanged(BitmapItem result)
	{
		((PsmStoreView)owner.host.getContent()).scrollToItem(result);
	}
	
	
	
	
	
	
	@Override public final void onRatingChanged(BitmapItem content, Price rating)
	{
		((PsmStoreView)owner.host.getContent()).appendItem(content, rating);
	}
}
