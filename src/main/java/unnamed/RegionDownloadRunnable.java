/*
 * Runs off the main thread to load the region list, check its signature, parse it into the owner's
 * regions map and report the outcome through the owner's handler.
 */
package unnamed;

import android.net.Uri;

import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.ServerUrls;
import com.ralverio.psstore.util.SignatureVerifier;

import java.io.File;

final class RegionDownloadRunnable implements Runnable {

    @Override
    public final void run() {
        String urlString = ServerUrls.getComingSoonUrl();
        Logger.markStep();
        Uri uri = Uri.parse(urlString);
        byte[] buffer = null;
        // A file URI is read from disk and any other scheme over HTTP; both return null after
        // sending their own failure message, so a null buffer sends nothing more.
        if (uri.getScheme().equals("file")) {
            File datafile = new File(uri.getSchemeSpecificPart());
            buffer = owner.readFileBytes(datafile);
        } else {
            buffer = owner.fetchBytes(uri);
        }
        if (buffer != null) {
            if (!SignatureVerifier.verifyBytes(owner.getContext(), buffer)) {
                Logger.markStep();
                owner.handler.sendEmptyMessage(-2146955167);
            } else {
                if (!owner.parseRegionXml(buffer)) {
                    owner.handler.sendEmptyMessage(-2146955165);
                } else {
                    owner.handler.sendEmptyMessage(0);
                }
            }
        }
    }

    RegionDownloadRunnable(RegionListTask regionListTask) {
        owner = regionListTask;
    }

    final RegionListTask owner;
}
