/*
 * Describes the metadata table's schema: eleven columns after TableSchema's shared _id, enable and
 * title_id. All are text except p_lock, which is an integer, and none has a default, so unset
 * values stay null.
 */
package com.ralverio.psstore.ui.library.db;

import java.util.Arrays;
import java.util.List;

public final class MetaDataTableSchema extends TableSchema
{
  @Override
  public final String getTableName()
  {
    return "MetaDataTable";
  }

  @Override
  protected final List getExtraColumnNames()
  {
    // The type list must match this one by index and be at least as long, or
    // TableSchema.buildColumnTypeMap goes out of bounds.
    String[] columnNames = new String[11];
    columnNames[0] = "app_ver";
    columnNames[1] = "run_ver";
    columnNames[2] = "p_lock";
    columnNames[3] = "genre";
    columnNames[4] = "web";
    columnNames[5] = "copyright";
    columnNames[6] = "l_code";
    columnNames[7] = "r_code";
    columnNames[8] = "app_name";
    columnNames[9] = "app_s_name";
    columnNames[10] = "dev_name";
    return Arrays.asList(columnNames);
  }

  @Override
  protected final List getExtraColumnTypes()
  {
    String[] columnTypes = new String[11];
    columnTypes[0] = "text";
    columnTypes[1] = "text";
    columnTypes[2] = "integer";
    columnTypes[3] = "text";
    columnTypes[4] = "text";
    columnTypes[5] = "text";
    columnTypes[6] = "text";
    columnTypes[7] = "text";
    columnTypes[8] = "text";
    columnTypes[9] = "text";
    columnTypes[10] = "text";
    return Arrays.asList(columnTypes);
  }
}
