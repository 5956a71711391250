/*
 * Closes the command's activity with a cancelled result code, unless it is already finishing, and
 * returns 3 from execute; the command is built with the value -203.
 */
package unnamed;

import android.app.Activity;

import com.ralverio.psstore.ui.framework.cmd.ActivityCommand;
import com.ralverio.psstore.ui.framework.cmd.CommandableActivity;
import com.ralverio.psstore.util.Logger;

public class CloseActivityResult3Command extends ActivityCommand {

	private static final String TAG = CloseActivityResult3Command.class.getSimpleName();

	public CloseActivityResult3Command() {
		super(-203);
	}

	@Override
	protected final int execute() {
		Logger.markStep();

		CommandableActivity activity = getActivity();
		// Skipping an activity already finishing keeps a repeated command from setting the result
		// or calling finish twice.
		if (!activity.isFinishing()) {
			activity.setResultCodeOnly(Activity.RESULT_CANCELED);
			activity.finish();
		}
		return 3;
	}
}
