/*
 * Handles category screen actions while the host screen is started; otherwise each call does
 * nothing. Each of the three item actions wraps the content id in a task that it adds to the main
 * screen's DelayedTaskManager. That task updates the store screen when its entry is evicted, then
 * dismisses its own key. search hands the query to the store screen along with a ResultForwarder
 * that routes results back into the host's PsmStoreView.
 */
package com.ralverio.psstore.ui.psmstore;

import com.ralverio.psstore.util.DelayedTaskManager;
import com.ralverio.psstore.util.GlobalState;

import java.util.ArrayList;
import java.util.HashSet;

final class TopContentRequester implements CategoryClickListener2
{
	final CategoryGalleryScreen			host			;
	
	
	TopContentRequester(CategoryGalleryScreen host)
	{
		this.host					= host			;
	}

	
	
	
	
	
	@Override public final void onActionC(String contentId)
	{
		if(host.isStarted())
		{
			DelayedTaskManager session							= GlobalState.getMainScreen().getActivityHolder()		;
			AddItemTask completion								= new AddItemTask(this, contentId, session);
			// The result of add has no effect here.
			if(!session.add(completion)); 
		}
	}
	
	
	
	
	
	
	@Override public final void search(String categoryId, ArrayList matcherConditions, int objectType, int offset, HashSet excludeIds)
	{
		if(host.isStarted())
		{
			ResultForwarder callback							= new ResultForwarder(this)		;
			// Arguments pass through unchanged; only the callback is created here.
			GlobalState.getPsmStoreScreen().search(categoryId, matcherConditions, objectType, offset, excludeIds, callback);
		}
	}
	
	
	
	
	
	
	@Override public final void onActionP(String contentId)
	{
		if(host.isStarted())
		{
			DelayedTaskManager session							= GlobalState.getMainScreen().getActivityHolder()		;
			RemoveItemTask completion							= new RemoveItemTask(this, contentId, session);
			if(!session.add(completion)); 
		}
	}
	
	
	
	
	
	
	@Override public final void onActionU(String contentId)
	{
		if(host.isStarted())
		{
			DelayedTaskManager session							= GlobalState.getMainScreen().getActivityHolder()		;
			UpdateItemTask completion							= new UpdateItemTask(this, contentId, session);
			if(!session.add(completion)); 
		}
	}
}
