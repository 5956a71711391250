/*
 * Holds a set of pending integer ids that DeepLinkActivity checks with isEmpty before routing
 * straight to home. Because it is a HashSet, adding the same id twice leaves one entry, and logAll
 * visits the ids in no fixed order.
 */
package com.ralverio.psstore.ui.deeplink;

import com.ralverio.psstore.util.Logger;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class PendingIdSet {
	public final static String TAG = PendingIdSet.class.getSimpleName();
	private final Set ids = new HashSet();
	public final void addId(final int id) {
		Logger.markStep();
		ids.add(id);
	}
	public final boolean isEmpty() {
		return ids.isEmpty();
	}
	public final void clear() {
		ids.clear();
	}
	public final void removeId(int id) {
		Logger.markStep();
		ids.remove(id);
	}
	public final void logAll() {
		Iterator iter = ids.iterator();
		while(iter.hasNext()) {
			final int id = (Integer)iter.next();
			Logger.markStep();
		}
	}
}
