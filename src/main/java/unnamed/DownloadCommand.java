/*
 * Command 1300. execute starts DownloadActivity2 for a result with request code 1, using the
 * DownloadHost spec's product, content and download type, and returns 4. When that activity
 * returns, onActivityResult passes the result code to the host and sets state 1. Results for any
 * other request code are ignored and leave the state unchanged.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.ralverio.psstore.ui.psmui.DownloadActivity2;
import com.ralverio.psstore.util.Logger;

public class DownloadCommand extends BaseCommand {
	private static final String TAG = DownloadCommand.class.getSimpleName();

	public DownloadCommand() {
		super(1300);
	}

	@Override
	protected final void onActivityResult(int requestCode, int resultCode, Intent intent) {
		switch(requestCode) {
			case 1:
				((DownloadHost)this.getSpec()).setResultCode(resultCode);
				this.setState(1);
				return;
		}
		return;
	}

	@Override
	protected final int execute() {
		Activity activity = this.getAppActivity();
		DownloadHost downloadHost = (DownloadHost)this.getSpec();
		Logger.markEntry();
		Intent downloadIntent = DownloadActivity2.createIntent(this.getContext(), downloadHost.getProductId(), downloadHost.getProductName(), downloadHost.getContentId(), downloadHost.getContentName(), null, null, downloadHost.getDownloadType());
		activity.startActivityForResult(downloadIntent, 1);
		return 4;
	}

}
