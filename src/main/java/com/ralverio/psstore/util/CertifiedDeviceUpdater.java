/*
 * Decides whether the running device appears in a downloaded, signature-checked certified device
 * list, keeping the list in a cache file between runs. startFetch either answers at once or starts
 * this thread. run downloads to a temporary file when the network is up, otherwise falls back on
 * the cached file, verifies the chosen file, promotes a fresh download to the cache and parses it
 * into devices. run never calls the callback itself: it posts a result code to UpdateHandler,
 * which reads devices and calls the callback on the handler's thread, so devices must be set
 * before code 0 is sent.
 */
package com.ralverio.psstore.util;

import android.content.Context;
import android.os.Handler;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Downloads, verifies and parses the certified device list.
 */
final class CertifiedDeviceUpdater extends Thread {
    private Context context;
    private String url;

    /**
     * Raw list of CertifiedDevice set by parseDeviceList on the worker thread and read by
     * UpdateHandler after the success message; null until a parse succeeds.
     */
    List devices ;
    private Handler handler ;
    /**
     * Set to null by UpdateHandler and startFetch once the result has been delivered.
     */
    CertifiedDeviceCallback callback ;
    private File cacheFile;
    private  File tmpFile;

    /**
     * Passed into the parser so each CertifiedDevice records whether it came from the cached file;
     * run sets it before parsing.
     */
    private boolean fromCache;

    public CertifiedDeviceUpdater(Context context, String url, CertifiedDeviceCallback callback) {

        // A Handler made with the no-argument constructor binds to the Looper of the constructing
        // thread, so the updater must be created on a thread that has one, and results are
        // delivered on that thread.
        this.handler = new UpdateHandler(this) ;
        this.url = url ;
        this.context = context ;
        // The cache file persists between runs; the .tmp file only holds a download until it has
        // been verified.
        cacheFile = new File(context.getCacheDir(), "addtionalCertifiedDevList.dat");
        tmpFile = new File(context.getCacheDir(), "addtionalCertifiedDevList.dat" + ".tmp");
        this.devices = null ;
        this.callback = callback ;
        this.fromCache = false;
    }

    /**
     * Returns 0 only for HTTP 200 with the body copied into destFile, otherwise a negative code
     * for the failure; for example a 503 reply gives -2146955190 and a 404 gives -2146955189.
     */
    private int downloadToFile(File destFile) {
        int ret = 0 ;

        HttpClient httpall = new DefaultHttpClient() ;
        HttpGet httpget = new HttpGet(url) ;
        try {
            HttpResponse response ;
            int status ;
            try {
                response = httpall.execute(httpget) ;
                status = response.getStatusLine().getStatusCode() ;
                Logger.markStep() ;
            } catch (ClientProtocolException e) {
                // These early returns still pass through the finally block, so the connection
                // manager is shut down on every path.
                return -2146955192 ;
            } catch (IOException e) {
                return -2146955191 ;
            }

            // Map the HTTP status to a result code
            if (status == 200) {
                ret = 0 ;
            }
            else {
                if (status >= 500) {
                    ret = -2146955190 ;
                }
                else {
                    ret = -2146955189 ;
                }
            }

            if (ret == 0) {
                try {
                    HttpEntity entity = response.getEntity() ;
                    entity.getContentLength() ;
                    Logger.markStep() ;
                    // copyStream returns false only for a null file or stream; read and write
                    // errors reach the IOException handler below instead.
                    if (!copyStream(destFile, entity.getContent())) {
                        ret = -2146955196 ;
                    }
                } catch (IllegalStateException e) {
                    ret = -2146955188 ;
                } catch (IOException e) {
                    ret = -2146955187 ;
                }
            }
        } finally {
            ClientConnectionManager conManager = httpall.getConnectionManager() ;
            if (conManager != null) {
                conManager.shutdown() ;
            }
        }
        return ret ;
    }

    /**
     * File.delete returns false for an absent file, so this can be called when either file is
     * missing.
     */
    final void deleteCacheFiles() {
        this.tmpFile.delete();
        this.cacheFile.delete();
    }

    /**
     * Returns false on any parse failure, leaving devices unchanged in that case.
     */
    private boolean parseDeviceList(File devFile) {
        boolean result = true;
        CertifiedDeviceListParser parser = new CertifiedDeviceListParser(fromCache);
        try {
            parser.parse(devFile);
            this.devices = parser.getDevices();
        } catch (XmlPullParserException e) {
            result = false;
            e.getMessage();
            Logger.markStep();
        } catch (IOException e) {
            result = false;
            e.getMessage();
            Logger.markStep();
        } catch (XmlParseException e) {
            result = false;
            e.getMessage();
            Logger.markStep();
        }
        return result;
    }
    public final void startFetch() 
    {                
        // When isPackageInstallerRequired is true nothing is fetched: the callback gets an entry
        // built from the current Build values with no OS bounds, synchronously on the calling
        // thread.
        if (!DeviceGroupInfo.isPackageInstallerRequired()) {
            start();
        } else {
            CertifiedDevice wrapDevice = new CertifiedDevice(android.os.Build.MANUFACTURER, android.os.Build.BRAND, android.os.Build.DEVICE, -1, -1, false);
            callback.onDeviceMatched(wrapDevice);
            this.callback = null;
        }
    }

    /**
     * Copy HTTP downloading data to a file
     *
     * @param file         copied file
     * @param bodyContent  getting HTTP data
     * @return             false if the file or the data is null
     * @throws IOException
     */
    private static boolean copyStream(File file, InputStream bodyContent) throws IOException {
        boolean result = true;
        BufferedWriter bufferedwriter = null;
        BufferedReader bufferedreader = null;
        // The body is copied as characters, decoded and encoded with the same EncodingUtils
        // charset, 1024 chars at a time.
        char[] buffer = new char[1024];

        if ((null == file) || (null == bodyContent)) {
            return false;
        }

        try
        {
            bufferedreader = new BufferedReader(new InputStreamReader(bodyContent, EncodingUtils.getCharset()));
            bufferedwriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), EncodingUtils.getCharset()));

            do
            {
                int i = bufferedreader.read(buffer);
                if(i < 0) {
                    break;
                }
                bufferedwriter.write(buffer, 0, i);
            } while(true);
        } finally {
            // Close failures are ignored; the writer is flushed before closing so buffered
            // characters reach the file.
            try {
                if (null != bufferedreader) {
                    bufferedreader.close();
                }
                if (null != bodyContent) {
                    bodyContent.close();
                }

                if (null != bufferedwriter) {
                    bufferedwriter.flush();
                    bufferedwriter.close();
                }
            } catch (IOException e) {
                /* ignore */
            }
        }
        return result;
    }
    @Override
    public final void run() {

        int resultCode;
        int resultMsgCode;
        File refFile;
        // A leftover .tmp from an earlier run is removed first, so the checks below only see this
        // run's download.
        this.tmpFile.delete();
        refFile = this.cacheFile;
        // The cached file is the default; a successful download switches both refFile and
        // fromCache below.
        this.fromCache = true;

        if (NetworkUtil.isNetworkAvailable(this.context)) {
            Logger.markStep();
            resultCode = CertifiedDeviceUpdater.this.downloadToFile(tmpFile);
            if (resultCode == 0) {
                refFile = this.tmpFile;
                this.fromCache = false;
            } else {
                Logger.markStep();
            }
            // A failed download is only reported when there is no cache to fall back on; with a
            // cache, the old list is used and the download code is dropped.
            if (!refFile.exists()) {
                resultMsgCode = resultCode;
                this.handler.sendEmptyMessage(resultMsgCode);
                Logger.markStep();
                return;
            }
        }
        else
        {
            // Offline with no cache ends the run with -2146955240.
            if (!refFile.exists()) {
                resultMsgCode = -2146955240;
                this.handler.sendEmptyMessage(resultMsgCode);
                return;
            }
        }

        // File Verify
        if (!SignatureVerifier.verifyFile(CertifiedDeviceUpdater.this.context, refFile)) {
            // A file failing verification is deleted together with the other file, so a later run
            // cannot fall back on it.
            deleteCacheFiles();
            resultMsgCode = -2146955195;
            handler.sendEmptyMessage(resultMsgCode);
            Logger.markStep();
        }
        else
        {
            // A fresh download replaces the cache before parsing, so the cache file is always
            // what gets parsed.
            if (!this.fromCache && tmpFile.exists()) {
                cacheFile.delete();
                if (!tmpFile.renameTo(cacheFile)) {
                    // IO Error
                    resultMsgCode = -2146955194;
                    handler.sendEmptyMessage(resultMsgCode);
                    Logger.markStep();
                    return;
                }
            }

            // parse file
            if (!parseDeviceList(cacheFile)) {
                // Parse Error
                deleteCacheFiles();
                // A parse failure has already removed both files, so a bad list is not reused on a
                // later offline run.
                resultMsgCode = -2146955193;
                handler.sendEmptyMessage(resultMsgCode);
                Logger.markStep();
                return;
            }

            // Code 0 tells UpdateHandler to match devices, and it is sent only after devices has
            // been set.
            resultMsgCode = 0;
            handler.sendEmptyMessage(resultMsgCode);
            Logger.markStep();
        }
    }
}
