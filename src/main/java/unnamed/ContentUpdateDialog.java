/*
 * Dialog with a fixed size for the optional content update prompt, styled with PSS_Theme_Dialog.
 * getWidth and getHeight each ask DensityResourceResolver for the density-specific dimen id and
 * then turn that dimen into whole pixels.
 */
package unnamed;

import android.content.Context;

import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.store.BaseStoreDialog;
import com.ralverio.psstore.util.DensityResourceResolver;

/**
 * Dialog to present optional content update information
 */
final class ContentUpdateDialog extends BaseStoreDialog {
    public ContentUpdateDialog(Context context) {
        super(context, R.style.PSS_Theme_Dialog);
    }

    @Override
    protected final int getWidth() {
        final Context context = getContext();
        // The resolver may swap content_update_dialog_width for another resource id suited to the
        // device, so each screen class can define its own width.
        final int dimenId = DensityResourceResolver.resolveResourceId(
                context, R.dimen.content_update_dialog_width);
        return context.getResources().getDimensionPixelSize(dimenId);
    }

    @Override
    protected final int getHeight() {
        final Context context = getContext();
        final int dimenId = DensityResourceResolver.resolveResourceId(
                context, R.dimen.content_update_dialog_height);
        return context.getResources().getDimensionPixelSize(dimenId);
    }
}
