/*
 * Deferred navigation from the warning screen to the comment screen. When onEvict runs, it records
 * a tracking event for the warning screen, replaces the current fragment with a new
 * GriefReportUserReportFragment, saves the scroll position into the warning fragment's curScrollY
 * and dismisses itself by key.
 */
package com.ralverio.psstore.ui.psmui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.CacheKey;
import com.ralverio.psstore.util.DelayedTaskManager;

final class WarnSubmitTask extends CacheKey{
    /**
     * This field holds the WarnSubmitListener; fragment.fragment is the warning screen itself.
     */
    final WarnSubmitListener fragment;
    final DelayedTaskManager session;

    WarnSubmitTask(WarnSubmitListener fragment, DelayedTaskManager session) {
        this.fragment = fragment;
        this.session = session;
    }

    @Override
    public final void onEvict() {
        super.onEvict();
        GriefReportNavigator.trackBack(fragment.fragment.getActivity(), GriefReportWarnFragment.class.getName());
        Fragment reportFragment = new GriefReportUserReportFragment();

        // The fragment manager is taken from the warning fragment before the replacement.
        FragmentManager fm = fragment.fragment.getFragmentManager();
        // The scroll position is read after this call, from the root view that the listener still
        // holds.
        GriefReportFragmentActivity.replaceFragment(fm, reportFragment);

        // スクロールビューを取得する
        View scrollView = fragment.view.findViewById(R.id.scroll);
        // スクロール状態を保持する
        fragment.fragment.curScrollY = scrollView.getScrollY();

        this.session.dismiss(this.getKey());
    }
}
