/*
 * Maps library dialog ids 10002 to 10007 to sort, info, detail, delete, license and shortcut-hint
 * dialogs, and then passes each dialog its Bundle. prepareDialog expects the dialog that
 * createDialog built for the same id.
 */
package com.ralverio.psstore.ui.library;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ralverio.psstore.ui.main.DialogCallback;
import com.ralverio.psstore.util.GlobalState;

final class LibraryDialogProvider implements DialogCallback {

	final LocalLibraryFragment fragment;

	LibraryDialogProvider(LocalLibraryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final Dialog createDialog(int id, Bundle bundle) {
		Dialog dialog = null;
		// Without a fragment, the activity comes from the main screen, while SortDialog still
		// receives the null fragment.
		FragmentActivity activity = fragment != null ? fragment.getActivity() : GlobalState.getMainScreen()
				.getActivity();
		// An id outside 10002 to 10007 leaves dialog null.
		switch (id) {
		case 10002:
			dialog = new SortDialog(fragment);
			break;

		case 10003:
			dialog = new InfoDialog(activity);
			break;

		case 10004:
			dialog = new DetailDialog(activity);
			break;

		case 10005:
			dialog = new DeleteDialog(activity);
			break;

		case 10006:
			dialog = new LicenseDialog(activity);
			break;

		case 10007:
			dialog = new ShortcutHintDialog(activity);
			break;
		}
		return dialog;
	}

	@Override
	public final void prepareDialog(int id, Dialog dialog, Bundle bundle) {
		// Each cast matches the type createDialog builds for that id; unknown ids are ignored.
		switch (id) {
		case 10002:
			((SortDialog) dialog).bindData(bundle);
			break;
		case 10003:
			((InfoDialog) dialog).bindData(bundle);
			break;
		case 10004:
			((DetailDialog) dialog).bindData(bundle);
			break;
		case 10005:
			((DeleteDialog) dialog).bindData(bundle);
			break;
		case 10006:
			((LicenseDialog) dialog).bindData(bundle);
			break;
		case 10007:
			((ShortcutHintDialog) dialog).bindData(bundle);
			break;
		}
	}
}
