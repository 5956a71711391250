/*
 * Comment-entry screen that ends the flow with a free-text report. CommentTextWatcher mirrors the
 * field into the activity's report intent as the "comment" extra, and this screen reads that extra
 * back to prefill the field when its view is rebuilt. The send button is enabled only while the
 * field holds text. The submit listener queues a UserReportSubmitTask that sends the field's text,
 * and the soft keyboard is hidden on back, on submit and when the view is destroyed.
 */
package com.ralverio.psstore.ui.psmui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.DensityResourceResolver;

public class GriefReportUserReportFragment extends Fragment {

    /**
     * The fragment must be attached: both the cast and the call go through getActivity().
     */
    final Intent getRequestIntent() {
        return ((GriefReportFragmentActivity) getActivity()).getReportIntent();
    }

    final void hideKeyboard() {
        View view = getView();
        // Without a view there is no window token, so the keyboard is left alone.
        if (view != null) {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).
                    hideSoftInputFromWindow(view.findViewById(R.id.edit).getWindowToken(), 2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        // inflate xml
        View view = paramLayoutInflater.inflate(DensityResourceResolver.resolveResourceId(getActivity().getApplicationContext(), R.layout.fragment_griefreport_user_report), null);

        // get activity
        GriefReportFragmentActivity activity = (GriefReportFragmentActivity)getActivity();

        // backボタン設定
        Button backButton = (Button) view.findViewById(R.id.negative_button);
        backButton.setOnClickListener(new UserReportBackListener(this));

        // positiveボタン設定（送信）
        Button forwardButton = (Button) view.findViewById(R.id.positive_button);

        // コメント設定
        EditText editText = (EditText)view.findViewById(R.id.edit);

        forwardButton.setOnClickListener(new UserReportSubmitListener(this, activity, editText));
        // The prefill happens before the watcher is attached, so restoring the text neither fires
        // the watcher nor rewrites the comment extra.
        editText.setText(getRequestIntent().getStringExtra("comment"));
        editText.addTextChangedListener(new CommentTextWatcher(this, forwardButton));
        // Posted so the focus request runs after the view is attached, not while it is being
        // built.
        editText.post(new CommentFocusRunnable(this,editText));

        // 初期化（未入力は判定）
        boolean empty = TextUtils.isEmpty(editText.getText());
        // The watcher reacts only to later edits, so the first button state comes from the
        // prefilled text, e.g. a restored comment "abc" starts with send enabled.
        forwardButton.setEnabled(!empty);
        forwardButton.setFocusable(!empty);

        return view;
    }

    @Override
    public void onDestroyView()
    {
        // The keyboard is hidden before the base class teardown, using the view that still belongs
        // to this fragment.
        hideKeyboard();
        super.onDestroyView();
    }
}
