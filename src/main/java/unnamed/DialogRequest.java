/*
 * One queued progress-dialog request together with its last known visibility.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.ProgressArgs;

final class DialogRequest {
	public ProgressArgs request;
	public boolean visible;

	DialogRequest() {
		super();
	}
}
