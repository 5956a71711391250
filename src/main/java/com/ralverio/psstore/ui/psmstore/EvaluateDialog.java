package com.ralverio.psstore.ui.psmstore;

import android.content.Context;
import android.content.res.Resources;

import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.store.BaseStoreDialog;
import com.ralverio.psstore.util.DensityResourceResolver;

import unnamed.RequestRegistry;

/**
 * Rating dialog whose size comes from density-resolved dimension resources.
 */
final class EvaluateDialog extends BaseStoreDialog {
	private RequestRegistry task;

	/**
	 * Creates the dialog with the store dialog theme. Requests started through
	 * {@link #getTask()} are cancelled when the dialog is cancelled.
	 * 
	 * @param context
	 */
	public EvaluateDialog(final Context context) {
		super(context, R.style.PSS_Theme_Dialog);
	}

	@Override
	protected final int getWidth() {
		final Context c = getContext();
		final Resources r = c.getResources();
		final int w = r.getDimensionPixelSize(DensityResourceResolver
				.resolveResourceId(c, R.dimen.evaluate_dialog_width));
		return w;
	}

	@Override
	protected final int getHeight() {
		final Context c = getContext();
		final Resources r = c.getResources();
		final int w = r.getDimensionPixelSize(DensityResourceResolver
				.resolveResourceId(c, R.dimen.evaluate_dialog_height));
		return w;
	}

	@Override
	public final void cancel() {
		// Pending requests are cancelled first so none can deliver results after the dialog is
		// gone.
		if (task != null) {
			task.cancelAll();
		}

		super.cancel();
	}

	/**
	 * Returns the registry for requests bound to this dialog, creating it on
	 * first use.
	 * 
	 * @return
	 */
	public final RequestRegistry getTask() {
		if (task == null) {
			task = new RequestRegistry();
		}
		return task;
	}
}
