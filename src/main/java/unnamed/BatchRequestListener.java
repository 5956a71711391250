/*
 * Carries the answer to a BatchRequestTask's rating request back to that task: an error code fails
 * it, and a result map is handed out by key to each of its callbacks before it succeeds.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;

import com.ralverio.psstore.util.Logger;

final class BatchRequestListener implements ObjectCallback {

	/** オーナー */
	final BatchRequestTask owner;

	/**
	 * コンストラクタ.
	 *
	 * @param owner
	 *            所有者
	 */
	BatchRequestListener(BatchRequestTask owner) {
		this.owner = owner;
	}

	@Override
	public void onLoaded(int id, Bundle bundle, int errorCode) {
		Logger.markStep();

		owner.fail(errorCode);
	}

	@Override
	public void onLoaded(int id, Bundle bundle, Object data) {
		ValueMap result = (ValueMap) data;

		Logger.markStep();

		if (result != null) {
			// 各コールバックにキーに対応するデータを渡す
			for (DataCallback callback : (List<DataCallback>) owner.items) {
				callback.setPriceInfo(result.getEntry(BatchRequestTask.keyOf(callback)));
			}
		}
		// Reached with a null result too, so the task still completes, with no callback given any
		// data.
		owner.succeed(result);
	}

}
