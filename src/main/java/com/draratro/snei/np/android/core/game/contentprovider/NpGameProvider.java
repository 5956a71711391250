/*
 * Exposes the cached game store data as a content provider. query turns a URI into a match code,
 * asks the GameCache registry for the table registered under that code and lets the table build
 * the cursor inside a short database transaction. insert serves only as a transaction switch: "bt"
 * opens a transaction and "et/<n>" closes it, committing when n is 1. onCreate sets up the state
 * the other methods depend on: it registers TLV converters and API response parsers with
 * ConverterRegistry, builds and fills the GameCache registry and opens GameDatabaseHelper on
 * "Game.DB". delete and update change nothing and return 0.
 */
package com.draratro.snei.np.android.core.game.contentprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.draratro.snei.np.nativeclient.api.AddCartItem;
import com.draratro.snei.np.nativeclient.api.ClearCartItems;
import com.draratro.snei.np.nativeclient.api.GetAccountServiceDetail;
import com.draratro.snei.np.nativeclient.api.GetAccountServices;
import com.draratro.snei.np.nativeclient.api.GetCartItems;
import com.draratro.snei.np.nativeclient.api.GetCreditCardInfo;
import com.draratro.snei.np.nativeclient.api.GetDrmContentInfo;
import com.draratro.snei.np.nativeclient.api.Purchase;
import com.draratro.snei.np.nativeclient.api.PurchasePreview;
import com.draratro.snei.np.nativeclient.api.RemoveCartItem;
import com.draratro.snei.np.nativeclient.tlv.RewardInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.AccountInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.AccountServiceEntitlementTLV;
import com.draratro.snei.np.nativeclient.tlv.AccountServiceTLV;
import com.draratro.snei.np.nativeclient.tlv.ApplicableRewardInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.ContentRatingDescriptorTLV;
import com.draratro.snei.np.nativeclient.tlv.ContentRatingInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.CountryInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.CurrencyInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.DrmContentInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.FlowControlInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.GameDrmContentSubInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.GameSkuDetailedInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.OriginalAirDateTLV;
import com.draratro.snei.np.nativeclient.tlv.PromoSkuTLV;
import com.draratro.snei.np.nativeclient.tlv.PurchaseItemInfoTLV;

import java.util.HashMap;
import java.util.List;

import unnamed.AccountInfoConverter;
import unnamed.AccountServiceConverter;
import unnamed.AccountServiceDetailParser;
import unnamed.AccountServicesParser;
import unnamed.ApplicableRewardInfoConverter;
import unnamed.ConverterRegistry;
import unnamed.ContentRatingDescriptorConverter;
import unnamed.ContentRatingInfoConverter;
import unnamed.CountryInfoConverter;
import unnamed.CreditCardInfoParser;
import unnamed.CurrencyInfoConverter;
import unnamed.DatabaseTable;
import unnamed.DrmContentInfoConverter;
import unnamed.GetDrmContentInfoParser;
import unnamed.FlowControlInfoConverter;
import unnamed.GameDrmContentSubInfoConverter;
import unnamed.GameSkuDetailedInfoConverter;
import unnamed.OriginalAirDateConverter;
import unnamed.PromoSkuConverter;
import unnamed.PurchaseItemInfoConverter;
import unnamed.RewardInfoConverter;
import unnamed.ServiceEntitlementConverter;
import unnamed.TransactionResultParser;

/**
 * Content provider that serves the cached game store data and lets callers
 * begin and end database transactions.
 */
public class NpGameProvider extends ContentProvider {

    /**
     * A UriMatcher instance
     */
    private static final UriMatcher gameUriMatcher;
    /**
     * Separate matcher for the transaction URIs that insert handles; its codes 1 and 2 are local
     * to it and unrelated to gameUriMatcher's codes.
     */
    private static final UriMatcher transactionUriMatcher;

    static {
        transactionUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        transactionUriMatcher.addURI("Game", "bt", 1);
        transactionUriMatcher.addURI("Game", "et/#", 2);

        // Each code added below has an entry in GameCache.registerCaches, which maps it to the
        // table that answers it. "#" matches one all-digit segment and "*" any one segment, so
        // patterns such as "category/#/ratings" and "category/ratings/#" never match the same URI.
        gameUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        // Category
        gameUriMatcher.addURI("Game", "getcategory/*/#/#", 1048577);
        gameUriMatcher.addURI("Game", "getcategory/*/#/#/*", 1048578);
        gameUriMatcher.addURI("Game", "category/#", 1052673);
        gameUriMatcher.addURI("Game", "category/#/ratings", 1052677);
        gameUriMatcher.addURI("Game", "category/ratings/#", 1052678);
        gameUriMatcher.addURI("Game", "category/ratings/#/descs", 1052679);
        gameUriMatcher.addURI("Game", "category/ratings/descs/#", 1052680);
        // For example, category/7/contents/0/20 matches this pattern and gives 1052674, which
        // GameCache sends to CategoryContentTable.
        gameUriMatcher.addURI("Game", "category/#/contents/#/#", 1052674);
        gameUriMatcher.addURI("Game", "category/contents/categorythininfo/#", 1052675);
        gameUriMatcher.addURI("Game", "category/contents/categorythininfo/#/ratings", 1052681);
        gameUriMatcher.addURI("Game", "category/contents/categorythininfo/ratings/#", 1052682);
        gameUriMatcher.addURI("Game", "category/contents/categorythininfo/ratings/#/descs", 1052683);
        gameUriMatcher.addURI("Game", "category/contents/categorythininfo/ratings/descs/#", 1052684);
        gameUriMatcher.addURI("Game", "category/contents/productthininfo/#", 1052676);
        gameUriMatcher.addURI("Game", "category/contents/productthininfo/skus/#", 1052686);
        gameUriMatcher.addURI("Game", "category/contents/productthininfo/#/skus", 1052685);
        gameUriMatcher.addURI("Game", "category/contents/productthininfo/#/ratings", 1052688);
        gameUriMatcher.addURI("Game", "category/contents/productthininfo/ratings/#", 1052689);
        gameUriMatcher.addURI("Game", "category/contents/productthininfo/ratings/#/descs", 1052690);
        gameUriMatcher.addURI("Game", "category/contents/productthininfo/ratings/descs/#", 1052691);
        // Product
        gameUriMatcher.addURI("Game", "getproduct/*", 2097153);
        gameUriMatcher.addURI("Game", "getproduct/*/*", 2097154);
        gameUriMatcher.addURI("Game", "product/#", 2101249);
        gameUriMatcher.addURI("Game", "product/#/skus", 2101253);
        gameUriMatcher.addURI("Game", "product/skus/#", 2101254);
        gameUriMatcher.addURI("Game", "product/#/skus/#", 2101255);
        gameUriMatcher.addURI("Game", "product/#/ratings", 2101256);
        gameUriMatcher.addURI("Game", "product/ratings/#", 2101257);
        gameUriMatcher.addURI("Game", "product/ratings/#/descs", 2101258);
        gameUriMatcher.addURI("Game", "product/ratings/descs/#", 2101259);

        // Recommendations
        gameUriMatcher.addURI("Game", "getrecommends/u2c/#/#", 3145729);
        gameUriMatcher.addURI("Game", "getrecommends/c2c/*/#/#", 3145730);
        gameUriMatcher.addURI("Game", "recommend/#", 3149825);
        gameUriMatcher.addURI("Game", "recommend/#/contents/#/#", 3149826);
        gameUriMatcher.addURI("Game", "recommend/contents/productthininfo/#", 3149827);

        // SearchInfo
        gameUriMatcher.addURI("Game", "searchproducts/*/*/*/#/#", 4194305);
        gameUriMatcher.addURI("Game", "search/#", 4198401);
        gameUriMatcher.addURI("Game", "search/#/contents/#/#", 4198402);
        gameUriMatcher.addURI("Game", "search/contents/productthininfo/#", 4198403);

        // for ProductInfoList
        gameUriMatcher.addURI("Game", "getproductinfolist/*", 5242881);
        gameUriMatcher.addURI("Game", "getproductinfolist/*/*", 5242882);
        gameUriMatcher.addURI("Game", "productinfolist/#", 5246977);
        gameUriMatcher.addURI("Game", "productinfolist/#/contents", 5246978);
        gameUriMatcher.addURI("Game", "productinfolist/contents/productthininfo/#", 5246979);
        gameUriMatcher.addURI("Game", "productinfolist/contents/productthininfo/#/skus", 5246980);
        // The skus of a product thin info, looked up by sku id.
        gameUriMatcher.addURI("Game", "productinfolist/contents/productthininfo/skus/#", 5246981);
        gameUriMatcher.addURI("Game", "productinfolist/contents/productthininfo/#/ratings", 5246982);
        gameUriMatcher.addURI("Game", "productinfolist/contents/productthininfo/ratings/#", 5246983);
        gameUriMatcher.addURI("Game", "productinfolist/contents/productthininfo/ratings/#/descs", 5246984);
        gameUriMatcher.addURI("Game", "productinfolist/contents/productthininfo/ratings/descs/#", 5246985);
        // PSM CDN meta
        gameUriMatcher.addURI("Game", "getpsmcdnmeta/*/*/*/*", 6295562);
        gameUriMatcher.addURI("Game", "psmcdnmeta/#", 6295563);
        gameUriMatcher.addURI("Game", "psmcdnmeta/genres/#", 7344139);
        gameUriMatcher.addURI("Game", "psmcdnmeta/#/genres", 7344138);
    }

    /**
     * Both fields stay null until onCreate, or a subclass through the setters, assigns them; query
     * and insert read them, so they must be set before either runs.
     */
    private GameDatabaseHelper databaseHelper = null;
    private GameCache cacheRegistry = null;

    /**
     * Cart and purchase changes are announced under this provider's authority.
     */
    @Override
    public void attachInfo(android.content.Context context, android.content.pm.ProviderInfo info) {
        // ContentProvider.attachInfo calls onCreate, so the database helper already exists when
        // the notifier is attached; a null info skips the attach.
        super.attachInfo(context, info);
        if (info != null) {
            com.draratro.snei.np.android.core.common.contentprovider.ContentNotifier.attach(context, info.authority);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Every occurrence of the provider's authority text in the URI string becomes "Game", the
        // authority the matchers were built with. Matching therefore works under whatever
        // authority the provider is registered.
        Uri normalizedUri = Uri.parse(uri.toString().replace(uri.getAuthority(), "Game"));
        SQLiteDatabase db = null;
        int ret = 0;
        int pos = 0;
        List<String> params = null;
        switch (transactionUriMatcher.match(normalizedUri)) {
        // Begins a transaction on the writable database that stays open after insert returns, and
        // only the matching "et" call ends it. Both calls must arrive on the same thread, since an
        // SQLiteDatabase transaction belongs to the thread that began it.
        case 1:
            db = databaseHelper.getWritableDatabase();
            if (db != null) {
                db.beginTransaction();
            }
            break;
        case 2:
            // Segments come from the original URI. "et/1" gives ["et","1"], so pos is 1, ret is 1
            // and the transaction is committed; "et/0" or any other number leaves ret at 0. A
            // digit string too long for an int makes parseInt throw NumberFormatException before
            // the transaction is ended.
            params = uri.getPathSegments();
            if (params != null && params.size() == 2) {
                pos = Integer.parseInt(params.get(1));
                ret = pos == 1 ? 1 : 0;
            }
            db = databaseHelper.getWritableDatabase();
            if (db != null) {
                if (ret != 0) {
                    db.setTransactionSuccessful();
                }
                // Without setTransactionSuccessful, endTransaction rolls back every change made
                // since "bt".
                db.endTransaction();
            }
            break;
        default:
            // NO OP
            break;
        }
        // insert never returns a new row URI, whatever the match.
        return null;
    }

    @Override
    public boolean onCreate() {
        // Converters are keyed by the canonical class name of the TLV type they handle, and
        // parsers by the canonical name of the API class whose response they read.
        HashMap tlvSubLoaders = new HashMap();
        HashMap responseParsers = new HashMap();

        tlvSubLoaders.put(DrmContentInfoTLV.class.getCanonicalName(), new DrmContentInfoConverter());
        tlvSubLoaders.put(GameDrmContentSubInfoTLV.class.getCanonicalName(), new GameDrmContentSubInfoConverter());
        tlvSubLoaders.put(ApplicableRewardInfoTLV.class.getCanonicalName(), new ApplicableRewardInfoConverter());
        tlvSubLoaders.put(ContentRatingInfoTLV.class.getCanonicalName(), new ContentRatingInfoConverter());
        tlvSubLoaders.put(ContentRatingDescriptorTLV.class.getCanonicalName(), new ContentRatingDescriptorConverter());
        tlvSubLoaders.put(OriginalAirDateTLV.class.getCanonicalName(), new OriginalAirDateConverter());
        tlvSubLoaders.put(PromoSkuTLV.class.getCanonicalName(), new PromoSkuConverter());
        tlvSubLoaders.put(PurchaseItemInfoTLV.class.getCanonicalName(), new PurchaseItemInfoConverter());
        tlvSubLoaders.put(RewardInfoTLV.class.getCanonicalName(), new RewardInfoConverter());
        tlvSubLoaders.put(GameSkuDetailedInfoTLV.class.getCanonicalName(), new GameSkuDetailedInfoConverter());
        tlvSubLoaders.put(AccountInfoTLV.class.getCanonicalName(), new AccountInfoConverter());
        tlvSubLoaders.put(CountryInfoTLV.class.getCanonicalName(), new CountryInfoConverter());
        tlvSubLoaders.put(CurrencyInfoTLV.class.getCanonicalName(), new CurrencyInfoConverter());
        tlvSubLoaders.put(FlowControlInfoTLV.class.getCanonicalName(), new FlowControlInfoConverter());

        tlvSubLoaders.put(AccountServiceEntitlementTLV.class.getCanonicalName(), new ServiceEntitlementConverter());
        tlvSubLoaders.put(AccountServiceTLV.class.getCanonicalName(), new AccountServiceConverter());

        // Six API calls share the same parser type, though each gets its own instance.
        responseParsers.put(GetCartItems.class.getCanonicalName(), new TransactionResultParser());
        responseParsers.put(AddCartItem.class.getCanonicalName(), new TransactionResultParser());
        responseParsers.put(RemoveCartItem.class.getCanonicalName(), new TransactionResultParser());
        responseParsers.put(ClearCartItems.class.getCanonicalName(), new TransactionResultParser());
        responseParsers.put(PurchasePreview.class.getCanonicalName(), new TransactionResultParser());
        responseParsers.put(Purchase.class.getCanonicalName(), new TransactionResultParser());
        responseParsers.put(GetDrmContentInfo.class.getCanonicalName(), new GetDrmContentInfoParser());
        responseParsers.put(GetCreditCardInfo.class.getCanonicalName(), new CreditCardInfoParser());
        responseParsers.put(GetAccountServiceDetail.class.getCanonicalName(), new AccountServiceDetailParser());
        responseParsers.put(GetAccountServices.class.getCanonicalName(), new AccountServicesParser());

        // Register the TLV converters and API response parsers.
        ConverterRegistry.setMaps(tlvSubLoaders, responseParsers);

        // The registry is filled before it is passed to the database helper, which looks tables up
        // in it when clearing the cache. The ConverterRegistry.setMaps call above is not repeated
        // by NpInGameProvider.onCreate, which replaces this method.
        cacheRegistry = new GameCache();
        cacheRegistry.registerCaches();

        // NpInGameProvider gives its helper the name "InGame.DB" instead of this one.
        databaseHelper = new GameDatabaseHelper(getContext(), cacheRegistry, "Game.DB");

        // Registers the helper with DatabaseHelperRegistry; returning true reports the provider as
        // loaded.
        com.draratro.snei.np.android.core.common.contentprovider.DatabaseHelperRegistry.getInstance().register(databaseHelper);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        // Normalized the same way as in insert; a URI that no pattern matches gives
        // UriMatcher.NO_MATCH.
        Uri normalizedUri = Uri.parse(uri.toString().replace(uri.getAuthority(), "Game"));
        int code = gameUriMatcher.match(normalizedUri);
        // Path segments of the original URI go to the table; for example, product/42/skus gives
        // ["product","42","skus"].
        List<String> params = uri.getPathSegments();
        DatabaseTable table = this.cacheRegistry.getTableById(code);
        // When no table is registered for the code, the database isn't touched and null is
        // returned.
        if (table != null) {
            try {
                db = databaseHelper.getWritableDatabase();
                if (db != null) {
                    // If a transaction opened through insert's "bt" is active on this thread, this
                    // one nests inside it, and the query sees that transaction's uncommitted
                    // changes.
                    db.beginTransaction();
                    // getWritableDatabase is called a second time here, and SQLiteOpenHelper hands
                    // back the already open database, the one whose transaction was just begun.
                    cursor = table.queryByCode(databaseHelper.getWritableDatabase(), code, params, projection,
                            selection, selectionArgs, sortOrder);
                    db.setTransactionSuccessful();
                }
            } finally {
                // endTransaction runs even when queryByCode throws; without
                // setTransactionSuccessful that ends in a rollback, and the exception reaches the
                // caller.
                if (db != null) {
                    db.endTransaction();
                }
            }
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * @param databaseHelper
     *            the databaseHelper to set
     */
    protected final void setDatabaseHelper(GameDatabaseHelper databaseHelper) {
        // Lets NpInGameProvider.onCreate put its own helper in place of the one this class's
        // onCreate would build.
        this.databaseHelper = databaseHelper;
    }

    /**
     * @param cacheRegistry
     *            the cacheRegistry to set
     */
    protected final void setCacheRegistry(GameCache cacheRegistry) {
        this.cacheRegistry = cacheRegistry;
    }
}
