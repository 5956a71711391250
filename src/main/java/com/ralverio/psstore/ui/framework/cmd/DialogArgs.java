/*
 * Describes an alert dialog: icon, title, message, up to two buttons, a click and a cancel
 * listener and a custom view, with images and text given either as resource ids or as direct
 * values.
 */
package com.ralverio.psstore.ui.framework.cmd;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class DialogArgs
    implements Cloneable
{
    public int iconResId;
    public Drawable icon;
    public int titleResId;
    public String title;
    public int messageResId;
    public String message;
    /** Bit 1 shows the positive button, bit 2 the negative one. */
    public int buttonMode;
    public int positiveResId;
    public String positiveText;
    public int negativeResId;
    public String negativeText;
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnCancelListener cancelListener;
    public View view;
    
    /**
     * Object.clone copies field by field, so a copy shares the Drawable, listeners and View with
     * the original.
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
    
    /**
     * Returns the same shallow copy as copy(), typed as Object.
     */
    @Override public final Object clone()
    {
        return copy();
    }
}
