/*
 * Holds one server session for a single API type: its NativeClient connection, the SessionInfo
 * filled from server responses, an optional ticket and, for STORE sessions, a rating client. The
 * public flows delegate network work to NavSessionActions, which calls back into the
 * package-private completion, ticket, time and token methods to update this object. A session
 * counts as signed in only after onSignedIn sets the logged-in flag, and deleteRemoteSession
 * contacts the server only while that flag is set.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.draratro.snei.np.android.core.common.contentprovider.ContentProviderManager;
import com.draratro.snei.np.android.core.common.nav.model.AccountInfo;
import com.draratro.snei.np.android.core.common.nav.model.CurrencyInfo;
import com.draratro.snei.np.android.core.common.nav.model.FlowControlInfo;
import com.draratro.snei.np.android.core.common.nav.model.SessionInfo;
import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.AccountInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.FlowControlInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.ListTLV;
import com.draratro.snei.np.nativeclient.tlv.TLV;
import com.draratro.snei.np.nativeclient.tlv.TLVParser;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.tlv.UInt32TLV;
import com.draratro.snei.np.rating.RatingClient;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import net.ralverio.np.ticket.Ticket;

import org.apache.http.params.HttpParams;

public final class NavSession {

	private NativeClient nativeClient = null;
	private SessionInfo sessionInfo;
	private RatingClient ratingClient = null;
	private Ticket ticket = null;

	public NavSession(NativeClient.ApiType apiType, String sessionId, NativeClient.PlatformType platformType, String userAgent) throws KeyManagementException, NoSuchAlgorithmException {

		String host = NpConfig.getHost();
		// In debug mode this client skips SSL certificate verification.
		nativeClient = new NativeClient(host, NpConfig.getPort(), apiType, platformType, 90000, 90000, userAgent);
		if (NpConfig.isDebugMode()) {
			nativeClient.ignoreSslCertificationVerification();
		}

		sessionInfo = new SessionInfo();
		sessionInfo.setSessionId(sessionId);
	}

	/**
	 * Returns null only when debug mode is on and turning off certificate verification throws. The
	 * ticket is attached for voting only when one is given.
	 */
	private static RatingClient createRatingClient(Ticket ticket, String tmpTicket) {

		HttpParams params = HttpClientFactory.getInstance().getParams();
		NpConfig.isStaging();
		String platformType = NpConfig.getPlatformName();
		RatingClient client = new RatingClient(platformType, 0, false, params);
		if (ticket != null) {
			client.setParamToVote(ticket, tmpTicket);
		}

		if (NpConfig.isDebugMode()) {
			try {
				client.ignoreSslCertificationVerification();
			} catch (KeyManagementException e) {
				client = null;
			} catch (NoSuchAlgorithmException e) {
				client = null;
			}
		}

		return client;
	}

	/**
	 * Account info is read for every API type; flow control, currency, rating region and the
	 * verified flag are read only for STORE sessions. With an empty list the currency is set to
	 * null. The verified flag is true only when the optional sub-account field is present, is a
	 * UInt32TLV and holds 1.
	 */
	private void readSessionInfo(TLVParser parser) throws NativeClientException {

		AccountInfo accountInfo = (AccountInfo) ModelUtils.convertObject((AccountInfoTLV) parser.getInstance(Tag.ACCOUNT_INFO_TLV));
		sessionInfo.setAccount(accountInfo);

		FlowControlInfo flowControlInfo = null;
		ArrayList list = new ArrayList();
		CurrencyInfo currencyInfo = null;

		if (NativeClient.ApiType.STORE == nativeClient.getType()) {
			flowControlInfo = (FlowControlInfo) ModelUtils.convertObject((FlowControlInfoTLV) parser.getInstance(Tag.FLOW_CONTROL_INFO_TLV));
			sessionInfo.setFlowControl(flowControlInfo);

			ModelUtils.addConvertedList(list, (ListTLV) parser.getInstance(Tag.LIST));
			if (list.size() > 0) {
				currencyInfo = (CurrencyInfo) list.get(0);
			}
			sessionInfo.setCurrency(currencyInfo);

			// The rating client exists here only if initRatingClient ran on this STORE session
			// before the response was parsed.
			if (ratingClient != null) {
				ratingClient.setRegion(((int) flowControlInfo.getRegion()));
			}

			boolean isVerified = false;
			TLV field = parser.getOptionalInstance(Tag.SUB_ACCOUNT_TLV);
			if ((field != null) && (field instanceof UInt32TLV)) {

				isVerified = 1 == ((UInt32TLV) field).getValue();
			}
			sessionInfo.setVerified(isVerified);
		}
	}

	/**
	 * Called only after a flow returned 0. It reports the sign-in for this API type to the
	 * ContentProviderManager.
	 */
	private void onSignedIn() {

		sessionInfo.setLoggedIn(true);
		ContentProviderManager.getInstance().notifySignIn(this.nativeClient.getType());
	}

	final int completeAuthentication(TLVParser parser) throws NativeClientException {

		readSessionInfo(parser);
		sessionInfo.setGuest(false);
		return 0;
	}

	/**
	 * Derives a string from the session start, the account id and the token through
	 * ErrorConverter, and stores it with setCountryCode. Returns -2146959279 without changing
	 * anything when there is no session info, no account yet or the derived string is empty. So
	 * readSessionInfo must have run first.
	 */
	final int refreshSessionToken(String token) {

		if (sessionInfo == null) {
			return -2146959279;
		}

		AccountInfo accountInfo = sessionInfo.getAccount();
		if (accountInfo == null) {
			return -2146959279;
		}

		String token2 = ErrorConverter.encryptSessionData(sessionInfo.getSessionStart(), accountInfo.getAccountId(), token);
		if (TextUtils.isEmpty(token2)) {
			return -2146959279;
		}

		sessionInfo.setCountryCode(token2);
		return 0;
	}

	/**
	 * The EULA step runs only after authentication returned 0, and its code becomes the result.
	 * The following delete reaches the server only if the session is marked logged in.
	 */
	public final int authenticate(String clientVersion, String npServicesType, String clientId, String language, String mdlPlace) {

		int err = NavSessionActions.authenticate(this, clientVersion, npServicesType, clientId, language, mdlPlace);
		if (0 == err) {
			err = NavSessionActions.acceptEula(this);
			deleteRemoteSession();
		}

		return err;
	}

	public final int signIn(String clientVersion, String npServicesType, String username, String password, String language, String clientId, String mdlPlace) {

		int err = NavSessionActions.signIn(this, clientVersion, npServicesType, username, password, language, clientId, mdlPlace);
		if (0 == err) {

			onSignedIn();
		}
		return err;
	}

	/**
	 * The guest flag is copied from the logged-in flag on every outcome. It is true after success;
	 * on failure it keeps whatever that flag already held.
	 */
	public final int createGuestSession(String clientVersion, String clientId, String tmpTicket, int numHdlFirst, int numHdlSecond, int numHdlThird, String npServicesType, String clientId2, String language, String mdlPlace) {

		int err = NavSessionActions.createGuestSession(this, clientVersion, clientId, tmpTicket, numHdlFirst, numHdlSecond, numHdlThird, npServicesType, clientId2, language, mdlPlace);
		if (0 == err) {
			onSignedIn();
		}
		sessionInfo.setGuest(sessionInfo.getLoggedIn());
		return err;
	}

	final void setServerTimes(long sessionStart, long sessionExpiry) {

		sessionInfo.setSessionStart(sessionStart);
		sessionInfo.setSessionExpiry(sessionExpiry);
	}

	/**
	 * Null clears the ticket but keeps the current server times. A ticket sets the start from its
	 * issue date and the expiry from SystemClock.elapsedRealtime.
	 */
	final void setTicket(Ticket ticket) {

		this.ticket = ticket;

		if (ticket != null) {

			long sessionStart = ticket.getIssuedDate();
			long sessionExpiry = SystemClock.elapsedRealtime();
			setServerTimes(sessionStart, sessionExpiry);
		}
	}

	/**
	 * Non-STORE sessions never get a rating client, so getRatingClient returns null for them.
	 */
	final void initRatingClient(Ticket ticket, String type) {
		if ((NativeClient.ApiType.STORE == nativeClient.getType())) {
			ratingClient = createRatingClient(ticket, type);
		}
	}

	public final boolean isAuthenticated() {
		return sessionInfo.getLoggedIn();
	}

	final int completeCreateSession(TLVParser parser) throws NativeClientException {

		readSessionInfo(parser);
		sessionInfo.setGuest(true);
		return 0;
	}

	public final SessionInfo getSessionInfo() {
		return sessionInfo;
	}

	public final Ticket getTicket() {
		return ticket;
	}

	public final NativeClient getNativeClient() {
		return nativeClient;
	}

	public final NativeClient.ApiType getApiType() {
		return nativeClient.getType();
	}

	public final void deactivate() {
		sessionInfo.setLoggedIn(false);
	}

	public final RatingClient getRatingClient() {
		return ratingClient;
	}

	/**
	 * Returns 0 without a network call when the session is not logged in.
	 */
	public final int deleteRemoteSession() {

		if (sessionInfo.getLoggedIn()) {
			return NavSessionActions.deleteSession(this);
		}
		return 0;
	}

	/**
	 * Also drops the rating client, so getRatingClient returns null until initRatingClient runs
	 * again.
	 */
	final void resetSession() {
		sessionInfo.reset();
		ratingClient = null;
	}
}
