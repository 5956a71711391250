/*
 * Describes the download table's schema: six columns after the _id, enable and title_id columns
 * that TableSchema adds to every table.
 */
package com.ralverio.psstore.ui.library.db;

import java.util.Arrays;
import java.util.List;

public final class DownloadTableSchema extends TableSchema
{
  @Override
  public final String getTableName()
  {
    return "DownloadTable";
  }

  @Override
  protected final List getExtraColumnNames()
  {
    // Names pair with getExtraColumnTypes by index, so a new column needs its type at the same
    // position there.
    String[] columnNames = new String[6];
    columnNames[0] = "req_date";
    columnNames[1] = "stat";
    columnNames[2] = "progress";
    columnNames[3] = "dlm_id";
    columnNames[4] = "size";
    columnNames[5] = "need_wifi";
    return Arrays.asList(columnNames);
  }

  @Override
  protected final List getExtraColumnTypes()
  {
    String[] columnTypes = new String[6];
    columnTypes[0] = "integer default 0";
    columnTypes[1] = "integer default 0";
    columnTypes[2] = "integer default 0";
    // dlm_id has no default and stays null until written. need_wifi is also added to older
    // databases by LibraryDbHelper.onOpen.
    columnTypes[3] = "integer";
    columnTypes[4] = "integer default 0";
    columnTypes[5] = "integer default 0";
    return Arrays.asList(columnTypes);
  }
}
