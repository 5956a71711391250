/*
 * Loads one store category from ContentRetriever in pages, fills a category list and a second
 * thin-info adapter, and loads thumbnails for the items. createView must run first, because it
 * inflates the layout, builds both adapters and gets the retriever. loadCategory resets state,
 * cancels outstanding requests and asks for the first 100 items. onContentLoaded appends each page
 * and keeps requesting the next one while the total count exceeds start plus max. Request tokens
 * are tracked in pendingRequestIds and canceledRequestIds, so results or errors that arrive for
 * canceled requests are dropped. The listeners, category id and breadcrumb are static, so every
 * instance shares them.
 */
package com.ralverio.psstore.ui.store;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.widget.LoadingWidget;
import com.draratro.snei.np.android.client.common.data.CategoryContents;
import com.draratro.snei.np.android.client.common.data.ContentItem;
import com.draratro.snei.np.android.client.common.data.DataItem;
import com.draratro.snei.np.android.client.common.listener.BitmapListener;
import com.draratro.snei.np.android.client.common.listener.QueryListener;
import com.draratro.snei.np.android.client.retriever.ContentRetriever;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class TopCategory extends View implements 
QueryListener, BitmapListener {
	static final String logTag = TopCategory.class.getSimpleName();
	
	/**
	 * It is called without a null check in onQueryError2, onContentLoaded and loadCategory, so
	 * setTopCategoryLoadingListener must run before any load.
	 */
	private static LoadingListener loadingListener = null;
	
	static ItemClickListener itemClickListener = null;
	
    private static String categoryId = "";
    private static String parentTitle = "";
	/**
	 * Built by onContentLoaded from the first page after each loadCategory, as parentTitle + ">" +
	 * the page title.
	 */
	private static String breadcrumb = "";
	
	Context context;
	
	LayoutInflater layoutInflater;
	private ContentRetriever retriever;
    
    private CategoryContents currentContents;
	private LoadingWidget loadingWidget = null;
    
	// Content / data related
    private TextView noResultText;
    private LinearLayout categoryLayout;
    private ListView categoryList;
    CategoryAdapter categoryAdapter;
    ThinInfoAdapter thinInfoAdapter;
    private ImageView galleryImage;
    
    /**
     * Holds ThumbnailRequest entries that loadNextThumbnail consumes one per call; loadCategory
     * empties it.
     */
    ConcurrentLinkedQueue thumbnailQueue = new ConcurrentLinkedQueue();
	/**
	 * Tokens returned by retriever.getCategoryContents; onContentLoaded applies a result only when
	 * its token is in this list.
	 */
	private ArrayList pendingRequestIds = new ArrayList();
	/**
	 * Tokens that were canceled but whose callback may still arrive; each one is removed when its
	 * error or content callback comes in.
	 */
	private ArrayList canceledRequestIds = new ArrayList();
	/**
	 * In thin-info mode, loaded items collect here instead of in thinInfoAdapter, and
	 * switchToThinList later filters them into the adapter.
	 */
	private ArrayList thinInfoItems = new ArrayList();
	private ArrayList categoryItems = new ArrayList();

	HashMap pendingImageRequests = new HashMap();
	/**
	 * Blocks thumbnail loads and further page requests; loadCategory and enableLoading clear it.
	 */
	private boolean loadingDisabled = false;
	
	// Modes
	private boolean thinInfoMode = false;
	
	public TopCategory(Context context,LoadingWidget loadingWidget) {
		super(context);
		this.context = context;
		this.loadingWidget = loadingWidget;
	}
	
	/**
	 * Moves each pending token into canceledRequestIds, skipping ones already there, and asks the
	 * retriever to cancel it. It needs the retriever that createView sets.
	 */
	private void cancelPendingRequests() {
		// Forget pending requests
		Iterator iterator = pendingRequestIds.iterator();
		while (iterator.hasNext()) {
			int token = ((Integer) iterator.next()).intValue();

			// Holds on to this token in order to catch onQueryError exception
			// which may occur with cancelling
			if (!canceledRequestIds.contains(Integer.valueOf(token))) {
				canceledRequestIds.add(Integer.valueOf(token));
			}

			retriever.cancelRequest(token);
		}
		
		pendingRequestIds.clear();
	}
	
	/**
	 * Preparing and loading of Thumbnail Images
	 */
	// Load the next queued image
	final synchronized void loadNextThumbnail() {
        // Polls until it finds a request with a non-empty image URL. Entries that are null or have
        // no URL are dropped, and at most one image is requested per call.
        ThumbnailRequest localThumbnailRequest;
        if (this.loadingDisabled) {
        	return;
        }
        while (true) {
            // check if there's something in the queue
            if (this.thumbnailQueue.isEmpty()) {
                return;
            }
            // Grab next one from the queue, skipping entries without an image URL
            localThumbnailRequest = (ThumbnailRequest)this.thumbnailQueue.poll();
            if ((localThumbnailRequest != null) && (localThumbnailRequest.imageUrl != null) && (localThumbnailRequest.imageUrl.length() > 0)) {
                break;
            }
        }
        // Load the image
		Resources resources = getResources();
		// The thumbnail size comes from integer resources, and the result comes back through
		// onBitmapLoaded because this object is passed as the listener.
		final int height = resources.getInteger(R.integer.category_thumbnail_height);
		final int width = resources.getInteger(R.integer.category_thumbnail_width);
		if (!loadingDisabled) {
            this.retriever.loadImage(localThumbnailRequest.itemId, localThumbnailRequest.imageUrl, width, height, this);
		}
	}


	private synchronized void resetLoadState() {
	}

	/**
	 * Clears the container and inflates category_list with attachToRoot false, so the caller must
	 * add the returned view itself. Only categoryAdapter is attached to the ListView;
	 * thinInfoAdapter is just built here.
	 */
	public final View createView(LayoutInflater inflater, ViewGroup container) {
		container.removeAllViews();
		layoutInflater = inflater;
		retriever = ContentRetriever.getInstance();
		
		View view = inflater.inflate(R.layout.category_list, container, false);
		
		noResultText = (TextView) view.findViewById(R.id.txt_no_search_result);
        noResultText.setVisibility(View.GONE);

		categoryLayout = (LinearLayout) view.findViewById(R.id.layout_category_list);
        categoryList = (ListView) view.findViewById(R.id.list_category);
        categoryList.setOnItemClickListener(new CategoryItemClickListener(
				this));
        
        categoryAdapter = new CategoryAdapter(this, context);
        thinInfoAdapter = new ThinInfoAdapter(this, context);
        categoryList.setAdapter(categoryAdapter);
        categoryList.setFastScrollEnabled(true);
		
		return view;
	}
	
	/**
	 * Returns the list item at the given position, or null if out of range
	 */
    public final DataItem getItemAt(int index) {
    	DataItem localSearchDataItem = null;
		// Bounds-checks against the adapter count; with 3 items, index 3 or -1 returns null.
		if ((this.categoryAdapter != null) && (index >= 0) && (index < this.categoryAdapter.getCount())) {
			localSearchDataItem = (DataItem) this.categoryAdapter.getItem(index);
		}
		return localSearchDataItem;
    }
	
	/**
	 * Retriever callbacks
	 */
	@Override
	public final void onQueryError2(int token, int errorCode) {
		Integer reqToken = Integer.valueOf(token);
		// An error for a canceled token is expected, so it is forgotten quietly with no change to
		// the screen.
		if (canceledRequestIds.contains(reqToken)) {
			canceledRequestIds.remove(reqToken);
			pendingRequestIds.remove(reqToken);
			return;
		}
		pendingRequestIds.remove(reqToken);
		canceledRequestIds.remove(reqToken);
		
		Log.d(logTag, String.format(
				"onQueryError(errorCode = %d", errorCode));
		
		// A real error swaps the list for the no-result text before the listener gets the error
		// code.
		noResultText.setVisibility(View.VISIBLE);
		categoryLayout.setVisibility(View.GONE);
        categoryList.setVisibility(View.GONE);
		
		loadingListener.onLoadError(errorCode);
	}

	@Override
	public final void onRequestCompleted(int reqToken, Bundle expires, int status) {
		resetLoadState();
		
	}
	
	@Override
	public final void onBitmapLoaded(int token, Bundle extras, Bitmap thumbnail) {
		resetLoadState();
		if (this.pendingImageRequests.containsKey(token)) {
            this.pendingImageRequests.remove(Integer.valueOf(token));
        }
		// A token of -1 routes the bitmap to galleryImage; any other token is treated as a
		// position in categoryAdapter.
		if (token == -1) { // This is gallery image in detailview mode
			galleryImage.setImageBitmap(thumbnail);
		} else {
			// With 3 items, token 5 fails this check and is only logged, because the list changed
			// while the image was loading.
			if (categoryAdapter.getCount() > token) { // Checking if list hasn't been changed while request in progress
				((DataItem) categoryAdapter.getItem(token)).setThumbnail(thumbnail);
	            this.categoryAdapter.notifyDataSetChanged();
	
	            // Type 2 items are also shown by thinInfoAdapter, so the same object is looked up
	            // there by reference (==) and given the thumbnail too.
	            if (((DataItem) categoryAdapter.getItem(token)).getType() == 2L) {
	                int thinIndex = -1;
	                for (int i = 0; i < this.thinInfoAdapter.getCount(); i++) {
	                	if (this.thinInfoAdapter.getItem(i) == categoryAdapter.getItem(token)) {
	                		thinIndex = i;
	                		break;
	                	}
	                }
	                if (thinIndex >= 0) { // Checking if list hasn't been changed while request in progress
	                	((DataItem)this.thinInfoAdapter.getItem(thinIndex)).setThumbnail(thumbnail);
	                	this.thinInfoAdapter.notifyDataSetChanged();
	                } else {
	                    Logger.debug(logTag, "mThinInfoGalleryAdapter no longer holds that item (" + token + ")", new Object[0]);
	                }
            }
		} else {
	 		// Token no longer exist in list because list has probably been 
			// cleared in the background. Ignore this event.
	 		Logger.debug(logTag, "mThinInfoAdapter no longer holds that item (%d)",
	 				new Object[] { Integer.valueOf(token) });
		}
		}
	}
	
	@Override
	public final void onContentLoaded(int token, Bundle expires, Object result) {
		// The cast sits outside the try below, so a result of any other type throws out of this
		// callback.
		CategoryContents contents = (CategoryContents)result;
		
        if (this.pendingRequestIds.contains(token)) {
        	boolean autoload = true;
        	try {
        		// Only the first accepted page after loadCategory sets currentContents and
        		// rebuilds the breadcrumb.
        		if (currentContents == null) {
        			currentContents = contents;
					String title = currentContents.getTitle();
					breadcrumb = TopCategory.parentTitle + ">" + title;
        		}
                
				categoryAdapter.addItems(contents.getItems());
	            if (thinInfoMode) {
	            	thinInfoItems.addAll(contents.getItems());
	            } else {
	            	thinInfoAdapter.addItems(contents.getItems());
	            }

				// The empty or filled state depends on the total count reported by the server, not
				// on the size of this page.
				long category = contents.getTotalCount();
				if (category > 0) {
					noResultText.setVisibility(View.GONE);
					categoryLayout.setVisibility(View.VISIBLE);
            	    categoryList.setVisibility(View.VISIBLE);
				} else {
					noResultText.setVisibility(View.VISIBLE);
					categoryLayout.setVisibility(View.GONE);
            	    categoryList.setVisibility(View.GONE);
				}

				long start = expires.getLong("start");
				long max = expires.getLong("max");
				// Example with a total of 250 and max of 100: at start 0, 250 > 100, so the page
				// at 100 is requested; at start 100, 250 > 200, so the page at 200 is requested;
				// at start 200, 250 > 300 is false, so onLoadFinished fires.
				if ( !this.loadingDisabled && ((int) category > (start + max)) )
                {
                   String requestId = expires.getString("id");
                   Logger.debug( logTag, "mRetriever.getCategoryContents(" + requestId
                         + "(" + start + " + " + max + "), " + max + ")", new Object[ 0 ] );
                   // The new token goes into pendingRequestIds so that its result passes the check
                   // at the top of this method.
                   this.pendingRequestIds.add( Integer.valueOf( this.retriever.getCategoryContents( requestId, (start + max), max, this ) ) );
                   autoload = false;
                }
				if (autoload) {
					loadingListener.onLoadFinished();
				}
			} catch (Exception e) {
				noResultText.setVisibility(View.VISIBLE);
				categoryLayout.setVisibility(View.GONE);
	    	    categoryList.setVisibility(View.GONE);
	    	    loadingListener.onLoadFinished();
			}
        } else {
	 		// Token no longer exist in list because list has probably been 
			// cleared in the background. Ignore this event.
        	if (!canceledRequestIds.contains(token)) {
        		Logger.warn(logTag, "## Token(%d) NOT contained in mCategoryRequestIds !", 
        				new Object[] { Integer.valueOf(token) });
        	} else {
		 		Logger.debug(logTag, "## Token(%d) is already canceled.", new Object[] { token });
		 		canceledRequestIds.remove(Integer.valueOf(token));
        	}
        }
	}

	/**
	 * Resets all list, queue and token state, then requests items 0 to 99 of the given category.
	 */
	public final void loadCategory(String categoryId) {
		TopCategory.categoryId = categoryId;
		categoryItems.clear();
		this.loadingDisabled = false;
		loadingWidget.setLoading(true);
		
		// Initialize variables for the top category
		final String id = TopCategory.categoryId;
		// Cleared so that the first page of the new category sets the breadcrumb again.
		this.currentContents = null;
		
		this.thumbnailQueue.clear();
		this.pendingImageRequests.clear();
		
		// Cancel pending requests
		this.cancelPendingRequests();

    	// The adapters are null until createView runs, so clearing is skipped before that.
    	if (categoryAdapter != null) { 
    		categoryAdapter.clear();
    		if (thinInfoMode) {
    			thinInfoItems.clear();
    		} else {
    			thinInfoAdapter.clear();
    		}
    	}

		try {
			// The returned token is recorded so that onContentLoaded accepts this result;
			// UnsupportedOperationException is reported through onLoadFailed.
			this.pendingRequestIds.add(Integer.valueOf(retriever.getCategoryContents(id,
    		            /* start */ 0L, /* max */ 100L, this)));

		} catch (UnsupportedOperationException ex) {
			loadingListener.onLoadFailed();
		}
    }
	
	/**
	 * In thin-info mode, rebuilds thinInfoAdapter from thinInfoItems, keeping only type 2 items,
	 * and returns true. For example, types [1, 2, 2] leave two entries. It always leaves thin-info
	 * mode.
	 */
	public final boolean switchToThinList() {
		boolean categoryLoadPending = false;
        if (thinInfoMode) {
            ThinInfoAdapter temp = thinInfoAdapter;
            ArrayList allItems = thinInfoItems;
            
            // Change notification is off during the rebuild, so the single notifyDataSetChanged
            // below sends one update.
            temp.setNotifyOnChange(false);
            temp.clear();

            for (int i=0; i < allItems.size(); i++) {
            	if (((DataItem)allItems.get(i)).getType() == 2L) {
            		temp.add(allItems.get(i));
            	}
            }
            temp.notifyDataSetChanged();
            categoryLoadPending = true;
        }
        thinInfoMode = false;
        return categoryLoadPending;
	}

	public final void enableLoading() {
		loadingDisabled = false;
	}

	/**
	 * Thin mode is set before loadCategory, so the clear and later page additions use
	 * thinInfoItems instead of thinInfoAdapter.
	 */
	public final void loadThinInfo(String categoryId) {
		this.thinInfoMode = true;
    	loadCategory(categoryId);
	}

	/**
	 * Linear search that casts every item to ContentItem; it returns -1 when contentId is null or
	 * no item matches.
	 */
	public final int indexOfItem(String contentId) {
		int index = -1;

		if (contentId != null) {
			for (int x = 0; x < categoryAdapter.getCount(); x++) {
				String itemID = ((ContentItem)(DataItem)categoryAdapter.getItem(x)).getContentId();
				if (itemID.equals(contentId)) {
					index = x;
					break;
				}
			}
		}
		return index;
    }

	public final void disableLoading() {
		loadingDisabled = true;
	}

	/**
	 * Cancels every retriever request, then moves the tracked tokens to canceledRequestIds so that
	 * late callbacks are ignored.
	 */
	public final void stopLoading() {
		if (retriever != null) {
			retriever.cancelAllRequests();
		}
		cancelPendingRequests();
	}
	
	public final String getBreadcrumb(){
		return TopCategory.breadcrumb;
	}
	
	/**
	 * Sets selected item in list
	 */
	public void setListSelection(int position) {
		if (categoryList != null) {
			// Negative positions are clamped to the first row.
			if (position < 0) {
				categoryList.setSelection(0);
			} else {
				categoryList.setSelection(position);
			}
		}
	}

	/**
	 * Static, so the listener replaces the one used by every instance.
	 */
	public void setTopCategoryItemClickListener(ItemClickListener listener){
		itemClickListener = listener;
	}
	
	public void setTopCategoryLoadingListener(LoadingListener listener){
		loadingListener = listener;
	}

}
