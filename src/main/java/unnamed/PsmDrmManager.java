package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.ralverio.psmKdcJni.Psmkdc;
import com.draratro.snei.np.android.core.common.nav.model.SessionInfo;
import com.draratro.snei.np.nativeclient.NativeClient.ApiType;

import java.io.File;

/**
 * Wraps a Psmkdc client behind calls that init, query and release it. Whether init has run is
 * tracked only by workBuffer: init refuses to run twice, and release clears the buffer so that
 * init can run again. Calls tied to the store session first pass through getSessionHandle, which
 * throws an ErrorCodeException unless the session is authenticated and not a guest, and then hand
 * the account id to the client as the handle. Single-element arrays go to the client, and their
 * first element is read afterwards as a second result.
 */
public final class PsmDrmManager {
	/**
	 * PsmDrm client
	 */
	private Psmkdc kdcClient = new Psmkdc();

	/**
	 * work buffer handed to PsmDrm on initialization
	 */
	private byte[] workBuffer;

	/**
	 * delete PsmDrm reference
	 */
	public final int release() {
		int res = kdcClient.a();
		// Dropping the buffer resets the state checked by init; the client's result is returned
		// whether or not it is zero.
		workBuffer = null;

		return res;
	}

	/**
	 * initialize PsmDrm
	 * 
	 * @param dataDir
	 *          path to the data directory, created if missing
	 * @param storeDir
	 *          path to the store directory, created if missing
	 * @return result code of the PsmDrm client
	 */
	public final int init(String dataDir, String storeDir, Context context) {
		if (TextUtils.isEmpty(dataDir) || TextUtils.isEmpty(storeDir)) {
			throw new IllegalArgumentException();
		}

		// A non-null buffer marks an earlier init that release has not yet undone.
		if (workBuffer != null) {
			throw new IllegalStateException("PsmDrm is already initialized.");
		}

		File data = new File(dataDir);

		// The mkdirs results are ignored; the client receives the path strings, not these File
		// objects.
		if (!data.exists()) {
			data.mkdirs();
		}

		File store = new File(storeDir);

		if (!store.exists()) {
			store.mkdirs();
		}

		// A new 32768-byte buffer is made on each init and kept referenced until release.
		workBuffer = new byte[32768];

		return kdcClient.a(workBuffer, dataDir, storeDir, context,
			NpConfig.getPlatformName());
	}

	/**
	 * query license information
	 */
	public final ResultCode getLicenseInfo(long sessionHandle) {
		long[] licensedate = new long[1];

		int errcode = kdcClient.a(sessionHandle, licensedate);

		// The code is paired with whatever the client left in the first array slot, which is 0 if
		// the slot was not written.
		ResultCode rc = new ResultCode(errcode, licensedate[0]);

		return rc;
	}

	/** check the license and a detailsID */
	public final TimedResultCode getLicenseDetail(long sessionHandle,
		String detailsId) {
		long[] timeBuff = new long[1];
		int rc = kdcClient.a(sessionHandle, detailsId, timeBuff);
		return new TimedResultCode(rc, timeBuff[0]);
	}

	/** check the license of a ContentID **/
	public final ValidationResult checkLicense(String contentsId) {
		boolean[] validity = new boolean[1];
		int rc = kdcClient.a(contentsId, validity);
		return new ValidationResult(validity[0], rc);
	}

	/** pass data to the PsmDrm client using the store session */
	public final void store(byte[] postData, String query)
		throws ErrorCodeException {
		// Without an authenticated, non-guest store session this throws before the client is
		// called.
		long handle = getSessionHandle(NavSessionManager.getInstance()
			.getSession(ApiType.STORE));
		int res = kdcClient.a(postData, query, handle);

		// Any nonzero client result becomes an ErrorCodeException that carries that same code.
		if (res != 0) {
			throw new ErrorCodeException(res);
		}
	}

	public final int unregister(String account) {
		return kdcClient.a(account);
	}

	public final Pair fetchDeviceKey()
		throws ErrorCodeException {
		NavSession session = NavSessionManager.getInstance().getSession(ApiType.STORE);
		// The handle is fetched first, so a null or unauthenticated session throws before
		// getTicket is reached.
		long handle = getSessionHandle(session);
		com.ralverio.psmKdcJni.a AppKeys = new com.ralverio.psmKdcJni.a();
		int res = kdcClient.a(session.getTicket()
			.getBinary(), AppKeys, handle);
		// The KeyInfo is built from the holder even when res is nonzero, so callers should check
		// the Integer result in the first slot of the Pair.
		KeyInfo val = new KeyInfo(AppKeys.b(), AppKeys.a());
		return Pair.create(res, val);
	}

	/** check if license is valid */
	public final boolean isLicenseValid(long sessionHandle) {
		int[] value = new int[1];
		return kdcClient.a(sessionHandle, value);
	}

	public final Pair fetchUserKey()
		throws ErrorCodeException {
		NavSession session = NavSessionManager.getInstance().getSession(ApiType.STORE);
		long handle = getSessionHandle(session);
		com.ralverio.psmKdcJni.a AppKeys = new com.ralverio.psmKdcJni.a();
		int result = kdcClient.b(
			session.getTicket().getBinary(), AppKeys, handle);
		// Same shape as fetchDeviceKey: the Pair holds the client's result code and a KeyInfo read
		// from the holder.
		KeyInfo val = new KeyInfo(AppKeys.b(), AppKeys.a());
		return Pair.create(result, val);
	}

	public final Pair fetchSignedKey()
		throws ErrorCodeException {
		NavSession session = NavSessionManager.getInstance().getSession(ApiType.STORE);
		long handle = getSessionHandle(session);
		com.ralverio.psmKdcJni.a AppKeys = new com.ralverio.psmKdcJni.a();
		int result = kdcClient.c(
			session.getTicket().getBinary(), AppKeys, handle);
		KeyInfo val = new KeyInfo(AppKeys.b(), AppKeys.a());
		return Pair.create(result, val);
	}

	public final void validateState()
		throws ErrorCodeException {
		// Any nonzero result raises an ErrorCodeException, as in store.
		int res = kdcClient.b();

		if (res != 0) {
			throw new ErrorCodeException(res);
		}
	}

	/** returns the handle of a signed-in session, or throws an error code */
	private static long getSessionHandle(NavSession session)
		throws ErrorCodeException {
		// The checks run in order: a null or unauthenticated session gets one code, then missing
		// session info or a guest account gets another.
		if (session == null || !session.isAuthenticated()) {
			throw new ErrorCodeException(-2146959357);
		}
		SessionInfo sessionInfo = session.getSessionInfo();
		if (sessionInfo == null || sessionInfo.getGuest()) {
			throw new ErrorCodeException(-2146959328);
		}
		return sessionInfo.getAccount().getAccountId();
	}
}
