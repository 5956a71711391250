package com.draratro.snei.np.android.core.game.contentprovider;

public final class InGameCache extends GameCache {

	InGameCache() {
		// No-op
	}
	
    /**
     * The in-game cache is store type 3 instead of the base 1.
     */
    @Override
    public final int getStoreType() {
        return 3;
    }

}
