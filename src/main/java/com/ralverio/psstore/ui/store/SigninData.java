/*
 * State holder shared by sign-in commands. It extends CommandHost with the host activity and
 * implements many narrow model and host interfaces over a few private fields, so each command sees
 * only its own slice. Values are written by setters or callbacks such as submitAccount and
 * onChoice and read back by the matching interface getters, with no validation. toString builds a
 * multi-line debug summary, substituting empty objects when profile or session data is missing and
 * masking the password.
 */
package com.ralverio.psstore.ui.store;

import android.app.Activity;

import com.ralverio.psstore.ui.framework.cmd.CommandHost;
import com.ralverio.psstore.util.LocaleInfo;
import com.draratro.snei.np.android.account.AccountProfile;
import com.draratro.snei.np.android.account.AccountSession;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;

import unnamed.AccountCommandSource;
import unnamed.AccountCommandTarget;
import unnamed.AccountEditor;
import unnamed.CountryListModel;
import unnamed.GuestSessionModel;
import unnamed.GuestSignInHost;
import unnamed.HintState;
import unnamed.IntroductionChoiceListener;
import unnamed.ResultState;
import unnamed.SignInHost;
import unnamed.SignInModel;

/**
 * Holds account data for sign in.
 */
final class SigninData extends CommandHost
implements AccountCommandSource, AccountCommandTarget, CountryListModel,
AccountEditor, GuestSignInHost, GuestSessionModel, IntroductionChoiceListener,
SignInModel, HintState, ResultState, SignInHost {

    final SigninActivity activity;

    /**
     * Raw list stored by reference, so changes made by the caller show through getCountries; null
     * until setCountries.
     */
    private ArrayList accountList = null;

    private boolean guestBirthdayVisible;
    private LocaleInfo birthday;
    private AccountProfile account;
    private AccountSession userAccount;
    /**
     * Kept apart from the user session: setGuestAccount writes it and getSavedAccount reads it.
     */
    private AccountSession guestAccount;
    private boolean signedIn;
    private int errorCode;

    /**
     * Both flags start true.
     */
    boolean guestEnabled = true;
    boolean userEnabled = true;

    /**
     * Whether the guest country check runs; set from the CzechCheck extra.
     */
    private boolean czechCheckNeeded = true;

    /**
     * CTOR.
     * @param activity
     * @param host
     */
    public SigninData(SigninActivity activity, Activity host) {
        super(host);
        this.activity = activity;
    }

    /** {@inheritDoc} */
    @Override
    public final ArrayList getCountries() {
        // Returns the same list reference that was stored, or null.
        return accountList;
    }

    /** {@inheritDoc} */
    @Override
    public final void setCountries(ArrayList accountList) {
        this.accountList = accountList;
    }

    /** {@inheritDoc} */
    public final boolean isGuestBirthdayVisible() {
        return guestBirthdayVisible;
    }

    /**
     * Sets visibility for birthday menu.
     * @param visible visible state
     */
    public final void setGuestBirthdayVisible(boolean visible) {
        guestBirthdayVisible = visible;
    }

    /**
     * Sets birthday info.
     * @param birthday birthday info
     */
    public final void setBirthday(LocaleInfo birthday) {
        this.birthday = birthday;
    }

    /** {@inheritDoc} */
    @Override
    public final LocaleInfo getRequest() {
        return birthday;
    }

    /**
     * Sets account profile info.
     * @param profile account profile
     */
    @Override
    public final void submitAccount(AccountProfile profile) {
        account = profile;
    }

    /** {@inheritDoc} */
    @Override
    public final AccountProfile getGuestAccount() {
        return account;
    }

    /**
     * Sets "save password" state.
     * @param savePassword
     */
    public final void setSavePassword(boolean savePassword) {
        signedIn = savePassword;
    }

    /**
     * Indicates if password is saved.
     * @return true or false
     */
    @Override
    public final boolean isPasswordSaved() {
        return signedIn;
    }

    /** {@inheritDoc} */
    @Override
    public final void setAccount(AccountSession account) {
        this.userAccount = account;
    }

    /** {@inheritDoc} */
    @Override
    public final AccountSession getAccount() {
        return userAccount;
    }

    /**
     * Sets guest account session.
     * @param account account session
     */
    public final void setGuestAccount(AccountSession account) {
        guestAccount = account;
    }

    /** {@inheritDoc} */
    @Override
    public final AccountSession getSavedAccount() {
        return guestAccount;
    }

    /**
     * Sets whether the guest country check is needed.
     * @param needed true when the check runs
     */
    public final void setCzechCheckNeeded(boolean needed) {
        czechCheckNeeded = needed;
    }

    /** {@inheritDoc} */
    @Override
    public final boolean needsGuestSignIn() {
        // Defaults to true, so the check runs unless setCzechCheckNeeded(false) was called.
        return czechCheckNeeded;
    }

    /** {@inheritDoc} */
    @Override
    public final void onChoice(int selected) {
        // The chosen value is stored as-is and later returned by getStatus.
        errorCode = selected;
    }

    /** {@inheritDoc} */
    @Override
    public final int getStatus() {
        return errorCode;
    }

    @Override
    public final String toString() {
        StringBuilder text = new StringBuilder();

        // Placeholders let toString work before an account or session is set; their fields are
        // whatever the no-argument constructors leave.
        AccountProfile profile =
                (account == null ? new AccountProfile() : account);
        AccountSession mail =
                (userAccount == null ? new AccountSession() : userAccount);

        text.append("Guest.region=").append(profile.getUserId()).append("\n");
        text.append("Guest.language=").append(profile.getAccountName()).append("\n");
        // Builds a GregorianCalendar from the profile's level, type and flags as year, month and
        // day. The calendar is lenient, so out-of-range parts roll over, and the month is
        // zero-based: 1990, 4, 15 formats as a long date in May in the default locale.
        text.append("Guest.birth=")
                .append(SimpleDateFormat.getDateInstance(DateFormat.LONG).format(
                        new GregorianCalendar(profile.getLevel(), profile.getType(), profile.getFlags()).getTime()))
                        .append("\n");

        text.append("User.username=").append(mail.getUsername()).append("\n");
        // Only whether a password exists is shown; a non-null value is replaced by asterisks.
        text.append("User.password=").append(mail.getPassword() == null ? "null" : "********");

        return text.toString();
    }
}
