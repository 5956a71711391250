/*
 * Asks the user to confirm deleting one library title and then starts the deletion. The yes button
 * takes one of two paths, chosen by the DownloadTable.enable flag: a DeleteTask that removes the
 * download off the UI thread, or a background load through LibraryServiceClient that
 * DeleteLoadListener reports back on. Both paths end in refreshContent on the activity. The no and
 * × buttons close the dialog and reopen the info dialog. bindData must run before any click, since
 * it loads the values that onClick reads.
 */
package com.ralverio.psstore.ui.library;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ScrollView;

import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.library.db.LibraryServiceClient;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.PsmRuntimeUtil;
import com.ralverio.psstore.util.ViewUtils;

public final class DeleteDialog extends LibraryDialog {
    public DeleteDialog(Activity activity) {
        super(activity);
        ScrollView scroll = (ScrollView)contentView.findViewById(R.id.dialog_scroll_view);
        ViewUtils.adjustScrollPadding(scroll, R.dimen.lib_delete_dlg_frame_padding_right,
                R.dimen.lib_delete_dlg_scrollbar_offset);
    }

    private void sendDeleteBroadcast() {
        activity.sendBroadcast(LocalLibraryUtils.createUninstallShortcut(values));
    }

    /***************************************************************
     * 表示コントロール
     ***************************************************************/
    /** ダイアログサイズ取得(幅) */
    @Override
    protected final int getWidth() {
        Context context = getContext();
        return context.getResources().getDimensionPixelSize(
                DensityResourceResolver.resolveResourceId(context, R.dimen.lib_delete_dlg_width));
    }

    /** ダイアログサイズ取得(高さ) */
    @Override
    protected final int getHeight() {
        Context context = getContext();
        return context.getResources().getDimensionPixelSize(
                DensityResourceResolver.resolveResourceId(context, R.dimen.lib_delete_dlg_height));
    }

    /** ダイアログID取得 */
    @Override
    protected final int getDialogId() {
        // InfoClickTask passes this same id to showChildDialog for the delete button, and
        // closeDialog hands it to removeDialog.
        return 10005;
    }

    /** ダイアログレイアウトID取得 */
    @Override
    protected final int getLayoutId() {
        return DensityResourceResolver.resolveResourceId(getContext(), R.layout.lib_delete);
    }

    /** アイコンサイズ */
    @Override
    protected final int getIconSize() {
        return getDimenPx(R.dimen.lib_delete_dlg_icon_size);
    }

    /***************************************************************
     * イベントハンドラ
     ***************************************************************/
    /** ×ボタン押下時処理 */
    @Override
    public final void onCancel(DialogInterface dialog) {
        // Closing with restart true returns the user to the info dialog (10003) for the same
        // title.
        closeDialog(true);
    }

    /** YES/NOボタン押下時処理 */
    @Override
    public final void onClick(View v) {
        if(v.getId() == R.id.btn_yes) {
            // titleId goes to the delete or load call, and contentId goes to the DRM check.
            String titleId = values.getAsString("LibraryTable.title_id");
            String contentId = values.getAsString("LibraryTable.content_id");

            // Activityが無い場合は処理終了
            if(activity == null)
                return;

            // Expects DownloadTable.enable to be present in values. A value of 1 deletes the
            // download data through DeleteTask; any other value reloads the title in the
            // background instead.
            if(values.getAsInteger("DownloadTable.enable").intValue() == 1) {
                // restart is false here, so the info dialog is not reopened; the screen is
                // refreshed later by DeleteTask.onPostExecute.
                closeDialog(false);
                hideLoading();
                sendDeleteBroadcast();
                PsmRuntimeUtil.checkDrmStatus(activity, contentId);
                new DeleteTask(this).execute(titleId);
            } else {
                closeDialog(false);
                hideLoading();
                // The Handler is created on the calling UI thread, and DeleteLoadListener calls
                // refreshContent once the load finishes.
                LibraryServiceClient client = new LibraryServiceClient(activity, new Handler());
                DeleteLoadListener listener = new DeleteLoadListener(this);
                sendDeleteBroadcast();
                PsmRuntimeUtil.checkDrmStatus(activity, contentId);
                LocalLibraryUtils.loadInBackground(activity, titleId, client, listener);
            }
        } else if(v.getId() == R.id.btn_no) {
            closeDialog(true);
        }
    }

    /***************************************************************
     * 取り込みデータ
     ***************************************************************/
    public final void bindData(Bundle extras) {
        // This must come first, because every bind method below reads from the values it loads.
        super.readData(extras);

        bindIcon();
        bindName();
        bindDeveloper();
        bindLastPlay();
        bindSize();

        // This runs after the texts are bound, and any label not found in this layout is skipped.
        alignLabels();

        View btnYes = findViewById(R.id.btn_yes);
        btnYes.setOnClickListener(this);
        View btnNo = findViewById(R.id.btn_no);
        btnNo.setOnClickListener(this);
    }
}
