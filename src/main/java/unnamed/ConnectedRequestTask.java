/*
 * Fetches metadata for one ContentEntry2 in a given region through CdnMetaService, with
 * ConnectedRequestListener passing the answer back to this task. canStart reports an error at once
 * when the account is not ready and otherwise records the request id, which onCancel uses to
 * cancel the request before resetting it to zero.
 */
package unnamed;

import com.ralverio.psstore.util.LocaleInfo;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.SessionUtils;

/**
 * リクエストタスク.
 */
public class ConnectedRequestTask extends BaseTask {

	static final String TAG = ConnectedRequestTask.class.getSimpleName();

	private int requestId = 0;

	/** レスポンスデータ */
	private ContentEntry2 ticketRequest;
	/** 地域コード */
	private LocaleInfo region;

	/**
	 * コンストラクタ.
	 *
	 * @param manager
	 *            タスクマネージャ
	 * @param spec
	 *            仕様
	 * @param arg
	 *            任意引数
	 * @param ticketRequest
	 *            レスポンスデータ
	 * @param region
	 *            地域コード
	 */
	public ConnectedRequestTask(TaskRegistry manager, ConnectedRequestSpec spec, Object arg, ContentEntry2 ticketRequest, LocaleInfo region) {
		super(manager, spec, arg);
		this.ticketRequest = ticketRequest;
		this.region = region;
	}

	@Override
	protected final boolean canStart() {
		// アカウントが利用できない場合はエラー
		if (!SessionUtils.isAccountReady()) {
			// canStart still returns true on this path; the failure reaches the caller through
			// postError, not through the return value.
			Logger.markStep();
			postError();
		} else {
			// 格納値リスナー
			ConnectedRequestListener listener = new ConnectedRequestListener(this);

			CdnMetaService cdn = CdnMetaService.getInstance();

			// リクエスト呼び出し
			requestId = cdn.fetchMetadata(ticketRequest, region.toString(), listener);
		}
		return true;
	}

	@Override
	protected final boolean onCancel() {
		if (requestId != 0) {
			CdnMetaService.getInstance().cancelRequest(requestId);
			this.requestId = 0;
		}
		return true;
	}
}
