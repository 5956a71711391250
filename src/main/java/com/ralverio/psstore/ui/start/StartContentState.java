/*
 * Holds the per-title state for starting a content title and shares it with the start sequence's
 * commands through many small data interfaces. reset loads the title id and developer from the
 * activity's current intent and clears every result field, so it must run before commands use the
 * state; StartPsmContentActivity calls it right after creating the object. Commands fill in
 * metadata, the version file, update info and launch results through setters, and branch on
 * getters and on resolve. Several methods also read or rewrite the stored running-content info,
 * which records the running title and a queued next title that the bridge activity uses too.
 */
package com.ralverio.psstore.ui.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ralverio.psstore.AppBaseActivity;
import com.ralverio.psstore.ui.command.sequence.home.MandatoryUpdateState;
import com.ralverio.psstore.ui.deeplink.DeepLinkHolder;
import com.ralverio.psstore.ui.framework.cmd.CommandHost;
import com.ralverio.psstore.ui.library.db.LibraryDBService;
import com.ralverio.psstore.ui.main.MainPresenter;
import com.ralverio.psstore.ui.store.ProductLicense;
import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.PsmContentUpdateInfo;
import com.ralverio.psstore.util.PsmRunningContentInfo;
import com.ralverio.psstore.util.PsmRuntimeUtil;
import com.ralverio.psstore.util.SignInPreferences;
import com.ralverio.psstore.util.VersionFile;

import java.util.List;

import unnamed.ContentStartNaviData;
import unnamed.ContentUpdateConfirmData;
import unnamed.ConditionalFlagSource;
import unnamed.ContentUpdateInfoTarget;
import unnamed.DownloadData;
import unnamed.EntitlementSource;
import unnamed.ErrorHandlingData;
import unnamed.GuestSigninSource;
import unnamed.LibraryDeleteData;
import unnamed.LibraryItemView;
import unnamed.PendingSyncStatus;
import unnamed.UpdateCheckModel;
import unnamed.ValueResolver;
import unnamed.VersionFileLoadTarget;

final class StartContentState extends CommandHost implements MandatoryUpdateState, ValueResolver, PendingSyncStatus, ConditionalFlagSource, EntitlementSource, GuestSigninSource,
        ContentUpdateConfirmData, LibraryDeleteData, LibraryItemView, ContentUpdateInfoTarget, VersionFileLoadTarget, ErrorHandlingData, DownloadData, ContentStartNaviData,
        UpdateCheckModel
{
    /**
     * 0 after construction and reset, 1 after retry; getCheckState returns it.
     */
    private int state;
    /**
     * Set by markLaunched, reported by isAvailable and cleared by reset.
     */
    private boolean completed;
    private List pendingList;
    private boolean started;
    private String contentId;
    private String titleId;
    private String developer;
    private String titleName;
    private String description;
    private Bitmap icon;
    private String installedVersion;
    private VersionFile versionFile;
    private PsmContentUpdateInfo updateInfo;
    /**
     * hasError is set only by markEnabled, while closed is set by flush, markBusy and markEnabled;
     * shouldNavigateToMain is true if either is set.
     */
    private boolean hasError;
    private boolean closed;
    /**
     * launchRequested, resultCode and resultIntent are set together by setLaunchResult and cleared
     * together by reset.
     */
    private boolean launchRequested;
    private int resultCode;
    /**
     * Set through setLocationUseConfirmationDate and returned by getLastPlayTime; reset puts it
     * back to 0.
     */
    private long totalBytes;
    /**
     * A snapshot of ProductLicense.isLicenseAgreed taken in reset and not read again afterwards.
     */
    private boolean licensed;
    private Intent resultIntent;

    public StartContentState(Activity activity)
    {
        super(activity);

        this.state = 0;
        // titleId stays null until reset runs, and isBlocked and resetState call equals on it, so
        // reset must come before them.
        this.started = false;
    }

    @Override
    public final boolean hasPendingIntent()
    {
        PsmRunningContentInfo s = PsmRuntimeUtil.loadRunningContentInfo(getActivity());
        String titleId = s.getTitleId();
        // True when the stored running-content info has a running title id, the same test resolve
        // applies for 1700.
        return null != titleId;
    }

    @Override
    public final boolean hasIntentToLaunch()
    {
        Logger.markStep();
        return this.launchRequested;
    }

    @Override
    public final Intent getIntentToLaunch()
    {
        return this.resultIntent;
    }

    @Override
    public final int getCheckState()
    {
        return this.state;
    }

    /**
     * The started flag doubles as the finished flag: markUpdateChecked sets it and isSynced reads it.
     */
    @Override
    public final void markUpdateChecked()
    {
        this.started = true;
    }

    @Override
    public final List getPendingUpdates()
    {
        return this.pendingList;
    }

    final void reset()
    {
        // Reads the activity's current intent, so a call after setIntent, as in isDeleteSkipped,
        // picks up the new title.
        Intent intent = getActivity().getIntent();
        String tid = intent.getStringExtra("titleId");
        String dev = intent.getStringExtra("developer");

        Logger.markStep();

        // Missing extras become empty strings, so getContentId and getEntitlementKey then return
        // "".
        this.titleId = (null != tid ? tid : "");
        this.developer = (null != dev ? dev : "");

        this.state = 0;
        this.started = false;
        this.completed = false;
        this.pendingList = null;
        this.contentId = null;
        this.titleName = null;
        this.description = null;
        this.icon = null;
        this.installedVersion = null;
        this.versionFile = null;
        this.updateInfo = null;
        this.hasError = false;
        this.closed = false;
        this.launchRequested = false;
        this.resultCode = 0;
        this.resultIntent = null;
        this.totalBytes = 0L;
        this.licensed = ProductLicense.isLicenseAgreed(getActivity());
    }

    @Override
    public final long getAccountId()
    {
        return SignInPreferences.getFallbackAccountId(getActivity());
    }

    /**
     * Called from the activity's onActivityResult for request 1016 and from onResume with (0,
     * null); either way hasIntentToLaunch becomes true.
     */
    public void setLaunchResult(int resultCode, Intent launchIntent)
    {
        this.launchRequested = true;
        this.resultCode = resultCode;
        this.resultIntent = launchIntent;
    }

    @Override
    public final void setLocationUseConfirmationDate(long totalBytes)
    {
        this.totalBytes = totalBytes;
    }

    @Override
    public final void setIcon(Bitmap icon)
    {
        this.icon = icon;
    }

    @Override
    public final void setUpdateInfo(PsmContentUpdateInfo updateInfo)
    {
        this.updateInfo = updateInfo;
    }

    @Override
    public final void setVersionFile(VersionFile vf)
    {
        this.versionFile = vf;

        // Only a version file that arrives while no content id is known has its content id passed
        // to LibraryDBService.updateContentID and cached. Once contentId is set, later version
        // files leave both the field and the database alone.
        if (TextUtils.isEmpty(this.contentId) && (null != this.versionFile))
        {
            LibraryDBService.updateContentID(getActivity(), this.titleId, this.versionFile.getContentId());
            this.contentId = this.versionFile.getContentId();
        }
    }

    @Override
    public final void setAppName(String titleName)
    {
        this.titleName = titleName;
    }

    @Override
    public final void setPendingUpdates(List pending)
    {
        this.pendingList = pending;
    }

    // Returns 1 when the condition for the given step holds, 2 otherwise
    @Override
    public final int resolve(int id)
    {
        boolean result = false;

        // Any id other than 1700 and 1430 keeps result false and yields 2.
        switch (id)
        {
            case 1700:
                // For 1700 the answer is 1 when a running title id is stored, matching
                // hasPendingIntent.
                PsmRunningContentInfo s = PsmRuntimeUtil.loadRunningContentInfo(getActivity());
                String otherId = s.getTitleId();
                result = null != otherId;
                break;

            case 1430:
                // For 1430, each of these gives 2: launch mode 2, an empty installed version, a
                // missing version file, or an empty version in that file. Only when both versions
                // are present does the comparison decide.
                if (2 == GlobalState.getLaunchMode())
                {
                    Logger.markStep();
                }
                else
                {
                    String installed = this.installedVersion;
                    if (TextUtils.isEmpty(installed))
                    {
                        Logger.markStep();
                    }
                    else
                    {
                        VersionFile vf = this.versionFile;
                        if (null == vf)
                        {
                            Logger.markStep();
                        }
                        else
                        {
                            String latest = vf.getVersion();
                            if (TextUtils.isEmpty(latest))
                            {
                                Logger.markStep();
                            }
                            else
                            {
                                int cmp = PsmRuntimeUtil.compareVersions(installed, latest);

                                // A negative compareVersions(installed, latest) result gives 1;
                                // zero or positive gives 2.
                                result = cmp < 0;
                            }
                        }
                    }
                }

        }

        return result ? 1 : 2;
    }

    @Override
    public final void setAppSecondaryName(String description)
    {
        this.description = description;
    }

    @Override
    public final boolean isSynced()
    {
        return this.started;
    }

    @Override
    public final void retry()
    {
        this.state = 1;
    }

    @Override
    public final void setAppVersion(String installedVersion)
    {
        this.installedVersion = installedVersion;
    }

    @Override
    public final void markLaunched()
    {
        this.completed = true;
    }

    @Override
    public final void setContentId(String contentId)
    {
        this.contentId = contentId;
    }

    @Override
    public final boolean isAvailable()
    {
        return this.completed;
    }

    /**
     * The id the version file, update info and download are fetched by: the title id with its
     * "_00" suffix, as LibraryItemInfo gives for the same interfaces (the content id itself comes
     * from the version file).
     */
    @Override
    public final String getContentId()
    {
        // For "ABCD12345" this returns "ABCD12345_00", the same value getEntitlementKey gives.
        return StartPsmContentActivity.toSuffixedTitleId(this.titleId);
    }

    @Override
    public final boolean isLicenseAgreed()
    {
        return this.licensed;
    }

    @Override
    public final boolean isGuestSignIn()
    {
        // Always false for this state.
        return false;
    }

    @Override
    public final String getTitle()
    {
        // Returns the value from setAppName, while getTitleName returns the one from
        // setAppSecondaryName.
        return this.titleName;
    }

    @Override
    public final String getTitleId()
    {
        return this.titleId;
    }

    @Override
    public final VersionFile getVersionFile()
    {
        return this.versionFile;
    }

    @Override
    public final PsmContentUpdateInfo getUpdateInfo()
    {
        return this.updateInfo;
    }

    @Override
    public final boolean shouldNavigateToMain()
    {
        return (this.hasError) || (this.closed);
    }

    @Override
    public final boolean isDeleteSkipped()
    {
        boolean result = false;

        // When a next title is queued, the activity's intent is replaced with one for that title
        // before reset, since reset reads the intent. The stored info is then cleared and true is
        // returned. With no queued title nothing changes and false is returned.
        PsmRunningContentInfo s = PsmRuntimeUtil.loadRunningContentInfo(getActivity());
        Logger.markStep();
        String nextTitleId = s.getNextTitleId();
        if (null != nextTitleId)
        {
            Intent i = PsmRuntimeUtil.createContentIntent(getActivity(), nextTitleId);
            getActivity().setIntent(i);

            reset();
            PsmRuntimeUtil.saveRunningContentInfo(getActivity(), null);

            result = true;
        }

        return result;
    }

    @Override
    public final void flush()
    {
        this.closed = true;
    }

    @Override
    public final String getEntitlementKey()
    {
        return StartPsmContentActivity.toSuffixedTitleId(this.titleId);
    }

    @Override
    public final boolean isRetryAllowed()
    {
        // True while no content id has come from setContentId or from a version file.
        return TextUtils.isEmpty(this.contentId);
    }

    @Override
    public final String getTitleName()
    {
        return this.description;
    }

    @Override
    public final Bitmap getIcon()
    {
        return this.icon;
    }

    @Override
    public final String getPlatform()
    {
        return this.developer;
    }

    @Override
    public final void markBusy()
    {
        this.closed = true;
    }

    @Override
    public final long getLastPlayTime()
    {
        return this.totalBytes;
    }

    @Override
    public final void markEnabled()
    {
        this.hasError = true;
        this.closed = true;

        // The flags are set in every case, but the host activity is handed to the main screen only
        // when one exists; the cast needs the host to be an AppBaseActivity.
        MainPresenter p = GlobalState.getMainScreen();
        if (null != p)
        {
            p.switchActivity((AppBaseActivity) getActivity());
        }
    }

    @Override
    public final void prepareLaunch()
    {
        Logger.markStep();

        // Records this title as the running one in the stored info, which hasPendingIntent,
        // resolve(1700) and the bridge activity then see.
        PsmRunningContentInfo s = PsmRuntimeUtil.loadRunningContentInfo(getActivity());
        s.setTitleId(this.titleId);
        PsmRuntimeUtil.saveRunningContentInfo(getActivity(), s);
    }

    @Override
    public final void resetState()
    {
        PsmRunningContentInfo s = PsmRuntimeUtil.loadRunningContentInfo(getActivity());
        Logger.markStep();
        String nextTitleId = s.getNextTitleId();
        // If this title is also the queued next one, the whole stored info is cleared; otherwise
        // only the running title id is removed and any queued title is kept. With this title "A"
        // and next "B", the running id is cleared and "B" stays queued.
        if (this.titleId.equals(nextTitleId))
        {
            PsmRuntimeUtil.saveRunningContentInfo(getActivity(), null);
        }
        else
        {
            s.setTitleId(null);
            PsmRuntimeUtil.saveRunningContentInfo(getActivity(), s);
        }

        // A pending deep-link target is dropped as well.
        if (null != GlobalState.getDeepLinkTarget())
        {
            Logger.markStep();
            GlobalState.setDeepLinkTarget((DeepLinkHolder) null);
        }
    }

    @Override
    public final boolean isBlocked()
    {
        boolean b = false;

        PsmRunningContentInfo s = PsmRuntimeUtil.loadRunningContentInfo(getActivity());
        // True only when the stored info is non-empty, has a queued next title, and that title
        // differs from this one. With this title "A", a next title "B" gives true, while next "A"
        // or none gives false.
        if (!s.isEmpty())
        {
            String nextTitleId = s.getNextTitleId();
            if (null != nextTitleId)
            {
                b = !this.titleId.equals(nextTitleId);
            }
        }

        return b;
    }
}
