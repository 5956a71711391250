package com.draratro.snei.np.android.core.game.contentprovider;

public final class InGameCache extends GameCache {

	InGameCache() {
		// No-op
	}
	
    /**
     * The in-game cache reports 3 tables instead of the base 1.
     */
    @Override
    public final int getTableCount() {
        return 3;
    }

}
