/*
 * Abstract Runnable base that gives subclasses a shared SQLiteDatabase, a TlvTableRegistry and an
 * int status. setStatus records the code, and one particular code also deactivates the STORE
 * session from NavSessionManager.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.draratro.snei.np.nativeclient.NativeClient.ApiType;

public abstract class DatabaseTask implements Runnable {
	private final SQLiteDatabase database;
	private final TlvTableRegistry tableRegistry;
	private int status = -2146959359;

	public DatabaseTask(SQLiteDatabase database, TlvTableRegistry tableRegistry) {
		this.database = database;
		this.tableRegistry = tableRegistry;
	}

	public final SQLiteDatabase getDatabase() {
		return database;
	}

	public final void setStatus(int newStatus) {
		status = newStatus;
		// Only this exact code deactivates the session; every other code is just stored.
		if (-2147340027 == newStatus) {
			NavSessionManager sessionManager = NavSessionManager.getInstance();
			NavSession session = sessionManager.getSession(ApiType.STORE);
			session.deactivate();
		}
	}

	public final TlvTableRegistry getTableRegistry() {
		return tableRegistry;
	}

	public final int getStatus() {
		return status;
	}
}
