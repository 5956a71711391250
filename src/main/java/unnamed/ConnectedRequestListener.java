/*
 * Relays the outcome of a ConnectedRequestTask's metadata fetch to that task: an error code fails
 * the task, and the loaded object, cast to StoreItem, completes it.
 */
package unnamed;

import android.os.Bundle;

import com.ralverio.psstore.util.Logger;

final class ConnectedRequestListener implements ObjectCallback  {

	/** オーナー */
	final ConnectedRequestTask owner;

	/**
	 * コンストラクタ.
	 *
	 * @param owner 所有者
	 */
	ConnectedRequestListener(ConnectedRequestTask owner) {
		this.owner = owner;
	}

	@Override
	public void onLoaded(int requestId, Bundle arg, int errorCode) {
		Logger.markStep();

		owner.fail(errorCode);
	}

	@Override
	public void onLoaded(int requestId, Bundle bundle, Object data) {
		StoreItem result = (StoreItem) data;

		Logger.markStep();

		owner.succeed(result);
	}
}
