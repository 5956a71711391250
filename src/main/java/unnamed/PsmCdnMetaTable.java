/*
 * Stores one row of parsed title metadata per title id and version, with genre rows in
 * PsmGenreTable as its children. A query through queryByCode first looks for a stored row. If
 * there is none, it runs a MetaFetchTask synchronously, which downloads the XML and calls back
 * into insertMeta, and then queries again. insertMeta walks the XML with a pull parser, filling
 * ContentValues with version, size, a localized description, a rating, screenshots and genres. It
 * writes the row and genres only when every required column was found, and the fetch status is
 * attached to the returned cursor.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Xml;

import com.draratro.snei.np.android.core.common.contentprovider.EntityType;
import com.draratro.snei.np.nativeclient.tlv.TLV;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class PsmCdnMetaTable extends DatabaseTable {
   /**
    * Type id and table name come from the PsmCdnMeta enum constant, so reordering or renaming that
    * enum changes both.
    */
   public static final int typeId = EntityType.PsmCdnMeta.ordinal();
   public static final String tableName = EntityType.PsmCdnMeta.name();
   /**
    * Child entity types, filled in the static block at the end; the only entry is PsmGenre.
    */
   private static final long[] relatedTypeIds;
   /**
    * Key columns NpTitleId and Version. They build the lookup filter and are passed as key columns
    * when the table is created.
    */
   private static final Column[] columns;


   public PsmCdnMetaTable(TlvTableRegistry registry) {
      super(registry);
   }

   private int parseMetaXml(ContentValues values, ArrayList genres, String locale, String ratingType, String xml) {
      // Stays at the parse-failure code unless a psmMeta element is found and parseMetaBody
      // reports success. Malformed XML and read errors return the same code.
      int result = -2145386493;
      XmlPullParser parser = Xml.newPullParser();
      StringReader reader = new StringReader(xml);

      try {
         parser.setInput(new StringReader(xml));

         // 1 = END_DOCUMENT, 2 = START_TAG
         for(int eventType = parser.getEventType(); eventType != 1; eventType = parser.next()) {
            // Only the first psmMeta element is read. parseMetaBody continues from that start tag,
            // so this scan stops once it returns.
            if(eventType == 2 && "psmMeta".equals(parser.getName())) {
               result = this.parseMetaBody(parser, values, genres, locale, ratingType);
               break;
            }
         }
      } catch (IOException e) {
         return -2145386493;
      } catch (XmlPullParserException e) {
         return -2145386493;
      } finally {
         reader.close();
      }

      return result;
   }

   private int parseMetaBody(XmlPullParser parser, ContentValues values, ArrayList genres, String locale, String ratingType) throws IOException, XmlPullParserException {
      // Returned unchanged unless the completeness check at the end passes.
      int result = -2145386493;

      // event types: 1 = END_DOCUMENT, 2 = START_TAG, 3 = END_TAG
      parsing:
      for(int eventType = parser.getEventType(); eventType != 1; eventType = parser.next()) {
         // Reading runs from the psmMeta start tag to the end of the document, not just to
         // psmMeta's own end tag. Each nextText call leaves the parser on that element's end tag,
         // so the loop's next() moves past it.
         if(eventType == 2) {
            String name = parser.getName();
            String text;
            if("appVersion".equals(name)) {
               text = parser.nextText();
               // An empty value is skipped, which leaves the key missing and later fails the
               // completeness check.
               if(!TextUtils.isEmpty(text)) {
                  values.put(GameInfoColumns.AppVersion.name(), text);
               }
            } else if("runtimeVersion".equals(name)) {
               text = parser.nextText();
               if(!TextUtils.isEmpty(text)) {
                  values.put(GameInfoColumns.RuntimeVersion.name(), text);
               }
            } else if("packageSize".equals(name)) {
               text = parser.nextText();
               // Text with a sign or decimal point leaves the size unset. An all-digit string
               // longer than a long can hold makes parseLong throw NumberFormatException, which
               // this class does not catch.
               if(TextUtils.isDigitsOnly(text)) {
                  long size = Long.parseLong(text);
                  values.put(GameInfoColumns.PackageSize.name(), Long.valueOf(size));
               }
            } else if("localizedMetadataList".equals(name)) {
               // Without a default_locale attribute the whole list is ignored, and no description
               // is set from it.
               String defaultLocale = parser.getAttributeValue((String)null, "default_locale");
               if(!TextUtils.isEmpty(defaultLocale)) {
                  // Only the language part of the locale is kept for the second-choice match; for
                  // example, en_GB gives en.
                  String language = locale.split("_")[0];
                  int listEvent = parser.getEventType();
                  boolean defaultMatch = false;
                  boolean languageMatch = false;
                  boolean localeMatch = false;
                  String description = null;

                  // an exact locale wins, then the language, then the default locale
                  localized:
                  for(; listEvent != 1; listEvent = parser.next()) {
                     switch(listEvent) {
                        case 2:
                           String tag = parser.getName();
                           if("localizedMeta".equals(tag)) {
                              String metaLocale = parser.getAttributeValue((String)null, "locale");
                              // Example: for locale en_GB with entries en, en_US as default, and
                              // en_GB, the description from en is taken first. It is replaced on
                              // reaching en_GB, and the scan stops there.
                              if(locale.equals(metaLocale)) {
                                 localeMatch = true;
                                 break;
                              }

                              if(language.equals(metaLocale)) {
                                 languageMatch = true;
                                 break;
                              }

                              if(defaultLocale.equals(metaLocale)) {
                                 defaultMatch = true;
                              }
                              break;
                           }

                           if("description".equals(tag)) {
                              // A language match records its description but keeps scanning for an
                              // exact locale. A default-locale description is taken only when
                              // nothing was found yet, so it never replaces a language or locale
                              // match.
                              if(localeMatch) {
                                 description = parser.nextText();
                                 break localized;
                              }

                              if(languageMatch) {
                                 description = parser.nextText();
                                 break;
                              }

                              if(description == null && defaultMatch) {
                                 description = parser.nextText();
                              }
                           }
                           break;
                        case 3:
                           // Any end tag reached here clears all three flags, so a match from one
                           // localizedMeta cannot carry over to the next.
                           localeMatch = false;
                           languageMatch = false;
                           defaultMatch = false;
                           // The list's own end tag stops the scan, and the outer loop resumes
                           // after it.
                           if("localizedMetadataList".equals(parser.getName())) {
                              break localized;
                           }
                           break;
                        default:
                           break;
                     }
                  }

                  if(description != null) {
                     values.put(GameInfoColumns.Description.name(), description);
                  }
               }
            } else {
               if("genreList".equals(name)) {
                  this.getRegistry().getTableByKey((long)PsmGenreTable.typeId);
                  // parseGenres appends one ContentValues per genre element to the caller's list.
                  // insertMeta writes that list only after the whole parse succeeds.
                  PsmGenreTable.parseGenres(parser, genres);
               } else if("ratingList".equals(name)) {
                  String defaultType = parser.getAttributeValue((String)null, "default");
                  // Without a default attribute the rating list is skipped, and no rating columns
                  // are set from it.
                  if(!TextUtils.isEmpty(defaultType)) {
                     int ratingEvent = parser.getEventType();
                     StringBuilder descriptors = null;
                     String ratingLogo = null;
                     String descriptorText = null;
                     boolean defaultMatch = false;
                     boolean typeMatch = false;

                     // The scan runs until the end of the rating whose type equals ratingType, or
                     // the end of the list or document. A rating of the default type is kept as a
                     // fallback, but scanning continues past it.
                     while(true) {
                        if(ratingEvent != 1) {
                           switch(ratingEvent) {
                              case 2:
                                 String tag = parser.getName();
                                 if("rating".equals(tag)) {
                                    String type = parser.getAttributeValue((String)null, "type");
                                    if(ratingType.equals(type)) {
                                       typeMatch = true;
                                       // Each matching rating starts a fresh descriptor buffer, so
                                       // an exact-type rating after a default one replaces the
                                       // default's descriptors at its end.
                                       descriptors = new StringBuilder();
                                       ratingEvent = parser.next();
                                       continue;
                                    }

                                    if(defaultType.equals(type)) {
                                       defaultMatch = true;
                                       descriptors = new StringBuilder();
                                       ratingEvent = parser.next();
                                       continue;
                                    }

                                    ratingEvent = parser.next();
                                    continue;
                                 }

                                 if("ratingLogo".equals(tag)) {
                                    if(!typeMatch && !defaultMatch) {
                                       ratingEvent = parser.next();
                                       continue;
                                    }

                                    // A logo inside a matching rating overwrites any logo read
                                    // from an earlier match.
                                    ratingLogo = parser.nextText();
                                    ratingEvent = parser.next();
                                    continue;
                                 }

                                 if("contentDescriptor".equals(tag) && (typeMatch || defaultMatch) && descriptors != null) {
                                    // Descriptors are joined with tabs; for example, A then B
                                    // becomes A, a tab character, then B.
                                    if(descriptors.length() > 0) {
                                       descriptors.append('\t');
                                    }

                                    descriptors.append(parser.nextText());
                                 }

                                 ratingEvent = parser.next();
                                 continue;
                              case 3:
                                 String endTag = parser.getName();
                                 if(!"ratingList".equals(endTag)) {
                                    if("rating".equals(endTag)) {
                                       // The end of an exact-type rating ends the scan at once.
                                       // The end of a default rating saves its descriptors and
                                       // clears defaultMatch, so later unrelated ratings do not
                                       // add to them.
                                       if(typeMatch) {
                                          if(descriptors != null) {
                                             descriptorText = descriptors.toString();
                                          }
                                          break;
                                       }

                                       if(defaultMatch) {
                                          if(descriptors != null) {
                                             descriptorText = descriptors.toString();
                                          }

                                          defaultMatch = false;
                                       }
                                    }

                                    ratingEvent = parser.next();
                                    continue;
                                 }
                                 // The ratingList end tag also leaves the switch and falls through
                                 // to building the result below.
                                 break;
                              default:
                                 ratingEvent = parser.next();
                                 continue;
                           }
                        }

                        String[] rating;
                        // Both a logo and descriptor text are needed. If either is missing, for
                        // example when no rating matched either type, nothing is stored.
                        if(ratingLogo != null && descriptorText != null) {
                           rating = new String[]{ratingLogo, descriptorText};
                        } else {
                           rating = null;
                        }

                        if(rating != null && rating.length == 2) {
                           values.put(GameInfoColumns.RatingLogo.name(), rating[0]);
                           values.put(GameInfoColumns.ContentDescriptors.name(), rating[1]);
                           // This break leaves only the rating loop, so the outer loop goes on
                           // with the next element.
                           break;
                        }
                        // without a complete rating the rest of the document is not read
                        break parsing;
                     }
                  }
               } else if("screenShotList".equals(name)) {
                  // Screenshot names are stored as one tab-joined string. parseScreenShots returns
                  // with the parser on the list's end tag.
                  String screenShots = parseScreenShots(parser);
                  values.put(GameInfoColumns.ScreenShotList.name(), screenShots);
               }
            }
         }
      }

      boolean complete;
      // All seven keys must be present. If any one is missing, such as when the document has no
      // screenShotList, the failure code is kept and insertMeta stores nothing.
      if(values.containsKey(GameInfoColumns.AppVersion.name()) && values.containsKey(GameInfoColumns.RuntimeVersion.name()) && values.containsKey(GameInfoColumns.PackageSize.name()) && values.containsKey(GameInfoColumns.Description.name()) && values.containsKey(GameInfoColumns.RatingLogo.name()) && values.containsKey(GameInfoColumns.ContentDescriptors.name()) && values.containsKey(GameInfoColumns.ScreenShotList.name())) {
         complete = true;
      } else {
         complete = false;
      }

      if(complete) {
         result = 0;
      }

      return result;
   }

   /**
    * Returns the stored row for titleId and version, downloading it first when it is absent. The
    * status, 0 when no download was needed or it succeeded, goes to the cursor under ResponseCode.
    * On a failed download the earlier, still empty cursor is returned and the error is logged. If
    * the first query throws, null is returned.
    */
   private Cursor queryOrFetch(SQLiteDatabase database, String titleId, String version, String locale, String ratingType, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
      int status = 0;
      Cursor cursor = null;

      try {
         SQLiteQueryBuilder builder = this.createQueryBuilder();
         // The filter sits on the builder, so the second query below reuses the same title id and
         // version.
         builder.appendWhere(TableHelper.buildWhereValues(columns, titleId, version));
         cursor = builder.query(database, projection, selection, selectionArgs, (String)null, (String)null, sortOrder);
         int count = cursor.getCount();
         if(count == 0) {
            // nothing stored yet: download the metadata and query again
            MetaFetchTask task = new MetaFetchTask(database, this.getRegistry());
            task.setParams(new Object[]{titleId, version, locale, ratingType});
            // The task runs on the calling thread, so insertMeta's insert has finished before the
            // second query.
            task.run();
            status = task.getStatus();
            if(status != 0) {
               // Throwing skips the close and the second query, so the empty first cursor is
               // returned with the non-zero status.
               throw new Exception();
            }

            // The empty first cursor is closed before it is replaced.
            cursor.close();
            cursor = builder.query(database, projection, selection, selectionArgs, (String)null, (String)null, sortOrder);
         }
      } catch (Exception e) {
         String tag = "queryImpl";
         Logger2.logException(tag, e);
      } finally {
         if(cursor != null) {
            Bundle response = new Bundle();
            int code = status;
            response.putInt("ResponseCode", code);
            cursor.respond(response);
         }

      }

      return cursor;
   }

   /**
    * Collects the text of each screenShot element, joined with tabs, until the screenShotList end
    * tag. If the document ends first, the names collected so far are returned.
    */
   private static String parseScreenShots(XmlPullParser parser) throws IOException, XmlPullParserException {
      StringBuilder builder = new StringBuilder();

      for(int eventType = parser.getEventType(); eventType != 1; eventType = parser.next()) {
         switch(eventType) {
         case 2:
            if("screenShot".equals(parser.getName())) {
               if(builder.length() > 0) {
                  builder.append('\t');
               }

               String screenShot = parser.nextText();
               builder.append(screenShot);
            }
            break;
         case 3:
            String endTag = parser.getName();
            if("screenShotList".equals(endTag)) {
               String screenShots = builder.toString();
               return screenShots;
            }
         }
      }

      String screenShots = builder.toString();
      return screenShots;
   }

   /**
    * Creates the table with every GameInfoColumns column, passing NpTitleId and Version as the key
    * columns to the SQL builder.
    */
   public static void createTable(SQLiteDatabase database) {
      String name = tableName;
      GameInfoColumns[] allColumns = GameInfoColumns.values();
      Column[] keyColumns = columns;
      String sql = TableHelper.buildCreateTableSql(name, allColumns, keyColumns);
      database.execSQL(sql);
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
      // Returns a copy, so callers cannot change the shared static array.
      return (long[])relatedTypeIds.clone();
   }

   @Override
   public final Column[] getColumns() {
      // Copy of the two key columns, NpTitleId and Version.
      return (Column[])columns.clone();
   }

   @Override
   public final String getIdColumn() {
      return GameInfoColumns._id.name();
   }

   /**
    * Seeds the row with the key values and the title directory, then parses. The main row is
    * inserted first because its id becomes the fk_id of each genre row. On any non-zero parse
    * result nothing is written and that code is returned.
    */
   public final int insertMeta(SQLiteDatabase database, String titleId, String version, String locale, String ratingType, String titleDirWithVersion, String xml) {
      ContentValues values = new ContentValues();
      String titleIdKey = GameInfoColumns.NpTitleId.name();
      values.put(titleIdKey, titleId);
      String versionKey = GameInfoColumns.Version.name();
      values.put(versionKey, version);
      String titleDirKey = GameInfoColumns.TitleDirWithVersion.name();
      values.put(titleDirKey, titleDirWithVersion);
      ArrayList genres = new ArrayList();
      int result = this.parseMetaXml(values, genres, locale, ratingType, xml);
      if(result == 0) {
         long rowId = this.insertRow(database, values, false);
         PsmGenreTable genreTable = (PsmGenreTable)this.getRegistry().getTableByKey((long)PsmGenreTable.typeId);
         Iterator iterator = genres.iterator();

         while(iterator.hasNext()) {
            ContentValues genre = (ContentValues)iterator.next();
            genreTable.insertWithParent(database, genre, rowId);
         }
      }

      return result;
   }

   @Override
   public final long getParentId(Cursor cursor) {
      // Returns -1 for every row regardless of the cursor; only genre rows point to a parent.
      return -1L;
   }

   @Override
   public final long getParentType(Cursor cursor) {
      // Rows report their own entity type as their parent type.
      return (long)EntityType.PsmCdnMeta.ordinal();
   }

   @Override
   public final String getTableName() {
      return tableName;
   }

   @Override
   public final long insertFromTlvs(SQLiteDatabase database, TLV[] tlvs, Bundle extras) {
      // Rows arrive only through insertMeta from downloaded XML, so TLV input is rejected.
      throw new UnsupportedOperationException();
   }

   @Override
   public final Cursor queryByCode(SQLiteDatabase database, int code, List args, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
      Cursor cursor = null;
      switch(code) {
      // Only this code is handled. args index 0 is not read, and indices 1 to 4 must hold title
      // id, version, locale and rating type; any other code returns null.
      case 6295562:
         String titleId = (String)args.get(1);
         String version = (String)args.get(2);
         String locale = (String)args.get(3);
         String ratingType = (String)args.get(4);
         cursor = this.queryOrFetch(database, titleId, version, locale, ratingType, projection, selection, selectionArgs, sortOrder);
         break;
      default:
         ;
      }

      return cursor;
   }

   @Override
   public final void onParentDeleted(SQLiteDatabase database, long parentId, long parentType) {}

   static {
      // PsmGenre is the only child type, which matches PsmGenreTable's parent type and its
      // onParentDeleted cleanup.
      long[] ids = new long[]{(long)EntityType.PsmGenre.ordinal()};
      relatedTypeIds = ids;
      Column[] keyColumns = new Column[]{GameInfoColumns.NpTitleId, GameInfoColumns.Version};
      columns = keyColumns;
   }
}
