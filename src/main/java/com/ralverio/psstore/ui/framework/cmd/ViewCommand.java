/*
 * Abstract base pairing an activity and a view with a CommandHost; subclasses supply onResult,
 * which CommandHost.postResult reaches once the command is set as that host's result listener.
 */
package com.ralverio.psstore.ui.framework.cmd;

import android.app.Activity;
import android.view.View;

public abstract class ViewCommand
    implements ResultListener
{
    private Activity activity;
    private View view;
    /**
     * Null until setHost is called; the constructor does not set it.
     */
    private CommandHost host;
    private int lastResult = -1;

    public ViewCommand(Activity act, View view)
    {
        this.activity = act;
        this.view = view;
    }

    public final Activity getActivity()
    {
        return this.activity;
    }

    public final View getView()
    {
        return this.view;
    }

    public final CommandHost getHost()
    {
        return this.host;
    }

    public final void setHost(CommandHost host)
    {
        this.host = host;
    }

}
