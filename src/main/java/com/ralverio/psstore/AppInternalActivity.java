package com.ralverio.psstore;

/**
 * Base of the screens that are only started from inside the app.
 */
public abstract class AppInternalActivity extends AppBaseActivity {
}
