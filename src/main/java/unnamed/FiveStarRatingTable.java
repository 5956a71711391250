/*
 * Serves star ratings for products from a local cache table, refreshing it through network tasks.
 * queryByCode picks a path by URI code: a comma separated product list goes to queryRatings, which
 * re-fetches only missing or stale rows with RatingTask, while a single vote goes to queryRating,
 * which always runs VoteStarTask first. Both read the rows back with a product id filter and
 * attach the task status to the cursor as a "ResponseCode" extra. The table reports no parent or
 * child links, and its TLV insert stores nothing and returns 0.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Bundle;
import android.os.SystemClock;

import com.draratro.snei.np.android.core.common.contentprovider.EntityType;
import com.draratro.snei.np.nativeclient.tlv.TLV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FiveStarRatingTable extends DatabaseTable {
	private static final String tableName = EntityType.FiveStarRating.name();
	private static final int ratingType = EntityType.FiveStarRating.ordinal();
	/**
	 * Returned by getChildTypes, so this table reports no child types.
	 */
	private static final long[] noProductIds = new long[0];
	
	private static final Column[] productIdColumns = new Column[] {
		ScoreColumn.ProductId
	};
	
	public FiveStarRatingTable(TlvTableRegistry registry) {
		super(registry);
	}
	
	private Cursor queryRating(SQLiteDatabase db, String accountId, String productId, int myVote) {
		Cursor dbView = null;
		// always run the vote task before reading the stored rating
		VoteStarTask getRatingTask = new VoteStarTask(db, getRegistry());
		getRatingTask.setArguments(accountId, productId, myVote);
		getRatingTask.run();
		// The query below runs whatever this status is; the status reaches the caller only through
		// the cursor extras.
		int status = getRatingTask.getStatus();
		
		// build SQL query
		SQLiteQueryBuilder query = createQueryBuilder();
		String selection = ScoreColumn.ProductId.name() + "=?";
		
		dbView = query.query(
					db,
					null,
					selection,
					new String[] { productId },
					null,
					null,
					null
				);
		if (dbView != null) {
			Bundle extras = new Bundle();
			extras.putInt("ResponseCode", status);
			// Hands the task status to the cursor through respond; when the query returns null,
			// the status is lost.
			dbView.respond(extras);
		}
		
		return dbView;
	}
	
	public static void createTable(SQLiteDatabase db) {
		db.execSQL(TableHelper.buildCreateTableSql(
				tableName,
				ScoreColumn.values(),
				productIdColumns));
	}
	
	private Cursor queryRatings(SQLiteDatabase db, String accountId, String[] productIds) {
		Cursor dbView = null;
		// which products do we need to get?
		int status = 0;
		SQLiteQueryBuilder query = createQueryBuilder();
		StringBuilder buffer = new StringBuilder();
		// Builds one ProductId=? term per id, joined with OR. For example, three ids give
		// "ProductId=? OR ProductId=? OR ProductId=?", with productIds as the bind arguments.
		for(int i = 0; i < productIds.length; i++) {
			if (buffer.length() > 0) {
				buffer.append(" OR ");
			}
			buffer.append(ScoreColumn.ProductId.name()).append("=?");
		}
		String selection = buffer.toString();
		Cursor cachedItems = query.query(
					db,
					null,
					selection,
					productIds,
					null,
					null,
					null
				);
		
		// Starts with every requested id, and ids with a fresh cached row are removed. remove
		// drops one occurrence, so an id listed twice stays needed.
		ArrayList<String> neededItems
			= new ArrayList<String>(Arrays.asList(productIds));
		
		long now = SystemClock.elapsedRealtime();
		if (cachedItems != null) {
			cachedItems.moveToFirst();
			while (!cachedItems.isAfterLast()) {
				// Reads by ScoreColumn ordinal, so the null projection must give columns in
				// ScoreColumn order.
				String productId = cachedItems.getString(
						ScoreColumn.ProductId.ordinal());
				long updateTime = cachedItems.getLong(
						ScoreColumn.LastUpdated.ordinal());
				// rows updated within the last 30 minutes need no refresh
				if (neededItems.contains(productId)) {
					long timeDelta = now - updateTime;
					// elapsedRealtime counts milliseconds since boot, so a negative delta counts
					// as stale. For example, a row updated at 1,000,000 with now at 2,500,000
					// gives 1,500,000 and is fresh; with now at 3,000,000 it gives 2,000,000 and
					// is refetched.
					if (0 <= timeDelta && timeDelta < 1800000L) {
						neededItems.remove(productId);
					}
				}
				cachedItems.moveToNext();
			}
			cachedItems.close();
		}
		
		// now fetch the items that are missing or stale
		if (neededItems.size() > 0) {
			RatingTask getRatingTask
				= new RatingTask(db, getRegistry());
			getRatingTask.configure(accountId, neededItems);
			getRatingTask.run();
			status = getRatingTask.getStatus();
		}
		
		// Re-reads with the same selection so that rows written by the task are included.
		dbView = query.query(
					db,
					null,
					selection,
					productIds,
					null,
					null,
					null
				);
		
		if (dbView != null) {
			Bundle extras = new Bundle();
			extras.putInt("ResponseCode", status);
			dbView.respond(extras);
		}
		
		return dbView;
	}
	
	public static void dropTable(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS " + tableName);
	}

	@Override
	public final int getContentType() {
		return ratingType;
	}

	@Override
	public final long getParentId(Cursor cursor) {
		return 0;
	}

	@Override
	public final long insertFromTlvs(SQLiteDatabase db, TLV[] tlvs, Bundle bundle) {
		return 0;
	}

	@Override
	public final Cursor queryByCode(SQLiteDatabase db, int uriCode, List segments,
			String[] columns, String selection, String[] selectionArgs,
			String orderBy) {
		Cursor dbView = null;
		
		// Any other code, or a segment count that doesn't match, returns null.
		switch (uriCode) {
		case 3:
			// ratings for a comma separated list of products
			if (segments.size() == 4) {
				String productIdList = (String)segments.get(3);
				String accountId = (String)segments.get(2);
				dbView = queryRatings(db, accountId,
						productIdList.split(","));
			}
			break;
		case 4:
			// vote for a single product
			if (segments.size() == 5) {
				String productId = (String)segments.get(3);
				String accountId = (String)segments.get(2);
				// A non-numeric vote segment throws NumberFormatException here.
				int vote = Integer.parseInt((String)segments.get(4));
				dbView = queryRating(db, accountId, productId, vote);
			}
			break;
		}
		
		return dbView;
	}

	@Override
	public final void onParentDeleted(SQLiteDatabase db, long parentId,
			long parentType) {
		// nothing to do here
	}

	@Override
	public final long getParentType(Cursor cursor) {
		return 0;
	}

	@Override
	public final Column[] getColumns() {
		return productIdColumns.clone();
	}

	@Override
	public final String getTableName() {
		return tableName;
	}

	@Override
	public final long[] getChildTypes() {
		return noProductIds.clone();
	}

	@Override
	public final String getIdColumn() {
		return ScoreColumn._id.name();
	}
}
