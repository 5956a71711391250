/*
 * Builds a grief report as XML and posts it over HTTPS with the Apache HTTP client. sendReport
 * checks that a ticket was given and has buildReport assemble the XML from the ticket, device info
 * and report fields. buildEntity wraps it as UTF-8 text/xml, execute posts it, and sendReport then
 * reads the status code and the X-PSM-Status header. One DefaultHttpClient serves every call.
 * initTls, when called before sending, registers a TLS socket factory for https. Failures arrive
 * as ErrorCodeException2 with an ErrorType, or as ServerErrorException carrying the server's
 * reason number.
 */
package unnamed;

import android.os.Build;
import android.util.Base64;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.UnsupportedCharsetException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import net.ralverio.np.ticket.Subject;
import net.ralverio.np.ticket.Ticket;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 通報XMLを組み立て、Apache HTTP Clientで送信する。
 */
public final class GriefReportSender {

	public GriefReportSender(String serviceName, Ticket ticket,
			String consoleId, String swVersion) {
		this.serviceName = serviceName;
		// The endpoint host includes the service name and is then passed through
		// ServerUrls.resolve, so the final URL depends on that resolver.
		endpointUrl = com.ralverio.psstore.util.ServerUrls.resolve(String.format("https://report.%s.mobile.games-network.example/report/send_griefreport", serviceName));
		this.ticket = ticket;
		this.consoleId = consoleId;
		this.swVersion = swVersion;
		// httpClient
		BasicHttpParams params = new BasicHttpParams();
		// The client starts with default parameters; initTls can later replace its https scheme.
		httpClient = new DefaultHttpClient(params);
	}

	/**
	 * Posts the entity with the X-PSM-Version header; protocol and I/O failures both become a
	 * NETWORK_CONNECTION error.
	 */
	private HttpResponse execute(HttpEntity report) throws ErrorCodeException2 {
		HttpPost post = new HttpPost(endpointUrl);
		post.setHeader("X-PSM-Version", "1.0");
		post.setEntity(report);
		HttpResponse response;
		// Serializes calls, so concurrent reports do not use the shared client at the same time.
		synchronized (httpClient) {
			try {
				response = httpClient.execute(post);
			} catch (ClientProtocolException e) {
				throw new ErrorCodeException2(ErrorType.NETWORK_CONNECTION);

			} catch (IOException e) {
				throw new ErrorCodeException2(ErrorType.NETWORK_CONNECTION);

			}
		}
		return response;
	}

	private StringEntity buildEntity(String reason, String productId,
			String appVersion, String comment) throws ErrorCodeException2 {
		// XML文字列を作成
		final String buildReport = buildReport(reason, productId, appVersion,
				comment);
		StringEntity entity;
		try {
			// Encodes the XML as UTF-8, matching the encoding the transformer declares in the XML
			// header.
			entity = new StringEntity(buildReport, "utf-8");
			entity.setContentType("text/xml");

		} catch (UnsupportedCharsetException e) {
			throw new ErrorCodeException2(ErrorType.INTERNAL_ERROR);
		}
		return entity;
	}

	/**
	 * 通報XMLを生成
	 */
	private String buildReport(String reason, String productId,
			String appVersion, String comment) throws ErrorCodeException2 {
		// The ticket's binary form is Base64-encoded on a single line, because NO_WRAP adds no
		// newlines inside the element text.
		String ticketString = Base64.encodeToString(ticket.getBinary(),
				Base64.NO_WRAP);

		/* デバイスの情報を収集 */
		Subject subject = ticket.getSubject();
		String onlineId = subject.getOnlineId();
		String domain = subject.getDomain();
		byte[] byteArray = subject.getRegion();
		// Decodes the region bytes with the platform default charset, then cuts at the first NUL;
		// for example bytes u, s, NUL, NUL give "us".
		String region = new String(byteArray);
		final int length = region.indexOf("\0");
		if (length >= 0) {
			region = region.substring(0, length);
		}
		String ticketJid;
		if (onlineId != null && onlineId.length() > 0) {
			ticketJid = onlineId + "@" + domain + "." + region + "."
					+ serviceName + ".games-network.example";
		} else {
			ticketJid = "";
		}

		// Device codename and OS release fill the console model and version elements.
		String model = Build.DEVICE;
		String platformVersion = Build.VERSION.RELEASE;
		String cid = consoleId;

		/* 通報XMLを組み立てる */
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.newDocument();

			// ルートタグ
			Element rootElement = document.createElement("npgrief");
			// Root element npgrief carries fixed platform "psm" and the app version from the
			// constructor as sv.
			rootElement.setAttribute("platform", "psm");
			rootElement.setAttribute("sv", swVersion);

			document.appendChild(rootElement);

			// Ticket
			Element ticketElem = document.createElement("ticket");
			rootElement.appendChild(ticketElem);
			ticketElem.appendChild(document.createTextNode(ticketString));

			// Ticket JID(あれば)
			if (ticketJid.length() > 0) {
				Element ticketJidElem = document.createElement("ticketjid");
				rootElement.appendChild(ticketJidElem);
				ticketJidElem.appendChild(document.createTextNode(ticketJid));
			}

			// コンソール情報
			Element console = document.createElement("console");
			rootElement.appendChild(console);

			Element consoleType = document.createElement("type");
			consoleType.appendChild(document.createTextNode("android"));
			console.appendChild(consoleType);

			Element consoleModel = document.createElement("model");
			consoleModel.appendChild(document.createTextNode(model));
			console.appendChild(consoleModel);

			Element consoleVersion = document.createElement("version");
			consoleVersion.appendChild(document.createTextNode(platformVersion));
			console.appendChild(consoleVersion);

			Element consoleId = document.createElement("consoleid");
			consoleId.appendChild(document.createTextNode(cid));
			console.appendChild(consoleId);

			// 通報ボディ
			Element report = document.createElement("report");
			// 通報の種別
			report.setAttribute("category", "app");
			rootElement.appendChild(report);

			// エラーコード
			Element reasonElem = document.createElement("reason");
			reasonElem.appendChild(document.createTextNode(reason));
			report.appendChild(reasonElem);

			// プロダクトID
			Element productidElem = document.createElement("productid");
			productidElem.appendChild(document.createTextNode(productId));
			report.appendChild(productidElem);

			// アプリバージョン
			Element appversionElem = document.createElement("appversion");
			appversionElem.appendChild(document.createTextNode(appVersion));
			report.appendChild(appversionElem);

			// コメントがあれば
			if (comment != null) {
				if (comment.length() > 0) {
					Element commentElem = document.createElement("comment");
					commentElem.appendChild(document.createTextNode(comment));
					report.appendChild(commentElem);
				}
			}

			// XMLを文字列に変換
			Transformer transformer = TransformerFactory.newInstance()
					.newTransformer();
			// Pretty-prints with 2-space indent and keeps the XML declaration with version 1.0 and
			// UTF-8 encoding.
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer
					.setOutputProperty(
							"{http://xml.apache.org/xslt}indent-amount", "2");
			transformer.setOutputProperty(OutputKeys.METHOD, "xml");
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION,
					"no");
			transformer.setOutputProperty(OutputKeys.VERSION, "1.0");
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			StreamResult result = new StreamResult(new StringWriter());
			DOMSource source = new DOMSource(document);
			transformer.transform(source, result);
			return result.getWriter().toString();
		} catch (ParserConfigurationException e) {
			// All parser, DOM and transformer failures map to INTERNAL_ERROR.
			throw new ErrorCodeException2(ErrorType.INTERNAL_ERROR);
		} catch (DOMException e) {
			throw new ErrorCodeException2(ErrorType.INTERNAL_ERROR);
		} catch (TransformerConfigurationException e) {
			throw new ErrorCodeException2(ErrorType.INTERNAL_ERROR);
		} catch (TransformerException e) {
			throw new ErrorCodeException2(ErrorType.INTERNAL_ERROR);
		}
	}

    public final void initTls() throws NoSuchAlgorithmException, KeyManagementException {
    	// Init with nulls gives the default key managers, trust managers and random source.
    	final SSLContext sslContext = SSLContext.getInstance("TLS");
    	sslContext.init(null, null, null);
    	SslFactory sslSocketFactory;
		try {
			// Key store failures from building the factory are rethrown as KeyManagementException,
			// so callers handle one TLS failure type.
			sslSocketFactory = new SslFactory(this, sslContext);
		} catch (KeyStoreException e) {
			throw new KeyManagementException(e);
		} catch (UnrecoverableKeyException e) {
			throw new KeyManagementException(e);
		}
    	// Registers this factory for https on port 443, replacing the client's existing https
    	// scheme.
    	Scheme scheme = new Scheme("https", sslSocketFactory, 443);
    	httpClient.getConnectionManager().getSchemeRegistry().register(scheme);
    }

	public final void sendReport(ReportReason2 reasonId,
			String productId, String appVersion, String comment)
			throws ErrorCodeException2, ServerErrorException {
		// The constructor accepts a null ticket; it is rejected here before any network use.
		if (ticket == null) {
			throw new ErrorCodeException2(ErrorType.NOT_INITIALIZED);
		}

		// The reason is sent as the decimal text of its code.
		HttpResponse response = execute(buildEntity(String.valueOf(reasonId
				.getCode()), productId, appVersion, comment));

		// Any status other than 200 is a SERVER_STATUS_CODE error, whatever the body says.
		if (200 != response.getStatusLine().getStatusCode()) {
			throw new ErrorCodeException2(ErrorType.SERVER_STATUS_CODE);
		}

		Header[] headers = response.getHeaders("X-PSM-Status");
		// The response must carry exactly one X-PSM-Status header; none or several is a
		// BAD_RESPONSE.
		if (headers.length != 1) {
			throw new ErrorCodeException2(ErrorType.BAD_RESPONSE);

		} else {
			Header header = headers[0];
			String value = header.getValue();
			int indexOf = value.indexOf("reason=");
			// A match must come after at least one character. Everything after "reason=" is parsed
			// as a hex short, so "ng; reason=1a" throws ServerErrorException(26). Extra text after
			// the digits makes parseShort throw NumberFormatException. Without a reason, the
			// method returns normally.
			if (indexOf > 0) {
				String substring = value.substring(indexOf + 7);
				short reasonNo = Short.parseShort(substring, 16);
				throw new ServerErrorException(reasonNo);
			}
		}
	}

	/**
	 * The constructor overwrites these defaults.
	 */
	private String serviceName = "np"; // サービス名
	private Ticket ticket = null;
	private String consoleId = "";
	private String swVersion = ""; // アプリのバージョン

	private String endpointUrl = null;
	private DefaultHttpClient httpClient = null;
}
