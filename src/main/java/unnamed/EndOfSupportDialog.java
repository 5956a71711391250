/*
 * Full-screen dialog for the end-of-support notice owned by EndOfSupportCmd. setupView inflates
 * the pre- or post-navi layout according to the owner's preNavi flag and fills the support website
 * text in the JP case. It also finds the OK button and wires the read check box to
 * ReadCheckListener, which enables or disables that button. The owner attaches the OK and cancel
 * listeners after setupView has run.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.store.BaseStoreDialog;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.ViewUtils;

import java.util.Locale;

public final class EndOfSupportDialog extends BaseStoreDialog {

    final EndOfSupportCmd owner;
    /**
     * Package-visible so ReadCheckListener can change it; stays null until setupView runs.
     */
    Button okButton = null;
    private CheckBox readCheckBox = null;
    
    public EndOfSupportDialog(EndOfSupportCmd owner, Context context) {
        super(context, R.style.PSS_Theme_Dialog);
        this.owner = owner;
    }

    @Override
    protected final int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public final void setOkClickListener(View.OnClickListener listener) {
        // Called before setupView, okButton is still null and the listener is silently dropped.
        if (listener != null && okButton != null) {
            okButton.setOnClickListener(listener);
        }
    }

    @Override
    protected final int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    // layout
    public final void setupView() {

        final int viewId;
        if (owner.preNavi) {
            // Whatever id DensityResourceResolver returns is inflated without a parent and becomes
            // the whole content view.
            viewId = DensityResourceResolver.resolveResourceId(getContext(), R.layout.end_of_support_pre_navi);
        } else {
            viewId = DensityResourceResolver.resolveResourceId(getContext(), R.layout.end_of_support_post_navi);
        }
        final LayoutInflater inflater = getLayoutInflater();
        final ViewGroup container = (ViewGroup) inflater.inflate(viewId, null);
        setContentView(container);

        Context context = this.getContext();
        boolean showWebsite = false;
        int regionCode = EndOfSupportCmd.resolveRegionCode(context);
        // Region 5 always shows the website text. With region 0, a locale equal to Locale.JAPAN
        // does too; Locale.equals compares language and country, so a Japanese locale without a
        // country does not match.
        if (regionCode == 5) {
            showWebsite = true;
        } else if (regionCode == 0 && Locale.JAPAN.equals(context.getResources().getConfiguration().locale)) {
            // If the region is unknown, a Japanese locale counts as JP.
            showWebsite = true;
        }

        if (showWebsite) {
            // JPの場合にWebSiteURLを設定する
            TextView websiteBody = (TextView) findViewById(R.id.end_of_support_navi_website);
            // The lead and body strings are joined into one text, separated by a newline.
            websiteBody.setText(new StringBuffer().append(context.getResources().getString(R.string.msg_psm_android_support_url_lead))
                    .append("\n").append(context.getResources().getString(R.string.msg_psm_android_support_url_body)).toString());
        }

        // ok button
        okButton = (Button) findViewById(R.id.end_of_support_navi_ok_button);
        final ScrollView scrollView = (ScrollView) container.findViewById(R.id.dialog_scroll_view);
        ViewUtils.adjustScrollPadding(scrollView, R.dimen.end_of_support_navi_dlg_frame_padding_right, R.dimen.end_of_support_navi_dlg_scrollbar_offset);

        // check
        readCheckBox = (CheckBox) findViewById(R.id.check_read_end_of_support_navi);
        // Attached only after okButton is assigned, since ReadCheckListener uses okButton on every
        // change of the box.
        readCheckBox.setOnCheckedChangeListener(new ReadCheckListener(this));

        final Window window = getWindow();
        window.setBackgroundDrawableResource(R.drawable.background_list);
    }
}
