/*
 * Asks CdnMetaService for a product by session id, with TicketRequestListener passing the answer
 * back; canStart keeps the returned request id so onCancel can cancel it.
 */
package unnamed;

import com.ralverio.psstore.util.Logger;

/**
 * リクエストタスク.
 */
public class TicketRequestTask extends BaseTask {

	static final String TAG = TicketRequestTask.class.getSimpleName();

	private int requestId = 0;

	/** セッションID */
	private String sessionId;

	/**
	 * コンストラクタ.
	 *
	 * @param manager
	 *            タスクマネージャ
	 * @param spec
	 *            仕様
	 * @param arg
	 *            任意引数
	 * @param sessionId
	 *            セッションID
	 */
	public TicketRequestTask(TaskRegistry manager, TicketRequestSpec spec, Object arg, String sessionId) {
		super(manager, spec, arg);
		this.sessionId = sessionId;
	}

	@Override
	protected final boolean canStart() {
		Logger.markStep();

		// 格納値リスナー
		TicketRequestListener listener = new TicketRequestListener(this);

		// リクエスト呼び出し
		requestId = CdnMetaService.getInstance().getProduct(sessionId, listener);
		return true;
	}

	@Override
	protected final boolean onCancel() {
		// Zero is the value before start and after a cancel, so a second cancel makes no further
		// call to the service.
		if (requestId != 0) {
			CdnMetaService.getInstance().cancelRequest(requestId);
			this.requestId = 0;
		}
		return true;
	}
}
