/*
 * Builds the list of update items for one user on a background thread and reports it to an
 * AccountListListener. It queries UpdateChecker with a one-entry package map and a
 * CertificateVerifier bound to this task. It then drops items that lack a package or fail checks,
 * and moves the account-manager item to the front. A VersionCheckException is kept in a field
 * during doInBackground and read in onPostExecute, which calls exactly one listener method.
 */
package com.ralverio.psstore.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.ByteArrayValidator;
import unnamed.UpdateChecker;
import unnamed.UpdateItem;
import unnamed.UpdatePackage;
import unnamed.VersionCheckException;

public class AccountListTask extends AsyncTask<Void, Void, List<UpdateItem>> {

    private static final String TAG = AccountListTask.class.getSimpleName();
    /**
     * Package-private so CertificateVerifier can pass it to SignatureVerifier.
     */
    Context context;
    private String userId;
    private AccountListListener listener;
    /**
     * Set during doInBackground and read in onPostExecute; non-null means the listener gets
     * onAccountError and the null list is not passed on.
     */
    private VersionCheckException error;

    public AccountListTask(Context context, String userId, AccountListListener listener) {
        this.context = context;
        this.userId = userId;
        this.listener = listener;
        this.error = null;
    }

    /**
     * On failure returns null and stores the exception, leaving onPostExecute to choose the error
     * callback.
     */
    private List<UpdateItem> fetchAccounts() {
        List<UpdateItem> items = null;
        try {
            items = buildAccountList();
        } catch (VersionCheckException e) {
            this.error = e;

            Logger.markStep();
        }

        return items;
    }

    private List<UpdateItem> buildAccountList() throws VersionCheckException {
        int i;
        // Maps the account-manager package name to a label; the map is both the query sent to
        // UpdateChecker and the set used below to recognise the account-manager item.
        HashMap<String, String> localPackages = null;
        ApplicationInfo appinfo = null;
        PackageManager mgr;

        localPackages = new HashMap<String, String>(1);
        localPackages.put("com.draratro.snei.np.android.account", "Account Manager");

        mgr = this.context.getPackageManager();

        // appinfo stays null when the package is not installed, because getApplicationInfo throws
        // NameNotFoundException in that case.
        try {
            appinfo = mgr.getApplicationInfo("com.draratro.snei.np.android.account", PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.markStep();
        }

        ByteArrayValidator verifier = new CertificateVerifier(this);

        Logger.markStep();
        List<UpdateItem> availableItems = UpdateChecker.checkForUpdates(this.context,
            userId,
            localPackages,
            verifier);

        // A null answer becomes an empty list, so the success callback never receives null from
        // this path.
        if (availableItems == null) {
            Logger.markStep();
            availableItems = new ArrayList<UpdateItem>(0);
        } else if (availableItems.isEmpty()) {
            Logger.markStep();
        } else {
            for (UpdateItem item : availableItems) {
                Logger.markStep();

                UpdatePackage pkg = item.getUpdatePackage();
                if (pkg != null) {
                    Logger.markStep();
                }
            }

            // Removes in place through the iterator. An item stays only if it has a package and,
            // when it is the account-manager item, that package is required or installed and the
            // item is valid; items for other packages are checked only for a package.
            Iterator<UpdateItem> iter = availableItems.iterator();
            while (iter.hasNext()) {
                UpdateItem item = iter.next();
                if (item.getUpdatePackage() == null) {
                    iter.remove();
                    Logger.markStep();
                } else if (localPackages.containsKey(item.getPackageName())) {
                    if (!DeviceGroupInfo.isAccountManagerRequired() && appinfo == null) {
                        iter.remove();
                        Logger.markStep();
                    } else {
                        if (!item.isValid()) {
                            iter.remove();
                            Logger.markStep();
                        }
                    }
                }
            }

            // move the account manager entry to the front
            if ((DeviceGroupInfo.isAccountManagerRequired() || appinfo != null)
                    && availableItems.size() >= 2) {
                // The size check above skips one-item lists, which need no move. Only the first
                // match is moved, and add(0, remove(i)) keeps the rest in order: [A, B, M] with M
                // at i=2 becomes [M, A, B].
                i = 0;
                while (i < availableItems.size()) {
                    UpdateItem item = (UpdateItem) availableItems.get(i);
                    Logger.markStep();
                    if (localPackages.containsKey(item.getPackageName())) {
                        availableItems.add(0, availableItems.remove(i));
                        break;
                    }
                    i++;
                }
            }
        }
        return availableItems;
    }

    @Override
    protected List<UpdateItem> doInBackground(Void... params) {
        return fetchAccounts();
    }

    @Override
    protected void onCancelled() {
        // A cancelled task does not reach onPostExecute, so the listener gets no callback at all.
        Logger.markStep();
    }

    /**
     * Runs on the UI thread; with no listener the result is dropped.
     */
    @Override
    protected void onPostExecute(List<UpdateItem> result) {
        if (listener != null) {
            if (error == null) {
                listener.onAccountsLoaded(this, result);
            } else {
                listener.onAccountError(this, error);
            }
        }
    }
}
