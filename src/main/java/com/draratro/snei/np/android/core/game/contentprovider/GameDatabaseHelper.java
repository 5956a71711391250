/*
 * Owns the SQLite database behind one game provider and keeps its tables in step with the registry
 * it's given. createTables and dropTables run the static create and drop of the same seventeen
 * table classes that GameCache registers, and getEntityTypes reports those types.
 * refreshForApiType rebuilds all of them in one transaction when the store API is refreshed.
 * clearCache looks tables up by entity type key in the registry, collects child row ids from five
 * of them and then deletes those rows.
 */
package com.draratro.snei.np.android.core.game.contentprovider;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.draratro.snei.np.android.core.common.contentprovider.CacheDatabaseHelper;
import com.draratro.snei.np.android.core.common.contentprovider.EntityType;
import com.draratro.snei.np.nativeclient.NativeClient;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.CategoryContentTable;
import unnamed.CategoryInfoTable;
import unnamed.CategoryThinInfoTable;
import unnamed.DatabaseTable;
import unnamed.Logger2;
import unnamed.ProductInfoListContentTable;
import unnamed.ProductInfoListInfoTable;
import unnamed.ProductInfoTable;
import unnamed.ProductRelationTable;
import unnamed.PsmCdnMetaTable;
import unnamed.PsmGenreTable;
import unnamed.RatingDescriptorTable;
import unnamed.RatingInfoTable;
import unnamed.RecommendContentTable;
import unnamed.RecommendInfoTable;
import unnamed.SearchInfoTable;
import unnamed.SkuInfoTable;
import unnamed.ThinProductInfoTable;
import unnamed.ThinSkuInfoTable;
import unnamed.TlvTableRegistry;

/**
 * Database helper that creates, drops and clears the game cache tables.
 */
public final class GameDatabaseHelper extends CacheDatabaseHelper {
	/**
	 * Registry whose getTableByKey turns an EntityType ordinal into its table object; clearCache
	 * is its only user in this class.
	 */
	private final TlvTableRegistry cacheDefinition;
	
    /** The entity types cached in this database. */
    private static final EntityType[] categoryTypes = { EntityType.CategoryContent, EntityType.CategoryInfo, EntityType.CategoryThinInfo,
    	EntityType.RatingDescriptor, EntityType.RatingInfo,
        EntityType.GameProductInfo, EntityType.GameProductThinInfo, EntityType.GameSkuInfo, EntityType.GameSkuThinInfo,
        EntityType.RecommendInfo, EntityType.RecommendContent,
        EntityType.SearchInfo, EntityType.SearchContent,
        EntityType.GetProductInfoListInfo, EntityType.GetProductInfoListContent,
        EntityType.PsmCdnMeta, EntityType.PsmGenre};

	/**
	 * Constructor.
	 * 
	 * @param context context
	 * @param cacheDefinition table registry used to look up tables
	 * @param dbName DB name
	 */
	public GameDatabaseHelper(Context context, TlvTableRegistry cacheDefinition, String dbName) {
		super(context, dbName);
		this.cacheDefinition = cacheDefinition;
	}

    /**
     * Same table classes as dropTables; a table added to GameCache.registerCaches also needs a
     * line here, one in dropTables and an entry in categoryTypes.
     */
    @Override
    protected final void createTables(SQLiteDatabase db) {
        CategoryContentTable.createTable(db); 
        CategoryInfoTable.createTable(db); 
        CategoryThinInfoTable.createTable(db); 
        RatingDescriptorTable.createTable(db); 
        RatingInfoTable.createTable(db); 
        ProductInfoTable.createTable(db); 
        ThinProductInfoTable.createTable(db); 
        SkuInfoTable.createTable(db); 
        ThinSkuInfoTable.createTable(db); 
        RecommendInfoTable.createTable(db); 
        RecommendContentTable.createTable(db); 
        SearchInfoTable.createTable(db); 
        ProductRelationTable.createTable(db); 
        ProductInfoListInfoTable.createTable(db); 
        ProductInfoListContentTable.createTable(db); 
        PsmCdnMetaTable.createTable(db); 
        PsmGenreTable.createTable(db); 
    }

    @Override
    public final void refreshForApiType(NativeClient.ApiType apiType) {
    	// Any ApiType other than STORE leaves the database as it is. Drop and create share one
    	// transaction, so a failure in either rolls back to the old tables and the exception
    	// propagates without onTablesRecreated being called.
    	if (apiType == NativeClient.ApiType.STORE) {
    	    SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {
                dropTables(db);
                createTables(db);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
    		// Reached only after the rebuild has committed and the transaction is closed.
    		onTablesRecreated();
    	}
    }
    
    /**
     * Both passes run in one transaction. An SQLException in either pass is logged and not
     * rethrown; since setTransactionSuccessful is then skipped, every deletion made so far is
     * rolled back.
     */
    @Override
    protected final void clearCache(String[] cacheNames) {
	    // Tables are visited from SKUThinInfo up to CategoryThinInfo
        long[] parTypes = {
                EntityType.GameSkuThinInfo.ordinal(),
                EntityType.GameSkuInfo.ordinal(),
                EntityType.GameProductInfo.ordinal(),
                EntityType.GameProductThinInfo.ordinal(),
                EntityType.CategoryThinInfo.ordinal() };
        
        // Keyed by a table's type key and holding ids of rows to delete from that table; each
        // collectExtraChildIds call can add to it.
        HashMap<Long,ArrayList<Long>> idListMultimap = new HashMap<Long,ArrayList<Long>>();

        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
        	
            // Find the sub IDs
        	for (long parType : parTypes) {
        		DatabaseTable table = cacheDefinition.getTableByKey(parType);
        		// A type with no registered table is skipped.
        		if (table!=null) {
        			table.collectExtraChildIds(db, cacheNames, idListMultimap);
        		}
        	}
        	
        	// Remove the subIDs
        	for (long parType : idListMultimap.keySet() ) {
        		DatabaseTable table = cacheDefinition.getTableByKey(parType);
        		ArrayList<Long> childList = idListMultimap.get(parType);        		
        		for (int i=0; i < childList.size(); i++) {
        			table.deleteById(db, childList.get(i));
        		}
        	}
        
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Logger2.logException("removeCache", e);
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
    }
    
    /**
     * Hands out the static array itself, not a copy, so every caller shares the one instance.
     */
    @Override
    protected final EntityType[] getEntityTypes() {
    	return categoryTypes;
    }

    /**
     * refreshForApiType calls this just before createTables, inside the same transaction.
     */
    @Override
    protected final void dropTables(SQLiteDatabase db) {
        CategoryContentTable.dropTable(db); 
        CategoryInfoTable.dropTable(db); 
        CategoryThinInfoTable.dropTable(db); 
        RatingDescriptorTable.dropTable(db); 
        RatingInfoTable.dropTable(db); 
        ProductInfoTable.dropTable(db); 
        ThinProductInfoTable.dropTable(db); 
        SkuInfoTable.dropTable(db); 
        ThinSkuInfoTable.dropTable(db); 
        RecommendInfoTable.dropTable(db); 
        RecommendContentTable.dropTable(db); 
        SearchInfoTable.dropTable(db); 
        ProductRelationTable.dropTable(db); 
        ProductInfoListInfoTable.dropTable(db); 
        ProductInfoListContentTable.dropTable(db); 
        PsmCdnMetaTable.dropTable(db); 
        PsmGenreTable.dropTable(db); 
    }
}
