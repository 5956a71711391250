/*
 * Closes the command's activity with RESULT_OK, unless it is already finishing, and returns 1 from
 * execute; the command is built with the value -201.
 */
package unnamed;

import android.app.Activity;

import com.ralverio.psstore.ui.framework.cmd.ActivityCommand;
import com.ralverio.psstore.ui.framework.cmd.CommandableActivity;
import com.ralverio.psstore.util.Logger;

public class CloseActivityResultMinus1Command extends ActivityCommand {

	private static final String TAG = CloseActivityResultMinus1Command.class.getSimpleName();

	public CloseActivityResultMinus1Command() {
		super(-201);
	}

	@Override
	protected final int execute() {
		Logger.markStep();

		CommandableActivity activity = getActivity();
		// Skipping an activity already finishing keeps a repeated command from setting the result
		// or calling finish twice.
		if (!activity.isFinishing()) {
			activity.setResultCodeOnly(Activity.RESULT_OK);
			activity.finish();
		}
		return 1;
	}
}
