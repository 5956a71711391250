/*
 * Shows the introduction dialog and wires it to the spec's IntroductionChoiceListener. execute
 * removes and reshows the dialog under request code 1300, then returns 4. For that id,
 * createDialog builds an IntroductionDialog and calls initViews before setButtonListener, because
 * the buttons only exist after inflation. Other ids go to the base class.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import com.ralverio.psstore.AppBaseActivity;

public class IntroductionCommand extends BaseDialogCommand {

	private static final String TAG;
	final int requestCode;

	@Override
	protected final Dialog createDialog(int i, Bundle bundle) {
		Object obj;
		if (i == requestCode) {
			AppBaseActivity appbaseactivity = getAppActivity();
			IntroductionChoiceListener introductionchoicelistener = (IntroductionChoiceListener) getSpec();
			IntroductionDialog introductiondialog = new IntroductionDialog(
					appbaseactivity);
			introductiondialog.initViews();
			introductiondialog
					.setOnCancelListener(new IntroductionCancelListener(this));
			introductiondialog
					.setButtonListener(new IntroductionButtonListener(this,
							introductionchoicelistener, introductiondialog));
			obj = introductiondialog;
		} else {
			obj = super.createDialog(i, bundle);
		}
		return ((Dialog) (obj));
	}

	@Override
	protected final int execute() {
		removeDialog2(requestCode);
		showDialog2(requestCode);
		return 4;
	}

	public IntroductionCommand() {
		super(1300);
		requestCode = 1300;
	}

	static {
		TAG = IntroductionCommand.class.getSimpleName();
	}
}
