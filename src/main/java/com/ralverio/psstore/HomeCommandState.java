/*
 * Supplies the home command sequence with sign-in, account-id, license and update-notice state by
 * implementing the sequence's state interfaces over values read once in the constructor. The
 * constructor loads the sign-in state and the fallback account id, then reads two default shared
 * preferences and the product license flag. The getters only return those stored values, so an
 * existing instance does not see later preference or sign-in changes. Commands reach it through
 * getSpec, as AccountVerificationCommand does for the account id.
 */
package com.ralverio.psstore;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ralverio.psstore.ui.command.sequence.home.AccountContext;
import com.ralverio.psstore.ui.command.sequence.home.ApplicationUpdateState;
import com.ralverio.psstore.ui.command.sequence.home.HomeStep;
import com.ralverio.psstore.ui.command.sequence.home.LicenseAgreementState;
import com.ralverio.psstore.ui.command.sequence.home.MandatoryUpdateState;
import com.ralverio.psstore.ui.command.sequence.home.SigninStep;
import com.ralverio.psstore.ui.command.sequence.home.UpdateNoticeState;
import com.ralverio.psstore.ui.framework.cmd.CommandHost;
import com.ralverio.psstore.ui.store.ProductLicense;
import com.ralverio.psstore.util.SignInPreferences;

import unnamed.AccountUtil;
import unnamed.EntitlementRequest;
import unnamed.SignInInfo;
import unnamed.SignInModel;

final class HomeCommandState extends CommandHost implements LicenseAgreementState, AccountContext, SigninStep, MandatoryUpdateState, ApplicationUpdateState, UpdateNoticeState, HomeStep, EntitlementRequest, SignInModel {
    final RealHomeActivity activity;
    private SignInInfo sessionService;
    /**
     * Holds the fallback account id despite its name; getCacheTime returns it, and
     * AccountVerificationCommand stops with 3 when it is zero or negative.
     */
    private long cacheTime;
    private boolean licensed;
    private boolean notifyUpdate;

    public HomeCommandState(RealHomeActivity activity, Activity hostActivity) {
        super(hostActivity);
        this.activity = activity;
        this.sessionService = AccountUtil.loadSignInState(activity.getApplicationContext());
        this.cacheTime = SignInPreferences.getFallbackAccountId(activity.getApplicationContext());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        boolean licAgreed = prefs.getBoolean("license_agree", false);
        // The license flag comes from ProductLicense, not from the license_agree preference read
        // above, which only feeds the update-notice decision.
        this.licensed = ProductLicense.isLicenseAgreed(activity.getApplicationContext());
        boolean updateAgreed = prefs.getBoolean("psm_update_notice_agree", false);
        // Example: license_agree true and psm_update_notice_agree false gives notifyUpdate true;
        // any other pair, including both missing, leaves it false.
        if (licAgreed && !updateAgreed) {
            notifyUpdate = true;
        }
    }

    @Override
    public final com.draratro.snei.np.android.account.AccountSession getAccount() {
        return this.sessionService.getAccount();
    }

    @Override
    public final com.draratro.snei.np.android.account.AccountSession getSavedAccount() {
        return null;
    }

    @Override
    public final boolean isPasswordSaved() {
        return this.sessionService.isPassSave();
    }

    @Override
    public final SignInInfo getSessionManager() {
        return this.sessionService;
    }

    @Override
    public final long getCacheTime() {
        return this.cacheTime;
    }

    @Override
    public final boolean isUpdateAvailable() {
        return notifyUpdate;
    }

    @Override
    public final boolean isLicenseAgreed() {
        return licensed;
    }
}
