/*
 * Holds the values of one report (reason, title, title version, product id and comment) and
 * exposes some of them through the getters of the RequestCodeSource and FileFetchRequest
 * interfaces. getMetadata returns the reason and getTargetPath returns the title version. Every
 * value stays null until its package-private setter is called. The request code is not stored; it
 * is fetched from the activity.
 */
package com.ralverio.psstore.ui.psmui;

import com.ralverio.psstore.AppBaseActivity;
import com.ralverio.psstore.ui.framework.cmd.CommandHost;

import unnamed.FileFetchRequest;
import unnamed.ReportReason;
import unnamed.RequestCodeSource;

final class GriefReportParams extends CommandHost implements RequestCodeSource, FileFetchRequest {
    private ReportReason reason;
    private String title;
    private String titleVersion;
    private String productId;
    private String comment;
    /**
     * Kept alongside the CommandHost super call so getRequestCode can ask this activity for its
     * default code.
     */
    private AppBaseActivity activity;

    public GriefReportParams(AppBaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public final ReportReason getMetadata() {
        return reason;
    }

    final void setReason(ReportReason paramReason) {
        this.reason = paramReason;
    }

    final void setTitle(String paramTitle) {
        this.title = paramTitle;
    }

    @Override
    public final String getSourceUrl() {
        // getSourceUrl returns the product id, not a URL: the report is sent for that product.
        return productId;
    }

    final void setTitleVersion(String paramTitleVersion) {
        this.titleVersion = paramTitleVersion;
    }

    @Override
    public final String getTargetPath() {
        // Returns whatever setTitleVersion stored last, or null if it was never called.
        return titleVersion;
    }

    final void setProductId(String paramProductId) {
        this.productId = paramProductId;
    }

    final void setComment(String paramComment) {
        this.comment = paramComment;
    }

    @Override
    public final String getFallbackUrl() {
        // getFallbackUrl returns the free-text comment, sent when no report reason is set.
        return comment;
    }

    @Override
    public final int getRequestCode() {
        // Read from the activity on every call, not cached at construction.
        return this.activity.getDefaultRequestCode();
    }
}
