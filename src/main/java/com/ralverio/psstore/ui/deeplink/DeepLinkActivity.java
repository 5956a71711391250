package com.ralverio.psstore.ui.deeplink;

import android.net.Uri;
import android.os.Bundle;

import com.ralverio.psstore.AppExternalActivity;
import com.ralverio.psstore.ui.main.MainPresenter;
import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.HomeLauncher;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.PsmRuntimeUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class DeepLinkActivity extends AppExternalActivity {
	private static final String LOG_TAG = 
			DeepLinkActivity.class.getSimpleName();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (this.isFinishing()) {
			return;
		}
	}

	@Override
	public final void startSequence() {
		// An intent without data, or with data that fails to parse, finishes the activity without
		// launching home.
		PsmDeepLinkUri uri = parseDeepLink();
		if (uri == null) {
			this.finish();
			return;
		}
		
		/**
		 * If the PSM process is already running, 
		 * launch the home activity and finish this activity.
		 */
		if (PsmRuntimeUtil.isPsmProcessRunning(this)) {
			Logger.markStep();
			HomeLauncher.startHomeActivity(this);
			this.finish();
			return;
		}
		
		/**
		 * Check whether there are pending ids left. 
		 * If yes, log them and launch the home activity. 
		 */
		PendingIdSet pids = GlobalState.getDeepLinkHandler();
		// Pending ids take priority over the new link: they are logged, home is started, and this
		// link is dropped.
		if (!pids.isEmpty()) {
			Logger.markStep();
			pids.logAll();
			HomeLauncher.startHomeActivity(this);
			this.finish();
			return;
		}
		
		/**
		 * If a page controller is available, 
		 * hand the deep link to it and show the library page. 
		 */
		MainPresenter pc = GlobalState.getMainScreen();
		// With no page controller, the target is saved so it can be picked up later from
		// GlobalState.
		if (pc != null) {
			pc.handleDeepLink(uri);
			pc.showLibraryPage();
		} 
		/**
		 * Otherwise store the deep link target in the global state. 
		 */
		else {
			DeepLinkHolder holder = new DeepLinkHolder();
			holder.setUri(uri);
			GlobalState.setDeepLinkTarget(holder);
		}
		// Every path that reaches here starts home and finishes, whichever branch ran.
		HomeLauncher.startHomeActivity(this);
		this.finish();
	}
	
	/**
	 * Parse the deep link which build from the Intent data.
	 */
	private PsmDeepLinkUri parseDeepLink() {
		PsmDeepLinkUri uriInfo = null;
		Uri uri = this.getIntent().getData();
		if (uri != null) {
			String uriString = uri.toString();
			Logger.markStep();
			// A web message link carries the real target, percent-encoded, after "?a="; for
			// example "...?a=psnspsm%3Abrowse%3Ftop%3Dpsm" decodes to "psnspsm:browse?top=psm".
			if (uriString.startsWith("http://www.store.example/psm/message/device/")) {
				int begin = uriString.indexOf("?a=");
				// indexOf returns -1 when "?a=" is absent; a position of 0 cannot occur because of
				// the prefix check.
				if (begin > 0) {
					begin += 3;
					try {
						uriString = URLDecoder.decode(uriString.substring(begin), 
							"UTF-8");
					} catch (IndexOutOfBoundsException e) {
						// A malformed web link falls back to the store top page instead of
						// failing.
						uriString = "psnspsm:browse?top=psm";
					} catch (UnsupportedEncodingException e) {
						uriString = "psnspsm:browse?top=psm";
					} catch (IllegalArgumentException e) {
						uriString = "psnspsm:browse?top=psm";
					}
				} else {
					uriString = "psnspsm:browse?top=psm";
				}
			}
			Logger.markStep();

			// A parse failure yields null, which makes the caller finish.
			try {
				uriInfo = PsmDeepLinkUri.parse(uriString);
			} catch (IllegalArgumentException ex) {
				uriInfo = null;
				Logger.markStep();
			}
		}
		return uriInfo;
	}
}
