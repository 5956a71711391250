/*
 * Static network steps for NavSession, each returning an int code where 0 means success. Each step
 * starts from a default error code and calls the native client or the auth gateway. It converts
 * the response bytes or the caught exception through ErrorConverter, and on success feeds the
 * parsed response or ticket back into the session. signIn chains the steps per API type: a gateway
 * ticket first, then authenticate for CAM or createSession for STORE, then a token refresh.
 * createGuestSession chains session creation, a gateway clock sync and the token refresh.
 */
package unnamed;

import android.os.Bundle;
import android.os.SystemClock;

import com.draratro.snei.np.gateway.AuthGatewayAPI;
import com.draratro.snei.np.gateway.AuthGatewayException;
import com.draratro.snei.np.gateway.GatewayServerException;
import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientAPI;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.api.Authenticate;
import com.draratro.snei.np.nativeclient.api.CreateGuestSession;
import com.draratro.snei.np.nativeclient.api.CreateSession;
import com.draratro.snei.np.nativeclient.exception.HttpResponseException;
import com.draratro.snei.np.nativeclient.exception.NativeInputException;
import com.draratro.snei.np.nativeclient.exception.NativeServerException;
import com.draratro.snei.np.nativeclient.exception.UndefinedServerException;
import com.draratro.snei.np.nativeclient.tlv.TLVParser;

import java.io.UnsupportedEncodingException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

import net.ralverio.np.tcm.UnsupportedVersionException;
import net.ralverio.np.ticket.BrokenTicketException;
import net.ralverio.np.ticket.Ticket;

public final class NavSessionActions {

	/**
	 * Local session state is reset before the request, so it is cleared even when the call throws.
	 * An UndefinedServerException leaves the default -2146959325.
	 */
	static int deleteSession(NavSession session) {

		int result = -2146959325;

		try {

			session.resetSession();

			byte[] responseBytes = NativeClientAPI.deleteSession(session.getNativeClient()).getResponse();
			result = ErrorConverter.responseBytesToCode(responseBytes);

		} catch (NativeClientException e) {
			result = ErrorConverter.nativeClientExceptionToCode(e);

		} catch (NativeServerException e) {
			result = ErrorConverter.serverExceptionToCode(e);

		} catch (UndefinedServerException e) {

		} catch (HttpResponseException e) {
			result = ErrorConverter.httpResponseToCode(e);
		}

		return result;
	}

	/**
	 * The steps must run in this order: parse the response, which sets the account, then sync the
	 * clock and store its times, then refresh the token. refreshSessionToken reads both the
	 * account and the session start.
	 */
	static int createGuestSession(NavSession session, String language, String appVersion, String clientId, int deviceClass, int version, int hydraVersion, String tmpTicket, String clientId2, String appNameId, String appNamePriv) {

		int rc = -2146959325;
		try {

			CreateGuestSession createGuestSession = NativeClientAPI.createGuestSession(session.getNativeClient(), language, appVersion, clientId, String.valueOf(deviceClass), String.valueOf(version), String.valueOf(hydraVersion), tmpTicket);

			rc = ErrorConverter.responseBytesToCode(createGuestSession.getResponse());

			if (rc == 0) {

				TLVParser parser = createGuestSession.getParser();

				session.initRatingClient(null, tmpTicket);
				session.completeCreateSession(parser);

				Bundle timeBundle = new Bundle();
				// syncClock returns 0 even when the gateway gives no date. The bundle then lacks
				// both keys, Bundle.getLong yields 0 for each, and both server times become 0.
				rc = syncClock(tmpTicket, clientId2, appNameId, appNamePriv, timeBundle);

				if (rc == 0) {

					long sessionStart = timeBundle.getLong("0yp");
					long sessionExpiry = timeBundle.getLong("ztc");

					session.setServerTimes(sessionStart, sessionExpiry);

					if (rc == 0) {
						rc = session.refreshSessionToken(tmpTicket);
					}
				}
			}

			// Any non-zero code after the create call triggers a remote delete, including a server
			// error code, a failed clock sync or a failed refresh; the delete's own result is
			// ignored. An exception thrown after creation jumps to the catch blocks and skips this
			// delete.
			if (rc != 0) {
				deleteSession(session);
			}

		} catch (NativeInputException e) {
			rc = ErrorConverter.inputExceptionToCode(e);

		} catch (NativeServerException e) {
			rc = ErrorConverter.serverExceptionToCode(e);

		} catch (NativeClientException e) {
			rc = ErrorConverter.nativeClientExceptionToCode(e);

		} catch (UndefinedServerException e) {
			rc = -2146959325;

		} catch (HttpResponseException e) {
			rc = ErrorConverter.httpResponseToCode(e);
		}

		return rc;
	}

	/**
	 * Only when the response code is 0 is the response parsed into the session, marking it as
	 * non-guest.
	 */
	public static int authenticate(NavSession session, String userName, String password, String language, String appVersion, String clientId) {

		int rc = -2146959325;

		try {
			Authenticate authenticateObj = NativeClientAPI.authenticate(session.getNativeClient(), userName, password, language, appVersion, clientId);

			byte[] responseBytes = authenticateObj.getResponse();

			rc = ErrorConverter.responseBytesToCode(responseBytes);

			if (rc == 0) {
				rc = session.completeAuthentication(authenticateObj.getParser());
			}
		} catch (NativeInputException e) {

			rc = ErrorConverter.inputExceptionToCode(e);
		} catch (NativeClientException e) {

			rc = ErrorConverter.nativeClientExceptionToCode(e);
		} catch (NativeServerException e) {

			rc = ErrorConverter.serverExceptionToCode(e);
		} catch (UndefinedServerException e) {

			rc = -2146959325;
		} catch (HttpResponseException e) {

			rc = ErrorConverter.httpResponseToCode(e);
		}

		return rc;
	}

	/**
	 * With a null session this only checks that the gateway issued a ticket. A null ticket becomes
	 * BrokenTicketException and so -2146959319. A gateway server error returns its mapped reason
	 * code at once, and a KeyManagementException leaves the default -2146959323.
	 */
	public static int requestTicket(NavSession session, String informationalNumber, String language, String clientId, String entitlementId, String clientVersion, String npServicesType) {
		int rc = -2146959323;
		try {
			AuthGatewayAPI gw = createGatewayApi(npServicesType);
			gw.setParams(informationalNumber, language, clientId, entitlementId, clientVersion);
			gw.execute();
			Ticket ticket = gw.getTicket();
			if (ticket == null) {

				throw new BrokenTicketException();

			}

			if (session != null) {

				// Only STORE sessions get a rating client here. setTicket then also sets the
				// server times from the ticket.
				session.initRatingClient(ticket, clientId);
				session.setTicket(ticket);

			}
			return 0;

		} catch (GatewayServerException e) {
			return ErrorConverter.reasonCodeToError(e.getReasonCode());

		} catch (KeyManagementException e) {
			// keeps the default error code

		} catch (NoSuchAlgorithmException e) {
			rc = -2146959322;

		} catch (UnsupportedEncodingException e) {
			rc = -2146959320;

		} catch (UnsupportedVersionException e) {
			rc = -2147340026;

		} catch (BrokenTicketException e) {
			rc = -2146959319;

		} catch (com.draratro.snei.np.gateway.HttpResponseException e) {
			rc = ErrorConverter.gatewayHttpResponseToCode(e);

		} catch (AuthGatewayException e) {
			rc = ErrorConverter.authExceptionToCode(e);
		}
		return rc;
	}

	/**
	 * Never sets the logged-in flag; NavSession.signIn does that when this returns 0. Both
	 * branches start with requestTicket, and a failure after a ticket was obtained clears the
	 * ticket again. Any other API type gives -2146959335 with no network call.
	 */
	public static int signIn(NavSession session, String clientVersion, String infoNumber, String userName, String password, String language, String entitlementId, String clientId) {
		int rc = 0;

		NativeClient.ApiType type = session.getApiType();
		switch (type) {
		case CAM:
			rc = requestTicket(session, infoNumber, userName, password, language, entitlementId, clientId);
			if (rc == 0) {
				rc = authenticate(session, clientVersion, infoNumber, userName, password, entitlementId);
				if (rc != 0) {
					session.setTicket(null);
				}
			}
			break;
		// Example: requestTicket returns -2147311039. createSession still runs but its code is
		// discarded, rc keeps -2147311039 and the token refresh below is skipped.
		case STORE:
			rc = requestTicket(session, infoNumber, userName, password, language, entitlementId, clientId);
			if (rc == 0) {
				rc = createSession(session, clientVersion, infoNumber, userName, password, entitlementId);
				if (rc != 0) {
					session.setTicket(null);
				}
			} else if ((rc == -2147311054) || (rc == -2147311039) || (rc == -2147311025)) {

				// the session is still created, but the ticket error is returned
				createSession(session, clientVersion, infoNumber, userName, password, entitlementId);
			}

			// The refresh uses password as its token. If it fails, the remote session is deleted,
			// which reaches the server only once the session is marked logged in.
			if (rc == 0) {
				rc = session.refreshSessionToken(password);
				if (rc != 0) {
					session.deleteRemoteSession();
				}
			}

			break;
		default:
			rc = -2146959335;
		}

		return rc;
	}

	/**
	 * A null bundle gives -2146959311 before any network call. When the gateway returns a date,
	 * the bundle gets "ztc", the elapsed-realtime clock read just after the request finished, and
	 * "0yp", the server date in epoch milliseconds. createGuestSession reads these same two keys.
	 */
	public static int syncClock(String informationalNumber, String appVersion, String clientId, String key, Bundle result) {

		if (result == null) {
			return -2146959311;
		}

		int rc = -2146959323;
		try {
			AuthGatewayAPI gw = createGatewayApi(key);
			gw.setParamsForClockSync(informationalNumber, appVersion, clientId);
			gw.execute();

			long requestExecutionTime = SystemClock.elapsedRealtime();
			Date serverDate = gw.getIssueDate();
			if (serverDate != null) {
				result.putLong("ztc", requestExecutionTime);
				result.putLong("0yp", serverDate.getTime());
			}
			return 0;

		} catch (GatewayServerException e) {
			return ErrorConverter.reasonCodeToError(e.getReasonCode());

		} catch (KeyManagementException e) {
			// keeps the default error code

		} catch (NoSuchAlgorithmException e) {
			rc = -2146959322;

		} catch (UnsupportedEncodingException e) {
			rc = -2146959320;

		} catch (UnsupportedVersionException e) {
			rc = -2147340026;

		} catch (BrokenTicketException e) {
			rc = -2146959319;

		} catch (com.draratro.snei.np.gateway.HttpResponseException e) {
			rc = ErrorConverter.gatewayHttpResponseToCode(e);

		} catch (AuthGatewayException e) {
			rc = ErrorConverter.authExceptionToCode(e);
		}
		return rc;
	}

	/**
	 * certPasswd is handed to the gateway constructor unchanged. In debug mode certificate
	 * verification is turned off.
	 */
	public static AuthGatewayAPI createGatewayApi(String certPasswd) throws KeyManagementException, NoSuchAlgorithmException {

		String userAgent = NavSessionManager.getInstance().getUserAgent();
		String appType = NpConfig.getPlatformName();
		boolean isDebugMode = NpConfig.isDebugMode();

		AuthGatewayAPI api = new AuthGatewayAPI(appType, false, 90000, 90000, userAgent, certPasswd);
		if (isDebugMode) {
			api.ignoreSslCertificationVerification();
		}
		return api;
	}

	/**
	 * Same conversion pattern as deleteSession but without touching local state. An
	 * UndefinedServerException leaves -2146959325.
	 */
	static int acceptEula(NavSession session) {

		int result = -2146959325;
		try {

			byte[] responseBytes = NativeClientAPI.acceptEula(session.getNativeClient()).getResponse();
			result = ErrorConverter.responseBytesToCode(responseBytes);

		} catch (NativeClientException e) {
			result = ErrorConverter.nativeClientExceptionToCode(e);

		} catch (NativeInputException e) {
			result = ErrorConverter.inputExceptionToCode(e);

		} catch (NativeServerException e) {
			result = ErrorConverter.serverExceptionToCode(e);

		} catch (UndefinedServerException e) {

		} catch (HttpResponseException e) {
			result = ErrorConverter.httpResponseToCode(e);
		}
		
		return result;
	}

	/**
	 * Used only by the STORE branch of signIn. A 0 response is parsed through
	 * completeAuthentication, marking the session as non-guest.
	 */
	private static int createSession(NavSession session, String clientVersion, String infoNumber, String userName, String password, String entitlementId) {
		
		int rc = -2146959325;
		try {
			CreateSession createSessionObj = NativeClientAPI.createSession(session.getNativeClient(), clientVersion, infoNumber, userName, password, entitlementId);

			byte[] responseBytes = createSessionObj.getResponse();
			rc = ErrorConverter.responseBytesToCode(responseBytes);

			if (rc == 0) {
				rc = session.completeAuthentication(createSessionObj.getParser());
			}
		} catch (NativeInputException cause) {

			rc = ErrorConverter.inputExceptionToCode(cause);
		} catch (NativeServerException cause) {

			rc = ErrorConverter.serverExceptionToCode(cause);
		} catch (NativeClientException cause) {

			rc = ErrorConverter.nativeClientExceptionToCode(cause);
		} catch (UndefinedServerException cause) {

			rc = -2146959325;
		} catch (HttpResponseException cause) {

			rc = ErrorConverter.httpResponseToCode(cause);
		}
		
		return rc;
	}
}
