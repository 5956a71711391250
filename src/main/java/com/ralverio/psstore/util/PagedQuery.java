package com.ralverio.psstore.util;

import com.ralverio.psstore.ui.framework.cmd.DialogArgs;

/**
 * Simple data container for paged query parameters.
 */
public final class PagedQuery {
    /**
     * Public fields with no validation; callers fill them in directly.
     */
    public int pageIndex;
    public int pageSize;
    public LocaleInfo region;
    public DialogArgs filter;
    public Paging paging;
    public SortOrder sortOrder;
}
