/*
 * Dialog for picking the maximum mobile download size from two checkable options, small and
 * default. The constructor only sets the content view; setupViews must be called afterwards to
 * find the options, attach one shared click handler to both options and to the cancel button, and
 * check the option matching the stored setting. The handler is built with this dialog, and the
 * callback given to setSizeListener is kept in a package field.
 */
package com.ralverio.psstore.ui.store;

import android.app.Activity;
import android.content.Context;
import android.widget.CheckedTextView;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.DownloadFileUtil;

/**
 * Mobile download max size setting.
 */
final class MobileDownloadSizeDialog extends BaseStoreDialog {

    /**
     * Null until setSizeListener is called.
     */
    SizeSelectionCallback sizeListener = null;

    CheckedTextView smallSizeOption;
    CheckedTextView defaultSizeOption;

    /**
     * CTOR.
     *
     * @param activity host activity
     */
    public MobileDownloadSizeDialog(Activity activity) {
        super(activity, R.style.PSS_Theme_Dialog);
        setContentView(R.layout.mobile_download_size_setting);

    }

    @Override
    protected final int getWidth() {
        Context context = getContext();
        int resId = DensityResourceResolver
                .resolveResourceId(context, R.dimen.mobile_download_max_dlg_width);
        return context.getResources().getDimensionPixelSize(resId);
    }

    @Override
    protected final int getHeight() {
        Context context = getContext();
        int resId = DensityResourceResolver
                .resolveResourceId(context, R.dimen.mobile_download_max_dlg_height);
        return context.getResources().getDimensionPixelSize(resId);
    }

    /**
     * Sets listener to notify when user changes value.
     * @param callback size selection handler
     */
    public final void setSizeListener(SizeSelectionCallback callback) {
        sizeListener = callback;
    }

    public final void setupViews() {
        Context context = getContext();

        // The stored value read here decides which option starts checked.
        int size = DownloadFileUtil.getMobileDownloadMaxSize(context);

        // One handler instance serves all three views, so it receives clicks from each of them.
        DownloadSizeClickListener handler = new DownloadSizeClickListener(this);

        smallSizeOption = (CheckedTextView) findViewById(R.id.mobile_download_small_size);
        smallSizeOption.setOnClickListener(handler);

        defaultSizeOption = (CheckedTextView) findViewById(R.id.mobile_download_default_size);
        defaultSizeOption.setOnClickListener(handler);

        // Only a stored value of 1 checks the small option; any other value, such as 0, falls to
        // the default option, so exactly one box starts checked.
        switch (size) {
        case 1:
            smallSizeOption.setChecked(true);
            defaultSizeOption.setChecked(false);
            break;

        default:
            smallSizeOption.setChecked(false);
            defaultSizeOption.setChecked(true);
            break;
        }

        findViewById(R.id.cancel_button).setOnClickListener(handler);

    }

}
