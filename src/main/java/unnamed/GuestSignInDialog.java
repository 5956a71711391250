/*
 * Guest sign-in dialog whose size comes from dimension resources. It overrides the base dialog's
 * width and height hooks, resolving density-specific ids and converting them to pixel sizes.
 */
package unnamed;

import android.content.Context;

import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.store.BaseStoreDialog;
import com.ralverio.psstore.util.DensityResourceResolver;

final class GuestSignInDialog extends BaseStoreDialog
{

	public GuestSignInDialog(Context context)
	{
		super(context, R.style.PSS_Theme_Dialog);
	}

	@Override
	protected final int getWidth()
	{
		Context context = getContext();
		return context.getResources().getDimensionPixelSize(DensityResourceResolver.resolveResourceId(context, R.dimen.guest_signin_dialog_width));
	}

	@Override
	protected final int getHeight()
	{
		Context context = getContext();
		return context.getResources().getDimensionPixelSize(DensityResourceResolver.resolveResourceId(context, R.dimen.guest_signin_dialog_height));
	}
}
