package com.draratro.snei.np.android.core.common.contentprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.util.List;

import unnamed.DatabaseTable;

/**
 * Content provider of the data shared by the store screens: images ("image/<url>"), NSX manifests
 * ("nsxmanifest/<url>") and five-star ratings ("fivestar/get/<console>/<ids>",
 * "fivestar/vote/<console>/<id>/<score>"). Each query is answered by the table registered for its
 * code, which fetches what it lacks.
 */
public class NpCommonProvider extends ContentProvider {

    private static final UriMatcher commonUriMatcher;

    static {
        // Match codes here must equal the codes CommonCache.registerCaches maps to tables.
        commonUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // "Common" stands in for the real authority, which query swaps out before matching.
        commonUriMatcher.addURI("Common", "image/*", 1);
        commonUriMatcher.addURI("Common", "nsxmanifest/*", 2);
        commonUriMatcher.addURI("Common", "fivestar/get/*/*", 3);
        // "#" matches only digits, so a vote with a non-numeric score matches nothing and its
        // query returns null.
        commonUriMatcher.addURI("Common", "fivestar/vote/*/*/#", 4);
    }

    private CommonDatabaseHelper databaseHelper = null;
    private CommonCache cacheRegistry = null;

    @Override
    public boolean onCreate() {
        // The cache must be filled before the helper is built, because the helper looks tables up
        // through it.
        cacheRegistry = new CommonCache();
        cacheRegistry.registerCaches();

        // Registered so that sign-in refreshes and cache clears reach this database.
        databaseHelper = new CommonDatabaseHelper(getContext(), cacheRegistry, "Common.DB");
        DatabaseHelperRegistry.getInstance().register(databaseHelper);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        // The authority is swapped for "Common" so one matcher serves any authority this provider
        // is registered under.
        Uri normalizedUri = Uri.parse(uri.toString().replace(uri.getAuthority(), "Common"));
        int code = commonUriMatcher.match(normalizedUri);
        List<String> params = uri.getPathSegments();
        // A URI that matches nothing gets NO_MATCH (-1), a code registerCaches never maps.
        DatabaseTable table = this.cacheRegistry.getTableById(code);
        if (table != null) {
            // No transaction is held here: the tables download while answering and write their
            // rows themselves.
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            if (db != null) {
                cursor = table.queryByCode(db, code, params, projection, selection, selectionArgs, sortOrder);
            }
        }
        // Null when no table matches or the database could not be opened.
        return cursor;
    }

    /**
     * Images and manifests are read as files: the query fetches what is missing and its row names
     * the cached file (column _data), which is opened here.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // openFileHelper queries this provider for _data, so opening a file also fetches it. It
        // throws FileNotFoundException unless the query returns exactly one row.
        return openFileHelper(uri, mode);
    }

    @Override
    public String getType(Uri uri) {
        // This provider reports no MIME types.
        return null;
    }

    /**
     * Rows are written only by the tables while they answer queries.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Nothing is deleted through the provider. Rows are removed through ContentCache.clear
        // instead.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
