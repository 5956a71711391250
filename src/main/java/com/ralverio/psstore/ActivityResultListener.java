package com.ralverio.psstore;

import android.content.Intent;

/**
 * One call per finished request; the request code tells the receiver which request it answers.
 */
public interface ActivityResultListener {
    
    /**
     * Receives a request code, a result code and the returned data.
     * @param requestCode Request code.
     * @param resultCode Result code.
     * @param data Return data.
     */
    void onResult(int requestCode, int resultCode, Intent data);
}
