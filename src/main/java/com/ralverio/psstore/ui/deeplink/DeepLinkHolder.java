/*
 * Mutable box for one PsmDeepLinkUri, which is null until setUri is called.
 */
package com.ralverio.psstore.ui.deeplink;

public final class DeepLinkHolder {
	private PsmDeepLinkUri uri;

	public final PsmDeepLinkUri getUri() {
		return uri;
	}

	public final void setUri(PsmDeepLinkUri uri) {
		this.uri = uri;
	}

}
