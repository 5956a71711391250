/*
 * Hosts the report flow. It needs non-empty product_id and title_version extras, keeps them on a
 * reportIntent that survives recreation through the saved state, and shows
 * GriefReportSelectFragment first. Later fragments are swapped in by replaceFragment, which puts
 * each on the back stack under its class name. onBackPressed passes the top entry's name to
 * GriefReportNavigator before going back. Sending starts GriefReportSendActivity for request 1014,
 * and a RESULT_OK from it ends this activity with RESULT_OK too.
 */
package com.ralverio.psstore.ui.psmui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.WindowManager;

import com.ralverio.psstore.AppInternalActivity;
import com.ralverio.psstore.util.DensityUtil;

import unnamed.ReportReason;

public class GriefReportFragmentActivity extends AppInternalActivity {
    private Intent reportIntent;

    public final Intent getReportIntent() {
        return this.reportIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing())
            return;

        String productId = getIntent().getStringExtra("product_id");
        String titleVersion = getIntent().getStringExtra("title_version");
        // Either extra missing or empty ends the screen at once, before any fragment is added.
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(titleVersion)) {
            finish();
            return;
        }

        if (DensityUtil.isTablet()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        // A restored intent keeps whatever was stored on it before recreation; the product id and
        // title version are then written again from the launching intent.
        Intent savedReportIntent = savedInstanceState != null
                ? (Intent) savedInstanceState.getParcelable("report_intent") : null;
        reportIntent = savedReportIntent != null ? savedReportIntent : new Intent();
        GriefReportNavigator.setProductId(reportIntent, productId);
        GriefReportNavigator.setTitleVersion(reportIntent, titleVersion);

        // After recreation the fragment manager restores its own fragments, so adding the select
        // fragment again would put a second one on screen.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            GriefReportSelectFragment f = new GriefReportSelectFragment();
            fragmentManager.beginTransaction().add(android.R.id.content, f)
                    .commit();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (reportIntent != null) {
            outState.putParcelable("report_intent", reportIntent);
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        // The top entry's name is the class name set by replaceFragment. With an empty back stack
        // the first fragment is showing, so the select fragment's class name is tracked instead.
        if (fm.getBackStackEntryCount() > 0) {
            FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1);
            if (entry != null) {
                GriefReportNavigator.trackNext(this, entry.getName());
            }
        } else {
            GriefReportNavigator.trackNext(this, GriefReportSelectFragment.class.getName());
        }
        super.onBackPressed();
    }

    static void replaceFragment(FragmentManager fragmentManager, Fragment f) {
        fragmentManager.beginTransaction().replace(android.R.id.content, f)
                .addToBackStack(f.getClass().getName()).commit();
    }

    /**
     * Product id and title version come from the launching intent rather than from reportIntent;
     * 1014 is the request code onActivityResult checks for.
     */
    public final void startSendWithReason(ReportReason reason) {
        Intent intent = new Intent(this, GriefReportSendActivity.class);
        intent.putExtra("reason", reason);
        GriefReportNavigator.setProductId(intent, getIntent().getStringExtra("product_id"));
        GriefReportNavigator.setTitleVersion(intent, getIntent().getStringExtra("title_version"));

        startActivityForResult(intent, 1014);
    }

    public final void startSendWithComment(String comment) {
        Intent intent = new Intent(this, GriefReportSendActivity.class);
        GriefReportNavigator.setComment(intent, comment);
        GriefReportNavigator.setProductId(intent, getIntent().getStringExtra("product_id"));
        GriefReportNavigator.setTitleVersion(intent, getIntent().getStringExtra("title_version"));

        startActivityForResult(intent, 1014);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK for request 1014 leaves this activity open on its
        // current fragment.
        if (requestCode == 1014) {
            if (resultCode == RESULT_OK) {
                setResultCode(RESULT_OK);
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
