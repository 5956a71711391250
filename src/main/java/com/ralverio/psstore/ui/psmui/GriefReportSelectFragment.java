/*
 * First screen of the report flow, where the user picks a report category. The radio group drives
 * both the forward button and the next screen. SelectReasonListener toggles the button,
 * SelectInitRunnable sets its first state after the view is attached, and SelectSubmitListener
 * queues a SelectSubmitTask that reads the checked id and swaps in the next fragment. Building the
 * view also clears any comment left on the report intent.
 */
package com.ralverio.psstore.ui.psmui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.DensityResourceResolver;

public class GriefReportSelectFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        // inflate xml
        View view = inflater.inflate(DensityResourceResolver.resolveResourceId(this.getActivity().getApplicationContext(), R.layout.fragment_griefreport_select), null);

        // init back button field
        Button backButton = (Button) view.findViewById(R.id.negative_button);
        backButton.setOnClickListener(new SelectBackListener(this));

        // init forward button field
        Button forwardButton = (Button) view.findViewById(R.id.positive_button);

        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.reason_radio_group);
        // The submit listener keeps the radio group itself rather than a stored choice, so the
        // selection is read from the group when the task runs.
        forwardButton.setOnClickListener(new SelectSubmitListener(this, radioGroup));

        radioGroup.setOnCheckedChangeListener(new SelectReasonListener(this, forwardButton));

        // 次へボタン設定
        radioGroup.post(new SelectInitRunnable(this, radioGroup, forwardButton));

        GriefReportFragmentActivity activity = (GriefReportFragmentActivity) this.getActivity();
        Intent intent = activity.getReportIntent();
        // Writing a null comment each time this view is built means the comment screen reached
        // later starts with an empty field instead of an earlier comment.
        GriefReportNavigator.setComment(intent, null);

        return view;
    }
}
