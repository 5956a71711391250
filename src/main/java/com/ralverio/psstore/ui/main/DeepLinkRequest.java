/*
 * Immutable pair of a requested view page id and an optional deep link URI, read by
 * MainPresenter.setUpPager.
 */
package com.ralverio.psstore.ui.main;

import com.ralverio.psstore.ui.deeplink.PsmDeepLinkUri;

final class DeepLinkRequest {
    public DeepLinkRequest(int viewPageId, PsmDeepLinkUri uri) {
        this.viewPageId = viewPageId;
        this.uri = uri;
    }

    public final int viewPageId;

    public final PsmDeepLinkUri uri;
}
