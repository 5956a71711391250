/*
 * Immutable pair of a deep-link URI and the TerminateAction applied if the launch flow is
 * abandoned.
 */
package com.ralverio.psstore.ui.psmstore;

import com.ralverio.psstore.ui.deeplink.PsmDeepLinkUri;

public final class LaunchParams {

    public final PsmDeepLinkUri deepLinkUri;
    public final TerminateAction terminateAction;

    public LaunchParams(PsmDeepLinkUri uri, TerminateAction action) {
        deepLinkUri = uri;
        terminateAction = action;
    }
}
