package com.zalsario.zsystem.jni;

import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * This is the java class that gives native C++ API access to platform io
 * needed for the certificate manager
 */
public class ZActivityNetwork {

    private static String TAG = "Z-System network";

    public static String PEM_BEGIN_MARKER = "-----BEGIN CERTIFICATE-----";
    public static String PEM_END_MARKER = "-----END CERTIFICATE-----";
    public static String PEM_BEGIN_LINE = PEM_BEGIN_MARKER + "\n";
    public static String PEM_END_LINE_PREFIX = "\n" + PEM_END_MARKER;
    public static String PEM_END_LINE = PEM_END_MARKER;

    private KeyStore          keyStore        = null;

    // parsing buffers
    private ByteArrayOutputStream outputBuffer  = null;

    private byte[]                caBytes   = null;

    private ArrayList             caCerts       = null;
    private     int             maxCertLength  = 0;

    // returns the maximum certificate size if the certificates are loaded, 0 otherwise
    public int GetCACertsMaxLen() {
        return (caCerts != null) ? maxCertLength : 0;
    }

    // return the current certificate if the certificates have been loaded
    // and the index is in the valid range, null otherwise
    public byte [] GetCACertsPEM( int index )
    {
        // A negative index is not rejected here; the list's get throws for it.
        return (caCerts != null && caCerts.size() > index) ? (byte[])caCerts.get (index) : null;
    }

    // return the number of certificates in the certificates list
    public int GetCACertsSize() {
        return (caCerts != null) ? caCerts.size() : 0;
    }

    // gets all predefined certificates from security objects as PEM blocks,
    // errors are only logged and true is always returned
    public boolean LoadCACerts()
    {
        TrustManagerFactory trustManagerFactory = null;
        try
        {
            trustManagerFactory = TrustManagerFactory.getInstance (TrustManagerFactory.getDefaultAlgorithm ());
            trustManagerFactory.init ((KeyStore) null);

            // The buffer starts at 256 KiB and is reset per certificate, so it only ever holds one
            // PEM block.
            outputBuffer  = new  ByteArrayOutputStream( 1 << 18 );
            caCerts = new ArrayList();
            maxCertLength = 0;

            for (TrustManager trustManager : trustManagerFactory.getTrustManagers())
            {
                if (!(trustManager instanceof X509TrustManager))
                {
                    continue;
                }
                X509TrustManager x509TrustManager = (X509TrustManager) trustManager;

                Log.i(TAG, "Number of issuers : " + x509TrustManager.getAcceptedIssuers ().length );

                // for all certificates do the parsing, place separators between
                byte []  begin  = PEM_BEGIN_LINE.getBytes ();
                byte []  end    = PEM_END_LINE_PREFIX.getBytes ();
                byte [] endFull =  PEM_END_LINE.getBytes ();
                X509Certificate [] theCerts = x509TrustManager.getAcceptedIssuers ();
                for ( X509Certificate ch : theCerts ) {
                    // encode to base64 and put in the buffer
                    byte[] certvalue = ch.getEncoded ();
                    byte [] armorvalueFull = Base64.encode(certvalue, Base64.DEFAULT);
                    outputBuffer.write ( begin );
                    outputBuffer.write ( armorvalueFull );
                    // Base64.DEFAULT ends with a newline, so the end marker goes on its own line
                    // without an extra blank line.
                    if ( armorvalueFull[armorvalueFull.length - 1] == '\n' )
                        outputBuffer.write (endFull);
                    else
                        outputBuffer.write (end);
                    // check buffer length
                    if (outputBuffer.size () > maxCertLength)
                        maxCertLength = outputBuffer.size ();

                    // Each list entry is a separate copy; resetting the buffer afterwards does not
                    // touch it.
                    caCerts.add (outputBuffer.toByteArray ());

                    outputBuffer.reset ();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception caught = " + e.getMessage());
        }
        return true;
    }

    public void ReleaseCACerts()
    {
        try {
            keyStore  = null;
            // Fails if certificates were never loaded; the exception is caught and logged, leaving
            // later fields untouched.
            outputBuffer.close ();
            outputBuffer = null;
            caCerts.clear ();
            caCerts = null;
            maxCertLength = 0;
        } catch (Exception ex) {
            Log.e(TAG, "ReleaseCACerts() exception: " + ex.toString ());
        }
    }
}
