/*
 * Confirmation dialog on the PSS_Theme_Dialog style with no title bar. Its window height, width
 * and top offset come from dimension resources.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.Window;

import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.store.BaseStoreDialog;
import com.ralverio.psstore.util.DensityResourceResolver;

final class PurchaseConfirmDialog extends BaseStoreDialog
{
    public PurchaseConfirmDialog(final Context ctx)
    {
        super(ctx, R.style.PSS_Theme_Dialog);
        // Android requires window features to be requested before content is set, which the
        // constructor guarantees.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Each getter resolves the density-specific dimension id through DensityResourceResolver on
     * every call, then converts it to whole pixels with getDimensionPixelSize. The
     * purchase_preview dimensions are used here, so this dialog takes the same size and offset as
     * PurchasePreviewDialog.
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
