/*
 * Static helpers that build SQL text from Column arrays and write TLV data into tables looked up
 * through a TlvTableRegistry. Each insert helper resolves a DatabaseTable by key, puts foreign-key
 * and position values into a Bundle and passes TLVs to insertFromTlvs. queryByPrefix instead reads
 * matching rows and lets the table add child ids to a map the caller owns. The where builders
 * produce different forms: ? parameters, String.format templates with %s and %d, or inlined
 * escaped values.
 */
package unnamed;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Bundle;

import com.draratro.snei.np.android.core.common.contentprovider.RowKey;
import com.draratro.snei.np.nativeclient.tlv.ListTLV;
import com.draratro.snei.np.nativeclient.tlv.RangeTLV;
import com.draratro.snei.np.nativeclient.tlv.TLV;

import java.util.HashMap;

public final class TableHelper {
    
    /**
     * Produces "a=? AND b=?" for columns a and b, so arguments must be bound in column order; an
     * empty array gives "".
     */
    public static String buildWhereParams(final Column[] columns) {
        StringBuilder whereClause = new StringBuilder();
        for (int idx = 0; idx < columns.length; idx++) {
            if (idx != 0) {
                whereClause.append(" AND ");
            }
            whereClause.append(columns[idx].getColumnName()).append("=?");
        }
        return whereClause.toString();
    }

	/**
	 * Builds an OR of escaped LIKE clauses, so {"ab", null, "cd"} on column c gives "(c LIKE
	 * 'ab%') OR (c LIKE 'cd%')". Null entries are skipped, and each matching row is passed to
	 * table.collectChildIds to fill idMap.
	 */
	public static void queryByPrefix(SQLiteDatabase sqldb,
			String[] prefixCollection, String prefixColumn, HashMap idMap,
			DatabaseTable table) {
		// A null or empty prefix array returns without querying and leaves idMap untouched.
		if (prefixCollection == null || prefixCollection.length <= 0) {
			return;
		}

		SQLiteQueryBuilder builder = table.createQueryBuilder();
		StringBuilder where = new StringBuilder();

		boolean first = true;
		for (int idx = 0; idx < prefixCollection.length; ++idx) {
			if (prefixCollection[idx] != null) {
				if (first == true) {
					where.append("(");
					first = false;
				} else {
					where.append(" OR (");
				}
				where.append(prefixColumn).append(" LIKE ");
				DatabaseUtils.appendEscapedSQLString(where, prefixCollection[idx]
						+ "%");
				where.append(")");
			}
		}

		builder.appendWhere(where.toString());

		// The null projection selects all columns, so collectChildIds can read any column from the
		// cursor.
		Cursor currentCursor = builder.query(sqldb, null/* all columns */, null,
				null, null, null, null);

		if (currentCursor != null) {
			for (boolean hasData = currentCursor.moveToFirst(); hasData; hasData = currentCursor
					.moveToNext()) {
				table.collectChildIds(sqldb, currentCursor, idMap);
			}
			currentCursor.close();
		}
	}

	/**
	 * Returns -1 for a null database or negative key. The insert runs inside a transaction whose
	 * result is the table's row id, or -1 when no table is registered for the key.
	 */
	public static long insertInTransaction(SQLiteDatabase sqldb, TlvTableRegistry registry, long key, TLV[] productInfoTlv, Bundle bundle) {
		long result = -1;

		if (sqldb == null) {
			return result;
		}

		if (key < 0) {
			return result;
		}

		try {
			sqldb.beginTransaction();

			DatabaseTable table = registry.getTableByKey(key);
			if (table != null) {
				result = table.insertFromTlvs(sqldb, productInfoTlv, bundle);
			}

			// This is also reached when the table is missing, so that case commits an empty
			// transaction.
			sqldb.setTransactionSuccessful();
		} catch (IllegalArgumentException iae) {
			// An IllegalArgumentException or IllegalStateException is logged and not rethrown, so
			// setTransactionSuccessful is skipped and the transaction rolls back.
			Logger2.logException("transactionInsert", iae);
		} catch (IllegalStateException e) {
			Logger2.logException("transactionInsert", e);
		} finally {
			// Commits only if setTransactionSuccessful was reached; otherwise the work since
			// beginTransaction is discarded.
			sqldb.endTransaction();
		}
		return result;
	}

	/**
	 * Inserts one TLV with row keys built by putRowKeys at position 0. It returns -1 when key is
	 * -1, tlv is null or no table matches; other negative keys still go to the registry.
	 */
	public static long insertTlv(SQLiteDatabase sqldb, TlvTableRegistry registry, TLV tlv, long key, long masterIndexKey, long masterIndexId) {
		long rowId = -1;

		if (key == -1) {
			return rowId;
		}

		if (tlv == null) {
			return rowId;
		}

		DatabaseTable table = registry.getTableByKey(key);
		if (table == null) {
			return rowId;
		}

		Bundle bundle = new Bundle();
		DatabaseTable.putRowKeys(bundle, masterIndexKey, masterIndexId, 0);
		rowId = table.insertFromTlvs(sqldb, new TLV[] { tlv }, bundle);

		return rowId;
	}

	/**
	 * Unlike insertTlv, this stores only the FK_tag and FK_id entries under their RowKey names and
	 * sets no position.
	 */
	public static long insertTlvWithKeys(SQLiteDatabase sqldb, TlvTableRegistry registry, TLV tlv, long key, long keyTagName, long keyIdValue) {
		long rowId = -1;

		if (key == -1) {
			return rowId;
		}

		if (tlv == null) {
			return rowId;
		}

		DatabaseTable table = registry.getTableByKey(key);
		if (table == null) {
			return rowId;
		}

		Bundle bundle = new Bundle();
		bundle.clear();
		bundle.putLong(RowKey.FK_tag.name(), keyTagName);
		bundle.putLong(RowKey.FK_id.name(), keyIdValue);
		rowId = table.insertFromTlvs(sqldb, new TLV[] { tlv }, bundle);

		return rowId;
	}

	/**
	 * Inserts each list element as its own call and ignores the returned row ids. The element's
	 * index i is its position, so three elements get positions 0, 1 and 2.
	 */
	public static void insertListTlvs(SQLiteDatabase sqldb, TlvTableRegistry registry, ListTLV listTlv, long key, long keyTagName, long keyIdValue) {

		if (key == -1) {
			return;
		}

		if (listTlv == null) {
			return;
		}

		DatabaseTable table = registry.getTableByKey(key);
		if (table == null) {
			return;
		}

		java.util.List tlvs = listTlv.getTlvList();

		if (tlvs != null) {
			// One Bundle is reused, and putRowKeys rewrites its keys before each insert.
			Bundle bundle = new Bundle();
			for (int i = 0; i < tlvs.size(); i++) {
				DatabaseTable.putRowKeys(bundle, keyTagName, keyIdValue, i);
				table.insertFromTlvs(sqldb, new TLV[] { (TLV) tlvs.get(i) }, bundle);
			}
		}
	}

	/**
	 * Like insertListTlvs, but positions are offset by the range's start, so start 20 with three
	 * elements gives positions 20, 21 and 22.
	 */
	public static void insertRangeTlvs(SQLiteDatabase sqldb, TlvTableRegistry registry, RangeTLV listTlv, long key, long keyTagName, long keyIdValue) {

		if (key == -1) {
			return;
		}

		if (listTlv == null) {
			return;
		}

		DatabaseTable table = registry.getTableByKey(key);
		if (table == null) {
			return;
		}

		java.util.List tlvs = listTlv.getTlvList();

		if (tlvs != null) {
			long positionInList = listTlv.getStartPosition();
			Bundle bundle = new Bundle();
			for (int i = 0; i < tlvs.size(); i++) {
				DatabaseTable.putRowKeys(bundle, keyTagName, keyIdValue, positionInList + i);
				table.insertFromTlvs(sqldb, new TLV[] { (TLV) tlvs.get(i) }, bundle);
			}
		}
	}

	/**
	 * Columns id INTEGER "PRIMARY KEY" and name TEXT with UNIQUE {name} on table t give "CREATE
	 * TABLE t (id INTEGER PRIMARY KEY,name TEXT, UNIQUE(name));". Null or empty constraints add
	 * nothing.
	 */
	public static String buildCreateTableSql(final String TABLE_NAME, final Column[] COLUMNS, final Column[] UNIQUE) {
        StringBuilder createSql = new StringBuilder();
        createSql.append("CREATE TABLE ").append(TABLE_NAME).append(" (");
        for (int seq = 0, last = COLUMNS.length - 1; seq < COLUMNS.length; seq++) {
            Column column = COLUMNS[seq];
            createSql.append(column.getColumnName()).append(" ").append(column.getType());
            String constraintsString = column.getConstraints();
            if (constraintsString != null && constraintsString.length() > 0) {
                createSql.append(" ").append(constraintsString);
            }
            if (seq < last) {
                createSql.append(",");
            }
        }

        // A null or empty UNIQUE array adds no UNIQUE clause.
        if (UNIQUE != null && UNIQUE.length > 0) {
            createSql.append(", UNIQUE(");
            for (int seq = 0, last = UNIQUE.length - 1; seq < UNIQUE.length; seq++) {
                Column column = UNIQUE[seq];
                createSql.append(column.getColumnName());
                if (seq < last) {
                    createSql.append(",");
                }
            }
            createSql.append(")");
        }
        return createSql.append(");").toString();
    }

	/**
	 * Returns a String.format template, not final SQL. The caller must supply the equality values
	 * from buildWhereEquals in column order, followed by the two BETWEEN bounds when columnRange
	 * is set.
	 */
	public static String buildWhereWithRange(final Column[] COLUMNS, final Column columnRange) {
        StringBuilder whereClause = new StringBuilder();
        String queryWhereEq = null;
        if (COLUMNS != null) {
            queryWhereEq = buildWhereEquals(COLUMNS);
            whereClause.append(queryWhereEq);
        } 
        if (columnRange != null) {
            // The range clause gets the " AND (" prefix whenever COLUMNS was non-null, even if
            // that part produced "".
            if (queryWhereEq != null) {
                whereClause.append(" AND (");
            } else {
                whereClause.append("(");
            }
            whereClause.append(columnRange.getColumnName());
            whereClause.append(" BETWEEN %d AND %d");
            whereClause.append(")");
        } 
        return whereClause.toString();
    }

	/**
	 * The type check is an exact, case-sensitive match on "TEXT". For name TEXT and id INTEGER it
	 * yields "(name='%s') AND (id=%d)", and a null array yields "".
	 */
	public static String buildWhereEquals(final Column[] COLUMNS) {
		StringBuilder whereClause = new StringBuilder();
		if (COLUMNS != null) {
			for (int idx = 0; idx < COLUMNS.length; idx++) {
				if (idx == 0) {
					whereClause.append("(");
				} else {
					whereClause.append(" AND (");
				}
				Column key = COLUMNS[idx];
				if (key.getType().equals("TEXT")) {
					whereClause.append(key.getColumnName()).append("='%s'");
				} else {
					whereClause.append(key.getColumnName()).append("=%d");
				}
				whereClause.append(")");
			}
		}
		return whereClause.toString();
	}

	/**
	 * Returns null unless both arrays are non-null and the same length. TEXT values are escaped
	 * and quoted, and other values are appended through string conversion, so name TEXT and id
	 * INTEGER with "O'K" and 5 give "name='O''K' AND id=5".
	 */
	public static String buildWhereValues(final Column[] COLUMNS, final Object... values) {
		String whereClause = null;
		if (COLUMNS != null && values != null && COLUMNS.length == values.length) {
			StringBuilder where = new StringBuilder();
			for (int seq = 0; seq < COLUMNS.length; seq++) {
				if (seq != 0) {
					where.append(" AND ");
				}
				Object value = values[seq];
				where.append(COLUMNS[seq].getColumnName()).append("=");
				if (COLUMNS[seq].getType().equals("TEXT")) {
					// A null TEXT value becomes the empty literal '' rather than an IS NULL test.
					if (value == null) {
						value = "";
					}
					DatabaseUtils.appendEscapedSQLString(where, (String)value);
				} else {
					where.append(value);
				}
			}
			whereClause = where.toString();
		}
		return whereClause;
	}
}
