/*
 * Entry activity: reads VIEW_PAGE_ID (default 0) and, when no presenter is registered in
 * GlobalState, launches PsmMainActivity with that extra; otherwise it switches the running
 * presenter to that page. Either way it finishes itself.
 */
package com.ralverio.psstore.ui.main;

import android.content.Intent;
import android.os.Bundle;

import com.ralverio.psstore.AppExternalActivity;
import com.ralverio.psstore.util.GlobalState;

/**
 * External activity. A task entry of application.
 */
public class StartPsmMainActivity extends AppExternalActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isFinishing()) {
            return;
        }
    }

    @Override
    public final void startSequence() {
        Intent gIntent = getIntent();

        int pageId = gIntent.getIntExtra("VIEW_PAGE_ID", 0);
        MainPresenter presenter = GlobalState.getMainScreen();
        if (presenter == null) {
            Intent i = new Intent(getApplicationContext(), PsmMainActivity.class);
            i.putExtra("VIEW_PAGE_ID", pageId);
            startActivity(i);
        } else {
            // Smooth-scrolls the existing screen; a request for page 0 is ignored while library
            // swiping is unavailable.
            presenter.showPageNow(pageId);
        }

        // This activity only forwards the request, so it closes in both branches.
        finish();
    }

}
