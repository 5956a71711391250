package com.ralverio.psstore.ui.framework.cmd;

import android.content.DialogInterface;
import android.view.View;

/**
 * Plain holder of dialog settings; either a resource id or a literal string may be set for title,
 * message and buttons.
 */
public final class DialogArgs
    implements Cloneable
{
    public int titleId;
    public String title;
    public int messageId;
    public String message;
    public int positiveButtonId;
    public String positiveButtonText;
    public int negativeButtonId;
    public int neutralButtonId;
    public String neutralButtonText;
    public int iconId;
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnCancelListener cancelListener;
    public View view;
    
    /**
     * Shallow copy: listeners and the view are shared with the copy, not duplicated. Returns null
     * only if cloning fails.
     */
    public final DialogArgs copy()
    {
        try
        {
            return (DialogArgs)super.clone();
        }
        catch (CloneNotSupportedException exception)
        {
            return null;
        }
    }
    
    @Override public final Object clone()
    {
        return copy();
    }
}
