/*
 * Shows the age-check dialog when the message info carries its one recognised code and returns 4.
 * It returns 1 when the info is missing and 2 for any other code.
 */
package unnamed;

public class AgeCheckCommand extends BaseDialogCommand {

	private static final String TAG;

	@Override
	protected final int execute() {
		com.ralverio.psstore.util.PagedQuery pagedquery = getMessageInfo();
		int i;
		if (pagedquery == null)
			i = 1;
		else {
			switch (pagedquery.sortOrder.code) {
			case -2146955243:
				showDialogWithListeners(new AgeCheckOkListener(this), new AgeCheckCancelListener(this));
				i = 4;
				break;

			default:
				i = 2;
				break;
			}
		}
		return i;

	}

	public AgeCheckCommand() {
		super(1930);
	}

	static {
		TAG = AgeCheckCommand.class.getSimpleName();
	}
}
