/*
 * Command 1040 that checks the stored account before the home sequence goes on. execute returns 3
 * as soon as any precondition fails, and returns 1 only when the content checker reports content
 * for the account id. A ContentCenter is created only after the network, session, password,
 * account-id and storage checks pass. From then on, releaseChecker shuts it down and clears the
 * field on every path, and resumeIfPending cancels any checker still held.
 */
package com.ralverio.psstore.ui.command.sequence.home;

import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.NetworkUtil;

import unnamed.BaseCommand;
import unnamed.ContentCenter;
import unnamed.StorageUtils;

/**
 * <p>Checks through the content checker whether the stored account id has content. Needs a
 * network connection, a signed-in account and mounted external storage.</p>
 */
public class AccountVerificationCommand extends BaseCommand {

		private static final String tag = AccountVerificationCommand.class.getSimpleName();
        private ContentCenter licenseChecker;

        /**
         * Instantiates a new {@code AccountVerificationCommand}.
         */
        public AccountVerificationCommand() {
            super(1040);
        }

        /**
         * Does nothing when no checker is held, so a second call is a no-op; the shutdown code is
         * only logged.
         */
        private void releaseChecker() {
            if (this.licenseChecker != null) {
                int errorCode = this.licenseChecker.shutdownAll();
                this.licenseChecker = null;
                Object[] args = new Object[]{errorCode};
                Logger.markStep();
            }
        }

        @Override
        protected final int execute() {
            Logger.markStep();
            boolean networkConnected = NetworkUtil.isNetworkAvailable(this.getContext());
            if (!networkConnected) {
                Logger.markStep();
                return 3;
            }

            AccountContext context = (AccountContext)this.getSpec();
            com.draratro.snei.np.android.account.AccountSession session = context.getSessionManager().getAccount();
            long accountId = context.getCacheTime();
            // A null, unusable or empty-user-id session fails here; the null test comes first so
            // the later calls never run on null.
            if ((session == null) || !session.isUsable() || session.getUserId().isEmpty()) {
                Logger.markStep();
                return 3;
            }

            if (session.getPassword().isEmpty()) {
                Logger.markStep();
                return 3;
            }
            // Only positive ids go on to the checker; 0 or -1, for instance, returns 3.
            if (accountId <= 0) {
                Logger.markStep();
                return 3;
            }
            if (!StorageUtils.isExternalStorageMounted()) {

                Logger.markStep();
                return 3;
            }
            this.licenseChecker = new ContentCenter();
            int initResult = this.licenseChecker.init(this.getContext());
            // Init results 0 and -2138110964 both continue to the content lookup; any other result
            // releases the checker and returns 3.
            switch (initResult) {
                case 0:
                    Logger.markStep();
                    break;
                case -2138110964: {
                    Object[] initArgs = new Object[]{initResult};
                    Logger.markStep();
                    break;
                }
                default: {
                    Object[] initArgs = new Object[]{initResult};
                    Logger.markStep();
                    this.releaseChecker();
                    return 3;
                }
            }

            boolean hasAccount = this.licenseChecker.hasContent(accountId);
            Object[] args = new Object[]{Boolean.valueOf(hasAccount)};
            Logger.markStep();
            // The checker is released before the result is acted on, so it is shut down on both
            // the found and not-found paths.
            this.releaseChecker();
            if (!hasAccount) {
                Logger.markStep();
                return 3;
            }
            return 1;
        }

        @Override
        protected final void resumeIfPending() {
            // A checker is held only between its creation and release in execute; cancel is called
            // before the shutdown, then the base implementation runs.
            if (this.licenseChecker != null) {
                this.licenseChecker.cancel();
                this.releaseChecker();
            }

            super.resumeIfPending();
        }
    }
