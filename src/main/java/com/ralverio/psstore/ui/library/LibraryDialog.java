/*
 * Base for the library dialogs: it inflates the layout each subclass names, sends cancel and click
 * events to the subclass, and holds the title's ContentValues from the "data" bundle entry.
 * Subclasses call readData first in bindData, then the bind methods, which fill views from fixed
 * column keys. closeDialog removes the dialog by its subclass id and, when asked, reopens the info
 * dialog (10003) with the same values. That reopening is how the detail, delete, license and hint
 * dialogs return to it.
 */
package com.ralverio.psstore.ui.library;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralverio.psstore.AppBaseActivity;
import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.store.BaseStoreDialog;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.LocalTimeFormatter;

import unnamed.ByteSizeFormatter;

/* package */abstract class LibraryDialog extends BaseStoreDialog implements DialogInterface.OnCancelListener, View.OnClickListener {
    protected ViewGroup contentView;
    protected ContentValues values;
    protected Activity activity;

    public LibraryDialog(Activity activity) {
        // getLayoutId is called from this base constructor before subclass fields are set, so
        // subclasses compute it from getContext alone.
        super(activity, R.style.PSS_Theme_Dialog);

        this.activity = activity;
        this.contentView = (ViewGroup)getLayoutInflater().inflate(
                DensityResourceResolver.resolveResourceId(activity, getLayoutId()), null);
        setContentView(contentView);
        // Cancelling the dialog reaches the subclass's onCancel.
        setOnCancelListener(this);
    }

    /***************************************************************
     * 表示コントロール
     ***************************************************************/
    /** ダイアログID取得 */
    protected abstract int getDialogId();

    /** ダイアログレイアウトID取得 */
    protected abstract int getLayoutId();

    /** アイコンサイズ */
    protected int getIconSize() {
        // Returns 0 for dialogs that show no icon; the dialogs that call bindIcon override it.
        return 0;
    }

    /***************************************************************
     * 取り込みデータ
     ***************************************************************/
    public void readData(Bundle extras) {
        // Expects the title's ContentValues under the "data" key; every bind method and
        // closeDialog read this field.
        values = extras.getParcelable("data");
    }

    /***************************************************************
     * 表示コントロール
     ***************************************************************/
    /** ダイアログ終了処理(restart 時は情報ダイアログを再表示) */
    protected final void closeDialog(boolean restart) {
        // Uses the subclass's id, so each dialog removes only itself.
        activity.removeDialog(getDialogId());

        // contentView is dropped here, so no code may use it after the dialog is closed.
        this.contentView = null;

        // restart true reshows the info dialog (10003) for the same title; false shows nothing
        // further.
        if(restart) {
            Bundle extras = new Bundle();
            extras.putParcelable("data", values);
            GlobalState.getMainScreen().showDialogFragment(10003, extras, LibraryDialogFactory.createDialogProvider(null));
        }
    }

    protected final int getDimenPx(int resId) {
        Context context = getContext();
        return context.getResources().getDimensionPixelSize(
                DensityResourceResolver.resolveResourceId(context, resId));
    }

    private String formatTime(Long timestamp) {
        // Null or 0 shows "-"; any other value is formatted as a local time.
        return ((timestamp == null) || (timestamp.longValue() == 0L)) ? "-" : LocalTimeFormatter.getInstance(
                getContext()).formatTimestamp(timestamp.longValue());
    }

    /** アイコン貼り付け */
    protected final void bindIcon() {
        // The icon is looked up by title id at the subclass's getIconSize in pixels.
        String titleId = values.getAsString("LibraryTable.title_id");
        ((ImageView)findViewById(R.id.image)).setImageBitmap(IconLoader.loadBitmap(activity.getApplicationContext(),
                titleId, getIconSize()));
    }

    /** ゲーム名貼り付け */
    protected final void bindName() {
        String appName = values.getAsString("MetaDataTable.app_name");
        ((TextView)findViewById(R.id.name)).setText(appName);
    }

    /** デベロッパ名貼り付け */
    protected final void bindDeveloper() {
        String developer = values.getAsString("MetaDataTable.dev_name");
        ((TextView)findViewById(R.id.dev)).setText(developer);
    }

    /** 更新日時貼り付け */
    protected final void bindUpdateDate() {
        Long timestamp = values.getAsLong("LibraryTable.update_date");
        ((TextView)findViewById(R.id.update)).setText(formatTime(timestamp));
    }

    /** 最終起動日時貼り付け */
    protected final void bindLastPlay() {
        Long timestamp = values.getAsLong("LibraryTable.last_play");
        ((TextView)findViewById(R.id.last_play)).setText(formatTime(timestamp));
    }

    /** データサイズ貼り付け */
    protected final void bindSize() {
        // A missing size is shown as 0 bytes.
        Long size = values.getAsLong("DownloadTable.size");
        ((TextView)findViewById(R.id.size)).setText(ByteSizeFormatter.format(
                (size == null) ? 0L : size.longValue()));
    }

    /** バージョン貼り付け */
    protected final void bindVersion() {
        String version = values.getAsString("MetaDataTable.app_ver");
        ((TextView)findViewById(R.id.version)).setText(version);
    }

    /** 分類行の位置調整 */
    protected final void alignLabels() {
        int[] labelIds = new int[] {
                R.id.size_, R.id.last_play_, R.id.version_, R.id.update_, R.id.dev_, R.id.name_
        };

        // Works in two passes: first measure every label present in the layout, then set each one
        // to the widest width rounded to the nearest pixel. Example: widths 41.3 and 57.6 give 58
        // px for both.
        float maxWidth = 0;
        for(int labelId : labelIds) {
            TextView labelView = (TextView)findViewById(labelId);
            if(labelView != null) {
                maxWidth = Math
                        .max(maxWidth, labelView.getPaint().measureText(labelView.getText().toString()));
            }
        }

        for(int labelId : labelIds) {
            TextView labelView = (TextView)findViewById(labelId);
            if(labelView != null) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        (int)(maxWidth + 0.5F), LinearLayout.LayoutParams.WRAP_CONTENT);
                labelView.setLayoutParams(params);
            }
        }
    }

    /**
     * Both helpers below require the activity to be an AppBaseActivity; refreshContent asks it to
     * reload its content.
     */
    protected final void hideLoading() {
        ((AppBaseActivity)activity).setLoadingVisible(false);
    }

    protected final void refreshContent() {
        ((AppBaseActivity)activity).reloadContent();
    }
}
