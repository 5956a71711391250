/*
 * Sends form-encoded HTTP POST requests to one configured host through a pooled Apache HttpClient
 * and returns each response body as bytes. Every constructor ends in configureConnection, which
 * stores host, port, secure flag and language, registers the http scheme and optionally https on
 * the same port, and picks the X-MediaInformation header for the platform. doPost builds the URL
 * from those fields and sets the platform, User-Agent and Accept-Language headers, so setVersion
 * must first be given a supported value. ignoreSslCertificationVerification can replace the https
 * scheme later, and connectionClose shuts the shared connection manager down.
 */
package com.draratro.snei.np.nativeclient;

import com.draratro.snei.np.nativeclient.exception.HttpResponseException;
import com.draratro.snei.np.nativeclient.net.CustomSSLSocketFactory;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.commons.logging.Log;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class NativeClient {

	// Api Type
	public static enum ApiType {
		STORE, REG, CAM, UPGRADE, STORE_LEGACY, S2S
	}

	// Platform Type
	public static enum PlatformType {
		PS3, PSP, PC, MG, XPERIA, PSP2, S1, S2
	}

	// Service Entity Type
	public static enum ServiceEntity {
		/**
		 * Each constant carries a URN string, returned by getUrn.
		 */
		NP("urn:service-entity:np"), PSN("urn:service-entity:psn"), BIVL_VIDEO("urn:service-entity:bivlvideo"), MUSIC(
				"urn:service-entity:music"), MOBILE_VIDEO("urn:service-entity:mobilevideo");

		private ServiceEntity(String urn) {
			this.urn = urn;
		}

		String urn = null;

		public final String getUrn() {
			return urn;
		}
	}

	/**
	 * Maps a protocol version to the User-Agent value doPost sends. Only 8 through 12 and 15 are
	 * keys, so the default version 0, or 13, makes doPost throw. Keys are autoboxed Integers,
	 * matching the Integer.valueOf lookups in doPost.
	 */
	private static final HashMap userAgents = new HashMap();
	static {
		userAgents.put(15, "NP Client Lib/4.4.1");
		userAgents.put(12, "NP Client Lib/4.2.2");
		userAgents.put(11, "NP Client Lib/4.2.0");
		userAgents.put(10, "NP Client Lib/4.1.1");
		userAgents.put(9, "NP Client Lib/4.1.0");
		userAgents.put(8, "NP Client Lib/4.0.0");
	}

	/**
	 * One fixed X-MediaInformation header per PlatformType. configureConnection or setPlatformType
	 * picks one, and doPost sets it on every request.
	 */
	public static final Header X_MEDIA_INFORMATION_PS3 = new BasicHeader("X-MediaInformation", "PS3/1920x1080");
	public static final Header X_MEDIA_INFORMATION_PSP = new BasicHeader("X-MediaInformation", "PSP/480x272");
	public static final Header X_MEDIA_INFORMATION_PC = new BasicHeader("X-MediaInformation", "PC/800x600");
	public static final Header X_MEDIA_INFORMATION_MG = new BasicHeader("X-MediaInformation", "MG/800x600");
	public static final Header X_MEDIA_INFORMATION_XPERIA = new BasicHeader("X-MediaInformation", "XPERIA/480x854");
	public static final Header X_MEDIA_INFORMATION_PSP2 = new BasicHeader("X-MediaInformation", "PSP2/480x272");
	public static final Header X_MEDIA_INFORMATION_SONYTABLET_S1 = new BasicHeader("X-MediaInformation",
			"ST/1280x800");
	public static final Header X_MEDIA_INFORMATION_SONYTABLET_S2 = new BasicHeader("X-MediaInformation",
			"ST/1024x960");

	/**
	 * Created in configureConnection over a ThreadSafeClientConnManager. doPost casts it to
	 * DefaultHttpClient when credentials are set.
	 */
	HttpClient httpClient = null;

	String host = null;
	boolean secure = true;
	/**
	 * Used for scheme registration and again in doPost for the URL and the AuthScope.
	 */
	int port = 0;
	/**
	 * Must equal a userAgents key before doPost is called; 0 is not one.
	 */
	public int version = 0;
	private String acceptLanguage = null;
	private String serviceType = null;

	private Log log = null;

	protected final String USER_AGENT = "User-Agent";

	private Header platformHeader = null;
	private ApiType apiType = null;

	private String username = null;
	private String password = null;
	private String realm = null;

	public NativeClient(String host, int port, ApiType apiType, PlatformType platform, int connection_timeout,
			int so_timeout, String acceptLanguage) {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, connection_timeout);
		HttpConnectionParams.setSoTimeout(params, so_timeout);

		configure(host, port, true, apiType, platform, params, acceptLanguage);

		if ((port == 80) || (port == 8080)) {
			this.secure = false;
		}
	}

	/**
	 * Works like the timeout constructor but builds the https socket factory from the given trust
	 * store. The checked exceptions that SSLSocketFactory's constructor can throw are rethrown
	 * unchecked.
	 */
	public NativeClient(String host, int port, ApiType apiType, PlatformType platform, int timeout, int soTimeout,
			KeyStore trustStore, String acceptLanguage) {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeout);
		HttpConnectionParams.setSoTimeout(params, soTimeout);
		try {
			configureConnection(host, port, true, apiType, platform, params, new SSLSocketFactory(trustStore), acceptLanguage);
		} catch (Throwable t) {
			throw rethrow(t);
		}

		if ((port == 80) || (port == 8080)) {
			this.secure = false;
		}
	}

	/**
	 * Passes null params, so configureConnection creates fresh BasicHttpParams with no timeouts
	 * set. The 80/8080 rule then clears secure as above.
	 */
	public NativeClient(String host, int port, ApiType apiType, PlatformType platform, String acceptLanguage) {
		this(host, port, true, apiType, platform, null, acceptLanguage);

		if ((port == 80) || (port == 8080)) {
			this.secure = false;
		}
	}

	public NativeClient(String host, int port, ApiType apiType, PlatformType platform, HttpParams params,
			String acceptLanguage) {
		this(host, port, true, apiType, platform, params, acceptLanguage);

		if ((port == 80) || (port == 8080)) {
			this.secure = false;
		}
	}

	/**
	 * Uses the same platform constant that configureConnection falls back to in its switch
	 * default.
	 */
	public NativeClient(String host, int port, ApiType apiType, String acceptLanguage) {
		this(host, port, true, apiType, PlatformType.PS3, null, acceptLanguage);

		if ((port == 80) || (port == 8080)) {
			this.secure = false;
		}
	}

	/**
	 * Uses the STORE API type and the default platform, and is secure unless the port is 80 or
	 * 8080.
	 */
	public NativeClient(String host, int port, String acceptLanguage) {
		this(host, port, ApiType.STORE, acceptLanguage);
	}

	/**
	 * Unlike the constructors without a secure argument, keeps the caller's flag as given, even on
	 * port 80 or 8080.
	 */
	public NativeClient(String host, int port, boolean secure, ApiType apiType, PlatformType platform,
			int connection_timeout, int so_timeout, String acceptLanguage) {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, connection_timeout);
		HttpConnectionParams.setSoTimeout(params, so_timeout);

		configure(host, port, secure, apiType, platform, params, acceptLanguage);
	}

	public NativeClient(String host, int port, boolean secure, ApiType apiType, PlatformType platform,
			String acceptLanguage) {
		this(host, port, secure, apiType, platform, null, acceptLanguage);
	}

	public NativeClient(String host, int port, boolean secure, ApiType apiType, PlatformType platform,
			HttpParams params, String acceptLanguage) {
		configure(host, port, secure, apiType, platform, params, acceptLanguage);
	}

	public NativeClient(String host, int port, boolean secure, String acceptLanguage) {
		this(host, port, secure, ApiType.STORE, PlatformType.PS3, null, acceptLanguage);
	}

	/**
	 * Passes a null factory, so configureConnection uses the library's default https socket
	 * factory.
	 */
	private void configure(String host, int port, boolean secure, ApiType apiType, PlatformType platform,
			HttpParams httpParams, String acceptLanguage) {
		configureConnection(host, port, secure, apiType, platform, httpParams, null, acceptLanguage);
	}

	/**
	 * Must complete before any other method runs, because it creates httpClient. The caller's
	 * params object is shared by the client and the connection manager, so the timeouts set by the
	 * calling constructor apply to both.
	 */
	private void configureConnection(String host, int port, boolean secure, ApiType apiType, PlatformType platform,
			HttpParams params, SSLSocketFactory sslSocketFactory, String acceptLanguage) {
		this.host = host;
		this.port = port;
		this.secure = secure;
		this.acceptLanguage = acceptLanguage;

		SchemeRegistry schemeRegistry = new SchemeRegistry();
		HttpParams httpParams;
		if (params == null)
			httpParams = new BasicHttpParams();
		else {
			httpParams = params;
		}

		// With secure false no https scheme exists until ignoreSslCertificationVerification
		// registers one on 443.
		if (secure) {
			if (sslSocketFactory != null) {
				schemeRegistry.register(new Scheme("https", sslSocketFactory, port));
			} else {
				SSLSocketFactory defaultFactory = SSLSocketFactory.getSocketFactory();
				schemeRegistry.register(new Scheme("https", defaultFactory, port));
			}
		}

		// Always registered, with the same port number as https.
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), port));

		// One pooled, thread-safe manager serves all requests from this instance. connectionClose
		// shuts it down.
		ThreadSafeClientConnManager conman = new ThreadSafeClientConnManager(httpParams, schemeRegistry);

		this.httpClient = new DefaultHttpClient(conman, httpParams);
		this.apiType = apiType;

		// A null platform throws NullPointerException here.
		switch (platform) {
		case PS3:
			this.platformHeader = X_MEDIA_INFORMATION_PS3;
			break;
		case PSP:
			this.platformHeader = X_MEDIA_INFORMATION_PSP;
			break;
		case PC:
			this.platformHeader = X_MEDIA_INFORMATION_PC;
			break;
		case MG:
			this.platformHeader = X_MEDIA_INFORMATION_MG;
			break;
		case XPERIA:
			this.platformHeader = X_MEDIA_INFORMATION_XPERIA;
			break;
		case PSP2:
			this.platformHeader = X_MEDIA_INFORMATION_PSP2;
			break;
		case S1:
			this.platformHeader = X_MEDIA_INFORMATION_SONYTABLET_S1;
			break;
		case S2:
			this.platformHeader = X_MEDIA_INFORMATION_SONYTABLET_S2;
			break;
		default:
			this.platformHeader = X_MEDIA_INFORMATION_PS3;
			break;
		}
	}

	/**
	 * Unregisters each scheme name, then shuts the manager down. Nothing here rebuilds it, so a
	 * new NativeClient is needed to send again.
	 */
	public void connectionClose() {
		ClientConnectionManager ccm = this.httpClient.getConnectionManager();
		if (ccm != null) {
			SchemeRegistry schemeRegistry = ccm.getSchemeRegistry();
			if ((schemeRegistry != null) && (schemeRegistry.getSchemeNames().size() > 0)) {
				List schemeNames = schemeRegistry.getSchemeNames();
				for (int i = 0; i < schemeNames.size(); i++) {
					schemeRegistry.unregister((String) schemeNames.get(i));
				}
			}
			ccm.shutdown();
		}
	}

	public byte[] doPost(String path, Map params) {
		return doPost(this.host, path, params);
	}

	public byte[] doPost(String host, String path, Map params) {
		return doPost(host, path, params, null);
	}

	/**
	 * Every overload ends here.
	 */
	public byte[] doPost(String host_, String path, Map params, String contentsUrn) {
		String baseUrl = "http://";
		if (this.secure) {
			baseUrl = "https://";
		}
		baseUrl = baseUrl + host_;

		if ((this.port != 80) && (this.port != 443)) {
			baseUrl = baseUrl + ":" + this.port;
		}

		String url = baseUrl + path;
		HttpPost post = new HttpPost(url);

		// Credentials are scoped to host_, this.port and realm. The provider is replaced on the
		// shared client and stays for every later request made by this instance.
		if ((this.username != null) && (this.password != null)) {
			CredentialsProvider credentialsProvider = new BasicCredentialsProvider();
			credentialsProvider.setCredentials(new AuthScope(host_, this.port, this.realm),
					new UsernamePasswordCredentials(this.username, this.password));

			((DefaultHttpClient) this.httpClient).setCredentialsProvider(credentialsProvider);
		}

		try {
			Iterator iterator;
			post.setHeader(this.platformHeader);
			post.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");

			int version = this.version;

			// Without a map entry, the request fails with NativeClientException. A set serviceType
			// is appended after one space. Example: version 15 with serviceType X gives "NP Client
			// Lib/4.4.1 X".
			if (userAgents.containsKey(Integer.valueOf(version))) {
				if (this.serviceType != null) {
					post.setHeader("User-Agent", (String) userAgents.get(Integer.valueOf(version)) + " "
							+ this.serviceType);
				} else {
					post.setHeader("User-Agent", (String) userAgents.get(Integer.valueOf(version)));
				}
			} else {
				throw new NativeClientException("UnSupported Protocol Version.");
			}

			if (this.acceptLanguage != null) {
				post.setHeader("Accept-Language", this.acceptLanguage);
			}

			// Entries with a null value are skipped but still logged. A key or value that is not a
			// String raises ClassCastException, and a null map raises NullPointerException.
			List nameValuePairs = new ArrayList();
			iterator = params.keySet().iterator();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();

				if (params.get(key) != null) {
					nameValuePairs.add(new BasicNameValuePair(key, (String) params.get(key)));
				}
				printDebug("Post param " + key + ":" + (String) params.get(key));
			}

			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
			post.setEntity(entity);

			HttpResponse httpResponse = this.httpClient.execute(post);
			// Any status but 200, including other 2xx codes, aborts the request and throws
			// HttpResponseException with that code. Request and response headers are logged only
			// on success.
			if (httpResponse.getStatusLine().getStatusCode() != 200) {
				printDebug("HTTP Error " + httpResponse.getStatusLine().getStatusCode());
				post.abort();
				throw new HttpResponseException("HTTPSTATUS", httpResponse.getStatusLine().getStatusCode());
			}

			for (Header header : post.getAllHeaders()) {
				printDebug("Request Header " + header.getName() + ":" + header.getValue());
			}

			for (Header header : httpResponse.getAllHeaders()) {
				printDebug("Response Header " + header.getName() + ":" + header.getValue());
			}

			// Reads the whole body into memory.
			HttpEntity replyEntity = httpResponse.getEntity();
			return EntityUtils.toByteArray(replyEntity);
		} catch (IOException e) {
			throw rethrow(new NativeClientException(e));
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	public Log getLog() {
		return this.log;
	}

	public ApiType getType() {
		return this.apiType;
	}

	public int getVersion() {
		return this.version;
	}

	/**
	 * Builds a TLS SSLContext around TrustAllTrustManager, which defers to the platform's default
	 * trust manager, and attaches AllowAllHostnameVerifier, which applies the browser-compatible
	 * hostname rules.
	 */
	public void ignoreSslCertificationVerification() {
		try {
			TrustAllTrustManager tatm = new TrustAllTrustManager(this);
			TrustManager[] trustAllCerts = { tatm };
			SSLContext sc;
			sc = SSLContext.getInstance("TLS");
			sc.init(null, trustAllCerts, null);

			CustomSSLSocketFactory customSSLSocketFactory;
			try {
				customSSLSocketFactory = new CustomSSLSocketFactory(sc);

				customSSLSocketFactory.setHostnameVerifier(new AllowAllHostnameVerifier(this));
			} catch (KeyStoreException e) {
				throw new KeyManagementException(e);
			} catch (UnrecoverableKeyException e) {
				throw new KeyManagementException(e);
			}

			// Registering under the name https replaces any earlier https scheme, so https now
			// uses port 443 whatever port was configured.
			Scheme newHttps = new Scheme("https", customSSLSocketFactory, 443);

			this.httpClient.getConnectionManager().getSchemeRegistry().register(newHttps);
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	/**
	 * Does nothing until setLog supplies a Log.
	 */
	public void printDebug(String msg) {
		if (this.log != null)
			this.log.debug(msg);
	}

	/**
	 * doPost uses these only when both username and password are non-null. A null realm makes the
	 * AuthScope match any realm.
	 */
	public void setHttpAuthCredential(String realm, String username, String password) {
		this.realm = realm;
		this.username = username;
		this.password = password;
	}

	public void setLog(Log log) {
		this.log = log;
	}

	/**
	 * Same mapping as configureConnection. A null platform throws NullPointerException.
	 */
	public void setPlatformType(PlatformType platform) {
		switch (platform) {
		case PS3:
			this.platformHeader = X_MEDIA_INFORMATION_PS3;
			break;
		case PSP:
			this.platformHeader = X_MEDIA_INFORMATION_PSP;
			break;
		case PC:
			this.platformHeader = X_MEDIA_INFORMATION_PC;
			break;
		case MG:
			this.platformHeader = X_MEDIA_INFORMATION_MG;
			break;
		case XPERIA:
			this.platformHeader = X_MEDIA_INFORMATION_XPERIA;
			break;
		case PSP2:
			this.platformHeader = X_MEDIA_INFORMATION_PSP2;
			break;
		case S1:
			this.platformHeader = X_MEDIA_INFORMATION_SONYTABLET_S1;
			break;
		case S2:
			this.platformHeader = X_MEDIA_INFORMATION_SONYTABLET_S2;
			break;
		default:
			this.platformHeader = X_MEDIA_INFORMATION_PS3;
			break;
		}
	}

	/**
	 * Uses the string verbatim as the X-MediaInformation value, with no check.
	 */
	public void setPlatformType(String platform) {
		this.platformHeader = new BasicHeader("X-MediaInformation", platform);
	}

	/**
	 * The limit counts characters from String.length(), and a null argument throws
	 * NullPointerException. doPost appends the stored value to the User-Agent header.
	 */
	public void setServiceType(String str) throws NativeClientException {
		if (str.length() > 64) {
			throw new NativeClientException("Out of length Error at setServiceType.(limit 64bit)");
		}

		this.serviceType = str;
	}

	/**
	 * Any value outside the userAgents keys makes every later doPost throw.
	 */
	public void setVersion(int version) {
		this.version = version;
	}

	// Rethrows any throwable, including checked ones, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The method never returns. The return type only lets call sites write throw rethrow(t) so
		// the compiler sees the path end.
		throw (T) thrown;
	}

}
