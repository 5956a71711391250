/*
 * Small store dialog themed with PSS_Theme_Dialog whose size comes from density-specific dimension
 * resources. The content view is supplied by the caller, as PsmUpdateNotice does.
 */
package com.ralverio.psstore.ui.psmui;

import android.content.Context;

import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.store.BaseStoreDialog;
import com.ralverio.psstore.util.DensityResourceResolver;

/**
 * 説明表示用の小さなDialog。
 */
final class InformationDialog extends BaseStoreDialog {

    /**
     * コンストラクタ。
     * @param context {@link Context}
     */
    public InformationDialog(final Context context) {
        super(context, R.style.PSS_Theme_Dialog);
    }

    @Override
    protected final int getWidth() {
        // Each size id is first mapped by DensityResourceResolver to the variant for the current
        // density, then converted to whole pixels by getDimensionPixelSize. getHeight below works
        // the same way.
        final Context context = getContext();
        return context.getResources().getDimensionPixelSize(
             DensityResourceResolver.resolveResourceId(context, R.dimen.information_for_pss_user_dialog_width));
    }

    @Override
    protected final int getHeight() {
        final Context context = getContext();
        return context.getResources().getDimensionPixelSize(
             DensityResourceResolver.resolveResourceId(context, R.dimen.information_for_pss_user_dialog_height));
    }
}
