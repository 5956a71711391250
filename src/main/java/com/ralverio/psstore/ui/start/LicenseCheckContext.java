/*
 * Holds the state shared by the license check commands and exposes it through the many data
 * interfaces they take. The constructor reads the "entitlement_id" and "input_data" intent extras,
 * loads the saved sign-in state, keeps the account from copyAccount, derives a suffix-free service
 * id and creates the activity's TicketCache. Commands then read these through getters and write
 * their results back through setters such as setTicketBytes, setPendingUpdates and handleInvalid.
 */
package com.ralverio.psstore.ui.start;

import android.app.Activity;
import android.text.TextUtils;

import com.ralverio.psstore.ui.framework.cmd.CommandHost;
import com.ralverio.psstore.util.EncodingUtils;
import com.ralverio.psstore.util.Logger;
import com.draratro.snei.np.android.account.AccountSession;

import java.util.List;
import java.util.regex.Matcher;

import unnamed.AccountCommandSource;
import unnamed.AccountSwitchModel;
import unnamed.AccountUtil;
import unnamed.Completable;
import unnamed.ConnectivityCheckData;
import unnamed.LicenseCheckData;
import unnamed.RequestCodeSource;
import unnamed.ServiceRegistrationData;
import unnamed.SignInHost;
import unnamed.SignInInfo;
import unnamed.TicketCache;
import unnamed.TicketCacheLookupData;
import unnamed.TicketVerifyData;
import unnamed.UpdateCheckModel;

final class LicenseCheckContext extends CommandHost
        implements RequestCodeSource,
        ConnectivityCheckData,
        TicketCacheLookupData,
        TicketVerifyData,
        LicenseCheckData,
        ServiceRegistrationData,
        Completable,
        UpdateCheckModel,
        AccountSwitchModel,
        AccountCommandSource,
        SignInHost
{
    final LicenseCheckActivity licenseActivity;
    private int resultCode;
    private boolean finished;
    private List pendingList;
    private AccountSession account;
    /**
     * Live sign-in state; getAccount, setAccount, the password flags and isNetworkReady all go
     * through it.
     */
    private SignInInfo manager;
    private String entitlementId;
    private String sanitizedId;
    private byte[] inputData;
    private byte[] responseData;

    public LicenseCheckContext(LicenseCheckActivity activity, Activity host)
    {
        super(host);

        this.licenseActivity = activity;
        this.manager = AccountUtil.loadSignInState(host);
        // Kept apart from manager and returned by getNewAccount, while getAccount and setAccount
        // use manager's account instead.
        this.account = AccountUtil.copyAccount(manager.getAccount());
        this.entitlementId = activity.getIntent().getStringExtra("entitlement_id");
        this.inputData = activity.getIntent().getByteArrayExtra("input_data");

        String sid = this.entitlementId;

        Logger.markStep();

        // Stays empty when the id is null or has no matching suffix, so getServiceId then returns
        // "". For "ITEM-A1B2", the match "-A1B2" is removed and "ITEM" is kept.
        String temp = "";
        if (null != sid)
        {
            Matcher m = LicenseCheckActivity.SUFFIX_PATTERN.matcher(sid);
            if (m.find())
            {
                temp = m.replaceFirst("");
            }
        }

        Logger.markStep();
        this.sanitizedId = temp;

        // Created here so the store exists on the activity before the runner starts;
        // getTicketCache reads it back from the activity.
        activity.store = new TicketCache(activity.getApplicationContext());

        // 0 means no invalid result; handleInvalid moves it to 1, and getCheckState reports it.
        this.resultCode = 0;
        this.finished = false;
        this.pendingList = null;
    }

    @Override
    public final int getCheckState()
    {
        return this.resultCode;
    }

    @Override
    public final void markUpdateChecked()
    {
        this.finished = true;
    }

    @Override
    public final List getPendingUpdates()
    {
        return this.pendingList;
    }

    @Override
    public final AccountSession getAccount()
    {
        return this.manager.getAccount();
    }

    @Override
    public final void setAccount(AccountSession newAccount)
    {
        this.manager.setAccount(newAccount);
    }

    @Override
    public final void setPendingUpdates(List pending)
    {
        this.pendingList = pending;
    }

    @Override
    public final void setSavePassword(boolean save)
    {
        this.manager.setPassSave(save);
    }

    @Override
    public final void setTicketBytes(byte[] bytes)
    {
        EncodingUtils.bytesToString(bytes);
        Logger.markStep();
        // Kept for getTicketBytes, which returns null until this has been called.
        this.responseData = bytes;
    }

    @Override
    public final boolean isSynced()
    {
        return this.finished;
    }

    @Override
    public final boolean isPasswordSaved()
    {
        return this.manager.isPassSave();
    }

    @Override
    public final boolean isNetworkReady()
    {
        // True only when auto sign-in is on and both username and password are non-empty; a saved
        // username with an empty password gives false.
        return this.manager.isAutoSignIn() && !TextUtils.isEmpty(this.manager.getUsername()) && !TextUtils.isEmpty(this.manager.getPassword());
    }

    @Override
    public final String getContentId()
    {
        return this.entitlementId;
    }

    @Override
    public final byte[] getLicenseData()
    {
        return this.inputData;
    }

    @Override
    public final TicketCache getTicketCache()
    {
        return this.licenseActivity.store;
    }

    @Override
    public final byte[] getTicketBytes()
    {
        return this.responseData;
    }

    @Override
    public final void handleInvalid()
    {
        this.resultCode = 1;
    }

    @Override
    public final String getServiceId()
    {
        return this.sanitizedId;
    }

    @Override
    public final SignInInfo getSession()
    {
        return this.manager;
    }

    @Override
    public final int getRequestCode()
    {
        // Returns the activity type, which LicenseCheckActivity sets to 2 in onCreate.
        return this.licenseActivity.getActivityType();
    }

    @Override
    public final AccountSession getNewAccount()
    {
        return this.account;
    }
}
