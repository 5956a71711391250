/*
 * Hint dialog whose size and top offset come from density-resolved dimension resources. buildView
 * must run before setCloseListener, because only buildView sets the close button. clearViews drops
 * the cached layout so that the next build inflates a fresh one.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.store.BaseStoreDialog;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.ViewUtils;

public final class HintDialog extends BaseStoreDialog
{
    private ViewGroup contentView;
    private Button closeButton;
    
    public HintDialog(Context context)
    {
        super(context, R.style.PSS_Theme_Dialog_HintDialog);
    }

    /**
     * Width, height and offset each pass their dimension id through DensityResourceResolver before
     * the pixel size is looked up, and they do this on every call.
     */
    @Override
    protected final int getWidth()
    {
        Context context = getContext();
        Resources resources = context.getResources();
        return resources.getDimensionPixelSize(DensityResourceResolver.resolveResourceId(context, R.dimen.sen_hint_dialog_width));
    }

    /**
     * Does nothing if the listener is null or buildView has not yet set closeButton.
     */
    public final void setCloseListener(View.OnClickListener closeListener)
    {
        if(closeListener != null && closeButton != null)
                closeButton.setOnClickListener(closeListener);
    }

    @Override
    protected final int getHeight()
    {
        Context context = getContext();
        Resources resources = context.getResources();
        return resources.getDimensionPixelSize(DensityResourceResolver.resolveResourceId(context, R.dimen.sen_hint_dialog_height));
    }

    /**
     * Uses the padding-top dimension as the vertical offset.
     */
    @Override
    protected final int getYOffset()
    {
        Context context = getContext();
        Resources resources = context.getResources();
        return resources.getDimensionPixelSize(DensityResourceResolver.resolveResourceId(context, R.dimen.sen_hint_dialog_padding_top));
    }

    /**
     * Inflates the hint layout only when none is cached, so repeated calls reuse one view tree
     * until clearViews runs.
     */
    public final void buildView()
    {
        if(contentView == null)
        {
            LayoutInflater layoutInflater = getLayoutInflater();
            Context context = this.getContext();
            contentView = (ViewGroup)layoutInflater.inflate(DensityResourceResolver.resolveResourceId(context, R.layout.sen_hint), null);
        }
        // Content and close button are set again on every call, even when the layout is reused.
        setContentView(contentView);
        closeButton = (Button)contentView.findViewById(R.id.hint_close_button);
        ViewUtils.sizeToBackground(closeButton);
    }

    /**
     * Both listeners call this after removing the dialog, so a later buildView starts from a fresh
     * inflate.
     */
    public final void clearViews()
    {
        contentView = null;
        closeButton = null;
    }
}
