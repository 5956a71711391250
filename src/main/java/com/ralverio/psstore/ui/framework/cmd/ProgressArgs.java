/*
 * Settings for a progress dialog: title resource, cancel behaviour, visibility and progress
 * values.
 */
package com.ralverio.psstore.ui.framework.cmd;

import android.content.DialogInterface;

public final class ProgressArgs implements Cloneable
{
    public int titleId;
    public DialogInterface.OnCancelListener cancelListener;
    public boolean cancelable;
    public boolean visible;
    public int current;
    public int max;
    public boolean indeterminate;
    
    /**
     * Shallow field-by-field copy; the public clone method exposes it.
     */
    private ProgressArgs copy()
    {
        try
        {
            return (ProgressArgs)super.clone();
        }
        catch (CloneNotSupportedException exception)
        {
            return null;
        }
    }
    
    /**
     * Any non-zero value counts: current 0 with max 100 gives true, while both 0 gives false.
     */
    public final boolean hasProgress()
    {
        return current != 0 || max != 0;
    }
    
    @Override public final Object clone()
    {
        return copy();
    }
}
