package com.ralverio.psstore.ui.main;

import com.draratro.snei.np.android.core.common.nav.model.SessionInfo;

import unnamed.ExitAction;

/** Forwards service callbacks, then runs the requested exit action. */
final class TerminateDelegateListener implements ServiceCallback {

    /** The owning and controlling MainPresenter. */
    final MainPresenter owner;

    /** The forwarding listener for service calls. */
    final ServiceCallback listener;

    /** The exit action to run after completion. */
    final ExitAction actionType;

    /**
     * The constructor for the TerminateDelegateListener.
     * 
     * @param presenter
     *            The MainPresenter that owns the class.
     * @param toCall
     *            The service callback to receive the forwarded reply.
     * @param type
     *            The type of action determining how to handle the return.
     */
    TerminateDelegateListener(MainPresenter presenter, ServiceCallback toCall, ExitAction type) {
        owner = presenter;
        listener = toCall;
        actionType = type;
    }

    /**
     * Only the two-argument form runs the exit action; this form and the SessionInfo form only
     * forward.
     */
    @Override
    public final void onStep(int requestCode) {
        if (listener != null) {
            listener.onStep(requestCode);
        }
    }

    @Override
    public final void onStepWithCode(int requestCode, int resultCode) {
        // The wrapped listener is notified before the exit action runs.
        if (listener != null) {
            listener.onStepWithCode(requestCode, resultCode);
        }

        // A null actionType throws here, because switching on a null enum throws
        // NullPointerException.
        switch (actionType) {

        case TERMINATE_APP:
            MainPresenter.showStorePage();
            break;

        case TERMINATE_STORE:
            owner.onResumeHandler();
            break;

        default:
            break;
        }
    }

    @Override
    public final void onStepWithSession(int requestCode, SessionInfo info) {
        if (listener != null) {
            listener.onStepWithSession(requestCode, info);
        }
    }
}
