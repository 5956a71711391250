/*
 * Store dialog that shows a text message and up to two buttons. Callers set the message and
 * buttons first, then call buildLayout, which inflates the density-specific layout and copies
 * those settings into the views. A button whose text resource is still 0 is hidden, and when
 * exactly one button remains it gets the single-button width and the spacer is removed. Clicks go
 * through PositiveClickListener and NegativeClickListener, which read the package-private listener
 * fields and pass this dialog with the matching BUTTON_ constant.
 */
package com.ralverio.psstore.ui.psmui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.store.BaseStoreDialog;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.ViewUtils;

/**
 * 独自のメッセージ表示ダイアログ。
 * 内容、ボタン(最大2つ)を表示します。
 */
public class MessageDialog extends BaseStoreDialog {

    /**
     * ログタグ
     */
    static final String                  TAG = MessageDialog.class.getSimpleName();

    /**
     * This field and the other view fields stay null until buildLayout runs.
     */
    private ScrollView                 scrollView;
    private TextView                   messageText;

    /**
     * Text resource id for the OK button. The default of 0 means the button is hidden by
     * buildLayout.
     */
    private int                        positiveTextRes;
    private int                        negativeTextRes;
    private CharSequence               message;
    /**
     * Package-private so the click listener classes can read it. It may be null, in which case a
     * click only logs a step.
     */
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;
    private ViewGroup                  contentView;
    private Button                     negativeButton;
    private Button                     positiveButton;

    /**
     * コンストラクタ。
     * @param context {@link Context}
     */
    public MessageDialog(final Context context) {
        super(context, R.style.PSS_Theme_Dialog);
    }

    @Override
    protected final int getWidth() {
        final Context context = getContext();
        return context.getResources().getDimensionPixelSize(
            DensityResourceResolver.resolveResourceId(context, R.dimen.message_dialog_width));
    }

    @Override
    protected final int getHeight() {
        final Context context = getContext();
        return context.getResources().getDimensionPixelSize(
            DensityResourceResolver.resolveResourceId(context, R.dimen.message_dialog_height));
    }

    /**
     * Dialogの表示メッセージを設定する。
     * @param strId 対象メッセージのリソースID
     */
    public final void setMessageRes(final int strId) {
        // Resolves the string immediately. Call this before buildLayout, which copies the message
        // into the text view once and does not update it later.
        this.message = getContext().getResources().getString(strId);
    }

    /**
     * OKボタンを設定する。
     * @param onClickListener ボタン押下時のリスナ
     */
    public final void setPositiveButton(final DialogInterface.OnClickListener onClickListener) {
        // The label is always msg_ok, and the button is shown even if the listener is null.
        this.positiveTextRes = R.string.msg_ok;
        this.positiveListener = onClickListener;
    }

    /**
     * Dialogのレイアウトを構築する。
     */
    public final void buildLayout() {
        // Inflated without a parent, so the root's own layout_ attributes have no parent to apply
        // to. setContentView then installs the view as the dialog content.
        this.contentView = (ViewGroup)getLayoutInflater().inflate(
            DensityResourceResolver.resolveResourceId(getContext(), R.layout.message_dialog), null);
        setContentView(this.contentView);

        // These lookups work only after setContentView above; run earlier, findViewById would
        // return null.
        this.scrollView = (ScrollView) findViewById(R.id.message_dialog_scroll_view);
        this.messageText = (TextView) findViewById(R.id.message_dialog_text);
        this.positiveButton = (Button) findViewById(R.id.message_dialog_positive_button);
        this.negativeButton = (Button) findViewById(R.id.message_dialog_negative_button);

        // Message
        this.messageText.setText(this.message);

        // Positive(OK) Button.
        int buttonCount = 0;
        boolean hasOneButton = false;
        Button singleButton = null;
        // Positive is handled first and negative second, so when both are shown singleButton ends
        // on the negative button. It is only used when buttonCount is 1.
        if (this.positiveTextRes == 0) {
            this.positiveButton.setVisibility(View.GONE);
        } else {
            ++buttonCount;
            singleButton = this.positiveButton;
            this.positiveButton.setText(this.positiveTextRes);
            this.positiveButton.setOnClickListener(new PositiveClickListener(this));
        }

        // Negative(Cancel) Button.
        if (this.negativeTextRes == 0) {
            this.negativeButton.setVisibility(View.GONE);
        } else {
            ++buttonCount;
            singleButton = this.negativeButton;
            this.negativeButton.setText(this.negativeTextRes);
            this.negativeButton.setOnClickListener(new NegativeClickListener(this));
        }

        // Example: the positive button is set and the negative text stays 0, so buttonCount is 1
        // and the OK button is widened to message_dialog_button_single_width. With 0 or 2 buttons
        // nothing is resized.
        hasOneButton = (buttonCount == 1);
        if (hasOneButton == true) {
            findViewById(R.id.message_dialog_space_between_buttons).setVisibility(View.GONE);
            final int oneButtonWidth = getContext().getResources().getDimensionPixelSize(
                DensityResourceResolver.resolveResourceId(getContext(), R.dimen.message_dialog_button_single_width));
            final ViewGroup.LayoutParams layoutParams = singleButton.getLayoutParams();
            layoutParams.width = oneButtonWidth;
            singleButton.setLayoutParams(layoutParams);
        }

        // Applied last, once the text and buttons are in place, passing the right-padding and
        // scrollbar-offset dimension ids to ViewUtils.
        ViewUtils.adjustScrollPadding(this.scrollView, R.dimen.message_dialog_parent_panel_padding_right,
            R.dimen.message_dialog_scrollbar_offset);
    }
}
