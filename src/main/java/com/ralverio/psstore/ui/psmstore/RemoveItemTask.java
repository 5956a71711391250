/*
 * Carries one item id as a CacheKey that TopContentRequester queues in a DelayedTaskManager. When
 * the entry is evicted, it tells the store screen to remove that item.
 */
package com.ralverio.psstore.ui.psmstore;

import com.ralverio.psstore.util.CacheKey;
import com.ralverio.psstore.util.DelayedTaskManager;
import com.ralverio.psstore.util.GlobalState;

final class RemoveItemTask extends CacheKey
{
	final TopContentRequester			owner			;
	final String						itemId			;
	final DelayedTaskManager			session			;
	
	
	
	
	RemoveItemTask(TopContentRequester owner, String _itemId, DelayedTaskManager _session)
	{
		this.owner				= owner			;
		itemId					= _itemId		;
		session					= _session		;
		
	}
	
	
	
	
	
	
	@Override public final void onEvict()
	{
		super.onEvict();
		GlobalState.getPsmStoreScreen().removeItem(itemId);
		// Dismisses its own key from the manager that held it, after the removal has been
		// requested.
		session.dismiss(this.getKey());
	}
}
