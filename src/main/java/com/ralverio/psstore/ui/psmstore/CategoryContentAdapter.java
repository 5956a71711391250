/*
 * Backs a store category list: it holds one ListItemHolder per content item, binds each one to a
 * recycled row view, and drives two kinds of background task through the task factory. A page
 * loader fetches items for the current query, and addItems appends them. loadPendingInfo then
 * sends one batch request, with a RatingBarUpdater callback, for the downloadable items not yet
 * covered, and updateRating applies a new price to a shown row. setQuery decides when the query,
 * numbering or filters really changed and cancels both tasks. resume and pause gate the batch, and
 * destroy clears the list and drops every reference.
 */
package com.ralverio.psstore.ui.psmstore;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.widget.GameRatingBar;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.LocalTimeFormatter;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.SessionUtils;
import com.ralverio.psstore.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.BatchRequestTask;
import unnamed.BitmapItem;
import unnamed.Category;
import unnamed.ContentMeta;
import unnamed.ContentPartEntry;
import unnamed.DataCallback;
import unnamed.DownloadTask;
import unnamed.ImageLoadTask;
import unnamed.Price;
import unnamed.SessionRegistry;
import unnamed.TaskFactory2;

class CategoryContentAdapter {
    private static final String LOG_TAG = CategoryContentAdapter.class.getSimpleName();
    /**
     * Query the items were loaded for; while it is null or empty, resume does nothing.
     */
    String currentQuery;
    /**
     * ListItemHolder entries in display order; addItems appends to it and clearItems empties it.
     */
    ArrayList items = new ArrayList();

    /**
     * Passed to the listener by notifyPage; clearItems sets it to 0 and resetFocusIndex sets it to
     * -1.
     */
    int focusIndex = 0;

    /**
     * Number of items loadPendingInfo has already scanned; entries at this index or above still
     * wait for a batch request. It goes back to 0 whenever the list or query is reset.
     */
    private int loadedCount = 0;
    /**
     * Current page loader, or null; load either continues a ready one from the current item count
     * or replaces it.
     */
    DownloadTask pendingLoader;
    ListView listView;

    /**
     * Batch from loadPendingInfo; while it is unfinished no new batch is sent.
     */
    private BatchRequestTask pendingTask;

    /**
     * Maps the android paddingLeft and paddingRight attributes to resource ids that getView
     * resolves into row padding.
     */
    private Map attributes;
    private TaskFactory2 imageLoader;
    PageReceiver contentCache;
    private SearchRequester listener;
    private LayoutInflater inflater;
    private boolean suppressed;

    /**
     * True between resume and pause; while false, loadPendingInfo sends nothing and restartLoad
     * does not load.
     */
    private boolean attached;

    /**
     * When true, getView prefixes each title with its one-based position, so index 0 shows as "1.
     * Title".
     */
    private boolean numbered;

    /**
     * Thumbnail size in pixels, read once from density-resolved dimensions and passed to every
     * image request.
     */
    private int thumbWidth;
    private int thumbHeight;

    boolean destroyed;

    /**
     * Filter set passed to category queries and to the listener; it may be null, and setQuery
     * compares it with the null case included.
     */
    private HashSet filters;

    /**
     * Starts detached, so no rating batch is sent until resume; the list view's context is used
     * both for inflating rows and for resolving thumbnail sizes.
     */
    public CategoryContentAdapter(ListView listView, Map attrs, PageReceiver cache, TaskFactory2 loaders, SearchRequester listener) {
        Context context = listView.getContext();
        this.listView = listView;
        this.attributes = attrs;
        this.imageLoader = loaders;
        this.contentCache = cache;
        this.listener = listener;

        this.inflater = LayoutInflater.from(context);

        suppressed = false;
        attached = false;

        Resources res = context.getResources();
        int width = DensityResourceResolver.resolveResourceId(context, R.dimen.thumbnail_image_width);
        this.thumbWidth = res.getDimensionPixelSize(width);
        int height = DensityResourceResolver.resolveResourceId(context, R.dimen.thumbnail_image_height);
        this.thumbHeight = res.getDimensionPixelSize(height);
        destroyed = false;
    }

    /**
     * Returns the value it stores, so a caller can reset and use the index in one expression.
     */
    static int resetFocusIndex(CategoryContentAdapter adapter) {
        adapter.focusIndex = -1;
        return -1;
    }

    /**
     * Looks the row image up by the "I" plus index tag that getView sets. Returns null when no
     * view carries the tag, for example after the row was rebound to another index, or when the
     * view is not an ImageView.
     */
    static ImageView findImageView(CategoryContentAdapter adapter, Object tag) {
        View viewByTag = adapter.listView.findViewWithTag(tag);
        return viewByTag instanceof ImageView ? (ImageView) viewByTag : null;
    }

    /**
     * Same lookup for the rating bar, by the "F" plus index tag; returns null when the row is not
     * shown.
     */
    private GameRatingBar findRatingBar(Object tag) {
        View viewByTag = listView.findViewWithTag(tag);
        return viewByTag instanceof GameRatingBar ? (GameRatingBar) viewByTag : null;
    }

    /**
     * The image request carries an ItemImageCallback bound to this adapter and asks for thumbnail
     * size; the caller starts it.
     */
    private ImageLoadTask createImageRequest(ListItemHolder item) {
        ItemImageCallback callback = new ItemImageCallback(this);
        String imageUrl = item.item.getImageUrl();
        return imageLoader.createPagedItem(callback, item, imageUrl, thumbWidth, thumbHeight);
    }

    static boolean isRatingVisible(Price price) {
        return hasRating(price);
    }

    /**
     * Items match when they are the same reference, or when both are non-null and agree on
     * streamable, downloadable and version. Two nulls match and one null does not; titles are
     * never compared.
     */
    private static boolean isSameContent(BitmapItem a, BitmapItem b) {
        boolean isSame = true;
        if (a != b) {
            if (a == null || b == null) {
                return false;
            } else if (a.isStreamable() != b.isStreamable()) {
                return false;
            } else if (a.isDownloadable() != b.isDownloadable()) {
                return false;
            } else if (a.getVersion() != b.getVersion()) {
                return false;
            }
        } else {
            return isSame;
        }
        return isSame;
    }

    static GameRatingBar findRatingBarFor(CategoryContentAdapter adapter, Object tag) {
        return adapter.findRatingBar(tag);
    }

    /**
     * A rating shows only for a non-null price with a positive start time whose isEnabled is
     * false; a start time of 0, for example, hides the bar.
     */
    private static boolean hasRating(Price price) {
        return price != null && price.getStartTime() > 0L && !price.isEnabled();
    }

    /**
     * Ids are just positions, so they change whenever the list is cleared or reordered.
     */
    public static long getItemId(int index) {
        return index;
    }

    /**
     * Sends one batch request covering the downloadable items added since the last call. It does
     * nothing while paused or while an earlier batch is still running, so items added in the
     * meantime wait for the next call.
     */
    final void loadPendingInfo() {
        int count = items.size();
        // Needs attachment, no unfinished batch and unscanned items; with loadedCount 10 and 15
        // items, indexes 10 to 14 are scanned.
        if (attached && (pendingTask == null || pendingTask.isFinished())
                && loadedCount < count) {
            LinkedList requestItems = new LinkedList();
            // Created only when a downloadable item turns up, so a range without any sends no
            // request.
            LinkedList listResponses = null;

            int i = loadedCount;
            while (i < count) {
                ListItemHolder holder = (ListItemHolder)items.get(i);
                BitmapItem item = holder.item;
                if (item.isDownloadable()) {
                    if( listResponses == null ) {
                        listResponses = new LinkedList();
                    }

                    // The cast requires every downloadable item to also be a DataCallback.
                    DataCallback part = (DataCallback) item;
                    requestItems.add(holder);
                    listResponses.add(part);
                }
                i++;
            }

            // Marked as scanned even when nothing was downloadable, so those items are not scanned
            // again.
            loadedCount = count;

            if( listResponses != null ) {
                RatingBarUpdater callback = new RatingBarUpdater(this);
                pendingTask = imageLoader.createList(callback, requestItems, listResponses);
                // No batch is built while paused; resume() calls this again for the waiting items.
                if (attached) {
                    pendingTask.start();
                }
            }
        }
    }

    /**
     * Binds the row for an index and inflates a new one only when no recycled view is passed in;
     * the holder stored as the view tag caches the child lookups. Downloadable items use the
     * three-line layout with price, date and rating, and others use the two-line layout.
     */
    public final View getView(int viewchangedindex, View view, ViewGroup viewgroup) {
        if( view == null ) {
            Context context = listView.getContext();
            int resourceId = DensityResourceResolver.resolveResourceId(context, R.layout.sb_list_item_category_contents);
            view = inflater.inflate(resourceId, viewgroup, false);
            Resources resources = context.getResources();
            // Side padding comes from the attribute map; top and bottom stay 0.
            int paddingLeft = DensityResourceResolver.resolveResourceId(context, ((Integer) attributes.get(android.R.attr.paddingLeft)));
            int rightPadding = DensityResourceResolver.resolveResourceId(context, ((Integer) attributes.get(android.R.attr.paddingRight)));
            view.setPadding(resources.getDimensionPixelSize(paddingLeft), 0, resources.getDimensionPixelSize(rightPadding), 0);
            GameItemViewHolder holder = new GameItemViewHolder((byte) 0);
            holder.thumbnail = (ImageView)view.findViewById(R.id.category_content_image);
            holder.contentContainer = (ViewGroup)view.findViewById(R.id.layout_category_center_two_line);
            holder.infoContainer = (ViewGroup)view.findViewById(R.id.layout_category_center_three_line);
            holder.titleView = (TextView)view.findViewById(R.id.content_release_date);
            holder.subtitleView = (TextView)view.findViewById(R.id.category_content_title_two_line);
            holder.priceView = (TextView)view.findViewById(R.id.category_content_title_three_line);
            holder.discountView = (TextView)view.findViewById(R.id.category_content_developername_two_line);
            holder.ratingCountView = (TextView)view.findViewById(R.id.category_content_developername_three_line);
            holder.releaseDateView = (TextView)view.findViewById(R.id.category_content_price);
            holder.ratingBar = (GameRatingBar)view.findViewById(R.id.category_content_fivestar);
            view.setTag(holder);
        }

        ListItemHolder entry = getEntry(viewchangedindex);
        // The tags are rewritten on every bind, so the lookup helpers find the row currently
        // showing this index rather than a recycled view's old one.
        entry.imageTag = "I" + viewchangedindex;
        entry.ratingTag = "F" + viewchangedindex;

        GameItemViewHolder holder = (GameItemViewHolder)view.getTag();

        String title = entry.item.getTitle2();
        if( this.numbered ) {
            title = "" + (1 + viewchangedindex) + ". " + title;
        }

        holder.thumbnail.setTag(entry.imageTag);
        Bitmap bitmap = entry.item.getBitmap();
        // A cached bitmap is shown straight away; otherwise the entry's loader state picks between
        // reuse, a new request and a placeholder.
        if( bitmap != null ) {
            holder.thumbnail.setImageBitmap(bitmap);
        } else {
            ImageLoadTask loadTask = null;
            if( entry.loader == null ) {
                loadTask = createImageRequest(entry);
            } else {
                // State 0 restarts the existing loader, 1 shows the loading icon without starting
                // anything, 2 and 3 build a new request and 4 shows the missing image. Any other
                // state leaves whatever image the recycled view had.
                switch(entry.loader.getState()) {
                    case 0:
                        loadTask = entry.loader;
                        break;
                    case 1:
                        holder.thumbnail.setImageResource(R.drawable.loading_icon);
                        break;
                    case 2:
                    case 3:
                        loadTask = createImageRequest(entry);
                        break;
                    case 4:
                        holder.thumbnail.setImageResource(R.drawable.missing);
                        break;
                    default:
                        break;
                }
            }

            // The request is kept on the entry, not the view, so a later bind of the same index
            // sees its state instead of starting another.
            if( loadTask != null ) {
                holder.thumbnail.setImageResource(R.drawable.loading_icon);
                loadTask.start();
                entry.loader = loadTask;
            }
        }

        // Set invisible first (it keeps its space) so a recycled row never shows another item's
        // rating.
        holder.ratingBar.setVisibility(4);
        if( entry.item.isDownloadable() ) {
            holder.contentContainer.setVisibility(8);
            holder.infoContainer.setVisibility(0);
            // The casts require downloadable items to be ContentPartEntry objects whose owner is a
            // ContentMeta.
            ContentPartEntry partentry2 = (ContentPartEntry)entry.item;
            holder.priceView.setText(title);
            holder.ratingCountView.setText(partentry2.getLink());
            long timestamp = ((ContentMeta)partentry2.getOwner()).getStartOffset();
            // A zero offset shows the free label. Any other value is formatted by the store
            // session, which needs a ready account; without one the field stays empty.
            if( timestamp == 0L ) {
                holder.releaseDateView.setText(R.string.msg_free);
            } else if( SessionUtils.isAccountReady() ) {
                String priceStr = SessionRegistry.getStoreSession().getSettings().format(timestamp);
                holder.releaseDateView.setText(priceStr);
            } else {
                holder.releaseDateView.setText("");
                String s = LOG_TAG;
                Logger.markStep();
            }
            // Only downloadable rows get a rating tag, so updateRating can only find bars in those
            // rows.
            holder.ratingBar.setTag(entry.ratingTag);
            Price price = ((ContentPartEntry)entry.item).getPriceInfo();
            if( hasRating(price) ) {
                holder.ratingBar.setRating(price.getPrice());
                holder.ratingBar.setVisibility(0);
            } else {
                holder.ratingBar.setVisibility(4);
            }

            holder.titleView.setVisibility(0);
            long duration = entry.item.getDuration();
            // A zero duration leaves the text empty; any other value is formatted as relative
            // time.
            if( duration != 0L ) {
                String s4 = LocalTimeFormatter.getInstance(holder.titleView.getContext()).formatRelative(duration);
                holder.titleView.setText(s4);
            } else {
                holder.titleView.setText("");
            }
        } else {
            // Blank text overwrites values left behind by a recycled downloadable row.
            holder.contentContainer.setVisibility(0);
            holder.infoContainer.setVisibility(8);
            holder.subtitleView.setText(title);
            holder.discountView.setText(" ");
            holder.releaseDateView.setText(" ");
        }

        return view;
    }

    public final List queryItems(Category category) {
        return category.getItemsFiltered(filters);
    }

    /**
     * The loader reports to a PageLoadCallback bound to this adapter; load decides when to start
     * it.
     */
    public final DownloadTask createLoader(String query) {
        PageLoadCallback callback = new PageLoadCallback(this);
        return imageLoader.createLoader(callback, query);
    }

    /**
     * Does nothing for an empty list or a missing listener; otherwise it hands over the bare items
     * along with the index, focusIndex and filters.
     */
    public final void notifyPage(int index) {
        if( items != null && !items.isEmpty() && listener != null ) {
            ArrayList bitmapItems = new ArrayList();

            int i = 0;
            while( i < items.size() ) {
                ListItemHolder listitemholder = (ListItemHolder) items.get(i);
                bitmapItems.add(listitemholder.item);
                i++;
            }

            listener.search(currentQuery, bitmapItems, index, focusIndex, filters);
        }
    }

    /**
     * Resets loaders only on a forced call or a real change, including filters going from null
     * to a set or back.
     */
    public final synchronized void setQuery(String query, boolean numbered, HashSet filters, boolean flag2) {
        // TextUtils.equals treats two nulls as equal, so going from null to null is not a change.
        if( flag2 || !TextUtils.equals(currentQuery, query) || this.numbered != numbered
                || (this.filters == null ? filters != null : !this.filters.equals(filters)) ) {
            this.currentQuery = query;
            this.numbered = numbered;
            this.filters = filters;

            // Only unfinished tasks are cancelled, but both references are dropped either way.
            // loadedCount returns to 0 so the next batch rescans every item; the items themselves
            // stay until clearItems.
            if( pendingLoader != null && !pendingLoader.isFinished() ) {
                pendingLoader.cancel();
            }
            pendingLoader = null;

            if( pendingTask != null && !pendingTask.isFinished() ) {
                pendingTask.cancel();
            }
            pendingTask = null;
            loadedCount = 0;
        }
    }

    /**
     * Each item gets a new ListItemHolder and duplicates are not checked; the batch request is
     * then tried for the new entries.
     */
    public final void addItems(List items) {
        Iterator iterator = items.iterator();
        while( iterator.hasNext() ) {
            BitmapItem item2 = (BitmapItem) iterator.next();
            ListItemHolder entry = new ListItemHolder(item2);
            this.items.add(entry);
        }

        loadPendingInfo();
    }

    /**
     * Scrolls to the first entry that matches by isSameContent, and does nothing for null or no
     * match. A visible row moves only when its top is above the offset, while an off-screen row is
     * always brought to the offset. For example, index 4 is position 5, which is child 2 when
     * positions 3 to 8 are shown.
     */
    public final void scrollToItem(BitmapItem bitmapitem, int offset) {
        if( bitmapitem != null ) {
            for(int i = 0; i < items.size(); i++) {
                ListItemHolder listitemholder = (ListItemHolder) items.get(i);
                if( isSameContent(bitmapitem, listitemholder.item) ) {
                    // List positions are one past the item index.
                    int startIndex = i + 1;
                    int firstIndex = listView.getFirstVisiblePosition();
                    int lastIndex = listView.getLastVisiblePosition();
                    String log = LOG_TAG;
                    Object[] f = {firstIndex, lastIndex, startIndex};
                    Logger.markStep();
                    if( firstIndex <= startIndex && startIndex <= lastIndex ) {
                        int offsetFromFirst = startIndex - firstIndex;
                        if( offsetFromFirst < listView.getChildCount()
                                && listView.getChildAt(offsetFromFirst).getTop() < offset ) {
                            String logTag = LOG_TAG;
                            Object[] payload = {startIndex, offset};
                            Logger.markStep();
                            listView.setSelectionFromTop(startIndex, offset);
                        }
                        return;
                    }

                    String logTag = LOG_TAG;
                    Object[] payload3 = { startIndex, offset };
                    Logger.markStep();
                    listView.setSelectionFromTop(startIndex, offset);
                    return;
                }
            }
        }
    }

    /**
     * Stores the price on the first matching entry and refreshes the bar only while that row is on
     * screen; an off-screen row picks the price up from the entry at its next bind. The search
     * stops at the first match even when it is not downloadable.
     */
    public final void updateRating(BitmapItem item, Price price) {
        if( item != null && price != null ) {
            int index = 0;
            while( index < items.size() ) {
                ListItemHolder listitemholder = (ListItemHolder) items.get(index);
                if( isSameContent(item, listitemholder.item) ) {
                    if( listitemholder.item.isDownloadable() ) {
                        ((ContentPartEntry) listitemholder.item).setPriceInfo(price);
                        GameRatingBar bar2 = this.findRatingBar(listitemholder.ratingTag);
                        if( bar2 != null ) {
                            if( hasRating(price) ) {
                                bar2.setRating(price.getPrice());
                                bar2.invalidate();
                                bar2.setVisibility(0);
                            } else {
                                bar2.setVisibility(4);
                            }
                        }
                    }
                    return;
                }
                ++index;
            }
        }
    }

    public final void setSuppressed(boolean flag) {
        this.suppressed = flag;
    }

    public final boolean isSuppressed() {
        return suppressed;
    }

    public final ListItemHolder getEntry(int index) {
        return (ListItemHolder) items.get(index);
    }

    /**
     * Restarts the page load when no loader exists or the last one was interrupted, and sends the
     * rating batch for items still waiting. Nothing happens while the query is empty.
     */
    public final void resume() {
        attached = true;
        if( !TextUtils.isEmpty(currentQuery) ) {
            // An existing loader that reports isReady is continued by load; any other existing
            // loader is left alone.
            if( pendingLoader == null || pendingLoader.isReady() ) {
                load();
            }

            loadPendingInfo();
        }
    }

    /**
     * Only clears the flag: running tasks go on, but no new batch is sent and restartLoad does not
     * load.
     */
    public final void pause() {
        attached = false;
    }

    /**
     * clearItems has to run before the references are nulled, because it uses pendingLoader,
     * pendingTask and contentCache.
     */
    public final void destroy() {
        String s = LOG_TAG;
        Logger.markStep();
        destroyed = true;
        clearItems();

        if( listView != null ) {
            ViewUtils.clearTags(listView);
        }

        this.listView = null;
        this.imageLoader = null;
        this.contentCache = null;
        this.listener = null;
        this.inflater = null;
        this.attributes = null;
        this.filters = null;
        this.pendingLoader = null;
        this.pendingTask = null;
    }

    /**
     * Dropping the loader first makes load clear the items and start again from the first page.
     */
    public final void restartLoad() {
        pendingLoader = null;
        if (attached) {
            load();
        }
    }

    /**
     * A ready loader is replaced by a new one that starts at the current item count and keeps the
     * items; with 20 items the next loader gets offset 20. In every other case the list is cleared
     * and loading starts from scratch. The new loader is started only when it reports idle.
     */
    public final void load() {
        DownloadTask loader = pendingLoader;
        if( loader != null && loader.isReady() ) {
            pendingLoader = createLoader(currentQuery);
            int itemcount = getItemCount();
            pendingLoader.setOffset(itemcount);
        } else {
            clearItems();
            pendingLoader = createLoader(currentQuery);
        }
        if( pendingLoader.isIdle() ) {
            pendingLoader.start();
        }
    }

    public final int getItemCount() {
        return items.size();
    }

    /**
     * Resets everything tied to the old list, including focus and loadedCount, so the next batch
     * scans from index 0.
     */
    public final void clearItems() {
        DownloadTask loader = pendingLoader;
        if( loader != null && loader.isRunning() ) {
            pendingLoader.cancel();
        }

        pendingLoader = null;
        focusIndex = 0;
        items.clear();

        contentCache.onStart();
        BatchRequestTask task = pendingTask;
        if( task != null && !task.isFinished() ) {
            pendingTask.cancel();
        }

        pendingTask = null;
        loadedCount = 0;
    }
}
