/*
 * Forwards a start request for the "titleId" extra to StartPsmContentActivity. It uses the stored
 * running-content info to choose between relaunching that activity directly and queuing the title
 * as the next one while another title runs. It then ends itself.
 */
package com.ralverio.psstore.ui.start;

import android.content.Intent;

import com.ralverio.psstore.AppExternalActivity;
import com.ralverio.psstore.util.EncodingUtils;
import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.HomeLauncher;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.PsmRunningContentInfo;
import com.ralverio.psstore.util.PsmRuntimeUtil;

public class StartPsmContentBridgeActivity extends AppExternalActivity
{
    private static final String TAG = StartPsmContentBridgeActivity.class.getSimpleName();

    private void relaunchContent()
    {
        Logger.markStep();

        // The new intent is built from the original, so its extras, including "titleId", go along;
        // flag 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK and replaces all other flags.
        Intent t = new Intent(getIntent());
        t.setFlags(0x10000000);
        t.setClass(getApplicationContext(), StartPsmContentActivity.class);
        startActivity(t);
    }

    @Override
    protected final void startSequence()
    {
        super.startSequence();

        // As task root, the stored running-content info is cleared before it is read below.
        if (isTaskRoot())
        {
            Logger.markStep();
            PsmRuntimeUtil.saveRunningContentInfo(this, null);
        }

        String selectedTitleId = getIntent().getStringExtra("titleId");
        // 0x100000 is Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY; only with it is a home screen
        // tried, and if one starts, nothing else happens.
        boolean forceHome = (0x100000 == (getIntent().getFlags() & 0x100000));

        Logger.markStep();

        if (!(forceHome && HomeLauncher.startHomeIfAvailable(this)))
        {
            PsmRunningContentInfo s = PsmRuntimeUtil.loadRunningContentInfo(this);

            Logger.markStep();

            String runningTitleId = s.getTitleId();
            if (s.isEmpty())
            {
                PsmRuntimeUtil.saveNextTitleId(this, selectedTitleId);
                relaunchContent();
            }
            else if (null != runningTitleId)
            {
                // When the same title is already running, no action is needed. For a different
                // title, the current dialog is asked to finish its task with 3, and the finish
                // broadcast is sent when no next title is queued yet. The new title is then queued
                // without a relaunch.
                if (EncodingUtils.equalsNullable(runningTitleId, selectedTitleId))
                {
                    Logger.markStep();
                }
                else
                {
                    GlobalState.getCurrentDialog().finishTask(3);
                    if (null == s.getNextTitleId())
                    {
                        PsmRuntimeUtil.sendFinishBroadcast(this);
                        Logger.markStep();
                    }

                    Logger.markStep();

                    PsmRuntimeUtil.saveNextTitleId(this, selectedTitleId);
                }
            }
            else
            {
                // Stored info without a running title is handled like empty info: the title is
                // queued and relaunched.
                PsmRuntimeUtil.saveNextTitleId(this, selectedTitleId);

                Logger.markStep();

                relaunchContent();
            }
        }

        if (!isFinishing())
        {
            // Ends this activity on every path unless it is already finishing.
            finish();
        }
    }
}
