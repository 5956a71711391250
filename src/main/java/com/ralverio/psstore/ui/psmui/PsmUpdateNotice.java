/*
 * Activity that shows an update notice in an InformationDialog and closes once the notice is
 * answered. onCreate removes the title, sets the layout and shows the dialog. onCreateDialog
 * builds the dialog, wiring the OK button to OkClickListener and cancellation to
 * NoticeCancelListener. OK returns RESULT_OK and stores psm_update_notice_agree as true in the
 * default shared preferences, while cancel or Back only finish the activity.
 */
package com.ralverio.psstore.ui.psmui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.ralverio.psstore.AppInternalActivity;
import com.ralverio.psstore.R;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.Logger;

/**
 * PS-Mobile's notice activity class.
 */
public class PsmUpdateNotice extends AppInternalActivity {

    static final String logTag = PsmUpdateNotice.class.getSimpleName();

    /**
     * OKボタン押下時の処理。結果を返し、同意を記録して終了する。
     */
    final void agreeAndFinish() {
        // The result is set before finish so that it goes back with the closing activity.
        returnResult(Activity.RESULT_OK, new Intent());

        /* 通知への同意を記録する */
        Context context = getApplicationContext();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("psm_update_notice_agree", true);
        // commit writes synchronously on this thread, and its boolean success value is ignored.
        edit.commit();

        // The guard avoids a second finish if the activity is already closing.
        if (isFinishing() == false) {
            finish();
        }
    }

    final void finishIfNotFinishing() {
        if (isFinishing() == false) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The base call handles Back first; finishIfNotFinishing then does nothing if that call
        // already started finishing.
        super.onBackPressed();
        // BACKキー時に明示的に finish.
        finishIfNotFinishing();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.markStep();
        // Nothing is built when the activity is already finishing during creation.
        // requestWindowFeature must come before setContentView, because window features cannot be
        // requested once content is set.
        if (isFinishing() == false) {
            /*
             * Activityにタイトルを表示しないようにする
             */
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            /*
             * Activityに表示するレイアウトをXMLから読みこんで設定する
             */
            setContentView(DensityResourceResolver.resolveResourceId(getApplicationContext(), R.layout.activity_update_notice));

            /*
             * アップデート通知の表示
             */
            showDialog(10010);
        }
    }

    /**
     * The id is ignored, so every id gets the same notice dialog; showDialog creates it once per
     * id and reuses it.
     */
    @Override
    protected Dialog onCreateDialog(int id, final Bundle args) {
        /*
         * アップデート通知Dialog
         * アップデート通知メッセージを伝える
         */
        // Dialogを生成する。
        InformationDialog dialog = new InformationDialog(this);
        // Layoutの表示に使う。
        LayoutInflater inflater = getLayoutInflater();
        // Dialogに表示するViewのレイアウトをLayoutInflaterを使ってViewオブジェクトとする。
        ViewGroup layout = (ViewGroup)inflater.inflate(
            DensityResourceResolver.resolveResourceId(getApplicationContext(), R.layout.dialog_update_notice), null);
        // 生成したDialogにViewオブジェクトを設定する。
        dialog.setContentView(layout);

        Button okButton = (Button) layout.findViewById(R.id.ok_button);
        okButton.setOnClickListener(new OkClickListener(this, dialog));
        // The cancel listener handles both Back on the dialog and the cancel() call made by
        // OkClickListener.
        dialog.setOnCancelListener(new NoticeCancelListener(this));

        return dialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
