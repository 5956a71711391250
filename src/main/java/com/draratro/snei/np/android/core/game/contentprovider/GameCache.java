/*
 * Maps the game store's URI match codes to the tables that answer them, for the registry
 * NpGameProvider queries. registerCaches fills one map from each match code to an entity type key
 * and another from that key to a table object owned by this registry, then hands both to
 * addMappings. A matched URI therefore resolves in two steps: code to key, then key to table.
 * Every code that NpGameProvider adds to gameUriMatcher has an entry here.
 */
package com.draratro.snei.np.android.core.game.contentprovider;

import com.draratro.snei.np.android.core.common.contentprovider.EntityType;
import com.draratro.snei.np.nativeclient.tlv.ProductThinInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.TLV;

import java.util.HashMap;

import unnamed.CategoryContentTable;
import unnamed.CategoryInfoTable;
import unnamed.CategoryThinInfoTable;
import unnamed.DatabaseTable;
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

public class GameCache extends TlvTableRegistry {
	
	/**
	 * Package-private, so only code in this package creates the registry, as
	 * NpGameProvider.onCreate and the subclass InGameCache do.
	 */
	GameCache() {
		// No-op
	}
	
	/**
	 * Table type 1 yields the thin info's game product thin info; every other table type yields
	 * null.
	 */
	@Override
	public final TLV createTlv(ProductThinInfoTLV productThinInfo, long tableType) {
		if (tableType==1L) {
			return productThinInfo.getGameProductThinInfo();
		}		
		return null;
	}

	/**
	 * Each type key goes into tableMap once and each code into codeMap once, because HashMap.put
	 * would let a repeated code silently replace its earlier mapping. A table added here also
	 * needs its type in GameDatabaseHelper's categoryTypes, createTables and dropTables, which
	 * cover the same seventeen types.
	 */
	public final void registerCaches() {
        HashMap<Integer, Long> codeMap = new HashMap<Integer, Long>();
        HashMap<Long, DatabaseTable> tableMap = new HashMap<Long, DatabaseTable>();

        // For CategoryInfo
        long parType = EntityType.CategoryInfo.ordinal();
        // Keys are EntityType ordinals widened to long. Reordering the EntityType constants
        // therefore changes every key, and also the values of getVersion and getMaxVersion.
        tableMap.put(parType, new CategoryInfoTable(this));
        codeMap.put(1048577, parType);
        codeMap.put(1048578, parType);
        codeMap.put(1052673, parType);

        parType = EntityType.CategoryContent.ordinal();
        // Content tables take an array of child entity types; for category contents it holds
        // CategoryThinInfo, then GameProductThinInfo.
        long[] pihlds = new long[2];
        pihlds[0] = EntityType.CategoryThinInfo.ordinal();
        pihlds[1] = EntityType.GameProductThinInfo.ordinal();
        tableMap.put(parType, new CategoryContentTable(this, pihlds));
        codeMap.put(1052674, parType);

        parType = EntityType.RatingInfo.ordinal();
        tableMap.put(parType, new RatingInfoTable(this));

        // All ten rating codes lead to the one RatingInfoTable; they are reached from categories,
        // category thin infos, product thin infos, products and product info list entries. The
        // descriptor codes below follow the same pattern.
        codeMap.put(1052677, parType);
        codeMap.put(1052678, parType);
        codeMap.put(1052681, parType);
        codeMap.put(1052682, parType);
        codeMap.put(1052688, parType);
        codeMap.put(1052689, parType);
        codeMap.put(2101256, parType);
        codeMap.put(2101257, parType);
        codeMap.put(5246982, parType);
        codeMap.put(5246983, parType);

        parType = EntityType.RatingDescriptor.ordinal();
        tableMap.put(parType, new RatingDescriptorTable(this));

        codeMap.put(1052679, parType);
        codeMap.put(1052680, parType);
        codeMap.put(1052683, parType);
        codeMap.put(1052684, parType);
        codeMap.put(1052690, parType);
        codeMap.put(1052691, parType);
        codeMap.put(2101258, parType);
        codeMap.put(2101259, parType);
        codeMap.put(5246984, parType);
        codeMap.put(5246985, parType);

        parType = EntityType.CategoryThinInfo.ordinal();
        tableMap.put(parType, new CategoryThinInfoTable(this));

        codeMap.put(1052675, parType);

        parType = EntityType.GameProductThinInfo.ordinal();
        tableMap.put(parType, new ThinProductInfoTable(this));

        codeMap.put(1052676, parType);
        codeMap.put(3149827, parType);
        codeMap.put(4198403, parType);
        codeMap.put(5246979, parType);

        parType = EntityType.GameSkuThinInfo.ordinal();
        tableMap.put(parType, new ThinSkuInfoTable(this));

        codeMap.put(1052685, parType);
        codeMap.put(1052686, parType);
        codeMap.put(5246980, parType);
        codeMap.put(5246981, parType);

        parType = EntityType.GameProductInfo.ordinal();
        tableMap.put(parType, new ProductInfoTable(this));

        codeMap.put(2097153, parType);
        codeMap.put(2097154, parType);
        // For example, a query for product/42 matches 2101249 in NpGameProvider, which this line
        // sends to the GameProductInfo key and so to ProductInfoTable.
        codeMap.put(2101249, parType);

        parType = EntityType.GameSkuInfo.ordinal();
        tableMap.put(parType, new SkuInfoTable(this));

        codeMap.put(2101253, parType);
        codeMap.put(2101254, parType);
        codeMap.put(2101255, parType);

        parType = EntityType.RecommendInfo.ordinal();
        tableMap.put(parType, new RecommendInfoTable(this));
        
        codeMap.put(3145729, parType);
        codeMap.put(3145730, parType);
        codeMap.put(3149825, parType);
        
        parType = EntityType.RecommendContent.ordinal();
        // A fresh one-element array replaces the two-element one. This same instance is also
        // passed to the SearchContent and GetProductInfoListContent tables, so all three get
        // GameProductThinInfo as their only child type.
        pihlds = new long[1];
        pihlds[0] = EntityType.GameProductThinInfo.ordinal();
        tableMap.put(parType, new RecommendContentTable(this, pihlds));
        
        codeMap.put(3149826, parType);

        parType = EntityType.SearchInfo.ordinal();
        tableMap.put(parType, new SearchInfoTable(this));
        
        codeMap.put(4194305, parType);
        codeMap.put(4198401, parType);

        parType = EntityType.SearchContent.ordinal();
        tableMap.put(parType, new ProductRelationTable(this, pihlds));
        
        codeMap.put(4198402, parType);
        
        parType = EntityType.GetProductInfoListInfo.ordinal();
        tableMap.put(parType, new ProductInfoListInfoTable(this));
        codeMap.put(5242881, parType);
        codeMap.put(5242882, parType);
        codeMap.put(5246977, parType);
        
        parType = EntityType.GetProductInfoListContent.ordinal();
        tableMap.put(parType, new ProductInfoListContentTable(this, pihlds));
        codeMap.put(5246978, parType);
        
        parType = EntityType.PsmCdnMeta.ordinal();
        tableMap.put(parType, new PsmCdnMetaTable(this));
        codeMap.put(6295562, parType);
        codeMap.put(6295563, parType);
        
        parType = EntityType.PsmGenre.ordinal();
        tableMap.put(parType, new PsmGenreTable(this));
        // The genre URIs sit under psmcdnmeta/ in NpGameProvider but resolve to PsmGenreTable.
        codeMap.put(7344139, parType);
        codeMap.put(7344138, parType);

        addMappings(codeMap, tableMap);
	}

    /**
     * InGameCache overrides this to return 3.
     */
    @Override
    public int getStoreType() {
        return 1;
    }

	/**
	 * Both version methods return EntityType ordinals, so their values follow the enum's
	 * declaration order.
	 */
	@Override
	public final int getVersion() {
		return EntityType.GameProductInfo.ordinal();
	}

	@Override
	public final int getMaxVersion() {
		return EntityType.GameProductThinInfo.ordinal();
	}

}
