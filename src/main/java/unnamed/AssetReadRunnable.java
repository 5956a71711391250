/*
 * Reads a licence text asset on a worker thread for a LicenseAssetLoadCommand and reports back
 * through that command's messageHandler. The asset path comes from the command's licenseCode and
 * accountId, which execute sets before starting the thread. A null path or a failed read sends a
 * what=1 message carrying an error code in arg1. A full read sends what=0 with the whole text as
 * obj.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;

import com.ralverio.psstore.ui.store.ProductLicense;
import com.ralverio.psstore.util.EncodingUtils;
import com.ralverio.psstore.util.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;

final class AssetReadRunnable implements Runnable {
    final LicenseAssetLoadCommand command;
    
    AssetReadRunnable(LicenseAssetLoadCommand command) {
        super();
        this.command = command;
    }

    @Override
    public final void run() {
        Context context = command.getContext();
        AssetManager assetManager = context.getAssets();
        String path = ProductLicense.resolveMenuEulaPath(context, command.licenseCode, command.accountId);
        // A null path gets the same error message as a failed read, and no stream is opened.
        if (path == null) {
            command.messageHandler.sendMessage(command.messageHandler.obtainMessage(1, -2146955178, 0));
            return;
        }
        char[] buffer = new char[1024];
        StringWriter writer = new StringWriter();
        String text = null;
        try {
            try {
                InputStream is = assetManager.open(path);
                BufferedReader br = new BufferedReader(new InputStreamReader(is, EncodingUtils.getCharset()));
                try {
                    // Copies the text in 1024-char chunks until read returns -1. For example, a
                    // 2500-char asset takes reads of 1024, 1024 and 452 chars, and the fourth read
                    // ends the loop.
                    while (true) {
                        int bytesRead = br.read(buffer);
                        if (bytesRead > 0) {
                            writer.write(buffer, 0, bytesRead);
                        } else {
                            break;
                        }
                    }
                    // If any read throws, text stays null, and that null is what routes the
                    // outcome to the error message below.
                    text = writer.toString();
                } finally {
                    // If close throws after a full read, text is already set, so the read still
                    // counts as a success.
                    br.close();
                }
            } catch (IOException e) {
                Logger.markStep();
            }
        } finally {
            try {
                writer.close();
            } catch (IOException e) {}
        }
        if (text == null) {
            command.messageHandler.sendMessage(command.messageHandler.obtainMessage(1, -2146955178, 0));
        } else {
            command.messageHandler.sendMessage(command.messageHandler.obtainMessage(0, text));
        }
    }
}
