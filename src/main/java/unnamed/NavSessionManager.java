/*
 * Process-wide registry holding at most one NavSession per API type. It also keeps the encrypted
 * credential store, platform type and user agent used when building sessions. createSession only
 * builds a session with an id of the form TYPE:n. getSession and findSession see that session only
 * after storeCredentials or addGuestSession registers it. Registering replaces the previous
 * session of that type and, if it is still logged in, deletes it remotely.
 */
package unnamed;

import com.draratro.snei.np.nativeclient.NativeClient;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.EnumMap;

public final class NavSessionManager {

	private static NavSessionManager instance = new NavSessionManager();

	private EnumMap sessionsByType = new EnumMap(NativeClient.ApiType.class);
	/**
	 * Starts at 1 and grows on every createSession call, even when construction fails. For
	 * example, ids run CAM:1 then STORE:2.
	 */
	private int sessionCounter = 1;
	private EncryptedStore credentialStore;
	private NativeClient.PlatformType platformType;
	private String userAgent;

	private NavSessionManager() {
	}
	
	public static NavSessionManager getInstance() {
		return instance;
	}

	private void addSession(NavSession session) {

		NavSession oldSession = (NavSession) sessionsByType.put(session.getApiType(), session);

		if ((oldSession != null) && (oldSession.isAuthenticated())) {

			oldSession.deleteRemoteSession();
		}
	}

	private synchronized NativeClient.PlatformType getPlatformType() {
		return platformType;
	}
	
	public final synchronized boolean hasSession(NativeClient.ApiType type) {
		
		return sessionsByType.containsKey(type);
	}
	
	/**
	 * Each call replaces the old store with a new one keyed by password. The session is registered
	 * even when storeCredentials returns an error code. If the store cannot be built, -2146959279
	 * is returned, the previous store is kept and nothing is registered.
	 */
	public final synchronized int storeCredentials(NavSession session, String primaryCredential, String secondaryCredential, String password) {

		try {
			
			credentialStore = new EncryptedStore(password);
			
			int result = credentialStore.storeCredentials(primaryCredential, secondaryCredential);

			addSession(session);

			return result;

		} catch (GeneralSecurityException e) {
			return -2146959279;

		} catch (IOException e) {
			return -2146959279;
		}
	}

	public final synchronized NavSession createSession(NativeClient.ApiType type) {
		NavSession navSession;
		int i = this.sessionCounter;
		this.sessionCounter += 1;
		try {

			return new NavSession(type, type.name() + ":" + i, getPlatformType(), getUserAgent());

		} catch (NoSuchAlgorithmException e) {
			Logger2.warnWithException("NavSessionManager", "newSession: NoSuchAlgorithmException:" + e.toString(), e);

		} catch (KeyManagementException e) {
			Logger2.warnWithException("NavSessionManager", "newSession: KeyManagementException:" + e.toString(), e);
		}
		navSession = null;
		return navSession;
	}

	/**
	 * The id must contain ":". For "STORE:1" the text before it, "STORE", selects the type and the
	 * number after it is ignored, so the session currently registered for that type is returned.
	 * Without ":" substring throws, and an unknown type name makes valueOf throw
	 * IllegalArgumentException.
	 */
	public final NavSession findSession(String sessionId) {

		NavSession session = null;

		if (sessionId != null) {

			String navName = sessionId.substring(0, sessionId.indexOf(":"));
			NativeClient.ApiType navType = NativeClient.ApiType.valueOf(navName);

			session = getSession(navType);
		}

		return session;
	}

	/**
	 * Guest sessions drop any stored credentials.
	 */
	public final synchronized void addGuestSession(NavSession session) {
		this.credentialStore = null;
		addSession(session);
	}

	public final synchronized NavSession getSession(NativeClient.ApiType type) {
		return (NavSession) sessionsByType.get(type);
	}

	public final synchronized EncryptedStore getCredentialStore() {
		return credentialStore;
	}

	/**
	 * An unknown name rethrows IllegalArgumentException from valueOf and leaves the previous value
	 * in place.
	 */
	public final synchronized void setPlatformType(String platformType) {
		try {

			this.platformType = NativeClient.PlatformType.valueOf(platformType);

		} catch (IllegalArgumentException e) {
			throw e;
		}
	}

	public final synchronized String getUserAgent() {
		return userAgent;
	}

	public final synchronized void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}
}
