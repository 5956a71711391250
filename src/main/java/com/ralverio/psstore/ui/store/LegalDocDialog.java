/*
 * Builds a fixed-size dialog with a title, a scrolling body text and an OK button, using layout
 * and dimension ids passed through a density resource resolver. The constructor inflates the
 * layout and keeps the child views in fields, and the setters write into those cached views. Once
 * clearViews has nulled the fields, every setter quietly does nothing. Width, height and top
 * offset come from dimension resources through the overridden getters.
 */
package com.ralverio.psstore.ui.store;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.ViewUtils;

/**
 * Dialog showing a legal document.
 */
public final class LegalDocDialog extends BaseStoreDialog {

    private ViewGroup rootView;
    private Button okButton;
    private TextView titleView;
    private TextView textView;

    /**
     * CTOR.
     * @param context context
     */
    public LegalDocDialog(Context context) {
        super(context, R.style.PSS_Theme_Dialog);

        int layout = R.layout.preference_legal_doc_popup;

        if (rootView == null) {
            // The layout id handed to the inflater is whatever the resolver returns for this
            // context; a null parent means no parent layout params are applied to the root.
            rootView = (ViewGroup) getLayoutInflater().inflate(
                    DensityResourceResolver.resolveResourceId(getContext(), layout),
                    null);
        }
        // The child lookups below depend on this root, so they must follow the inflation.
        setContentView(rootView);
        titleView = (TextView) rootView.findViewById(R.id.legal_doc_title);
        textView = (TextView) rootView.findViewById(R.id.legal_doc_text);
        okButton = (Button) rootView.findViewById(R.id.legal_doc_ok_button);

        ViewUtils.adjustScrollPadding( //
        (ScrollView) rootView.findViewById(R.id.dialog_scroll_view), //
        R.dimen.legal_doc_popup_dialog_frame_padding_right, //
        R.dimen.legal_doc_popup_dialog_scrollbar_offset //
        );
    }

    @Override
    protected final int getWidth() {
        Context context = getContext();
        int resId = DensityResourceResolver
                .resolveResourceId(context, R.dimen.legal_doc_popup_dialog_width);
        // getDimensionPixelSize rounds to whole pixels, and a non-zero dimension yields at least
        // one pixel.
        return context.getResources().getDimensionPixelSize(resId);
    }

    @Override
    protected final int getHeight() {
        Context context = getContext();
        int resId = DensityResourceResolver
                .resolveResourceId(context, R.dimen.legal_doc_popup_dialog_height);
        return context.getResources().getDimensionPixelSize(resId);
    }

    @Override
    protected final int getYOffset() {
        Context context = getContext();
        int resId = DensityResourceResolver
                .resolveResourceId(context, R.dimen.legal_doc_popup_dialog_padding_top);
        return context.getResources().getDimensionPixelSize(resId);
    }

    /**
     * Sets user-defined listener for "OK" button.
     * @param listener click listener
     */
    public final void setOkClickListener(View.OnClickListener listener) {
        // A null listener is ignored rather than clearing an existing one, and nothing happens
        // after clearViews.
        if (okButton != null && listener != null) {
            okButton.setOnClickListener(listener);
        }
    }

    public final void clearViews() {
        // Drops every cached view reference, after which the title, body and OK setters have no
        // effect; the content view already set on the dialog stays in place.
        rootView = null;
        okButton = null;
        titleView = null;
        textView = null;
    }

    /** {@inheritDoc} */
    @Override
    public final void setTitle(int id) {
        // Overrides the platform title so the string id goes into the layout's own title view
        // rather than the window title.
        if (titleView != null) {
            titleView.setText(id);
        }
    }

    /**
     * Sets text content for this dialog.
     * @param text text content
     */
    public final void setBodyText(String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }
}
