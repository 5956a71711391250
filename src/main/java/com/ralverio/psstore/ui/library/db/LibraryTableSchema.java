/*
 * Describes the library table's schema: five columns after TableSchema's shared ones. update_date,
 * last_play and reg_date default to 0, while content_id and location_use_confirmation_date start
 * as null.
 */
package com.ralverio.psstore.ui.library.db;

import java.util.Arrays;
import java.util.List;

/**
 * Library table columns. content_id comes from the version file, and
 * location_use_confirmation_date is added to older databases on open.
 */
public final class LibraryTableSchema extends TableSchema
{
  @Override
  public final String getTableName()
  {
    return "LibraryTable";
  }

  @Override
  protected final List getExtraColumnNames()
  {
    // Names pair with getExtraColumnTypes by index, so both lists must change together.
    String[] columnNames = new String[5];
    columnNames[0] = "update_date";
    columnNames[1] = "last_play";
    columnNames[2] = "reg_date";
    columnNames[3] = "content_id";
    columnNames[4] = "location_use_confirmation_date";
    return Arrays.asList(columnNames);
  }

  @Override
  protected final List getExtraColumnTypes()
  {
    String[] columnTypes = new String[5];
    columnTypes[0] = "integer default 0";
    columnTypes[1] = "integer default 0";
    columnTypes[2] = "integer default 0";
    columnTypes[3] = "text";
    columnTypes[4] = "integer";
    return Arrays.asList(columnTypes);
  }
}
