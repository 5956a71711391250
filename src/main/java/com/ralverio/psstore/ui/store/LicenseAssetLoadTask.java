/*
 * AsyncTask that reads a license text from the app assets off the main thread and then shows it.
 * doInBackground reads the whole file at filePath with the charset from EncodingUtils and returns
 * null if the file cannot be opened or read. onPostExecute runs on the main thread: for null it
 * shows dialog 2, otherwise it shows the agree and disagree buttons and puts the text in the
 * license view.
 */
package com.ralverio.psstore.ui.store;

import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.view.View;

import com.ralverio.psstore.util.EncodingUtils;
import com.ralverio.psstore.util.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;

final class LicenseAssetLoadTask extends AsyncTask<Object, Object, String> {

    final ProductLicense activity;

    private String filePath;

    public LicenseAssetLoadTask(final ProductLicense activity, final String filePath) {
        this.activity = activity;
        this.filePath = filePath;
        final String TAG = ProductLicense.TAG;
        final String message = "##### filePath = " + filePath;
        Logger.markStep();
    }

    private String readAssetFile() {
        final AssetManager assetManager = this.activity.getAssets();
        String message = null;
        // The file is read in 1024-char chunks: a 2500-char file takes reads of 1024, 1024 and
        // 452, then read returns -1 and the loop ends.
        final char[] buffer = new char[1024];
        final StringWriter stringWriter = new StringWriter();
        Reader reader = null;
        try {
            // If open throws, reader is never assigned and control goes straight to the
            // IOException catch.
            final InputStream is = assetManager.open(this.filePath);
            reader = new BufferedReader(new InputStreamReader(is,
                    EncodingUtils.getCharset()));
            try {
                int n;
                while (((n = reader.read(buffer)) > 0)) {
                    stringWriter.write(buffer, 0, n);
                }
                // message is set before the inner finally, so if close then fails, the catch below
                // logs it and the full text is still returned.
                message = stringWriter.toString();
            } finally {
                reader.close();
                reader = null;
            }
        } catch (IOException e) {
            final String TAG = ProductLicense.TAG;
            Logger.markStep();
        } finally {
            try {
                // StringWriter.close has no effect, but it declares IOException, so the call needs
                // this catch.
                stringWriter.close();
            } catch (IOException e) {
                // do nothing
            }
        }
        // Null here means the file was missing or unreadable; an empty asset gives an empty
        // string, which onPostExecute shows as text.
        return message;
    }

    @Override
    protected final String doInBackground(final Object... params) {
        return this.readAssetFile();
    }

    @Override
    protected final void onPostExecute(final String result) {
        if (result == null) {
            // On failure the agree and disagree buttons stay hidden and only dialog 2 appears.
            this.activity.showDialog(2);
        } else {
            this.activity.agreeButton.setVisibility(View.VISIBLE);
            this.activity.disagreeButton.setVisibility(View.VISIBLE);
            this.activity.licenseText.setText(result);
        }
    }

}
