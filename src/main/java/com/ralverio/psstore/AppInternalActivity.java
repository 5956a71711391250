package com.ralverio.psstore;

import android.os.Bundle;

import com.ralverio.psstore.util.SignInHelper;

/**
 * Base of the screens that are only started from inside the app. Such a screen cannot run before
 * the start-up initialisation: when it is created in a process where that has not finished (the
 * system restored it), the screens of its type are finished and the store type starts over from
 * the home screen.
 */
public abstract class AppInternalActivity extends AppBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ensureSignedIn may already have finished the screen; finish is called only when it has
        // not.
        if (!SignInHelper.ensureSignedIn(this, getActivityType()) && !isFinishing()) {
            finish();
        }
    }
}
