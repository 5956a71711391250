/*
 * Sizes itself from density-specific dimension resources and holds the OK button for the caller's
 * listener. inflateContent must be called before setOkClickListener, since it sets the content
 * view and finds the button; until then the button is null and the listener is ignored.
 * ContentStartNaviCommand keeps that order, and its listeners read the "do not display again"
 * check box from the inflated layout.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.store.BaseStoreDialog;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.ViewUtils;

/** 
 * Navi dialog shown before a content is started.
 */
public final class ContentStartNaviDialog extends BaseStoreDialog {

    private Button okButton;

    public ContentStartNaviDialog(Context context) {
        super(context, R.style.PSS_Theme_Dialog);
    }

    /**
     * Resolves the width dimension id for the current density, then converts it to pixels.
     */
    @Override
    protected final int getWidth() {
        Context context = getContext();
        Resources resources = context.getResources();
        return resources.getDimensionPixelSize(DensityResourceResolver.resolveResourceId(context, R.dimen.content_start_navi_dlg_width));
    }

    /**
     * Same as getWidth, using the height dimension.
     */
    @Override
    protected final int getHeight() {
        Context context = getContext();
        Resources resources = context.getResources();
        return resources.getDimensionPixelSize(DensityResourceResolver.resolveResourceId(context, R.dimen.content_start_navi_dlg_height));
    }

    public final void inflateContent() {
        LayoutInflater inflater = getLayoutInflater();
        int resId = DensityResourceResolver.resolveResourceId(getContext(), R.layout.content_start_navi);
        ViewGroup view = (ViewGroup)inflater.inflate(resId, null);
        setContentView(view);
        okButton = (Button)findViewById(R.id.content_start_navi_ok_button);


        // Adjusts the scroll view's padding from the frame right padding and scrollbar offset
        // dimensions.
        ScrollView sv = (ScrollView) view.findViewById(R.id.dialog_scroll_view);
        ViewUtils.adjustScrollPadding(sv,
                R.dimen.content_start_navi_dlg_frame_padding_right,
                R.dimen.content_start_navi_dlg_scrollbar_offset);
    }


    /**
     * A null listener, or a call made before inflateContent, is ignored.
     */
    public final void setOkClickListener(View.OnClickListener listener) {
        if (listener != null && okButton != null) {
            okButton.setOnClickListener(listener);
        }
    }
}
