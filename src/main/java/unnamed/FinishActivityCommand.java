/*
 * Finishes the command's activity without setting a result code, unless it is already finishing;
 * built with the value -200, its execute returns 1.
 */
package unnamed;

import android.app.Activity;

import com.ralverio.psstore.ui.framework.cmd.ActivityCommand;
import com.ralverio.psstore.util.Logger;

public class FinishActivityCommand extends ActivityCommand {

	private static final String TAG = FinishActivityCommand.class.getSimpleName();

	public FinishActivityCommand() {
		super(-200);
	}

	@Override
	protected final int execute() {
		Logger.markStep();

		Activity activity = getActivity();
		if (!activity.isFinishing()) {
			activity.finish();
		}
		return 1;
	}
}
