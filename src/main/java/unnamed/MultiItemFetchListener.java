/*
 * Gathers the one-item category answers of a MultiItemFetchTask into a shared map keyed by content
 * id, taking each id off the task's pending list and succeeding once that list is empty.
 */
package unnamed;

import android.os.Bundle;

import java.util.HashMap;

final class MultiItemFetchListener implements ObjectCallback {

	/** オーナー */
	final MultiItemFetchTask owner;

	/** 取得結果 */
	final HashMap results;

	/**
	 * コンストラクタ.
	 *
	 * @param owner
	 *            所有者
	 * @param items
	 *            取得結果
	 */
	MultiItemFetchListener(MultiItemFetchTask owner, HashMap items) {
		this.owner = owner;
		this.results = items;
	}

	@Override
	public void onLoaded(int id, Bundle bundle, int errorCode) {
		switch (errorCode) {
			// This one error code just drops the id from the pending list and carries on; any
			// other code fails the whole task.
			case -2147340016:
				// このエラーは取得対象から外して続行する
				String contentId = bundle.getString("id");
				owner.pending.remove(contentId);
				if (owner.pending.isEmpty()) {
					owner.succeed(results);
				}
				break;
			default:
				owner.fail(errorCode);
		}
	}

	@Override
	public void onLoaded(int id, Bundle arg, Object result) {
		Category category = (Category) result;
		if (!owner.isRunning()) {
			return;
		}

		String contentId = arg.getString("id");
		// Only ids still pending are stored, so a repeated answer for an id is not added again.
		if (owner.pending.remove(contentId)) {
			results.put(contentId, category);
		}

		if (owner.pending.isEmpty()) {
			owner.succeed(results);
		}
	}
}
