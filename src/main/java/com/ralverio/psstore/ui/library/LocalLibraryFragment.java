/*
 * Shows the locally installed library as a list or a grid and keeps it in step with the library
 * database. onCreate builds the shared Handler, the LibraryServiceClient and a fragment-wide
 * change observer. onCreateView sizes the grid, wires both views and calls setListMode, which
 * picks the visible view and the matching adapter from LibraryDataSet. Reloads, locale refreshes
 * and size updates are queued as tasks on libraryDb; onStart2 posts refreshTask after 300 ms, and
 * onStop2 cancels it and unregisters every content observer. Taps queue a LaunchPsmContentTask and
 * long presses a LaunchPreInfoDialogTask on the main screen's DelayedTaskManager.
 */
package com.ralverio.psstore.ui.library;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.download.GameDownloadManager;
import com.ralverio.psstore.ui.library.db.LibraryServiceClient;
import com.ralverio.psstore.ui.main.MainPresenter;
import com.ralverio.psstore.ui.store.DownloadListActivity;
import com.ralverio.psstore.ui.store.StorePreferenceActivity;
import com.ralverio.psstore.ui.widget.ActionBarHolder;
import com.ralverio.psstore.util.DelayedTaskManager;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.LocaleListener;
import com.ralverio.psstore.util.LocaleManager;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.WebActivityLauncher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.PageFragment;

public class LocalLibraryFragment extends PageFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, LocaleListener {

    static final String TAG2 = LocalLibraryFragment.class.getSimpleName();

    /**
     * Created in onCreate on the thread that runs it, and shared by libraryDb, contentObserver and
     * the delayed refreshTask.
     */
    private Handler handler;
    LibraryServiceClient libraryDb;
    ContentObserver contentObserver;
    /**
     * Maps a title id to the LibraryContentObserver registered for it, so registerContentObservers
     * registers each title at most once until onStop2 clears the map.
     */
    private HashMap observers;
    /**
     * Holds the library rows and builds list or grid adapters over them; set in onCreateView and
     * nulled in onDestroyView.
     */
    LibraryDataSet adapterFactory;
    ListView listView;
    GridView gridView;
    private TextView emptyView;
    /**
     * The adapter attached to the visible view; its class, ListAdapter or GridAdapter, tells
     * setListMode whether a swap is needed.
     */
    LibraryBaseAdapter adapter;

    /**
     * Persisted under "sortType" in the LocalLibrary preferences and passed as the preselected
     * "position" to the sort dialog.
     */
    int sortType;
    boolean isListMode;
    /**
     * Starts true; setListMode shows the empty-text view in place of both lists only when this is
     * false.
     */
    boolean hasContent = true;
    boolean needsRefresh = false;
    private GameDownloadManager downloadManager;
    private SharedPreferences prefs;

    /**
     * Resolves the density-specific variant of the dimension resource before reading its size in
     * pixels.
     */
    private static int getGridDimension(Context context, Resources resources, int dimensionId) {
        int dimensionResourceId = DensityResourceResolver.resolveResourceId(context, dimensionId);
        int dimensionValue = resources.getDimensionPixelSize(dimensionResourceId);
        return dimensionValue;
    }

    /**
     * Posted 300 ms after onStart2 and removed in onStop2, so a run still pending when the
     * fragment stops is dropped.
     */
    private Runnable refreshTask = new RegisterObserverRunnable(this);

    /**
     * Saves the mode synchronously with commit, points the action bar at the chosen view, checks
     * the matching switch, then sets visibility. Returns true only when a new adapter was created,
     * which happens when none exists or the current one is of the other kind; calling it again
     * with the same mode keeps the adapter and returns false. Needs listView, gridView, emptyView
     * and adapterFactory, which onCreateView assigns before calling it.
     */
    final boolean setListMode(boolean isList) {
        prefs.edit().putBoolean("isList", isList).commit();
        isListMode = isList;
        ActionBarHolder holder = GlobalState.getMainScreen().getActionBarHolder();
        holder.setContentViewId(isListMode ? listView.getId() : gridView.getId());
        holder.getSwitchGroup().check(isList ? R.id.lib_list_switch : R.id.lib_grid_switch);
        Logger.markStep();
        if (hasContent) {
            listView.setVisibility(isListMode ? View.VISIBLE : View.GONE);
            gridView.setVisibility(isListMode ? View.GONE : View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            gridView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

        boolean createNewAdapter;
        if (adapter == null) {
            createNewAdapter = true;
        } else if (isListMode) {
            createNewAdapter = !(adapter instanceof ListAdapter);
        } else {
            createNewAdapter = !(adapter instanceof GridAdapter);
        }

        if (createNewAdapter) {
            updateAdapter();
            return true;
        }

        return false;
    }

    /**
     * Stores the page id in the argument bundle through PageFragment, so a fragment rebuilt from
     * its arguments gets the same page.
     */
    public static LocalLibraryFragment newInstance(int pageId) {
        LocalLibraryFragment result = new LocalLibraryFragment();
        Bundle args = new Bundle();
        PageFragment.putPageArguments(args, pageId);
        result.setArguments(args);
        return result;
    }

    // Reloads the library items through the library service.
    final void reloadLibrary() {
        Logger.markStep();
        // Queues the same EnabledItemsLoader task as onLibraryChanged, with its result going to a
        // LibraryListLoadListener.
        LibraryListLoadListener callback = new LibraryListLoadListener(this);
        EnabledItemsLoader task = new EnabledItemsLoader(this, callback);
        libraryDb.enqueue(1, task);
    }

    /**
     * Returns true only when the main screen is not loaded and its current page id is 0; if either
     * check fails it returns false and onItemClick ignores the tap.
     */
    static boolean isContentReady() {
        boolean ret = true;
        MainPresenter controller = GlobalState.getMainScreen();
        if (controller.isLoaded()) {
            Logger.markStep();
            ret = false;
        } else if (controller.getCurrentPageId() != 0) {
            Logger.markStep();
            ret = false;
        }
        return ret;
    }

    /**
     * Builds a fresh adapter for the current mode and detaches the other view's adapter, so
     * afterwards exactly one of the two views holds an adapter.
     */
    final void updateAdapter() {
        if (isListMode) {
            adapter = adapterFactory.createListAdapter();
            listView.setAdapter(adapter);
            gridView.setAdapter(null);
        } else {
            adapter = adapterFactory.createGridAdapter();
            gridView.setAdapter(adapter);
            listView.setAdapter(null);
        }
    }

    /**
     * Commits the new type before re-sorting the rows in adapterFactory, which must be non-null,
     * that is between onCreateView and onDestroyView.
     */
    public final void setSortType(int aType) {
        sortType = aType;
        prefs.edit().putInt("sortType", sortType).commit();
        adapterFactory.sort(aType);

    }

    @Override
    public final void onLocaleChanged() {
        Logger.markStep();
        NoOpCommandListener callback = new NoOpCommandListener(this);
        SeekContentsAction task = new SeekContentsAction(this, callback);
        libraryDb.enqueue(1, task);

        if (emptyView != null) {
            emptyView.setText(R.string.msg_no_content_items);
        }
    }

    public final LibraryBaseAdapter getCurrentAdapter() {
        return adapter;
    }

    /**
     * Re-measures the sizes of all titles on storage.
     */
    final void updateAllSizes() {
        libraryDb.enqueue(1, new SizeUpdater(this, new NoOpLoadListener(this)));
    }

    /**
     * Called by LibraryChangeObserver on the shared handler; queues the same reload as
     * reloadLibrary.
     */
    public final void onLibraryChanged() {
        Logger.markStep();
        LibraryListLoadListener callback = new LibraryListLoadListener(this);
        EnabledItemsLoader task = new EnabledItemsLoader(this, callback);
        libraryDb.enqueue(1, task);
    }

    public final void registerContentObservers() {
        for (ContentValues values : (List<ContentValues>) adapterFactory.getValues()) {
            Logger.markStep();
            String titleId = values.getAsString("LibraryTable.title_id");
            if (observers.get(titleId) != null) {
                continue;
            }

            Uri uri = Uri.parse("content://com.ralverio.psstore.lib.db/" + titleId);
            Logger.markStep();
            Handler handler = new Handler();
            LibraryContentObserver observer = new LibraryContentObserver(this, handler,
                    values.getAsString("LibraryTable.title_id"));
            observers.put(titleId, observer);

            getActivity().getContentResolver().registerContentObserver(uri, true, observer);
        }

    }

    @Override
    public final void onStart2() {
        super.onStart2();
        Logger.markStep();
        // Delays refreshTask by 300 ms on the shared handler; onStop2 removes it if it has not run
        // yet.
        this.handler.postDelayed(refreshTask, 300);
    }

    @Override
    public final void onStop2() {
        Logger.markStep();
        this.handler.removeCallbacks(refreshTask);
        // Unregisters the fragment-wide observer first, then every per-title observer, and empties
        // the map so the next registerContentObservers pass registers all titles afresh.
        getActivity().getContentResolver().unregisterContentObserver(contentObserver);

        ContentResolver resolver = getActivity().getContentResolver();
        Set<Map.Entry> entrySet = (Set<Map.Entry>) observers.entrySet();
        for (Map.Entry obj : entrySet) {
            resolver.unregisterContentObserver((ContentObserver) obj.getValue());
        }
        observers.clear();

        super.onStop2();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.markStep();
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 with RESULT_OK is acted on: the "data" parcelable from the result is
        // copied into a new Bundle for dialog 10003 built by LibraryDialogFactory. Results for the
        // web launches with codes 3 and 4 fall to default.
        switch (requestCode) {
        case 2:
            if (resultCode == Activity.RESULT_OK) {
                MainPresenter page = GlobalState.getMainScreen();
                // When the main screen is null the result is dropped without showing the dialog.
                if (page != null) {
                    Bundle extras = new Bundle();
                    extras.putParcelable("data", data.getParcelableExtra("data"));
                    page.showDialogFragment(10003, extras,
                            LibraryDialogFactory.createDialogProvider(this));
                }
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds the objects that live as long as the fragment, before any view exists: the
        // handler, the library service client, the fragment-wide observer and the per-title
        // observer map, plus the restored download queue.
        super.onCreate(savedInstanceState);
        handler = new Handler();
        libraryDb = new LibraryServiceClient(getActivity(), handler);
        contentObserver = new LibraryChangeObserver(this, handler);
        this.setHasOptionsMenu(true);
        this.downloadManager = GameDownloadManager.getInstance();
        downloadManager.restoreQueue(getActivity());
        observers = new HashMap();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first removes items already in the menu, so only the local_library items are
        // shown.
        menu.clear();
        inflater.inflate(R.menu.local_library, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // When the activity is finishing no view is built and the view fields stay null;
        // onDestroyView checks for that.
        if (getActivity().isFinishing()) {
            Logger.markStep();
            return null;
        }

        prefs = getActivity().getSharedPreferences("LocalLibrary", Context.MODE_PRIVATE);
        sortType = prefs.getInt("sortType", 0);
        MainPresenter host = GlobalState.getMainScreen();
        ActionBarHolder holder = host.getActionBarHolder();
        holder.getListSwitch().setOnClickListener(new ToggleOffClickListener(this));
        holder.getGridSwitch().setOnClickListener(new ToggleOnClickListener(this));

        int layoutId = R.layout.fragment_local_library;
        int layoutId2 = DensityResourceResolver.resolveResourceId(getActivity(), layoutId);
        View view = inflater.inflate(layoutId2, container, false);
        {
            Resources resources = this.getResources();
            Context appContext = getActivity().getApplicationContext();
            WindowManager wm = getActivity().getWindowManager();
            Display display = wm.getDefaultDisplay();

            int column1 = 1;
            int column2 = 2;
            int padding1 = getGridDimension(appContext, resources,
                    R.dimen.lib_grid_item_padding_list_lr);
            int gap = getGridDimension(appContext, resources,
                    R.dimen.lib_grid_item_spacing_h);
            int numCol = resources.getInteger(DensityResourceResolver.resolveResourceId(
                    appContext, R.integer.lib_grid_item_numcol));
            int padding2 = getGridDimension(appContext, resources,
                    R.dimen.lib_grid_item_padding_icon_lr);
            // Uses the longer display side, so the size is the same in either orientation.
            // Example: a 1280x720 display with padding1 16, gap 8, numCol 4 and padding2 10 gives
            // 1280 - 32 = 1248, minus 3 gaps of 8 = 1224, divided by 4 = 306 per item (integer
            // division), and 306 - 20 = 286 for the grid image.
            int width = Math.max(display.getWidth(), display.getHeight());
            width -= (padding1 * column2); // left and right
            width -= (gap * (numCol - column1)); // gaps between items
            width /= numCol; // width of one item
            int gridImageWidth = width - (padding2 * column2);
            int listItemHeight = this.getResources().getDimensionPixelSize(
                    DensityResourceResolver.resolveResourceId(getActivity().getApplicationContext(),
                            R.dimen.lib_list_item_height));
            // LibraryDataSet receives the computed grid image width and the list row height.
            adapterFactory = new LibraryDataSet(getActivity(), gridImageWidth, listItemHeight);

            listView = (ListView) view.findViewById(R.id.list);
            // Header spacer as tall as the action bar, added as not selectable; it still shifts
            // list positions by one and makes the list report its adapter through a
            // header-wrapping adapter.
            View pad = new View(getActivity());
            pad.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, getActivity().getResources()
                            .getDimensionPixelSize(
                                    DensityResourceResolver.resolveResourceId(getActivity(),
                                            R.dimen.action_bar_height))));
            pad.setFocusable(false);
            pad.setClickable(false);
            listView.addHeaderView(pad, null, false);
            View footer = LayoutInflater.from(getActivity()).inflate(
                    DensityResourceResolver.resolveResourceId(getActivity(),
                            R.layout.lib_footer),
                    null);
            // The footer stays selectable; as a footer row it reports id -1, which onItemClick
            // treats as a request for the store page.
            listView.addFooterView(footer);
            listView.setOnItemClickListener(this);
            listView.setOnItemLongClickListener(this);

            gridView = (GridView) view.findViewById(R.id.grid);
            gridView.setOnItemClickListener(this);
            gridView.setOnItemLongClickListener(this);

            emptyView = (TextView) view.findViewById(R.id.no_content);

            // Must come after every view field and adapterFactory are set, because setListMode
            // reads them and may build the first adapter.
            setListMode(prefs.getBoolean("isList", false));
        }
        // Balanced by removeListener in onDestroy.
        LocaleManager.getInstance().addListener(this);

        return view;
    }

    @Override
    public void onDestroy() {
        LocaleManager.getInstance().removeListener(this);
        libraryDb.disconnect();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Detaches listeners and adapters before dropping the views, so the views keep no
        // reference back to this fragment; setListMode, updateAdapter and setSortType must not run
        // after this.
        if (listView != null) {
            listView.setOnItemClickListener(null);
            listView.setOnItemLongClickListener(null);
            listView.setAdapter(null);
            listView = null;
        }

        if (gridView != null) {
            gridView.setOnItemClickListener(null);
            gridView.setOnItemLongClickListener(null);
            gridView.setAdapter(null);
            gridView = null;
        }

        adapterFactory = null;
        adapter = null;
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        Logger.markStep();
        // Positions at or past the adapter's count, which in list mode includes the header and
        // footer, are ignored.
        if (parent.getAdapter().getCount() <= position) {
            Logger.markStep();
            return;
        }

        // An id of -1 comes from the footer or from any row the library adapter itself reports as
        // -1; either way the store page opens in place of a launch.
        if (parent.getAdapter().getItemId(position) == -1L) {
            MainPresenter ctrl = GlobalState.getMainScreen();
            if (ctrl != null) {
                ctrl.showStorePageNow();
            }
            return;
        }

        ContentValues data = (ContentValues) parent.getAdapter().getItem(position);
        if (data == null) {
            Logger.markStep();
            return;
        }
        String titleId = data.getAsString("LibraryTable.title_id");
        String devName = data.getAsString("MetaDataTable.dev_name");
        Integer enable = data.getAsInteger("DownloadTable.enable");
        // A row whose DownloadTable.enable is 1 is skipped; a missing value counts as not set and
        // the launch proceeds.
        boolean isInstalling = enable != null && enable.equals(Integer.valueOf(1));
        if (isInstalling) {
            Logger.markStep();
            return;
        }
        if (!isContentReady()) {
            return;
        }
        // The launch runs as a task on the main screen's DelayedTaskManager; if add refuses it,
        // the tap has no effect.
        DelayedTaskManager manager = GlobalState.getMainScreen().getActivityHolder();
        LaunchPsmContentTask action = new LaunchPsmContentTask(this, manager, titleId, devName);
        if (!manager.add(action)) {
            return;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View arg1, int position, long arg3) {
        MainPresenter host = GlobalState.getMainScreen();
        host.scrollToPageStart();

        if (parent.getAdapter().getCount() <= position) {
            Logger.markStep();
            return true;
        }

        if (parent.getAdapter().getItemId(position) == -1L) {
            Logger.markStep();
            return true;
        }

        ContentValues data = (ContentValues) parent.getAdapter().getItem(position);
        if (data == null) {
            Logger.markStep();
            return true;
        }

        Integer state = data.getAsInteger("DownloadTable.stat");
        // Rows whose DownloadTable.stat is 2 open nothing; a missing stat opens the pre-info
        // dialog.
        boolean isBlocked = state != null && state.equals(Integer.valueOf(2));
        if (!isBlocked) {
            DelayedTaskManager manager = host.getActivityHolder();
            LaunchPreInfoDialogTask action = new LaunchPreInfoDialogTask(this, data, manager);
            if (!manager.add(action)) {
                return true;
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true after the switch; any other id goes to the superclass.
        switch (item.getItemId()) {
        case R.id.option_download_list:
            startActivity(new Intent(getActivity(), DownloadListActivity.class));
            break;
        case R.id.option_account_manage:
            // Request codes 3 and 4 are handed to the web launcher; onActivityResult takes no
            // action for them.
            WebActivityLauncher.launchFromFragment(this, "CAM_ACCOUNT_MANAGEMENT", 3);
            break;
        case R.id.option_settings:
            startActivity(new Intent(getActivity(), StorePreferenceActivity.class));
            break;
        case R.id.option_sort: {
            MainPresenter host = GlobalState.getMainScreen();
            Bundle extras = new Bundle();
            extras.putInt("position", sortType);
            // Opens dialog 10002 with the current sortType as the preselected "position".
            host.showDialogFragment(10002, extras,
                    LibraryDialogFactory.createDialogProvider(this));
            break;
        }
        case R.id.option_redeem_gift_card: {
            WebActivityLauncher.launchFromFragment(this, "CAM_REDEEM_GIFT_CARD", 4);
            break;
        }
        default:
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.markStep();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.markStep();
    }

    @Override
    public void onStart() {
        Logger.markStep();
        needsRefresh = false;
        super.onStart();
    }

}
