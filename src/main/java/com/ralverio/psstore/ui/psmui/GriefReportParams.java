package com.ralverio.psstore.ui.psmui;

import com.ralverio.psstore.AppBaseActivity;
import com.ralverio.psstore.ui.framework.cmd.CommandHost;

import unnamed.FileFetchRequest;
import unnamed.ReportReason;
import unnamed.RequestCodeSource;

/**
 * Holds the report fields behind the RequestCodeSource and FileFetchRequest interface names.
 */
final class GriefReportParams extends CommandHost implements RequestCodeSource, FileFetchRequest {
    private ReportReason reason;
    private String title;
    private String titleVersion;
    private String productId;
    private AppBaseActivity activity;

    public GriefReportParams(AppBaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public final ReportReason getMetadata() {
        // The report reason is what this object exposes as its metadata.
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
        // getSourceUrl returns the title, not a URL; callers reading it get whatever setTitle
        // stored.
        return title;
    }

    final void setTitleVersion(String paramTitleVersion) {
        this.titleVersion = paramTitleVersion;
    }

    @Override
    public final String getTargetPath() {
        // getTargetPath returns the title version set by setTitleVersion.
        return titleVersion;
    }

    final void setProductId(String paramProductId) {
        this.productId = paramProductId;
    }

    @Override
    public final String getFallbackUrl() {
        // getFallbackUrl returns the product id set by setProductId.
        return productId;
    }

    @Override
    public final int getRequestCode() {
        // Read from the activity on every call, so it follows any change there.
        return this.activity.getRequestCode();
    }
}
