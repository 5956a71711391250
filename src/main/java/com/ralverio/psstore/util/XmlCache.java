package com.ralverio.psstore.util;

import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import com.ralverio.psstore.R;

import unnamed.ContentStorage;

/**
 * Keeps the signed package manifest (entitlement file) of each entitlement id, as fetched from
 * the account's manifest folder on the CDN, in files under the app's external data folder so it
 * can be read again without a connection.
 */
public final class XmlCache {

    private static final String TAG = XmlCache.class.getSimpleName();

    /**
     * Created at class load, so getInstance needs no lock; the synchronized methods serialise file
     * access on this one instance.
     */
    private static XmlCache instance = new XmlCache();

    private XmlCache() {
    }

    public static XmlCache getInstance() {
        return instance;
    }

    private static File getCacheDir() {
        return new File(Environment.getExternalStorageDirectory(),
                "Android/data/" + R.class.getPackage().getName() + "/files/entitlement");
    }

    private static File getEntryFile(String entitlementId) {
        // Uri.encode escapes characters such as '/', so each id stays a single file in the folder:
        // "a/b" gives "a%2Fb.xml".
        return new File(getCacheDir(), Uri.encode(entitlementId) + ".xml");
    }

    /**
     * The cached entitlement of the id, or null when none is saved or it cannot be read; it is not
     * verified here.
     */
    public synchronized Entitlement2 getEntry(String entitlementId) {
        if (entitlementId == null) {
            return null;
        }
        File file = getEntryFile(entitlementId);
        if (!file.isFile()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int offset = 0;
            // read may return fewer bytes than asked, so loop until the buffer is full; reaching
            // the end sooner returns null.
            while (offset < data.length) {
                int read = in.read(data, offset, data.length - offset);
                if (read < 0) {
                    return null;
                }
                offset += read;
            }
            return new Entitlement2(entitlementId, Uri.fromFile(file).toString(), data);
        } catch (IOException e) {
            Logger.logWarning(TAG, e.getMessage());
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing to do.
                }
            }
        }
    }

    /**
     * Writes the entitlement's data over any earlier entry of its id; false when there is nothing
     * to write or the file cannot be written.
     */
    public synchronized boolean saveEntry(Entitlement2 entitlement) {
        if (entitlement == null || entitlement.getEntitlementId() == null
                || entitlement.getData() == null) {
            return false;
        }
        File dir = getCacheDir();
        // mkdirs creates missing parents too; if the folder still cannot be made, nothing is
        // written.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        File file = getEntryFile(entitlement.getEntitlementId());
        FileOutputStream out = null;
        try {
            // Opening truncates any earlier file, so a shorter entry leaves no old bytes behind.
            out = new FileOutputStream(file);
            out.write(entitlement.getData());
            return true;
        } catch (IOException e) {
            Logger.logWarning(TAG, e.getMessage());
            // A partial file would later be read back as a full entry, so it is removed.
            file.delete();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // nothing to do.
                }
            }
        }
    }

    public synchronized void removeEntry(String entitlementId) {
        if (entitlementId == null) {
            return;
        }
        File file = getEntryFile(entitlementId);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Downloads the entitlement file "<manifest base><entitlementId>.psci" on the calling thread.
     * On failure null is returned and resultCode holds the error: -2146955218 when the server
     * could not be reached, -2146955217 for a bad answer.
     */
    public Entitlement2 fetchEntry(String entitlementId, IntHolder resultCode) {
        String url = ContentStorage.buildCsiUri(entitlementId).toString();
        // The processor passes the raw result through, so case 0 casts the data straight to
        // byte[].
        FetchResultBase result = HttpLoader.fetch(url, null, new ResultProcessor() {
            @Override
            public FetchResultBase process(FetchResultBase raw) {
                return raw;
            }
        });
        // resultCode is only written on failure; a success leaves the caller's value as it was.
        switch (result.getErrorType()) {
            case 0:
                return new Entitlement2(entitlementId, url, (byte[]) result.getData());
            case 1:
            case 2:
                resultCode.value = -2146955218;
                return null;
            default:
                resultCode.value = -2146955217;
                return null;
        }
    }
}
