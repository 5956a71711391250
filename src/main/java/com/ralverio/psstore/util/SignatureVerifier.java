/*
 * Checks that a file or byte buffer carries a valid SHA256withRSA signature against the
 * certificate bundled as the asset pssuite.cer. Both public entry points wrap the input in a
 * SignatureSource and share verify, which loads the certificate, requires an RSA key, validates
 * the input size, splits off the signed data and the Base64 signature text, and checks the
 * signature. Each caught failure is logged and becomes false.
 */
package com.ralverio.psstore.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

public final class SignatureVerifier {
    private static String TAG = "SignatureVerifier";

    /**
     * Parses one X.509 certificate from the asset; the stream is closed in finally whether parsing
     * succeeds or not.
     */
    private static Certificate loadCertificate(AssetManager assetManager) throws IOException, CertificateException {
        InputStream inputStream = null;
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            inputStream = assetManager.open("pssuite.cer");
            return factory.generateCertificate(inputStream);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    private static boolean verify(Context context, SignatureSource source) {
        boolean result = false;

        try {
            AssetManager assetManager = context.getResources().getAssets();
            Certificate cert = loadCertificate(assetManager);
            PublicKey publicKey = cert.getPublicKey();
            String algorithm = publicKey.getAlgorithm();
            Logger.markStep();

            // Only RSA keys pass; any other algorithm throws and so yields false.
            if (!algorithm.equals("RSA")) {
                throw new SignatureFormatException("Unsuported Algorithm");
            }

            // Must come before the getters, since they derive offsets from the size it checks.
            source.validate();
            byte[] signedBytes = source.getSignedData();
            String signedString = EncodingUtils.bytesToString(signedBytes);
            Logger.markStep();

            byte[] signatureBytes = source.getSignatureBytes();
            String signatureString = EncodingUtils.bytesToString(signatureBytes);
            Logger.markStep();

            // The 354 stored bytes are Base64 text, decoded here into the raw signature; malformed
            // Base64 throws IllegalArgumentException, which is caught below.
            byte[] decodedBytes = Base64.decode(signatureBytes, Base64.DEFAULT);
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(publicKey);
            // The signed part goes into the hash as raw bytes.
            signature.update(signedBytes);
            result = signature.verify(decodedBytes);

        } catch (IllegalArgumentException illegalArgumentException) {
            Logger.logError(TAG, illegalArgumentException.toString());
        } catch (IOException iOException) {
            Logger.logError(TAG, iOException.toString());
        } catch (CertificateException certificateException) {
            Logger.logError(TAG, certificateException.toString());
        } catch (SignatureException signatureException) {
            Logger.logError(TAG, signatureException.toString());
        } catch (InvalidKeyException invalidKeyException) {
            Logger.logError(TAG, invalidKeyException.toString());
        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
            Logger.logError(TAG, noSuchAlgorithmException.toString());
        } catch (SignatureFormatException signatureFormatException) {
            Logger.logError(TAG, signatureFormatException.toString());
        }

        return result;
    }

    /**
     * The file is opened twice, once for each part.
     */
    public static boolean verifyFile(Context context, File downloadedFile) {
        FileSignatureSource source = new FileSignatureSource(downloadedFile);
        return verify(context, source);
    }

    /**
     * A null buffer fails validation as size 0 and returns false.
     */
    public static boolean verifyBytes(Context context, byte[] buffer) {
        ByteArraySignatureSource source = new ByteArraySignatureSource(buffer);
        return verify(context, source);
    }
}
