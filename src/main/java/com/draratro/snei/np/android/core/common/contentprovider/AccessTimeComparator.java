/*
 * Orders image IDs by the access timestamps in the map given to the constructor, oldest first, so
 * a sort puts the least recently used entries at the front.
 */
package com.draratro.snei.np.android.core.common.contentprovider;

import java.util.Comparator;
import java.util.HashMap;

/**
 * コンテンツアクセス日時でソートするためのComparator
 *
 */
final class AccessTimeComparator implements Comparator
	{
	    final HashMap imageTimestamps;
		final CacheCleanupThread owner;

	    AccessTimeComparator(CacheCleanupThread owner, HashMap imageTimestamps)
	    {
	        this.owner = owner;
	        this.imageTimestamps = imageTimestamps;
	    }

	    public final int compare(Object arg0, Object arg1)
	    {
	        Integer key0 = (Integer) arg0;
	        Integer key1 = (Integer) arg1;

	        // Unboxing throws NullPointerException for a key with no timestamp. Example: times 500
	        // and 900 give -1, so the first key sorts first.
	        long time0 = (Long) imageTimestamps.get(key0);
	        long time1 = (Long) imageTimestamps.get(key1);
	        if (time0 > time1) { return 1; }
	        else if (time0 == time1) { return 0; }
	        else { return -1; }
	    }
};
