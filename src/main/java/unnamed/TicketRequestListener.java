/*
 * Relays the result of a TicketRequestTask's product request to that task: an error code fails it,
 * and the loaded object, cast to ContentEntry2, completes it.
 */
package unnamed;

import android.os.Bundle;

import com.ralverio.psstore.util.Logger;

final class TicketRequestListener implements ObjectCallback {

	/** オーナー */
	final TicketRequestTask owner;

	/**
	 * コンストラクタ.
	 *
	 * @param owner 所有者
	 */
	TicketRequestListener(TicketRequestTask owner) {
		this.owner = owner;
	}

	@Override
	public void onLoaded(int requestId, Bundle arg, int errorCode) {
		Logger.markStep();

		owner.fail(errorCode);
	}

	@Override
	public void onLoaded(int requestId, Bundle bundle, Object data) {
		ContentEntry2 entry = (ContentEntry2) data;

		Logger.markStep();

		owner.succeed(entry);
	}
}
