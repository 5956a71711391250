/*
 * Handles five listed codes in the message info by showing a dialog with the base class's
 * listeners built for 3, and returns 4. It returns 1 when there is no info and 2 for any other
 * code.
 */
package unnamed;

public class ErrorHandlingCommand2 extends BaseDialogCommand {

	private static final String TAG;

	public ErrorHandlingCommand2(int i) {
		super(i);
	}

	@Override
	protected final int execute() {
		com.ralverio.psstore.util.PagedQuery pagedquery = getMessageInfo();
		int i;
		if (pagedquery == null) {
			i = 1;
		} else {
			switch (pagedquery.sortOrder.code) {

			case -2146955262:
			case -2146955261:
			case -2146955260:
			case -2146955258:
			case -2146955257:
				showDialogWithListeners(createClickListener(3), createCancelListener(3));
				i = 4;
				break;

			default:
				i = 2;
				break;
			}
		}
		return i;
	}

	static {
		TAG = ErrorHandlingCommand2.class.getSimpleName();
	}
}
