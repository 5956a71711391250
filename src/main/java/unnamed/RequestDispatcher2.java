/*
 * Singleton that turns a RequestParams plus positional extra values into a GET URL and queues it
 * on one background thread. setMode must be called first: it selects the base host and path and
 * creates the executor, and both send methods throw until then. The query holds the common
 * parameters resolved from session, device and network state, followed by the caller's extra
 * pairs.
 */
package unnamed;

import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

public enum RequestDispatcher2 {
	INSTANCE;

	private ExecutorService executor = null;

	/**
	 * Values other than 1, 2, 4, 5, 6 and 7, including the default 0, make buildRequestUrl return
	 * null, so sends are dropped.
	 */
	private int mode;

	/**
	 * The tag is both the host prefix and the final path segment; {0} is the platform name.
	 */
	private static String buildDirectUrl(String tag) {
		return MessageFormat.format("http://{1}-e.{0}.cdn.mirror.example/nsx-e/{1}",
				new Object[] { NpConfig.getPlatformName(), tag });
	}

	private static String buildNsxUrl(String tag) {
		return MessageFormat.format("http://nsx-e.{0}.cdn.mirror.example/nsx/{1}",
				new Object[] { NpConfig.getPlatformName(), tag });
	}

	private static String buildSecNsxUrl(String tag) {
		return MessageFormat.format("https://nsx-e.sec.{0}.cdn.mirror.example/nsx/sec/{1}",
				new Object[] { NpConfig.getPlatformName(), tag });
	}

	/**
	 * param1 is the host prefix and param2 the last path segment; every caller passes equal
	 * values.
	 */
	private static String buildSecureUrl(String param1, String param2) {
		return MessageFormat.format("https://{1}-e.sec.{0}.cdn.mirror.example/nsx-e/sec/{2}",
				new Object[] { NpConfig.getPlatformName(), param1, param2 });
	}

	/**
	 * Blocking GET whose response is discarded. When flag is true it sends only over Wi-Fi or
	 * WiMAX and otherwise returns without doing anything, including when no network is active.
	 */
	@SuppressWarnings("resource")
	static void performHttpGet(String url, boolean flag) {
		DefaultHttpClient client = null;
		HttpGet httpget;
		boolean useClient = true;
		try {
			if (flag) {
				// Only send over Wi-Fi (1) or WiMAX (6)
				NetworkInfo networkinfo = NetworkMonitor.INSTANCE.getActiveNetworkInfo();
				if (networkinfo == null)
					useClient = false;
				else if (networkinfo.getType() == 1 || networkinfo.getType() == 6)
					useClient = true;
				else
					useClient = false;
			}

			if (useClient) {
				HttpClientFactory clientBuilder = HttpClientFactory.getInstance();
				clientBuilder.setTimeouts(90000, 90000);

				// The scheme alone decides TLS handling: outside debug mode hostnames are
				// verified, and in debug mode TrustAllSocketFactory is installed.
				if (url.startsWith("https")) {
					if (!NpConfig.isDebugMode()) {
						clientBuilder.setSocketFactory(new HostnameVerifyingSocketFactory());
					} else {
						clientBuilder.setSocketFactory(new TrustAllSocketFactory());
					}
				}

				HttpParams params = clientBuilder.getParams();
				ClientConnectionManager connectionmanager = clientBuilder.getConnectionManager();
				client = new DefaultHttpClient(connectionmanager, params);

				httpget = new HttpGet(url);
				client.execute(httpget);
			}
		} catch (IllegalArgumentException illArgException) {
			Logger2.logException("httpGet", illArgException);
		} catch (ClientProtocolException clientProtocolException) {
			Logger2.logException("httpGet", clientProtocolException);
		} catch (IOException ioException) {
			Logger2.logException("httpGet", ioException);
		} finally {
			// Runs after success or failure. When the request was skipped, client is still null
			// and nothing is shut down.
			if (client != null && client.getConnectionManager() != null)
				client.getConnectionManager().shutdown();
		}
	}

	/**
	 * Keys and values are URI-encoded and the pairs are joined by '&'. Common parameters come
	 * first in array order, then extras matched by index. Example: common [EventNumber] with event
	 * 12 and extras [ProductId] with values {"A 1"} gives e=12&prdid=A%201.
	 */
	private static String buildQueryString(RequestParams requestparams, String[] values) {
		List<String> list = new ArrayList<String>();

		CommonParam[] commonparams = requestparams.getCommonParams();
		if (commonparams != null) {
			for (CommonParam commonparam : commonparams) {
				// Missing session data gives an empty value, so the key is still sent, as in c=.
				String val = "";
				StringBuilder builder1 = new StringBuilder();

				switch (commonparam) {
				case EventNumber:
					val = Integer.toString(requestparams.getEventNumber());
					break;
				case CountryCode: {
					NavSessionManager2 navsession = SessionRegistry.getStoreSession();
					if (navsession != null && navsession.getUserId() != null)
						val = navsession.getUserId();
					else
						val = "";
					break;
				}
				case LanguageCode: {
					NavSessionManager2 navsession = SessionRegistry.getStoreSession();
					if (navsession != null && navsession.getUserName() != null) {
						val = String.valueOf(Utils.toLanguageId(navsession.getUserName()));
					} else
						val = "";
					break;
				}
				case SessionId:
					NavSessionManager2 navsession = SessionRegistry.getStoreSession();
					if (navsession != null && navsession.getAccountName() != null)
						val = navsession.getAccountName();
					else
						val = "";
					break;
				case BuildModel:
					val = Build.DEVICE;
					break;
				case NetworkType:
					NetworkInfo networkinfo = NetworkMonitor.INSTANCE.getActiveNetworkInfo();
					// Same Wi-Fi/WiMAX test as performHttpGet; any other network, or none, reports
					// m.
					if (networkinfo != null && (networkinfo.getType() == 1 || networkinfo.getType() == 6))
						val = "w";
					else
						val = "m";
					break;
				default:
					continue;
				}
				String encodeValues = builder1.append(Uri.encode(commonparam.getKey()))
						.append("=")
						.append(Uri.encode(val))
						.toString();
				if (!TextUtils.isEmpty(encodeValues))
					list.add(encodeValues);
			}
		}

		ParamKey2[] extraparams = requestparams.getExtraParams();

		// Add extra params if extraparams is present
		if (extraparams != null && extraparams.length > 0) {
			// Values must match extra keys one for one. Otherwise IllegalArgumentException is
			// thrown on the caller's thread, because send builds the URL before queuing.
			if (values == null || values.length != extraparams.length) {
				throw new IllegalArgumentException();
			}

			for (int i = 0; i < values.length; i++) {
				ParamKey2 extraparam = extraparams[i];
				// A null key drops its value, while later keys keep their index alignment.
				if (extraparam != null) {
					list.add((new StringBuilder()).append(Uri.encode(extraparam.getKey()))
							.append("=")
							.append(Uri.encode(values[i]))
							.toString());
				}
			}
		}

		return Utils.join(list, "&");
	}

	private String buildRequestUrl(RequestParams requestparams, String[] extraparams) {
		String url = "";
		boolean secureRequest = requestparams.isSecureHost();

		// Modes 4 and 7 ignore isSecureHost and always use http.
		switch (mode) {
		case 1:
			url = secureRequest ? buildSecNsxUrl("R9MD3C3K") : buildNsxUrl("log");
			break;
		case 2:
			url = secureRequest ? buildSecNsxUrl("EPLVI04b") : buildNsxUrl("psp");
			break;
		case 4:
			url = buildNsxUrl("pc");
			break;
		case 5:
			url = secureRequest ? buildSecureUrl("stablet", "stablet") : buildDirectUrl("stablet");
			break;
		case 6:
			url = secureRequest ? buildSecureUrl("psp2", "psp2") : buildDirectUrl("psp2");
			break;
		case 7:
			url = buildDirectUrl("pss");
			break;
		default:
			return null;
		}

		StringBuilder builder = new StringBuilder(url);
		builder.append("?");
		builder.append(buildQueryString(requestparams, extraparams));
		return builder.toString();
	}

	public final void setMode(int mode) {
		this.mode = mode;
		// The executor survives later mode changes, so calling setMode again only switches the
		// URL.
		if (executor == null)
			executor = Executors.newSingleThreadExecutor();
	}

	/**
	 * The listener is called after the queued GET runs. If no URL is built, nothing is queued and
	 * the listener never fires.
	 */
	public final void sendWithListener(ResultListener resultlistener, RequestParams requestparams,
			String... extraparams) {
		if (executor == null) {
			throw new IllegalArgumentException();
		} else {
			String url = buildRequestUrl(requestparams, extraparams);
			// isSecure only restricts the network used by performHttpGet; isSecureHost has already
			// chosen the URL.
			boolean secureHost = requestparams.isSecure();

			if (!TextUtils.isEmpty(url)) {
				executor.submit(new CallbackUrlTask(this, url, secureHost, resultlistener, requestparams));
				return;
			} else {
				return;
			}
		}
	}

	public final void send(RequestParams requestparams, String... extraparams) {
		if (executor == null) {
			throw new IllegalArgumentException();
		} else {
			String url = buildRequestUrl(requestparams, extraparams);
			boolean secureHost = requestparams.isSecure();

			if (!TextUtils.isEmpty(url)) {
				executor.submit(new UrlGetTask(this, url, secureHost));
				return;
			} else {
				return;
			}
		}
	}

}
