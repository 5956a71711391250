/*
 * Keeps license tickets in a local SQLite table, with ticket bytes encrypted by a LegacyHandler
 * cipher and the owner stored as a SHA-256 hex hash of the lower-cased user id. store deletes any
 * row for the entitlement before inserting; getTicket decrypts and parses a row and deletes it
 * when it is broken, of an unsupported version, or does not list the requested entitlement.
 * isTicketValid and getRegion2 build on getTicket, and isTicketValid also deletes expired tickets.
 * Each method that touches the database opens and closes its own handle.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import net.ralverio.np.tcm.TCMLite;
import net.ralverio.np.tcm.UnsupportedVersionException;
import net.ralverio.np.ticket.BrokenTicketException;
import net.ralverio.np.ticket.Entitlement;
import net.ralverio.np.ticket.Ticket;

import com.ralverio.psstore.util.EncodingUtils;
import com.ralverio.psstore.util.Logger;

public class TicketCache {

	static final String TAG = TicketCache.class.getSimpleName();


	private static final String[] COLUMNS = { "_id", "user_id", "entitlement_id", "ticket_data", "last_update" };

	private TicketDbHelper dbHelper;

	private TicketCipher cipher;

	/**
	 * 暗号化機構の初期化
	 * @param context APPContext
	 */
	public TicketCache(Context context) {
		this.dbHelper = new TicketDbHelper(context);
		cipher = new LegacyHandler(context);
	}

	/**
	 * Takes an open database so store can delete and insert on one handle; returns the number of
	 * rows removed.
	 */
	private static int deleteByEntitlementId(SQLiteDatabase db, String entitlementId) {
		int count = db.delete("cache_table", "entitlement_id = ?", new String[] { entitlementId });

		Logger.markEntry();

		return count;
	}

	/**
	 * TicketのEntitlementに引数のEntitlement IDが含まれるか返す静的メソッド
	 *
	 * @param ticket
	 *            Ticket
	 * @param entitlementId
	 *            比較対象のEntitlement ID
	 * @return 結果
	 */
	public static boolean containsEntitlement(Ticket ticket, String entitlementId) {
		// A null ticket or a missing entitlement array gives false; each decoded id is trimmed
		// before comparing, so surrounding padding does not stop a match.
		if (ticket != null) {
			Entitlement[] entitlements = ticket.getEntitlements();
			if (entitlements != null) {
				for (Entitlement entitlement : entitlements) {
					if (entitlementId.equals(EncodingUtils.bytesToString(entitlement.getEntitlementId()).trim())) {
						return true;
					}
				}
			}
		}

		return false;
	}

	private int removeEntitlement(String entitlementId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count = deleteByEntitlementId(db, entitlementId);
		db.close();
		return count;
	}

	/**
	 * Lower-casing first makes ids that differ only in case hash alike; returns null when SHA-256
	 * is unavailable.
	 */
	private static String hashUserId(String userId) {
		userId = userId.toLowerCase();

		MessageDigest digest = null;
		try {
			digest = MessageDigest.getInstance("SHA-256");
		} catch (NoSuchAlgorithmException e) {
			return null;
		}

		byte[] sourceData = EncodingUtils.stringToBytes(userId);
		digest.update(sourceData);
		byte[] hashedValue = digest.digest();

		StringBuilder hexString = new StringBuilder();
		for (int i = 0; i < hashedValue.length; i++) {
			// Masking with 0xFF turns a negative byte such as -1 into 255, written as "ff".
			hexString.append(Integer.toHexString(((int) hashedValue[i]) & 0xFF));
		}
		return hexString.toString();
	}

	/**
	 * DBのデータをすべて消去する。
	 */
	public final void clear() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("DELETE FROM cache_table");
		db.close();
	}

	/**
	 * キャッシュに存在するチケットの有効期限をチェックする。
	 * @param entitlementId エンタイトルメントID
	 * @return 有効期限が切れていないかどうか
	 * @throws UnsupportedVersionException 対応・未対応結果
	 * @throws BrokenTicketException 正常・異常チケット結果
	 */
	public final boolean isTicketValid(String entitlementId) throws UnsupportedVersionException, BrokenTicketException {
		boolean result = false;
		// A ticket whose end date equals now still counts as valid.
		long now = System.currentTimeMillis();
		Ticket ticket = getTicket(entitlementId);
		if (ticket != null) {

			// Ticketの有効期限をチェック
			if (ticket.getNotOnOrAfterDate() >= now) {
				result = true;

				Logger.markEntry();

			} else {

				Logger.markEntry();
				removeEntitlement(entitlementId);
			}
		}
		return result;
	}

	/**
	 * Ticketを暗号化して保存する。
	 * @param userId ユーザID
	 * @param entitlementId エンタイトルメントID
	 * @param data チケットデータ
	 * @return 結果
	 */
	public final boolean store(String userId, String entitlementId, byte[] data) {
		long now = System.currentTimeMillis();
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		// Deleting first means storing the same entitlement twice leaves one row, not two.
		deleteByEntitlementId(db, entitlementId);
		ContentValues values = new ContentValues();
		values.put("user_id", hashUserId(userId));
		values.put("entitlement_id", entitlementId);
		values.put("ticket_data", cipher.encrypt(data));
		values.put("last_update", Long.valueOf(now));

		// insert
		long rowId = db.insert("cache_table", null, values);

		Logger.markEntry();

		// SQLiteDatabase.insert returns -1 on error, so any row id from 0 up counts as success.
		boolean result = (rowId > -1L);

		Logger.markEntry();

		db.close();
		return result;
	}

	/**
	 * 引数のエンタイトルメントIDに対応するチケットの地域コードを取得する
	 *
	 * @param entitlementId Entitlement ID
	 * @return region 地域コード(先頭2バイト)
	 * @throws UnsupportedVersionException 対応・未対応結果
	 * @throws BrokenTicketException 正常・異常チケット結果
	 */
	public final String getRegion2(String entitlementId) throws UnsupportedVersionException, BrokenTicketException {
		Ticket ticket = getTicket(entitlementId);
		String region = null;

		if (ticket != null) {
			// Takes the first two bytes of the ticket subject's region, decoded with the app
			// charset; null when no ticket is cached.
			region = new String(ticket.getSubject().getRegion(), 0, 2, EncodingUtils.getCharset());
		}
		return region;
	}

	/**
	 * キャッシュからライセンスデータを取得する。
	 * @param entitlementId エンタイトルメントID
	 * @return チケットデータ
	 * @throws UnsupportedVersionException 対応・未対応結果
	 * @throws BrokenTicketException 正常・異常チケット結果
	 */
	public final Ticket getTicket(String entitlementId) throws UnsupportedVersionException, BrokenTicketException {
		byte[] data = null;
		Ticket ticket = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c = db.query("cache_table", COLUMNS, "entitlement_id = ?", new String[] { entitlementId }, null, null, null);
		// Zero rows, or more than one, are treated as no cached ticket.
		if ((c != null) && (c.getCount() == 1)) {
			c.moveToFirst();
			int columnIndex = c.getColumnIndex("ticket_data");
			data = c.getBlob(columnIndex);
			c.close();
			db.close();
			// A null result from decrypt skips parsing, so null is returned and the row is left in
			// place.
			data = cipher.decrypt(data);

			if (data != null) {
				try {
					// A broken or unsupported ticket is removed from the cache and the exception
					// rethrown to the caller.
					ticket = TCMLite.getInformationWithoutVerify(data);
				} catch (BrokenTicketException e) {
					// チケットデータが壊れている場合
					removeEntitlement(entitlementId);
					throw e;
				} catch (UnsupportedVersionException e) {
					// 端末が未対応バージョンの場合
					removeEntitlement(entitlementId);
					throw e;
				}
				// A ticket that parses but does not list the requested entitlement is deleted and
				// reported as absent.
				if (!containsEntitlement(ticket, entitlementId)) {
					// 取得したチケットに含まれるエンタイトルメントIDが一致しない場合

					Logger.markStep();

					removeEntitlement(entitlementId);
					ticket = null;
				}
			}
		} else {
			if (c != null) {
				c.close();
			}
			db.close();
		}
		return ticket;
	}

	/**
	 * 指定されたユーザID以外のチケットを削除する。
	 * @param userId ユーザID
	 */
	public final void removeOtherUsers(String userId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Rows with a null user_id are kept, since an SQL comparison with NULL is never true.
		db.delete("cache_table", "user_id <> ?", new String[] { hashUserId(userId) });
		db.close();
	}
}
