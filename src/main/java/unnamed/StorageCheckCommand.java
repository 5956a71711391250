/*
 * Decides whether a download may go ahead on the current network. It passes at once with 1 on
 * Wi-Fi, or when the spec's size is within the mobile download limit. Otherwise it shows a message
 * dialog naming that limit, with a button listener built from 1 and 3 and a cancel listener from
 * 3, and returns 4 in the meantime.
 */
package unnamed;

import com.ralverio.psstore.util.DownloadFileUtil;
import com.ralverio.psstore.util.MessageDialogs;

/**
 * ストレージチェックコマンド
 */
public class StorageCheckCommand extends BaseCommand {

	/**
	 * StorageCheckCommand()
	 */
	public StorageCheckCommand() {
		super(1170);
	}

	/**
	 * Wi-Fi接続中、またはサイズがモバイル網でのダウンロード可能容量以内であれば
	 * チェック通過として処理を終了し、
	 * そうでない場合は、ダイアログのコールバックに移動する。
	 * @return 事前チェックに失敗すれば、ダイアログ表示フローに移動する。
	 */
	@Override
	protected final int execute() {
		int r;
		long size = ((SizeProvider) getSpec()).getSize();
		// Wi-Fi is checked first, so on Wi-Fi any size passes without a limit check.
		if (NetworkUtils.isWifiConnected(getContext())) {
			r = (1);
		} else if (DownloadFileUtil.isSizeUnderLimit(getContext(), size)) {
			r = (1);
		} else {
			int mobileDownloadMaxSize = DownloadFileUtil
					.getMobileDownloadMaxSize(getContext());
			// The dialog shows the limit as a size label made by DownloadFileUtil.getSizeLabel.
			this.showDialogFor(MessageDialogs.createMessageInfo(
					getContext(), resolveRequestCode(), 0x80081026,
					new Object[] { DownloadFileUtil.getSizeLabel(mobileDownloadMaxSize) }),
					createButtonListener(1, 3),
					createCancelListener(3));
			r = (4);
		}
		return r;
	}

	private static final String TAG = StorageCheckCommand.class
			.getSimpleName();
}
