/*
 * Warning screen placed between the category screen and the comment screen. The checkbox listener
 * ties the forward button's state to the check. A CheckBoxLayoutRunnable posted to the scroll view
 * receives the checkbox, button and scroll view. On tablets only, a ScrollLayoutListener is also
 * installed on the scroll view. curScrollY is written by WarnSubmitTask with the scroll position
 * at the moment of leaving.
 */
package com.ralverio.psstore.ui.psmui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.widget.ScrollViewEx;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.DensityUtil;

public class GriefReportWarnFragment extends Fragment {
    protected static final String TAG = GriefReportWarnFragment.class.getSimpleName();

    // スクロール状態を保持するためのフィールド
    int curScrollY = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // inflate xml
        View view = inflater.inflate(DensityResourceResolver.resolveResourceId(getActivity().getApplicationContext(), R.layout.fragment_griefreport_warn), null);

        // バックボタン設定
        Button backButton = (Button) view.findViewById(R.id.negative_button);
        backButton.setOnClickListener(new WarnBackListener(this));

        // positiveボタン(画面遷移)
        Button forwardButton = (Button) view.findViewById(R.id.positive_button);
        // The root view goes to the submit listener so its task can find the scroll view and
        // record its scroll position.
        forwardButton.setOnClickListener(new WarnSubmitListener(this, view));

        // チェックボックス
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.check_box);
        checkBox.setOnCheckedChangeListener(new WarnCheckListener(this, forwardButton));

        ScrollViewEx scrollViewEx = (ScrollViewEx) view.findViewById(R.id.scroll);
        // Posting defers the runnable until after onCreateView returns and the view is attached.
        scrollViewEx.post(new CheckBoxLayoutRunnable(this, checkBox, forwardButton, scrollViewEx));

        // Only Tablet
        if (DensityUtil.isTablet()) {
            // 画面レイアウト変更イベントリスナーを設定する
            scrollViewEx.setOnLayoutChangeListener(new ScrollLayoutListener(this, scrollViewEx));
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
