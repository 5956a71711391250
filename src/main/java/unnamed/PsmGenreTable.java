/*
 * Holds genre rows, each with three level strings and an fk_id pointing at a PsmCdnMetaTable row.
 * parseGenres turns the genre elements of the metadata XML into ContentValues. insertMeta later
 * writes those through insertWithParent, once the parent row id is known. Rows are queried by
 * parent id or by row id, and onParentDeleted removes a parent's genres one at a time.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Bundle;

import com.draratro.snei.np.android.core.common.contentprovider.EntityType;
import com.draratro.snei.np.nativeclient.tlv.TLV;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class PsmGenreTable extends DatabaseTable {
   public static final int typeId = EntityType.PsmGenre.ordinal();
   public static final String tableName = EntityType.PsmGenre.name();
   /**
    * Shared empty arrays, since this table reports no child types and no key columns.
    */
   private static final long[] emptyIds = new long[0];
   private static final Column[] emptyColumns = new Column[0];
   /**
    * The static block builds the filters. Two are format templates filled with a parent or row id,
    * and foreignKeySelection takes the parent id as a bound argument.
    */
   private static final Column[] foreignKeyColumns;
   private static final Column[] idColumns;
   private static final String foreignKeyWhere;
   private static final String idWhere;
   private static final String foreignKeySelection;


   public PsmGenreTable(TlvTableRegistry registry) {
      super(registry);
   }

   public static void createTable(SQLiteDatabase database) {
      String name = tableName;
      GenreColumns[] allColumns = GenreColumns.values();
      Column[] keyColumns = emptyColumns;
      String sql = TableHelper.buildCreateTableSql(name, allColumns, keyColumns);
      database.execSQL(sql);
   }

   /**
    * Starts at the genreList start tag and adds one ContentValues per genre element; a missing
    * level attribute is stored as null. It returns on the genreList end tag, leaving the parser
    * there for the caller's next().
    */
   public static void parseGenres(XmlPullParser parser, ArrayList genres) throws IOException, XmlPullParserException {
      // 1 = END_DOCUMENT, 2 = START_TAG, 3 = END_TAG
      for(int eventType = parser.getEventType(); eventType != 1; eventType = parser.next()) {
         switch(eventType) {
         case 2:
            String tag = parser.getName();
            if("genre".equals(tag)) {
               ContentValues values = new ContentValues();
               String level1Key = GenreColumns.Level1.name();
               String level1 = parser.getAttributeValue((String)null, "level1");
               values.put(level1Key, level1);
               String level2Key = GenreColumns.Level2.name();
               String level2 = parser.getAttributeValue((String)null, "level2");
               values.put(level2Key, level2);
               String level3Key = GenreColumns.Level3.name();
               String level3 = parser.getAttributeValue((String)null, "level3");
               values.put(level3Key, level3);
               genres.add(values);
            }
            break;
         case 3:
            String endTag = parser.getName();
            if("genreList".equals(endTag)) {
               return;
            }
         }
      }

   }

   public static void dropTable(SQLiteDatabase database) {
      String sql = "DROP TABLE IF EXISTS " + tableName;
      database.execSQL(sql);
   }

   @Override
   public final int getContentType() {
      return typeId;
   }

   @Override
   public final long[] getChildTypes() {
      return (long[])emptyIds.clone();
   }

   @Override
   public final Column[] getColumns() {
      return (Column[])emptyColumns.clone();
   }

   @Override
   public final String getIdColumn() {
      return GenreColumns._id.name();
   }

   @Override
   public final long getParentId(Cursor cursor) {
      // Reads fk_id by its enum ordinal, so this relies on the cursor's columns being in
      // GenreColumns order.
      GenreColumns column = GenreColumns.fk_id;
      int index = column.ordinal();
      return cursor.getLong(index);
   }

   @Override
   public final long getParentType(Cursor cursor) {
      return (long)PsmCdnMetaTable.typeId;
   }

   @Override
   public final String getTableName() {
      return tableName;
   }

   /**
    * Adds fk_id to the caller's ContentValues, changing that object, before inserting.
    */
   public final long insertWithParent(SQLiteDatabase database, ContentValues values, long parentId) {
      String key = GenreColumns.fk_id.name();
      Long id = Long.valueOf(parentId);
      values.put(key, id);
      return this.insertRow(database, values, true);
   }

   @Override
   public final long insertFromTlvs(SQLiteDatabase database, TLV[] tlvs, Bundle extras) {
      // Genre rows cannot be built from TLVs, so -1 is returned instead of a row id.
      return -1L;
   }

   @Override
   public final Cursor queryByCode(SQLiteDatabase database, int code, List args, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
      Cursor cursor = null;
      SQLiteQueryBuilder builder = this.createQueryBuilder();
      String where = null;
      String format;
      switch(code) {
      // Code 7344138 selects by parent id from args index 1, and 7344139 selects by row id from
      // args index 2. A non-numeric id throws NumberFormatException, and any other code returns
      // null without querying.
      case 7344138:
         long parentId = Long.parseLong((String)args.get(1));
         format = foreignKeyWhere;
         Object[] parentArgs = new Object[]{Long.valueOf(parentId)};
         where = String.format(format, parentArgs);
         break;
      case 7344139:
         long rowId = Long.parseLong((String)args.get(2));
         format = idWhere;
         Object[] rowArgs = new Object[]{Long.valueOf(rowId)};
         where = String.format(format, rowArgs);
         break;
      default:
         return cursor;
      }

      builder.appendWhere(where);
      cursor = builder.query(database, projection, selection, selectionArgs, (String)null, (String)null, sortOrder);
      return cursor;
   }

   @Override
   public final void onParentDeleted(SQLiteDatabase database, long parentId, long parentType) {
      // Only deletion of a PsmCdnMeta row affects genres; other parent types are ignored.
      if(parentType == (long)PsmCdnMetaTable.typeId) {
         SQLiteQueryBuilder builder = this.createQueryBuilder();
         String[] projection = new String[]{GenreColumns._id.name()};
         String[] selectionArgs = new String[]{String.valueOf(parentId)};
         // Finds the parent's genre ids with the id as a bound argument, deletes each row by id
         // while iterating, then closes the cursor.
         Cursor cursor = builder.query(database, projection, foreignKeySelection, selectionArgs, (String)null, (String)null, (String)null);
         if(cursor != null) {
            boolean hasRow = cursor.moveToFirst();

            while(hasRow) {
               long id = cursor.getLong(0);
               this.deleteById(database, id);
               hasRow = cursor.moveToNext();
            }

            cursor.close();
         }
      }
   }

   static {
      // Each column list holds a single column, so every filter compares just fk_id or just _id.
      Column[] parentColumns = new Column[]{GenreColumns.fk_id};
      foreignKeyColumns = parentColumns;
      Column[] rowColumns = new Column[]{GenreColumns._id};
      idColumns = rowColumns;
      String parentWhere = TableHelper.buildWhereEquals(foreignKeyColumns);
      foreignKeyWhere = parentWhere;
      String rowWhere = TableHelper.buildWhereEquals(idColumns);
      idWhere = rowWhere;
      String parentSelection = TableHelper.buildWhereParams(foreignKeyColumns);
      foreignKeySelection = parentSelection;
   }
}
