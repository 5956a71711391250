package com.ralverio.psstore.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextPaint;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralverio.psstore.ui.widget.ActionBarHolder;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.LocaleListener;
import com.ralverio.psstore.util.LocaleManager;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.LoadingController;
import unnamed.LoadingListener;

/**
 * The controller manages the action bar spinner.And update
 * its items each time the device locale is changed.
 */
public class ActionBarSpinnerController {

    /**
     * Tag for logging.
     */
    private static final String TAG = ActionBarSpinnerController.class.getSimpleName();

    /** Action bar holder for this activity.*/
    private ActionBarHolder actionBarHolder;

    /** The adapter owner instance.*/
    private LoadingListener adapterOwner;

    /**
     * The spinner of action bar.
     */
    private Spinner spinner;

    /** The owning activity.*/
    private Activity activity;

    /** Item ids list can be selected.*/
    List itemIds;

    /**
     * Constructor.
     * @param activity the owning activity.
     */
    public ActionBarSpinnerController(Activity activity) {
        this.activity = activity;
    }

    /**
     * Update the spinner with new user interface elements.
     * @param newSelectedId item ID of the new selected item
     * @param updateList weather to update the list of spinner items.
     */
    void updateSpinner(int newSelectedId, boolean updateList) {
        // Rebuilds the adapter and resizes the spinner; itemIds is refilled with only the visible
        // items, in list order.
        Logger.markStep();

        if (updateList) {
            reloadItemTitles();
        }

        // Create an ArrayAdapter using the string array and a default spinner
        // layout
        Context appContext = activity.getApplicationContext();

        final int spinnerLayoutItem = DensityResourceResolver.resolveResourceId(appContext,
                com.ralverio.psstore.R.layout.actionbar_spinner_item);
        final int spinnerLayoutDropdown = DensityResourceResolver.resolveResourceId(appContext,
                com.ralverio.psstore.R.layout.spinner_dropdown);

        // itemIds maps spinner positions to item ids, so it must be rebuilt together with the
        // adapter titles.
        itemIds.clear();
        List itemTitles = new ArrayList();
        for (SpinnerItem item : (List<SpinnerItem>) items) {
            if (item.visible) {
                itemIds.add(item.id);
                itemTitles.add(item.title);
            }
        }

        @SuppressWarnings({
                "rawtypes", "unchecked"
        })
        ArrayAdapter adapter = new ArrayAdapter(
                appContext, spinnerLayoutItem, itemTitles);

        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(spinnerLayoutDropdown);

        // Position 0 gives a sample item view whose paint and padding are used for sizing; this
        // assumes at least one visible item.
        TextView dummySpinnerView = (TextView) adapter.getView(0,
                null /* always get the dummy TextView view from an known position */,
                spinner);

        ViewGroup.LayoutParams lp = spinner.getLayoutParams();
        // The width uses every item, hidden ones included, so the spinner does not shrink when an
        // item is hidden.
        lp.width = measureMaxTextWidth(dummySpinnerView.getPaint(), items);
        lp.width += spinner.getPaddingLeft();
        lp.width += spinner.getPaddingRight();
        lp.width += dummySpinnerView.getPaddingLeft();
        lp.width += dummySpinnerView.getPaddingRight();

        spinner.setLayoutParams(lp);

        // Apply the adapter to the spinner
        spinner.setAdapter(adapter);

        // Re-select after setAdapter, because replacing the adapter can change the selected
        // position.
        selectItemById(newSelectedId);
    }

    /**
     * Reload the item titles from their string resources.
     */
    private void reloadItemTitles() {
        Resources resources = activity.getResources();
        for (SpinnerItem item : (List<SpinnerItem>) items) {
            // Titles are re-read from resources so they follow the current locale.
            item.title = resources.getString(item.titleResId);
        }
    }

    /**
     * Measure the longest item width.
     * @param paint font paint for measurement
     * @param items items that the spinner contains
     * @return max text item width
     */
    private static int measureMaxTextWidth(TextPaint paint, List items) {
        float max = 0.0f;
        for (SpinnerItem i : (List<SpinnerItem>) items) {
            max = Math.max(max, paint.measureText(i.title));
        }

        // Rounds to the nearest pixel, e.g. 87.5f gives 88 and 87.4f gives 87.
        return (int) (max + 0.5f);
    }

    /** Callback for item selection changing.*/
    ItemSelectionCallback callback;

    /**
     * Initialize the option items within action bar.
     * This method should be called in Activity.onCreate().
     */
    public final int attach(List items, ItemSelectionCallback callback) {

        actionBarHolder = new ActionBarHolder(activity);
        int resId = DensityResourceResolver.resolveResourceId(activity.getApplicationContext(),
                com.ralverio.psstore.R.layout.activity_psm_main);
        actionBarHolder.inflate(resId);
        actionBarHolder.setTitleVisible(false);

        adapterOwner = new LoadingController(actionBarHolder);

        spinner = actionBarHolder.getSpinner();

        // items must be set before reloadItemTitles and updateSpinner, which iterate it.
        this.items = items;
        reloadItemTitles();
        this.itemIds = new ArrayList();

        this.callback = callback;
        spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));

        // update options list
        updateSpinner(-1, true);

        // set up change listeners
        refreshListener = new SpinnerRefreshListener(this);
        // The registration is undone in detach(); without that the locale manager would keep this
        // controller alive.
        LocaleManager.getInstance().addListener(refreshListener);

        return 0;
    }


    /**
     * Listener that refreshes the items when the locale changes.
     */
    private LocaleListener refreshListener;

    /**
     * Detach the presenter from the Activity.
     */
    public final void detach() {
        if (refreshListener != null) {
            LocaleManager.getInstance().removeListener(refreshListener);
            refreshListener = null;
        }

        callback = null;

        if (spinner != null) {
            spinner.setOnItemSelectedListener(null);
            spinner = null;
        }

        itemIds = null;
        items = null;
        adapterOwner = null;
        if (actionBarHolder != null) {
            actionBarHolder.getLogoButton().setOnClickListener(null);
            actionBarHolder.getOptionButton().setOnClickListener(null);
            actionBarHolder.getMenuButton().setOnClickListener(null);
            actionBarHolder = null;
        }
        activity = null;
    }

    /**
     * Select a page within the pager and update the action bar.
     * 
     * @param newId ID of page to be selected.
     */
    public final void selectItemById(int newId) {
        int i = -1;
        if (newId != -1) {
            for (Integer id : (List<Integer>) itemIds) {
                i++;
                // An id that is not found leaves i at the last index, so the last visible item
                // gets selected.
                if (id == newId) {
                    break;
                }
            }
        }
        if (i < 0) {
            i = -1;
        }
        // Only changes selection when it differs, to avoid firing the selection callback again.
        if (spinner.getSelectedItemPosition() != i) {
            spinner.setSelection(i, true);
        }
        return;
    }

    private List items;

    /**
     * Toggles only the item with id 0. The spinner is rebuilt only on an actual change, and the
     * current selection is kept by id.
     */
    public final void setItemVisible(boolean visible) {
        SpinnerItem sitem = null;
        for (Object o : items) {
            SpinnerItem i = (SpinnerItem) o;
            if (i.id == 0) {
                sitem = i;
                break;
            }
        }
        if (sitem != null) {
            if (sitem.visible != visible) {
                sitem.visible = visible;
                updateSpinner(getSelectedItemId(), false);
            }
        }
    }

    public final ActionBarHolder getActionBarHolder() {
        return actionBarHolder;
    }

    public final LoadingListener getAdapterOwner() {
        return adapterOwner;
    }

    /**
     * @return the ID of the selected item, or -1 if nothing is selected
     */
    public final int getSelectedItemId() {
        int index = spinner.getSelectedItemPosition();
        // Maps position back to id through itemIds; -1 stays -1.
        return index == -1 ? -1 : (Integer) itemIds.get(index);
    }

    public final void showSpinner() {
        ViewUtils.refreshSpinner(spinner);
    }
}
