package com.ralverio.psstore.ui.main;

/**
 * Intermediate failure callback.
 */
public interface FailureCallback extends com.ralverio.psstore.ActivityResultListener {
    // nothing to add
}
