package com.ralverio.psstore;

import android.app.Dialog;
import android.os.Bundle;

/**
 * Creation and preparation are separate so that a dialog built once can be adjusted with new
 * arguments before each showing.
 */
public interface DialogHost {
    
    /**
     * Creates a dialog window.
     * 
     * @param id An identifier for the dialog.
     * 
     * @param args Parameters for modifying the dialog.
     */
    Dialog createDialog(int id, Bundle args);
    
    /**
     * Does any final modifications to a previously prepared dialog window.
     * 
     * @param id An identifier for the dialog.
     * 
     * @param dialog A dialog window.
     * 
     * @param args Parameters for modifying the dialog.
     */
    void prepareDialog(int id, Dialog dialog, Bundle args);
}
