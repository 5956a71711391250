/*
 * Fetches the first category entry for each of several content ids, one request per id, with a
 * shared MultiItemFetchListener filling a map and succeeding once the pending list of ids empties.
 * Every issued request id is kept so onCancel can cancel them all.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 複数のコンテンツを取得するタスク.
 */
public final class MultiItemFetchTask extends BaseTask {

	/** リクエストIDのリスト */
	private final ArrayList requestIds = new ArrayList();
	/** 未取得のリクエスト */
	final ArrayList pending = new ArrayList();

	/**
	 * コンストラクタ.
	 *
	 * @param manager
	 *            タスクマネージャ
	 * @param spec
	 *            仕様
	 * @param ids
	 *            取得対象のコンテンツID
	 */
	public MultiItemFetchTask(TaskRegistry manager, MultiItemFetchSpec spec, String[] ids) {
		super(manager, spec, ids);
		int len = ids.length;
		for (int i = 0; i < len; i++) {
			pending.add(ids[i]);
		}
	}

	@Override
	protected final boolean canStart() {
		HashMap items = new HashMap();
		MultiItemFetchListener listener = new MultiItemFetchListener(this, items);
		CdnMetaService cdn = CdnMetaService.getInstance();
		Iterator it = pending.iterator();
		while (it.hasNext()) {
			String item = (String) it.next();
			int requestId = cdn.getCategory(item, 0, 1, listener);
			// When any request gets no id, the requests already issued are cancelled and start
			// fails; with three ids and the second refused, only the first is cancelled.
			if (requestId == 0) {
				onCancel();
				return false;
			} else {
				requestIds.add(requestId);
			}
		}
		return true;
	}

	@Override
	protected final boolean onCancel() {
		CdnMetaService cdn = CdnMetaService.getInstance();
		for (Iterator it = this.requestIds.iterator(); it.hasNext();) {
			int requestId = ((Integer) it.next()).intValue();
			if (requestId != 0) {
				cdn.cancelRequest(requestId);
			}
		}
		requestIds.clear();
		return true;
	}
}
