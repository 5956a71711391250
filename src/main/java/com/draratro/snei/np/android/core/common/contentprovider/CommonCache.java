/*
 * Registers the common provider's three tables with the base registry: image info, NSX manifests
 * and five-star ratings. registerCaches builds two maps and hands both to addMappings. One map
 * goes from a URI match code to an entity type, the other from that entity type to the table
 * object. Each table is keyed by its EntityType ordinal. getVersion and getMaxVersion take their
 * values from those same ordinals.
 */
package com.draratro.snei.np.android.core.common.contentprovider;

import com.draratro.snei.np.nativeclient.tlv.ProductThinInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.TLV;

import java.util.HashMap;

import unnamed.DatabaseTable;
import unnamed.FiveStarRatingTable;
import unnamed.ImageInfoTable;
import unnamed.NsxManifestTable;
import unnamed.TlvTableRegistry;

/**
 * Tables of the common provider: downloaded images, NSX manifests and five-star ratings. Their rows
 * come from HTTP downloads and the rating server, not from TLVs.
 */
public final class CommonCache extends TlvTableRegistry {

	CommonCache() {
		// No-op
	}

	/**
	 * No table of this registry is filled from TLVs.
	 */
	@Override
	public final TLV createTlv(ProductThinInfoTLV productThinInfo, long tableType) {
		return null;
	}

	/**
	 * Code 1 reaches the image table, code 2 the manifest table, and codes 3 and 4 both reach the
	 * one rating table.
	 */
	public final void registerCaches() {
		HashMap<Integer, Long> codeMap = new HashMap<Integer, Long>();
		HashMap<Long, DatabaseTable> tableMap = new HashMap<Long, DatabaseTable>();

		// Each code must match a code in NpCommonProvider's URI matcher and the code the table's
		// queryByCode answers.
		long parType = EntityType.ImageInfo.ordinal();
		// Each table gets this registry as its owner.
		tableMap.put(parType, new ImageInfoTable(this));
		codeMap.put(1, parType);

		parType = EntityType.NSXManifest.ordinal();
		tableMap.put(parType, new NsxManifestTable(this));
		codeMap.put(2, parType);

		parType = EntityType.FiveStarRating.ordinal();
		tableMap.put(parType, new FiveStarRatingTable(this));
		codeMap.put(3, parType);
		// A second code for the same type adds only a code entry; tableMap still holds one rating
		// table.
		codeMap.put(4, parType);

		addMappings(codeMap, tableMap);
	}

	@Override
	public int getStoreType() {
		return 1;
	}

	@Override
	public final int getVersion() {
		// Both bounds are enum ordinals, so reordering EntityType changes the version range this
		// registry reports.
		return EntityType.ImageInfo.ordinal();
	}

	@Override
	public final int getMaxVersion() {
		return EntityType.FiveStarRating.ordinal();
	}
}
