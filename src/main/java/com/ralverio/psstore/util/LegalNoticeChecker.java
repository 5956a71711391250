/*
 * Registers a LegalNoticeAction for the given activity with that activity's DelayedTaskManager,
 * passing 1 as the second argument to add and returning add's result.
 */
package com.ralverio.psstore.util;

import com.ralverio.psstore.AppBaseActivity;

/**
 * 法务声明画面的显示请求工具。
 */
public class LegalNoticeChecker {

    private static final String LOG_TAG =
            LegalNoticeChecker.class.getSimpleName();

    /**
     * 登记法务声明画面的打开动作。
     *
     * @param activity 当前 Activity
     * @return 登记结果；Activity 已结束时为 false
     */
    public static boolean requireLegalNotice(
            final AppBaseActivity activity) {
        // A finishing activity gets no action queued, and false is returned.
        if (activity.isFinishing()) {
            return false;
        }
        DelayedTaskManager taskManager = activity.getDelayedTaskManager();
        LegalNoticeAction action =
                new LegalNoticeAction(activity, taskManager);
        return taskManager.add(action, 1);
    }
}
