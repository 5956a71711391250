/*
 * The hub dialog for one library title (id 10003) shows the icon, name and developer and offers
 * buttons for shortcuts, the developer website, details, deletion and license notices. bindData
 * reads the title's flags from values, SharedPreferences and the file system, then enables or
 * disables each button from them. Clicks are queued as InfoClickTask objects, which run the action
 * later. Child dialogs open through showChildDialog and reopen this one when they close with
 * restart true.
 */
package com.ralverio.psstore.ui.library;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralverio.psstore.AppBaseActivity;
import com.ralverio.psstore.R;
import com.ralverio.psstore.util.DelayedTaskManager;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.ViewUtils;

import java.io.File;

public final class InfoDialog extends LibraryDialog {
    /* package */SharedPreferences prefs;
    /* package */boolean notDisplayAgain;
    /* package */boolean installed;
    /* package */boolean downloadEnabled;
    /* package */Boolean metaDisabled;

    public InfoDialog(Activity activity) {
        super(activity);
        ScrollView scroll = (ScrollView)contentView.findViewById(R.id.dialog_scroll_view);
        ViewUtils.adjustScrollPadding(scroll, R.dimen.lib_info_dlg_frame_padding_right,
                R.dimen.lib_info_dlg_scrollbar_offset);
    }

    /**
     * Shrinks the size one pixel at a time from the view's current size until the text fits the
     * view's width minus its left and right padding, never going below 8 px. Example: width 200
     * and padding 20 leave 180 px; if the text measures 190 at 20 px and 176 at 19 px, the result
     * is 19. The width comes from getWidth, so it is meaningful only after layout, and all sizes
     * are in pixels.
     */
    protected static final float fitTextSize(final TextView textView, final String text) {
        final float minTextSize = 8.0f;
        final int padding = textView.getPaddingLeft() + textView.getPaddingRight();
        float textSize = textView.getTextSize();
        final int width = textView.getWidth() - padding;

        final Paint paint = new Paint();
        paint.setTextSize(textSize);
        while(minTextSize < textSize) {
            float textWidth = paint.measureText(text);
            if(width < textWidth) {
                textSize--;
                if(textSize <= minTextSize) {
                    // Reaching the floor returns 8 even if the text still does not fit.
                    return minTextSize;
                }

                paint.setTextSize(textSize);
            } else {
                return textSize;
            }
        }
        return textSize;
    }

    /**
     * Enables or disables the group and its direct children, but changes focusability of the group
     * only; deeper descendants are left untouched.
     */
    private static void setGroupEnabled(ViewGroup group, boolean enabled) {
        group.setEnabled(enabled);
        group.setFocusable(enabled);
        for(int i = 0; i < group.getChildCount(); i++)
            group.getChildAt(i).setEnabled(enabled);
    }

    /** デベロッパーサイトを開く */
    static void openDeveloperSite(InfoDialog dialog) {
        Uri uri = Uri.parse(dialog.values.getAsString("MetaDataTable.web"));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A null from resolveActivity means no installed app handles the URL. The error dialog
        // appears only when the activity is an AppBaseActivity; otherwise nothing happens.
        if(intent.resolveActivity(dialog.activity.getPackageManager()) == null) {
            // 開けるアプリが無い場合はエラー表示
            if(dialog.activity instanceof AppBaseActivity) {
                ((AppBaseActivity)dialog.activity).showErrorDialog(-2146955109,
                        new InfoNegativeListener(dialog), new InfoCancelListener(dialog), new Object[0]);
            }
        } else {
            dialog.activity.startActivity(intent);
        }
    }

    /** 本ダイアログを閉じて指定IDのダイアログを表示 */
    static void showChildDialog(InfoDialog dialog, int dialogId) {
        // This closes without restart so the info dialog is not reopened over the child; the
        // child's own closeDialog(true) brings it back.
        dialog.closeDialog(false);

        Bundle extras = new Bundle();
        extras.putParcelable("data", dialog.values);
        GlobalState.getMainScreen().showDialogFragment(dialogId, extras,
                LibraryDialogFactory.createDialogProvider(null));
    }

    private void setupButton(int btnId) {
        // Ids whose view is missing or is not a ViewGroup are skipped and get no listener.
        if(!(findViewById(btnId) instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup)findViewById(btnId);

        group.setOnClickListener(this);
        // The first match wins. With no app info file, shortcut creation is disabled. An enabled
        // or absent download flag disables every button except delete. A disabled or absent
        // metadata flag disables the website button. Example: installed, download flag 0 and meta
        // flag 0 leave every button enabled except the website.
        if(!installed && btnId == R.id.create_shortcut) {
            setGroupEnabled(group, false);
        } else if(downloadEnabled && btnId != R.id.del) {
            setGroupEnabled(group, false);
        } else if(metaDisabled && btnId == R.id.dev_website_access) {
            setGroupEnabled(group, false);
        } else {
            setGroupEnabled(group, true);
        }

        // Each direct TextView child is emptied here and refilled later by TitleFitRunnable at a
        // fitted size.
        for(int i = 0; i < group.getChildCount(); i++) {
            if(group.getChildAt(i) instanceof TextView) {
                TextView view = (TextView)group.getChildAt(i);
                String text = view.getText().toString();

                // レイアウト確定後に文字サイズを合わせて再設定する
                view.setText(null);
                view.post(new TitleFitRunnable(this, view, text));
            }
        }
    }

    /***************************************************************
     * 表示コントロール
     ***************************************************************/
    /** ダイアログサイズ取得(幅) */
    @Override
    protected final int getWidth() {
        Context context = getContext();
        return context.getResources().getDimensionPixelSize(
                DensityResourceResolver.resolveResourceId(context, R.dimen.lib_info_dlg_width));
    }

    /** ダイアログサイズ取得(高さ) */
    @Override
    protected final int getHeight() {
        Context context = getContext();
        return context.getResources().getDimensionPixelSize(
                DensityResourceResolver.resolveResourceId(context, R.dimen.lib_info_dlg_height));
    }

    /** ダイアログID取得 */
    @Override
    protected final int getDialogId() {
        return 10003;
    }

    /** ダイアログレイアウトID取得 */
    @Override
    protected final int getLayoutId() {
        return DensityResourceResolver.resolveResourceId(getContext(), R.layout.lib_info);
    }

    /** アイコンサイズ */
    @Override
    protected final int getIconSize() {
        return getDimenPx(R.dimen.lib_info_dlg_icon_size);
    }

    /** Y座標オフセット */
    @Override
    protected final int getYOffset() {
        Context context = getContext();
        return context.getResources().getDimensionPixelSize(
                DensityResourceResolver.resolveResourceId(context, R.dimen.lib_info_dlg_padding_top));
    }

    /***************************************************************
     * イベントハンドラ
     ***************************************************************/
    private static final int[] buttonIds = {
            R.id.create_shortcut, R.id.dev_website_access, R.id.info, R.id.del,
            R.id.intellectual_property_notices
    };

    /** ×ボタン押下時処理 */
    @Override
    public final void onCancel(DialogInterface dialog) {
        // Unlike the child dialogs, the info dialog does not reopen itself when cancelled.
        closeDialog(false);
    }

    /** ボタン押下時処理 */
    @Override
    public final void onClick(View v) {
        DelayedTaskManager helper = getHelper();

        // The click is not acted on here; the queued InfoClickTask performs it.
        if(!helper.add(new InfoClickTask(this, v, helper))) {
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewUtils.sizeToBackground(findViewById(R.id.close_button));
    }

    /***************************************************************
     * 取り込みデータ
     ***************************************************************/
    public final void bindData(Bundle extras) {
        super.readData(extras);

        // ShortcutHintDialog writes this same preferences file and key when it closes.
        prefs = getContext().getSharedPreferences("LocalLibrary", Context.MODE_PRIVATE);
        notDisplayAgain = prefs.getBoolean("notDisplayAgain", false);

        Logger.markStep();

        String titleId = values.getAsString("MetaDataTable.title_id");
        File appInfo = new File(LocalLibraryUtils.getAppInfoPath(getContext(), titleId));
        installed = appInfo.exists();

        Integer value = values.getAsInteger("DownloadTable.enable");
        // An absent download flag counts as enabled, and an absent metadata flag counts as
        // disabled.
        downloadEnabled = (value == null) || (value.equals(1));

        value = values.getAsInteger("MetaDataTable.enable");
        metaDisabled = (value == null) || (value.equals(0));

        bindIcon();
        bindName();
        bindDeveloper();

        // This must run after the flags above are set, since setupButton reads them.
        for(int btnId : buttonIds) {
            setupButton(btnId);
        }

        Button closeButton = (Button)findViewById(R.id.close_button);
        // The close button is not in buttonIds, so it gets its listener here and is never
        // disabled.
        closeButton.setOnClickListener(this);
    }
}
