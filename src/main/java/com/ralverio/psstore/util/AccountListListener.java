/*
 * Callbacks through which AccountListTask reports, on the UI thread, either its filtered item list
 * or the exception it caught.
 */
package com.ralverio.psstore.util;

import java.util.List;

import unnamed.UpdateItem;
import unnamed.VersionCheckException;

public interface AccountListListener {
    void onAccountsLoaded(AccountListTask task,
            List<UpdateItem> accounts);
    void onAccountError(AccountListTask task, VersionCheckException error);
}
