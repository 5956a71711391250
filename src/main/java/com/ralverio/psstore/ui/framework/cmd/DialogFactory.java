/*
 * Builds themed alert and progress dialogs from argument objects, and reapplies progress options
 * to an existing dialog. createAlertDialog picks the title, body and buttons by precedence, and
 * makes cancelability depend on whether a cancel listener was supplied. Progress dialogs go
 * through applyProgressOptions both when created and when updated. isSameProgressOptions compares
 * two argument sets on their progress flag and their cancelable field, and both created dialogs
 * pass through DialogWrapper.wrapCallback before being returned.
 */
package com.ralverio.psstore.ui.framework.cmd;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;

import com.ralverio.psstore.R;

import unnamed.DialogWrapper;

public class DialogFactory {
	public static final DialogInterface.OnClickListener DEFAULT_CLICK_LISTENER = new NoOpClickListener();
	public static final DialogInterface.OnCancelListener DEFAULT_CANCEL_LISTENER = new NoOpCancelListener();

	@TargetApi(11)
	public static AlertDialog createAlertDialog(Activity activity,
			DialogArgs args2) {
		assert (args2 != null);
		AlertDialog dialog;
		AlertDialog.Builder builder;
		// Both buttons share this listener, so a click handler tells them apart by the button
		// argument; with none given, clicks do nothing.
		DialogInterface.OnClickListener dialog_listener = args2.positiveListener;
		if (dialog_listener == null) {
			dialog_listener = DEFAULT_CLICK_LISTENER;
		}

		// The themed builder constructor needs API level 11, so older devices get the default
		// theme.
		if (Build.VERSION.SDK_INT >= 11) {
			builder = new AlertDialog.Builder(activity, R.style.PSS_Theme_Dialog_Alert);
		} else {
			builder = new AlertDialog.Builder(activity);
		}
		if (args2.iconResId != 0) {
			builder.setIcon(args2.iconResId);
		}
		if (args2.title != null) {
			builder.setTitle(args2.title);
		} else if (args2.titleResId != 0) {
			builder.setTitle(args2.titleResId);
		}

		// Body precedence is a custom view, then message text, then a message resource, and an
		// empty message when none is set.
		if (args2.view != null) {
			builder.setView(args2.view);
		} else if (args2.message != null) {
			builder.setMessage(args2.message);
		} else if (args2.messageResId != 0) {
			builder.setMessage(args2.messageResId);
		} else {
			builder.setMessage("");
		}

		// buttonMode is a bit mask: bit 1 adds the positive button and bit 2 the negative one, so
		// 3 shows both and 0 shows none.
		if ((args2.buttonMode & 1) != 0) {
			if (args2.positiveText == null) {
				builder.setPositiveButton(args2.positiveResId, dialog_listener);
			} else {
				builder.setPositiveButton(args2.positiveText, dialog_listener);
			}
		}

		if ((args2.buttonMode & 2) != 0) {
			if (args2.negativeText == null) {
				builder.setNegativeButton(args2.negativeResId, dialog_listener);
			} else {
				builder.setNegativeButton(args2.negativeText,
						dialog_listener);
			}
		}

		// Without a cancel listener, the dialog can be dismissed neither by the back key nor by
		// touching outside it.
		boolean cancelOnTouchOutside = args2.cancelListener != null;

		builder.setCancelable(cancelOnTouchOutside);
		builder.setOnCancelListener(args2.cancelListener);

		dialog = builder.create();
		dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
		DialogWrapper.wrapCallback(dialog);

		return dialog;
	}

	public static ProgressDialog createProgressDialog(Activity activity,
			ProgressArgs args) {
		assert (activity != null);

		ProgressDialog dialog = new ProgressDialog(activity,
				R.style.PSS_Common_ProgressDialog);
		applyProgressOptions(dialog, args, true);
		DialogWrapper.wrapCallback(dialog);
		return dialog;
	}

	public static void updateProgressDialog(ProgressDialog dialog,
			ProgressArgs args) {
		applyProgressOptions(dialog, args, false);
	}

	private static void applyProgressOptions(ProgressDialog dialog,
			ProgressArgs args, boolean isInit) {
		// On the first setup of a dialog with progress, a missing or empty title becomes a single
		// space; updates, and dialogs without progress, get an empty title when no resource is
		// given.
		if ((isInit) && (args.hasProgress())) {
			String title = null;
			if (args.max != 0) {
				title = dialog.getContext().getString(args.max);
			}
			dialog.setTitle(TextUtils.isEmpty(title) ? " " : title);
		} else {
			if (args.max == 0) {
				dialog.setTitle("");
			} else {
				dialog.setTitle(args.max);
			}
		}
		dialog.setIcon(args.current);
		String message = "";
		Context context = dialog.getContext();
		if (args.titleId != 0) {
			message = context.getString(args.titleId);
		}
		dialog.setMessage(message);
		if (args.cancelListener != null) {
			dialog.setOnCancelListener(args.cancelListener);
		}
		dialog.setIndeterminate(args.cancelable);

		dialog.setCancelable(args.indeterminate);
		dialog.setCanceledOnTouchOutside(args.visible);
	}

	public static boolean isSameProgressOptions(ProgressArgs args1,
			ProgressArgs args2) {
		return (args1.hasProgress() == args2.hasProgress())
				&& (args1.cancelable == args2.cancelable);
	}
}
