/*
 * Loads the device list on a background thread, checks its signature, parses it and picks the
 * entry that best fits the running device. start3 either posts a fixed entry straight away or
 * starts the thread. run() uses the cached list when that is allowed and the list is fresh;
 * otherwise it downloads into a temp file that replaces the cache only after verification. Every
 * result, whether an entry or an error code, goes to the DownloadHandler built at construction.
 * The callback therefore runs on the thread that created the downloader, not on this worker.
 */
package com.ralverio.psstore.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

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

final class DeviceListDownloader extends Thread {
	
	private String url;
	private Context context;
	private File deviceListFile;
	private File tempFile;
	/**
	 * Built with Handler's no-argument constructor, so it binds to the Looper of the thread that
	 * constructs this object. That thread needs a Looper, or construction fails.
	 */
	private Handler handler = new DownloadHandler(this);
	/**
	 * Filled by parseFile from the parser, and stays null until a parse succeeds.
	 */
	private List devices;
	/**
	 * Package-visible so DownloadHandler can invoke it and then clear it after one delivery.
	 */
	DeviceListCallback callback;
	/**
	 * A true value lets run() use the cached file when it exists and is not stale.
	 */
	private boolean useCache;
	/**
	 * Records whether run() read the cached file. It is passed to the parser, which copies it into
	 * every CatalogHandler it builds.
	 */
	private boolean usedCache;
	
	public DeviceListDownloader(Context context, String url, boolean useCache, DeviceListCallback callback)
    {
        this.url = url;
        this.context = context;
        // There are two cache files: the verified list kept between runs, and the download target,
        // which becomes the cached list only after its signature checks out.
        this.deviceListFile = new File(context.getCacheDir(), "deviceList2.dat");
        this.tempFile = new File(context.getCacheDir(), "deviceList.dat.tmp");
        this.devices = null;
        this.callback = callback;
        this.useCache = useCache;
        this.usedCache = false;
    }
	
	/**
	 * Fetches the URL into target and returns 0 on success or a negative error code. Only HTTP 200
	 * counts as success; 5xx statuses and all other statuses map to separate codes.
	 */
	private int download(File target)
    {
        int error = 0;
        HttpClient client = new DefaultHttpClient();
        HttpGet get = new HttpGet(this.url);

        try {
            // Failures inside execute land in the outer catches. ClientProtocolException is caught
            // before IOException because it is a subclass, which keeps its code distinct.
            HttpResponse response = client.execute(get);
            int statusCode = response.getStatusLine().getStatusCode();
            Object[] _arr = new Object[1];
            _arr[0] = statusCode;
            Logger.markStep();

            switch (statusCode) {
                case 200:
                    error = 0;
                    break;
                default :
                    if (statusCode >= 500) {
                        error = -2146955190;
                        break;
                    }

                    error = -2146955189;
            }

            if (error == 0) {
                HttpEntity entity = response.getEntity();
                _arr = new Object[1];
                _arr[0] = entity.getContentLength();
                Logger.markStep();
                try {
                    // Each failure gets its own code: a body that cannot be copied, an entity
                    // whose content cannot be obtained (IllegalStateException), and a copy that
                    // fails with an I/O error.
                    if (!copyStream(target, entity.getContent()))
                        error = -2146955196;
                } catch (IllegalStateException e) {
                    error = -2146955188;
                } catch (IOException e) {
                    error = -2146955187;
                }
            }
        } catch (ClientProtocolException e) {
            error = -2146955192;
        } catch (IOException e) {
            error = -2146955191;
        } finally {
            // Runs on every path, so the client's connections are released even after an
            // exception.
            ClientConnectionManager connectionManager = client.getConnectionManager();
            if (connectionManager != null) {
                connectionManager.shutdown();
            }
        }

        return error;
    }
	
	/**
	 * Copies the stream to target as text in 1024-char chunks, decoding and re-encoding with the
	 * same charset. Returns false only when either argument is null; read or write IOExceptions
	 * propagate after the streams are closed.
	 */
	private static boolean copyStream(File target, InputStream in)
    throws IOException
    {
        boolean result = false;
        if ((target == null) || (in == null)) {
            return result;
        }

        BufferedReader reader = null;
        BufferedWriter writer = null;

        try {
            reader = new BufferedReader(new InputStreamReader(in, EncodingUtils.getCharset()));
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(target), EncodingUtils.getCharset()));

            char[] buffer = new char[1024];
            int size;
            // read returns -1 at end of stream, which ends the loop.
            while ((size = reader.read(buffer)) >= 0) {
                writer.write(buffer, 0, size);
            }
            result = true;
        }
        finally
        {
            try {
                if (reader != null)
                    reader.close();
                if (in != null)
                    in.close();
                // Close errors are ignored, so a copy that finished still reports true.
                if (writer != null) {
                    writer.flush();
                    writer.close();
                }
            }
            catch (IOException e)
            {
            }
        }

        return result;
    }
	
	/**
	 * Removes both the download and the cached list, so a rejected or unparsable list is never
	 * reused and the next run must download again.
	 */
	private void deleteTempFiles() {
        this.tempFile.delete();
        this.deviceListFile.delete();
    }
	
	/**
	 * Parses target into devices. On any XML, I/O or structure error it logs and returns false,
	 * and devices keeps its previous value.
	 */
	private boolean parseFile(File target) {
        boolean result = false;

        DeviceListParser parser = new DeviceListParser(this.usedCache);
        try {
            parser.parse(target);
            this.devices = parser.getDevices();
            result = true;
        } catch (XmlPullParserException e) {
            Object[] _arr = new Object[1];
            _arr[0] = e.getMessage();
            Logger.markStep();
        } catch (IOException e) {
            Object[] _arr = new Object[1];
            _arr[0] = e.getMessage();
            Logger.markStep();
        } catch (XmlParseException2 e) {
            Object[] _arr = new Object[1];
            _arr[0] = e.getMessage();
            Logger.markStep();
        }

        return result;
    }
	
	/**
	 * Entry point used by DeviceListLoader. Without the certified library, or for a group type
	 * other than 1 or 2, it starts the thread. For types 1 and 2 it posts a fixed CatalogHandler
	 * built from the Build values with no version bounds, skipping download and parsing. Either
	 * way the callback arrives later through the handler, never synchronously.
	 */
	public final void start3()
    {
        if (!DeviceGroupInfo.hasCertifiedLib()) {
            start();
            return;
        }

        int grouptype = DeviceGroupInfo.getDeviceGroupType();
        String deviceType;
        switch (grouptype) {
        case 1:
            deviceType = "STS1";
            break;
        case 2:
            deviceType = "STS2";
            break;
        default :
            start();
        return;
        }

        CatalogHandler handler = new CatalogHandler(deviceType, "SN.ST", Build.BRAND, Build.DEVICE, -1, -1, false);

        this.handler.sendMessage(this.handler.obtainMessage(0, handler));
    }
	
	@Override
	public final void run() {
		
		File file;
		CatalogHandler selectedHandler = null;
        // Clears any leftover download and the separate deviceList.dat file first. After this,
        // tempFile existing later in this method means this run downloaded it.
        this.tempFile.delete();
        DeviceListLoader.deleteCachedDeviceList(this.context);
        // The cache is used only when all three hold: the file exists, the caller allowed it, and
        // NetworkUtil does not report it stale.
        if ((this.deviceListFile.exists()) && (this.useCache) && (!NetworkUtil.isStale(this.context))) {
            
            Object[] _arr = new Object[1];
            Logger.markStep();
            file = this.deviceListFile;
            this.usedCache = true;
        } else {
            
            Object[] _arr = new Object[1];
            Logger.markStep();
            int retcode = download(this.tempFile);
            if (retcode != 0) {
                this.handler.sendEmptyMessage(retcode);
                _arr = new Object[1];
                Logger.markStep();
                return;
            }

            file = this.tempFile;
            this.usedCache = false;
        }

        // Both a fresh download and the cached file are verified before use. A failure deletes
        // both files, so the rejected list cannot be picked up again.
        if (!SignatureVerifier.verifyFile(this.context, file)) {
            deleteTempFiles();
            this.handler.sendEmptyMessage(-2146955195);
            Object[] _arr = new Object[1];
            Logger.markStep();
            return;
        }

        // True only after a download, since tempFile was deleted at the start of run(). The old
        // cache is deleted first to make way for the rename, and a failed rename reports an error
        // without parsing.
        if (this.tempFile.exists()) {
            this.deviceListFile.delete();

            if (!this.tempFile.renameTo(this.deviceListFile)) {
                this.handler.sendEmptyMessage(-2146955194);
                Object[] _arr = new Object[1];
                Logger.markStep();
                return;
            }

        }

        // Always parses deviceListFile, because after a download the rename has put the new list
        // there.
        if (!parseFile(this.deviceListFile)) {
            deleteTempFiles();
            this.handler.sendEmptyMessage(-2146955193);
            Object[] _arr = new Object[1];
            Logger.markStep();
            return;
        }

        // Each entry gets a score. It is -1 when the brand or device name differs or either Build
        // value is empty; otherwise it is 0 plus 1 for each version bound that is set and
        // satisfied, and any violated bound gives -1. The first entry with the highest score wins,
        // since only a strictly higher count replaces it, and -1 entries never win. Example with
        // SDK 23: a brand and device match with no bounds scores 0, while one with minOsVer 21 and
        // maxOsVer 25 scores 2 and is chosen.
        if (this.devices != null) {
        	final String MODEL_NAME = Build.BRAND;
        	final String DEVICE_NAME = Build.DEVICE;
        	final int SDK_VERSION = Build.VERSION.SDK_INT;
        	int matchCount = -1;
            for (Object deviceObj : this.devices) {
                CatalogHandler handler = (CatalogHandler) deviceObj;

                int count = -1;
                if (handler != null) {
                    if (TextUtils.isEmpty(MODEL_NAME) || TextUtils.isEmpty(DEVICE_NAME)) {
                        count = -1;
                    } else if (!MODEL_NAME.equals(handler.getBrand())) {
                        count = -1;
                    } else if (!DEVICE_NAME.equals(handler.getDevice())) {
                        count = -1;
                    } else {
                        count = 0;

                        int minVer = handler.getMinOsVer();
                        if (minVer != -1) {
                            if (SDK_VERSION < minVer) {
                                count = -1;
                            } else {
                                count++;
                            }
                        }

                        // A device below its minimum version is rejected without checking the maximum.
                        if (count != -1) {
                            int maxVer = handler.getMaxOsVer();
                            if (maxVer != -1) {
                                if (SDK_VERSION > maxVer) {
                                    count = -1;
                                } else {
                                    count++;
                                }
                            }
                        }
                    }

                }

                if (matchCount < count) {
                	matchCount = count;
                	selectedHandler = handler;
                }
                
            }

        }

        // Sends the chosen entry as a what-0 message; the entry is null when nothing matched or
        // the list was empty.
        this.handler.sendMessage(this.handler.obtainMessage(0, selectedHandler));
        Object[] _arr = new Object[1];
        Logger.markStep();
    }
}
