/*
 * Holds the license text for the user agreement screen. The license-text setter stores it and logs
 * a step mark, and the EULA getter returns the same string, which is null until set.
 */
package com.ralverio.psstore.ui.store;

import android.app.Activity;

import com.ralverio.psstore.ui.framework.cmd.CommandHost;
import com.ralverio.psstore.util.Logger;

import unnamed.EulaTextSource;
import unnamed.LicenseTextSink;

/**
 * Holds user agreement text to display.
 */
final class UserAgreementData extends CommandHost implements LicenseTextSink, EulaTextSource {

    final ShowUserAgreementActivity activity;
    private String agreementText;

    /**
     * CTOR.
     * @param activity
     * @param host
     */
    public UserAgreementData(ShowUserAgreementActivity activity, Activity host) {
        super(host);
        this.activity = activity;
    }

    @Override
    public final void setLicenseText(String text) {
        this.agreementText = text;
        String tag = ShowUserAgreementActivity.TAG;
        // The length is null-safe: a null text counts as 0 rather than throwing.
        Object[] args = new Object[] { agreementText != null ? agreementText.length() : 0 };
        Logger.markStep();
    }

    @Override
    public final String getEulaText() {
        return agreementText;
    }
}
