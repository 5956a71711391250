/*
 * Static helpers for the report flow. Setters write the "comment", "title_version" and
 * "product_id" extras onto a given intent. Tracking calls read the product id from the activity's
 * own intent and send an event chosen by screen class name: trackNext passes direction "n" and
 * trackBack passes "y".
 */
package com.ralverio.psstore.ui.psmui;

import android.app.Activity;
import android.content.Intent;

import unnamed.ReportEvents;

public final class GriefReportNavigator {
    static void trackNext(Activity activity, String paramString) {
        // When the activity's intent has no "product_id" extra, getStringExtra gives null and that
        // null is passed on to the event.
        sendTrackingEvent(paramString, activity.getIntent().getStringExtra("product_id"), "n");
    }

    public static void setComment(Intent intent, String s1) {
        // A null value stores a null extra, which GriefReportSelectFragment uses to clear an
        // earlier comment.
        intent.putExtra("comment", s1);
    }

    private static void sendTrackingEvent(String curFragment, String productId, String direction) {
        // Screens are matched by fully qualified class name; a name that matches none of the four
        // fragments sends no event at all.
        if (GriefReportSelectFragment.class.getName().equals(curFragment)) {
            ReportEvents.trackReportSelect(productId, direction);
        } else if (GriefReportDontWorkFragment.class.getName().equals(curFragment)) {
            ReportEvents.trackDontWork(productId, direction);
        } else if (GriefReportWarnFragment.class.getName().equals(curFragment)) {
            ReportEvents.trackWarn(productId, direction);
        } else if (GriefReportUserReportFragment.class.getName().equals(curFragment)) {
            ReportEvents.trackReport(productId, direction);
        }
    }

    static void trackBack(Activity paramActivity, String paramString) {
        sendTrackingEvent(paramString, paramActivity.getIntent().getStringExtra("product_id"), "y");
    }

    public static void setTitleVersion(Intent intent, String s1) {
        intent.putExtra("title_version", s1);
    }

    public static void setProductId(Intent intent, String s1) {
        intent.putExtra("product_id", s1);
    }

}
