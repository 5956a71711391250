package com.ralverio.psstore.ui.main;

/**
 * Intermediate dialog callback.
 */
public interface DialogCallback extends com.ralverio.psstore.DialogHost {
    // nothing to add
}
