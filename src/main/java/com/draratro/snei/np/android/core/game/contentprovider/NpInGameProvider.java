/*
 * Runs NpGameProvider's query and insert over an InGameCache registry and a helper on "InGame.DB".
 * Its onCreate replaces the parent's without calling it, so no converters or parsers are
 * registered with ConverterRegistry here.
 */
package com.draratro.snei.np.android.core.game.contentprovider;

/**
 * Game provider variant backed by the in-game database.
 */
public class NpInGameProvider extends NpGameProvider {

    public NpInGameProvider() {
        super();
    }

    @Override
    public boolean onCreate() {
    	GameCache cacheRegistry = new InGameCache();
    	cacheRegistry.registerCaches();
    	setCacheRegistry(cacheRegistry);

        GameDatabaseHelper databaseHelper = new GameDatabaseHelper(getContext(), cacheRegistry, "InGame.DB");
        setDatabaseHelper(databaseHelper);

        com.draratro.snei.np.android.core.common.contentprovider.DatabaseHelperRegistry.getInstance().register(databaseHelper);
        return true;
    }
}
