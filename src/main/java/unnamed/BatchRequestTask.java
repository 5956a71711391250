package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * リクエストタスク.
 */
public class BatchRequestTask extends BaseTask {

	static final String TAG = BatchRequestTask.class.getSimpleName();

	private int requestId = 0;

	/** データコールバックリスト */
	final List items;

	/**
	 * コンストラクタ.
	 *
	 * @param manager
	 *            タスクマネージャ
	 * @param spec
	 *            仕様
	 * @param arg
	 *            任意引数
	 * @param items
	 *            データコールバックリスト
	 */
	public BatchRequestTask(TaskRegistry manager, BatchRequestSpec spec, Object arg, List items) {
		super(manager, spec, arg);
		this.items = items;
	}

	@Override
	protected final boolean canStart() {
		// 格納値リスナー
		BatchRequestListener listener = new BatchRequestListener(this);

		// リクエスト実行
		ArrayList keys = new ArrayList();
		// Each callback contributes one key, and all keys are fetched together in a single
		// request.
		for (DataCallback callback : (List<DataCallback>) items) {
			keys.add(keyOf(callback));
		}
		// The returned ID is stored so that onCancel can cancel the request; an ID of 0 means
		// there is nothing to cancel.
		requestId = CdnMetaService.getInstance().getFiveStar(keys, listener);
		return true;
	}

	/**
	 * The key an item's rating is asked and answered under: its product id, which a full product
	 * (ContentEntry2) keeps as its content id and a list entry as its title.
	 */
	static String keyOf(DataCallback callback) {
		return callback instanceof ContentEntry2 ? ((ContentEntry2) callback).getContentId() : callback.getTitle();
	}

	@Override
	protected final boolean onCancel() {
		// Clearing the ID afterwards makes a repeated cancel do nothing.
		if (requestId != 0) {
			CdnMetaService.getInstance().cancelRequest(requestId);
			this.requestId = 0;
		}
		return true;
	}
}
