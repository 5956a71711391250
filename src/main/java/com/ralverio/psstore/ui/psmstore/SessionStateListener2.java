package com.ralverio.psstore.ui.psmstore;

import com.ralverio.psstore.ui.main.ServiceCallback;
import com.draratro.snei.np.android.core.common.nav.model.SessionInfo;

/**
 * Listener for session state changes.
 */
final class SessionStateListener2 implements ServiceCallback {
	/** Owner of listener. */
	final PageLoadCallback owner;

	/**
	 * Construct listener.
	 * 
	 * @param owner
	 *            Owner of listener.
	 */
	SessionStateListener2(PageLoadCallback owner) {
		this.owner = owner;
	}

	/**
	 * Reload content, continuing after the items already loaded.
	 */
	@Override
	public final void onStep(int errorCode) {
		// Callbacks can come after the adapter is destroyed, so nothing is reloaded then.
		if (!owner.owner.destroyed) {
			owner.owner.pendingLoader = owner.owner.createLoader(owner.owner.currentQuery);
			// The offset skips the items already loaded, so a retry appends only the rest; with 40
			// items loaded it resumes at offset 40.
			owner.owner.pendingLoader.setOffset(owner.owner.items.size());
			owner.owner.pendingLoader.start();
		}
	}

	/**
	 * Reload content with a new loader.
	 */
	@Override
	public final void onStepWithSession(int errorCode, SessionInfo session) {
		if (!owner.owner.destroyed) {
			owner.owner.pendingLoader = null;
			// Unlike a retry, a new session reloads from the start, with no offset set.
			owner.owner.pendingLoader = owner.owner.createLoader(owner.owner.currentQuery);
			owner.owner.pendingLoader.start();
		}
	}

	/**
	 * Handle progress update.
	 */
	@Override
	public final void onStepWithCode(int tasks, int maxTasks) {
		// No-operation.
	}
}
