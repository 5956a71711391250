/*
 * Opens library.db at schema version 2 and builds its three tables from TableSchema subclasses,
 * which are created lazily and cached in fields. A new database gets the tables in onCreate. A
 * version-1 database has them dropped and recreated in onUpgrade, which loses their rows. Every
 * open also drops an old trigger and runs two column migrations. Each migration runs once per
 * install, guarded by a flag in the default shared preferences. It adds its column only when a
 * probe query shows the column is missing.
 */
package com.ralverio.psstore.ui.library.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;

import com.ralverio.psstore.util.Logger;

public class LibraryDbHelper extends SQLiteOpenHelper
{
  private static final String TAG = LibraryDbHelper.class.getSimpleName();
  public LibraryTableSchema libraryTable;
  public DownloadTableSchema downloadTable;
  public MetaDataTableSchema metaDataTable;
  private Context context;

  public LibraryDbHelper(Context context)
  {
    // Schema version 2; any database recorded at version 1 or below reaches onUpgrade when opened.
    super(context, "library.db", null, 2);
    this.context = context;
  }

  private LibraryTableSchema getLibraryTable()
  {
    if (this.libraryTable == null)
      this.libraryTable = new LibraryTableSchema();
    return this.libraryTable;
  }

  /**
   * Runs the create statements built from each schema. A column added to a schema's lists
   * therefore appears only in databases created after that change, unless onOpen adds it.
   */
  private void createTables(SQLiteDatabase database)
  {
    database.execSQL(getLibraryTable().getCreateTableSql());
    database.execSQL(getDownloadTable().getCreateTableSql());
    database.execSQL(getMetaDataTable().getCreateTableSql());
  }

  private DownloadTableSchema getDownloadTable()
  {
    if (this.downloadTable == null)
      this.downloadTable = new DownloadTableSchema();
    return this.downloadTable;
  }

  private MetaDataTableSchema getMetaDataTable()
  {
    if (this.metaDataTable == null)
      this.metaDataTable = new MetaDataTableSchema();
    return this.metaDataTable;
  }

  @Override
  public void onCreate(SQLiteDatabase database)
  {
    createTables(database);
  }

  // One-time column additions for databases created before these columns existed.
  @Override
  public void onOpen(SQLiteDatabase database)
  {
    // A trigger of earlier builds overwrote every inserted content_id with a value made from the
    // title id; content ids come from the version file or stay null until it is loaded.
    database.execSQL("DROP TRIGGER IF EXISTS CONTENT_ID_MEMES");
    // The flag is set even when the column already existed, so later opens skip the probe query
    // entirely.
    if (!PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean("key_upgradeDownloadTableForNeedWifi", false))
    {
      // A null projection returns every column, so getColumnIndex shows whether need_wifi exists
      // without reading any rows.
      Cursor cursor = database.query("DownloadTable", null, null, null, null, null, null);
      boolean missingColumn = cursor.getColumnIndex("need_wifi") < 0;
      cursor.close();
      if (missingColumn)
      {
        try
        {
          database.execSQL("ALTER TABLE DownloadTable add need_wifi integer default 0");
        }
        catch (Throwable error)
        {
          String tag = TAG;
          String sqlMessage = "Update library.db err [" + "ALTER TABLE DownloadTable add need_wifi integer default 0" + "]";
          Logger.markStep();
          String errorTag = TAG;
          String errorMessage = "Update library.db err [" + error + "]";
          Logger.markStep();
          // An ALTER failure aborts the open with a RuntimeException. The flag then stays unset,
          // so the migration runs again on the next open.
          throw new RuntimeException(error);
        }
      }
      SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.context).edit();
      editor.putBoolean("key_upgradeDownloadTableForNeedWifi", true);
      // commit writes the flag synchronously, so a later open sees it.
      editor.commit();
    }
    // Same once-only pattern for LibraryTable. The new column has no default, so existing rows get
    // null.
    if (!PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean("key_upgradeLibraryTableForLocationUseConfirmationDate", false))
    {
      Cursor cursor = database.query("LibraryTable", null, null, null, null, null, null);
      boolean missingColumn = cursor.getColumnIndex("location_use_confirmation_date") < 0;
      cursor.close();
      if (missingColumn)
      {
        try
        {
          database.execSQL("ALTER TABLE LibraryTable add location_use_confirmation_date integer");
        }
        catch (Throwable error)
        {
          String tag = TAG;
          String sqlMessage = "Update library.db err [" + "ALTER TABLE LibraryTable add location_use_confirmation_date integer" + "]";
          Logger.markStep();
          String errorTag = TAG;
          String errorMessage = "Update library.db err [" + error + "]";
          Logger.markStep();
          throw new RuntimeException(error);
        }
      }
      SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.context).edit();
      editor.putBoolean("key_upgradeLibraryTableForLocationUseConfirmationDate", true);
      editor.commit();
    }
  }

  @Override
  public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
  {
    // Databases at version 1 or below are rebuilt, and every row in the three tables is discarded.
    // Other version pairs do nothing here.
    if (oldVersion <= 1)
    {
      database.execSQL(getLibraryTable().getDropTableSql());
      database.execSQL(getDownloadTable().getDropTableSql());
      database.execSQL(getMetaDataTable().getDropTableSql());
      createTables(database);
    }
  }
}
