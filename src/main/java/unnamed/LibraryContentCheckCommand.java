/*
 * Returns 1 when the spec's ContentValues hold a LibraryTable.content_id value, and 2 when that
 * value is missing or null. The assert runs only when assertions are enabled.
 */
package unnamed;

import android.content.ContentValues;

public class LibraryContentCheckCommand extends BaseDialogCommand {
	public LibraryContentCheckCommand() {
		super(1100);
	}
	
	@Override
	final protected int execute() {
		ContentValues values = ((LibraryItemSource) getSpec()).getContentValues();
		assert values != null;
		
		String contentId = values.getAsString("LibraryTable.content_id");
		if (contentId == null) {
			return 2;
		} else {
			return 1;
		}
	}
}
