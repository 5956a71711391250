/*
 * Preview dialog on the PSS_Theme_Dialog style with no title bar. Its window height, width and top
 * offset are read from density-resolved dimension resources.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.Window;

import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.store.BaseStoreDialog;
import com.ralverio.psstore.util.DensityResourceResolver;

final class PurchasePreviewDialog extends BaseStoreDialog
{
    public PurchasePreviewDialog(final Context ctx)
    {
        super(ctx, R.style.PSS_Theme_Dialog);
        // The title feature is requested in the constructor so that it comes before any content is
        // set, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Every getter resolves its dimension id through DensityResourceResolver on each call and
     * rounds the result to pixels with getDimensionPixelSize. The ids are identical to
     * PurchaseConfirmDialog's, so both dialogs share one size and offset.
     */
    @Override
    protected final int getHeight()
    {
        Context ctx = getContext();
        Resources res = ctx.getResources();
        int height = DensityResourceResolver.resolveResourceId(ctx, R.dimen.purchase_preview_dialog_height);
        int h = res.getDimensionPixelSize(height);
        return h;
    }

    @Override
    protected final int getWidth()
    {
        Context ctx = getContext();
        Resources res = ctx.getResources();
        int width = DensityResourceResolver.resolveResourceId(ctx, R.dimen.purchase_preview_dialog_width);
        int w = res.getDimensionPixelSize(width);
        return w;
    }

    @Override
    protected final int getYOffset()
    {
        Context ctx = getContext();
        Resources res = ctx.getResources();
        int padding = DensityResourceResolver.resolveResourceId(ctx, R.dimen.purchase_preview_dialog_padding_top);
        int p = res.getDimensionPixelSize(padding);
        return p;
    }
}
