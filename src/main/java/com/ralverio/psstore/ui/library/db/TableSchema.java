/*
 * Base for the three library table schemas. Each subclass supplies a table name and parallel lists
 * of extra column names and SQL types. This class puts the shared _id, enable and title_id columns
 * first, then the extras in list order. From these lists it builds create and drop statements for
 * LibraryDbHelper. It also reads rows back through a ContentResolver using the provider's "arg/"
 * URI, turning each cell into a Long, byte array or String by the prefix of its declared type.
 */
package com.ralverio.psstore.ui.library.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class TableSchema
  implements BaseColumns
{
  private static final String TAG = TableSchema.class.getSimpleName();

  /**
   * Maps each column name to its type string. An extra column with a shared column's name
   * overrides that type. A type list shorter than the name list throws IndexOutOfBoundsException.
   */
  private HashMap buildColumnTypeMap()
  {
    HashMap columnTypes = new HashMap();
    columnTypes.put("_id", "integer primary key autoincrement");
    columnTypes.put("enable", "integer default 1");
    columnTypes.put("title_id", "text unique");
    List names = getExtraColumnNames();
    List types = getExtraColumnTypes();
    for (int i = 0; i < names.size(); i++)
      columnTypes.put(names.get(i), types.get(i));
    return columnTypes;
  }

  /**
   * This order is used both by the create statement and by the query projection.
   */
  private ArrayList getColumnNames()
  {
    ArrayList columnNames = new ArrayList();
    columnNames.add("_id");
    columnNames.add("enable");
    columnNames.add("title_id");
    columnNames.addAll(getExtraColumnNames());
    return columnNames;
  }

  private String[] getColumnNameArray()
  {
    ArrayList columnNames = getColumnNames();
    return (String[])columnNames.toArray(new String[columnNames.size()]);
  }

  public abstract String getTableName();

  /**
   * Returns one ContentValues per row, keyed by bare column name. The list is empty when the
   * cursor is null or has no rows.
   */
  final ArrayList queryRows(ContentResolver resolver, String selection)
  {
    String[] projection = getColumnNameArray();
    HashMap columnTypes = buildColumnTypeMap();
    ArrayList rows = new ArrayList();
    Cursor cursor = resolver.query(Uri.parse("content://com.ralverio.psstore.lib.db/arg/" + getTableName()), projection, selection, null, null);
    if ((cursor != null) && (cursor.moveToFirst()))
    {
      do
      {
        ContentValues values = new ContentValues();
        // Columns with no entry in the type map, or whose type starts with none of integer, blob
        // or text, are left out of the row.
        for (int i = 0; i < projection.length; i++)
        {
          String columnName = cursor.getColumnName(i);
          String type = (String)columnTypes.get(columnName);
          if (type != null)
          {
            if (type.startsWith("integer"))
              values.put(columnName, Long.valueOf(cursor.getLong(i)));
            else if (type.startsWith("blob"))
              values.put(columnName, cursor.getBlob(i));
            else if (type.startsWith("text"))
              values.put(columnName, cursor.getString(i));
          }
        }
        rows.add(values);
      }
      while (cursor.moveToNext());
    }
    if (cursor != null)
      cursor.close();
    return rows;
  }

  // Keys are title ids; values use "Table.column" keys and skip blob columns.
  final HashMap queryRowsByTitleId(ContentResolver resolver, String selection)
  {
    String[] projection = getColumnNameArray();
    HashMap columnTypes = buildColumnTypeMap();
    HashMap rowsByTitleId = new HashMap();
    Cursor cursor = resolver.query(Uri.parse("content://com.ralverio.psstore.lib.db/arg/" + getTableName()), projection, selection, null, null);
    if ((cursor != null) && (cursor.moveToFirst()))
    {
      do
      {
        ContentValues values = new ContentValues();
        String titleId = null;
        for (int i = 0; i < projection.length; i++)
        {
          String columnName = cursor.getColumnName(i);
          // title_id is picked up while scanning columns. title_id is declared unique, so each
          // non-null key stands for one row.
          titleId = columnName.equals("title_id") ? cursor.getString(i) : titleId;
          String type = (String)columnTypes.get(columnName);
          // Example: LibraryTable's reg_date becomes the key "LibraryTable.reg_date". Maps from
          // different tables can then be merged without key clashes.
          String qualifiedName = getTableName() + "." + columnName;
          if (type != null)
          {
            if (type.startsWith("integer"))
              values.put(qualifiedName, Long.valueOf(cursor.getLong(i)));
            else if ((!type.startsWith("blob")) && (type.startsWith("text")))
              values.put(qualifiedName, cursor.getString(i));
          }
        }
        rowsByTitleId.put(titleId, values);
      }
      while (cursor.moveToNext());
    }
    if (cursor != null)
      cursor.close();
    return rowsByTitleId;
  }

  protected abstract List getExtraColumnNames();

  protected abstract List getExtraColumnTypes();

  public final String getCreateTableSql()
  {
    String tableName = getTableName();
    // Example for DownloadTable: "create table DownloadTable (_id integer primary key
    // autoincrement,enable integer default 1,title_id text unique,req_date integer default
    // 0,...,need_wifi integer default 0)".
    StringBuilder builder = new StringBuilder(String.format("create table %s (", tableName));
    ArrayList columnNames = getColumnNames();
    HashMap columnTypes = buildColumnTypeMap();
    // The first column is written without a leading comma; every later column gets one from the
    // format string.
    builder.append((String)columnNames.get(0) + " " + (String)columnTypes.get(columnNames.get(0)));
    for (int i = 1; i < columnNames.size(); i++)
      builder.append(String.format(",%s %s", columnNames.get(i), columnTypes.get(columnNames.get(i))));
    return builder.append(")").toString();
  }

  public final String getDropTableSql()
  {
    // No "if exists" clause, so dropping a table that is not there raises an SQLiteException.
    return String.format("drop table %s;", getTableName());
  }
}
