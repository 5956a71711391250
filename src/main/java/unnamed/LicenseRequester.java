/*
 * Sends a problem report for a product and SKU through GriefReportSender on the authenticated
 * store session and turns the outcome into an int result code, 0 on success. One public overload
 * maps a ReportReason to its ReportReason2 and sends no detail. The other always sends
 * REASON_OBJECTIONABLE_CONTENT together with free detail text.
 */
package unnamed;

import com.draratro.snei.np.nativeclient.NativeClient.ApiType;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

public final class LicenseRequester {

	private static int sendRequest(ReportReason2 reason, String productId,
		String skuId, String contact, String licenses, String detail) {

		// This starting value is returned unchanged when a KeyManagementException is caught,
		// because that branch leaves resultCode alone.
		int resultCode = -2146959323;

		NavSession session = NavSessionManager.getInstance().getSession(
			ApiType.STORE);

		// A missing or unauthenticated store session returns at once, before any sender is built
		// or network call is made.
		if (session == null || !session.isAuthenticated()) {
			return -2146959357;
		}

		GriefReportSender sender = new GriefReportSender(
			NpConfig.getPlatformName(), session.getTicket(), productId, skuId);

		try {
			if (NpConfig.isDebugMode()) {
				// TLS setup on the sender runs only in debug mode.
				sender.initTls();
			}

			sender.sendReport(reason, contact, licenses, detail);
			resultCode = 0;

		} catch (ServerErrorException e) {
			// The server's own code is OR-ed into the low bits, so an error code of 0x5 yields
			// 0x80201005.
			resultCode = 0x80201000 | e.getErrorCode();

		} catch (ErrorCodeException2 e) {
			ErrorType error = e.getErrorCode();

			// Each listed ErrorType maps to its own fixed code; any value not listed falls to the
			// default code.
			switch (error) {
				case NOT_INITIALIZED:
					resultCode = -2145378303;
					break;

				case INVALID_ARGUMENT:
					resultCode = -2145378302;
					break;

				case NETWORK_CONNECTION:
					resultCode = -2145378301;
					break;

				case SERVER_STATUS_CODE:
					resultCode = -2145378300;
					break;

				case BAD_RESPONSE:
					resultCode = -2145378299;
					break;

				case INVALID_SIGNATURE:
					resultCode = -2145378298;
					break;

				case INTERNAL_ERROR:
					resultCode = -2145378297;
					break;

				default:
					resultCode = -2146959359;
					break;
			}

		} catch (KeyManagementException e) {
			/* do nothing */

		} catch (NoSuchAlgorithmException e) {
			resultCode = -2146959322;
		}

		return resultCode;
	}

	public static int reportProblem(String productId, String skuId,
		String contact, String licenses, ReportReason reason) {

		return sendRequest(reason.getReason(), productId, skuId, contact,
			licenses, null);

	}

	public static int reportProblem(String productId, String skuId,
		String contact, String licenses, String detail) {

		return sendRequest(ReportReason2.REASON_OBJECTIONABLE_CONTENT, productId,
			skuId, contact, licenses,
			detail);

	}

}
