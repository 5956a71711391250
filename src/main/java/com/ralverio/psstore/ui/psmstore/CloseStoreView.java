/*
 * Presenter for the store-closed page: it passes the navigator and the density-resolved close
 * layout to CompositePresenter. It does no init work and returns null for both its task factory
 * and its content view.
 */
package com.ralverio.psstore.ui.psmstore;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.DensityResourceResolver;

import unnamed.BaseView;
import unnamed.CompositePresenter;
import unnamed.PageNavigator;
import unnamed.TaskFactory2;

public final class CloseStoreView extends CompositePresenter
{
    public CloseStoreView(PageNavigator navigator)
    {
        super(navigator, DensityResourceResolver.resolveResourceId(navigator.getContext(), R.layout.activity_psm_main_store_close));
    }

    @Override
    protected final TaskFactory2 createFactory()
    {
        return null;
    }

    @Override
    protected final void onInit()
    {
    }

    @Override
    protected final BaseView createContent()
    {
        return null;
    }
}
