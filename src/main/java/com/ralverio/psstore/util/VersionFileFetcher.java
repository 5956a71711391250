/*
 * Fetches and parses a version.xml file for a content id, reporting failures through a
 * StatusHolder instead of exceptions. fetchVersionFile builds the URL from the platform name and
 * the URL-encoded id, and downloadBytes fetches the body. VersionFileParser then turns the body
 * into a VersionFile, but only when no error code has been set.
 */
package com.ralverio.psstore.util;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

import unnamed.CountryQuery;
import unnamed.HttpClientFactory;
import unnamed.NpConfig;

public class VersionFileFetcher {
	
	private static final String URL_FORMAT_TEMPLATE = "https://sec.%s.cdn.example/store/%s/%s/version.xml";
	private static final String TAG = VersionFileFetcher.class.getSimpleName();
	
	/**
	 * The holder must arrive with code 0, because a code already set skips parsing and yields
	 * null. Returns null whenever any step sets an error code.
	 */
	public static VersionFile fetchVersionFile(String contentId, StatusHolder errorMsg) {
    	String platform = NpConfig.getPlatformName();
        // The platform name fills both the host and the first path segment. The content id is
        // URL-encoded so its characters stay within its own path segment.
        String url = ServerUrls.resolve(String.format(URL_FORMAT_TEMPLATE, platform, platform, EncodingUtils.urlEncode(contentId)));
        url = CountryQuery.appendParams(url);

        byte[] data = downloadBytes(url, errorMsg);

        VersionFile version = null;
        if(errorMsg.getErrorCode() == 0) {
        	VersionFileParser vfp = new VersionFileParser(); 
            VersionFile vf = vfp.parse(data);
            if (vf == null) {
            	errorMsg.setErrorCode(vfp.getError());
            	vf = null;
            }

            if (errorMsg.getErrorCode() != 0) {
                vf = null;
            }

            version = vf;
        }

        return version;
    }
	
	/**
	 * Returns the response body, or null with an error code set. A 404, a 5xx status, any other
	 * non-200 status, a missing entity, a failed body read and each kind of request failure get
	 * their own code.
	 */
	private static byte[] downloadBytes(String url, StatusHolder errorMsg) {
        byte[] data = null;
        String method = TAG;

        Object[] _arr = new Object[1];
        _arr[0] = url;
        Logger.markStep();

        HttpClientFactory factory = HttpClientFactory.getInstance();
        HttpClient client = factory.createClient();
        HttpGet get = new HttpGet(url);
        try
        {
            // ClientProtocolException from execute is caught before IOException because it is a
            // subclass.
            HttpResponse response = client.execute(get);
            int statuscode = response.getStatusLine().getStatusCode();
            if (statuscode != 200) {
            	String method1 = TAG;
            	Object[] _a = new Object[1];
            	_a[0] = statuscode;
            	Logger.markStep();
                switch (statuscode) {
                case 404:
                	errorMsg.setErrorCode(-2146955161);
                	break;
                default:
                	if (statuscode >= 500) {
                		errorMsg.setErrorCode(-2146955162);
                	} else {
                		errorMsg.setErrorCode(-2146955160);
                	}
                }
                return data;
            }

            HttpEntity entity = response.getEntity();
            if (entity == null) {
                errorMsg.setErrorCode(-2146955159);
                return data;
            }
            try {
            	String method1 = TAG;
            	Object[] _a = new Object[1];
            	_a[0] = entity.getContentLength();
            	Logger.markStep();
                data = EntityUtils.toByteArray(entity);
            } catch (IOException e) {
                Logger.logWarning(TAG, e.getMessage());
                errorMsg.setErrorCode(-2146955158);
            }
        } catch (ClientProtocolException e) {
            Logger.logWarning(TAG, e.getMessage());
            errorMsg.setErrorCode(-2146955164);
        } catch (IOException e) {
            Logger.logWarning(TAG, e.getMessage());
            errorMsg.setErrorCode(-2146955163);
        } finally {
            // The connection manager is shut down on every path, including the early returns.
            if (client != null) {
                if (client.getConnectionManager() != null) {
                    client.getConnectionManager().shutdown();
                }
            }
        }

        return data;
    }

}
