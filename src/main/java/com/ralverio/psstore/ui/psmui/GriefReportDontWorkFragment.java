/*
 * Screen where the user picks one of eleven problem reasons for a product report. onCreateView
 * inflates a density-resolved layout, wires the back, forward and radio listeners, and starts with
 * the forward button off. DontWorkReasonListener writes the mapped reason into griefreportReason
 * on each check change, and DontWorkSubmitTask reads that field when it starts the send. The
 * static mapping keeps the layout's radio ids apart from the ReportReason values the send uses.
 */
package com.ralverio.psstore.ui.psmui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.DensityResourceResolver;

import unnamed.ReportReason;

public class GriefReportDontWorkFragment extends Fragment {
    /**
     * Current selection as a ReportReason. It is null until a radio button is checked, and null
     * again if the group reports an unmapped id. It is package-private so the listener and the
     * submit task can reach it.
     */
    ReportReason griefreportReason;

    // 選択されたラジオボタンIDを報告理由に変換する
    static ReportReason toReportReason(int checkedId) {
        // Each of the eleven radio ids maps to exactly one reason, e.g. reason_3 gives
        // REASON_APP_FREEZES_AT_LAUNCH. Any other id, including -1 for a cleared group, falls to
        // default and returns null.
        ReportReason reason = null;
        switch (checkedId) {
            case R.id.radio_button_grief_dontwork_reason_1:
                reason = ReportReason.REASON_APP_DOES_NOT_DOWNLOAD;
                break;
            case R.id.radio_button_grief_dontwork_reason_2:
                reason = ReportReason.REASON_APP_DOES_NOT_INSTALL;
                break;
            case R.id.radio_button_grief_dontwork_reason_3:
                reason = ReportReason.REASON_APP_FREEZES_AT_LAUNCH;
                break;
            case R.id.radio_button_grief_dontwork_reason_4:
                reason = ReportReason.REASON_DLC_DOES_NOT_DOWNLOAD_OR_INSTALL;
                break;
            case R.id.radio_button_grief_dontwork_reason_5:
                reason = ReportReason.REASON_DLC_FREEZES_APP;
                break;
            case R.id.radio_button_grief_dontwork_reason_6:
                reason = ReportReason.REASON_UGC_DOES_NOT_DOWNLOAD;
                break;
            case R.id.radio_button_grief_dontwork_reason_7:
                reason = ReportReason.REASON_UGC_FREEZES_APP;
                break;
            case R.id.radio_button_grief_dontwork_reason_8:
                reason = ReportReason.REASON_SOUND_BUG;
                break;
            case R.id.radio_button_grief_dontwork_reason_9:
                reason = ReportReason.REASON_OPERATIONAL_TROUBLE;
                break;
            case R.id.radio_button_grief_dontwork_reason_10:
                reason = ReportReason.REASON_IMPOSSIBLE_TO_PROGRESS_GAME;
                break;
            case R.id.radio_button_grief_dontwork_reason_11:
                reason = ReportReason.REASON_OTHERS;
                break;
            default:
                break;
        }
        return reason;
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        // inflate xml
        View view = paramLayoutInflater.inflate(DensityResourceResolver.resolveResourceId(getActivity().getApplicationContext(), R.layout.fragment_griefreport_dont_work), null);

        // get activity
        GriefReportFragmentActivity activity = (GriefReportFragmentActivity) this.getActivity();

        // バックボタン設定
        Button backButton = (Button) view.findViewById(R.id.negative_button);
        // Back goes straight to the activity's back handling and leaves griefreportReason
        // untouched.
        backButton.setOnClickListener(new DontWorkBackListener(this));

        // 次へボタン設定
        Button forwardButton = (Button) view.findViewById(R.id.positive_button);
        // The forward listener gets both this fragment and the activity; its task later uses the
        // activity to start the send and the fragment to read the reason.
        forwardButton.setOnClickListener(new DontWorkSubmitListener(this, activity));

        // アプリの理由入力欄
        RadioGroup reasonRadioGroup = (RadioGroup) view.findViewById(R.id.reason_radio_group);
        // The radio listener gets the forward button so it can enable it as soon as a reason is
        // checked.
        reasonRadioGroup.setOnCheckedChangeListener(new DontWorkReasonListener(this, forwardButton));

        // 次へボタン状態設定
        forwardButton.setEnabled(false);
        // The button is off at start because no reason is selected when the view is first built;
        // in this code only DontWorkReasonListener turns it on.
        forwardButton.setFocusable(false);

        // The layout was inflated with a null parent, so no container layout params were applied
        // to this root view.
        return view;
    }
}
