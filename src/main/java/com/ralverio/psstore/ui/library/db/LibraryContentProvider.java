/*
 * Exposes the three tables of library.db through content URIs under a single authority. Each of
 * delete, insert, query and update first hands the URI to handleSpecialUri. That method treats the
 * transaction, commit, rollback, notify and clean prefixes as control commands. Any other URI must
 * start with "arg/" and name one of the three known tables. Insert works as an upsert keyed by
 * title_id, and the URI it returns says which path ran. A transaction opened through a transaction
 * URI stays open until a commit, notify or rollback URI ends it.
 */
package com.ralverio.psstore.ui.library.db;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.ralverio.psstore.util.Logger;

public class LibraryContentProvider extends ContentProvider
{
  private static final String TAG = LibraryContentProvider.class.getSimpleName();
  /**
   * Created in onCreate; every operation gets its database from this helper.
   */
  LibraryDbHelper dbHelper;
  /**
   * Used to send change notifications to registered observers.
   */
  ContentResolver resolver;

  /**
   * Acts as a whitelist. Any other name makes the CRUD methods return their empty result: 0, a
   * null cursor, or the input URI.
   */
  private static boolean isLibraryTable(String table)
  {
    return "LibraryTable".equals(table) || "DownloadTable".equals(table) || "MetaDataTable".equals(table);
  }

  // Control URIs drive transactions and change notifications instead of table access.
  private boolean handleSpecialUri(Uri uri)
  {
    boolean handled = true;
    // Begins a transaction only if none is open, so repeated transaction URIs do not nest.
    if (uri.toString().startsWith("content://com.ralverio.psstore.lib.db/transaction/"))
    {
      SQLiteDatabase database = this.dbHelper.getWritableDatabase();
      String tag = TAG;
      String message = "TRANSACTION_URI:inTransaction:" + database.inTransaction();
      Logger.markEntry();
      if (!database.inTransaction())
        database.beginTransaction();
    }
    else if (uri.toString().startsWith("content://com.ralverio.psstore.lib.db/commit/"))
    {
      SQLiteDatabase database = this.dbHelper.getWritableDatabase();
      String tag = TAG;
      String message = "COMMIT_URI:inTransaction:" + database.inTransaction();
      Logger.markEntry();
      // Observers of the commit URI are notified only when a transaction was actually open and is
      // committed here.
      if (database.inTransaction())
      {
        database.setTransactionSuccessful();
        database.endTransaction();
        this.resolver.notifyChange(Uri.parse("content://com.ralverio.psstore.lib.db/commit/"), null);
      }
    }
    else if (uri.toString().startsWith("content://com.ralverio.psstore.lib.db/rollback/"))
    {
      // Ends the transaction without marking it successful, so every change made since it began is
      // discarded.
      this.dbHelper.getWritableDatabase().endTransaction();
    }
    else if (uri.toString().startsWith("content://com.ralverio.psstore.lib.db/notify/"))
    {
      // Notify also commits any open transaction before it signals observers.
      SQLiteDatabase database = this.dbHelper.getWritableDatabase();
      String tag = TAG;
      String message = "COMMIT_URI:inTransaction:" + database.inTransaction();
      Logger.markEntry();
      if (database.inTransaction())
      {
        database.setTransactionSuccessful();
        database.endTransaction();
      }
      String path = uri.toString().substring("content://com.ralverio.psstore.lib.db/notify/".length());
      String stepTag = TAG;
      Object[] logArgs = new Object[1];
      logArgs[0] = Uri.parse("content://com.ralverio.psstore.lib.db/" + path);
      Logger.markStep();
      this.resolver.notifyChange(Uri.parse("content://com.ralverio.psstore.lib.db/" + path), null);
    }
    else if (uri.toString().startsWith("content://com.ralverio.psstore.lib.db/clean/"))
    {
      SQLiteDatabase database = this.dbHelper.getWritableDatabase();
      // Empties all three tables in one transaction, then notifies observers on the commit URI
      // just as a normal commit does.
      database.beginTransaction();
      database.delete("LibraryTable", null, null);
      database.delete("DownloadTable", null, null);
      database.delete("MetaDataTable", null, null);
      database.setTransactionSuccessful();
      database.endTransaction();
      this.resolver.notifyChange(Uri.parse("content://com.ralverio.psstore.lib.db/commit/"), null);
    }
    else
    {
      // Any other URI falls through to the calling CRUD method's own table handling.
      handled = false;
    }
    return handled;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs)
  {
    int count = 0;
    // Control URIs are consumed here and return 0. The table name is everything after "arg/", so a
    // URI with more segments fails the whitelist.
    if ((!handleSpecialUri(uri)) && (uri.toString().startsWith("content://com.ralverio.psstore.lib.db/arg/")))
    {
      String table = uri.toString().substring("content://com.ralverio.psstore.lib.db/arg/".length());
      if (isLibraryTable(table))
        count = this.dbHelper.getWritableDatabase().delete(table, selection, selectionArgs);
    }
    return count;
  }

  @Override
  public String getType(Uri uri)
  {
    return null;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values)
  {
    // Control URIs and unknown tables both get the input URI back unchanged.
    Uri resultUri = uri;
    if ((!handleSpecialUri(uri)) && (uri.toString().startsWith("content://com.ralverio.psstore.lib.db/arg/")))
    {
      String table = uri.toString().substring("content://com.ralverio.psstore.lib.db/arg/".length());
      if (!isLibraryTable(table))
        return resultUri;
      SQLiteDatabase database = this.dbHelper.getWritableDatabase();
      String selection = "title_id=?";
      String[] selectionArgs = { String.valueOf(values.getAsString("title_id")) };
      Cursor cursor = database.query(table, new String[] { "title_id" }, selection, selectionArgs, null, null, null);
      boolean exists = (cursor != null) && (cursor.getCount() != 0);
      // Rows are keyed by title_id: update an existing one, otherwise insert.
      if (exists)
        database.update(table, values, selection, selectionArgs);
      else
        database.insert(table, null, values);
      if (cursor != null)
        cursor.close();
      // Example: inserting through ".../arg/LibraryTable" returns ".../arg/LibraryTable/update" if
      // a row with that title_id existed, otherwise ".../arg/LibraryTable/insert".
      resultUri = Uri.parse(uri.toString() + (exists ? "/update" : "/insert"));
    }
    return resultUri;
  }

  @Override
  public boolean onCreate()
  {
    this.dbHelper = new LibraryDbHelper(getContext());
    this.resolver = getContext().getContentResolver();
    return true;
  }

  // Path after "arg/" is table/groupBy/having/orderBy.
  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
  {
    Cursor cursor = null;
    if ((!handleSpecialUri(uri)) && (uri.toString().startsWith("content://com.ralverio.psstore.lib.db/arg/")))
    {
      String[] segments = uri.toString().substring("content://com.ralverio.psstore.lib.db/arg/".length()).split("/");
      // split drops trailing empty strings, hence the length checks, and empty inner segments
      // become null. Example: "arg/LibraryTable///reg_date" gives table LibraryTable, groupBy and
      // having null, orderBy reg_date.
      String table = (segments.length > 0) && (!segments[0].equals("")) ? segments[0] : null;
      String groupBy = (segments.length > 1) && (!segments[1].equals("")) ? segments[1] : null;
      String having = (segments.length > 2) && (!segments[2].equals("")) ? segments[2] : null;
      String orderBy = (segments.length > 3) && (!segments[3].equals("")) ? segments[3] : null;
      // A null or unknown table fails the whitelist, and the method returns a null cursor.
      if (isLibraryTable(table))
        cursor = this.dbHelper.getReadableDatabase().query(table, projection, selection, selectionArgs, groupBy, having, orderBy);
    }
    return cursor;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
  {
    int count = 0;
    if ((!handleSpecialUri(uri)) && (uri.toString().startsWith("content://com.ralverio.psstore.lib.db/arg/")))
    {
      String table = uri.toString().substring("content://com.ralverio.psstore.lib.db/arg/".length());
      // Table parsing works as in delete; the whole remainder after "arg/" must be a known table
      // name.
      if (isLibraryTable(table))
        count = this.dbHelper.getWritableDatabase().update(table, values, selection, selectionArgs);
    }
    return count;
  }
}
