/*
 * Entry point for catalog, rating, image and manifest requests, with subclasses supplying the URL
 * registry. Catalog and rating calls build a URI plus a Bundle of its arguments and pass both with
 * a query handler to submitRequest. That method tracks the handler under a fresh id until
 * onQueryDone or cancelRequest removes it. Image loads go through a TaskQueue and manifests
 * through a cached thread pool. init must run first, because the context, base URLs and image
 * queue are set there.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class ProductApi implements QueryCallback {
	public abstract UrlRegistry getInfoProvider( );

	private Context context = null;
	private String fivestarBaseUrl;
	private String catalogBaseUrl;
	private final AtomicInteger requestIds = new AtomicInteger();
	/**
	 * Maps request ids to their AsyncQueryHandler, so cancelRequest can find the handler to
	 * cancel.
	 */
	private final ConcurrentHashMap pendingRequests = new ConcurrentHashMap();
	/**
	 * Stays null until init. The load methods skip enqueuing while it is null, but cancelAll and
	 * cancelLoad use it directly.
	 */
	private TaskQueue loadQueue = null;
	private ExecutorService executor = Executors.newCachedThreadPool();

	/**
	 * Joins ids with commas, so ["7","9"] becomes "7,9"; an empty list gives an empty string and
	 * null gives null. Elements must be Strings.
	 */
	private static String joinIds(final ArrayList ids) {
		String pids = null;
		if (ids != null) {
			final StringBuilder buf = new StringBuilder();
			for (int i = 0, size = ids.size( ); i < size; ++i) {
				if (i > 0) {
					buf.append(',');
				}
				buf.append((String) ids.get(i));
			}

			pids = buf.toString( );
		}

		return pids;
	}

	public final int getFiveStarAuto(final ArrayList ids, final ObjectCallback callback) {
		final UrlRegistry info = getInfoProvider( );
		return getProductInfoList(ids, info, callback);
	}

	public final int getFiveStar(final ArrayList ids, final ObjectCallback callback) {
		// The store session's account id fills the first path slot, and the Bundle keeps the
		// format and its arguments.
		final String consoleId = SessionRegistry.getStoreSession( ).getAccountId( );
		final String pids = joinIds(ids);
		final String pathFormat = "/fivestar/get/%s/%s";
		final String uriStr = CursorQuery.buildUri(fivestarBaseUrl, pathFormat, consoleId, pids);
		final Bundle param = new Bundle();
		param.putString("fmt", pathFormat);
		param.putString("sid", consoleId);
		param.putString("pid", pids);

		final Uri getFiveStarUrl = Uri.parse(uriStr);
		return submitRequest(new FormatQueryHandler(getContentResolver( ), callback),
				param, getFiveStarUrl);
	}

	public final int voteFiveStar(String pid, final int vote, final ObjectCallback callback) {
		final String consoleId = SessionRegistry.getStoreSession( ).getAccountId( );
		final String pathFormat = "/fivestar/vote/%s/%s/%d";
		final String uriStr = CursorQuery.buildUri(fivestarBaseUrl, pathFormat, consoleId, pid, vote);

		final Bundle param = new Bundle();
		param.putString("fmt", pathFormat);
		param.putString("sid", consoleId);
		param.putString("pid", pid);
		param.putInt("score", vote);

		final Uri uri = Uri.parse(uriStr);
		return submitRequest(new FormatQueryHandler(getContentResolver( ), callback),
				param, uri);
	}

	public final int getCategory(final String categoryId, final long start, final long max, final ObjectCallback callback) {
		final String key = categoryId;
		final UrlRegistry info = getInfoProvider( );
		final String pathFormat = "/getcategory/%s/%d/%d";
		final String uriStr = CursorQuery.buildUri(catalogBaseUrl, pathFormat,
				categoryId, start, max);

		final Bundle param = new Bundle();
		param.putString("id", key);
		param.putLong("start", start);
		param.putLong("max", max);

		final Uri uri = Uri.parse(uriStr);
		return submitRequest(new CategoryQueryHandler(getContentResolver( ), info, callback),
				param, uri);
	}

	public final int getProduct(final String productId, final ObjectCallback callback) {
		final UrlRegistry info = getInfoProvider( );
		final String key = productId;
		final String pathFormat = "/getproduct/%s";
		final String uriStr = CursorQuery.buildUri(catalogBaseUrl, pathFormat, key);

		final Bundle param = new Bundle();
		param.putString("id", key);

		final Uri uri = Uri.parse(uriStr);
		return submitRequest(new ProductQueryHandler(getContentResolver( ), info, callback),
				param, uri);
	}

	protected final int getProductInfoList(final ArrayList ids, final UrlRegistry info,
			final ObjectCallback callback) {
		// category is null here, so the TextUtils check always picks the one-argument path format.
		final String category = null;
		final String joined = joinIds(ids);

		String pathFormat;
		String uri;
		if (TextUtils.isEmpty(category)) {
			pathFormat = "/getproductinfolist/%s";
			uri = CursorQuery.buildUri(info.getKey( ), pathFormat, joined);
		} else {
			pathFormat = "/getproductinfolist/%s/%s";
			uri = CursorQuery.buildUri(info.getKey( ), pathFormat, joined, category);
		}

		final Bundle param = new Bundle();
		param.putString("pathFormat", pathFormat);
		param.putString("productIds", joined);
		param.putString("categoryId", category);

		final Uri url = Uri.parse(uri);
		return submitRequest(new ProductInfoQueryHandler(getContentResolver( ), info, callback),
				param, url);
	}

	public final int submitRequest(final AsyncQueryHandler handler, final Bundle args, final Uri uri) {
		// Ids start at 1 and rise by one per request. The handler is stored before startQuery, so
		// an early onQueryDone can still remove it.
		final int requestId = requestIds.incrementAndGet( );
		pendingRequests.put(requestId, handler);
		handler.startQuery(requestId, args, uri);
		return requestId;
	}

	public final void cancelRequest(final int requestId) {
		// Removing first means a second cancel for the same id finds no handler and does nothing.
		final AsyncQueryHandler handler = (AsyncQueryHandler) pendingRequests.remove(requestId);
		if (handler != null) {
			handler.cancelOperation(requestId);
		}
	}

	protected final String getCatalogBaseUrl( ) {
		return catalogBaseUrl;
	}

	protected final ContentResolver getContentResolver( ) {
		return context.getContentResolver( );
	}

	final Context getContext( ) {
		return context;
	}

	/**
	 * The five-star URL is both the image queue's name, which LoadTask uses as the content
	 * authority, and the default registry key.
	 */
	protected final void init(final Context context, final String fiveStarUrl, final String catalogUrl) {
		this.context = context;
		this.fivestarBaseUrl = fiveStarUrl;
		this.catalogBaseUrl = catalogUrl;
		this.loadQueue = new TaskQueue(fiveStarUrl);
		DefaultUrlRegistry.getInstance().setKey(fiveStarUrl);
	}

	public final void loadImageUrl(final String url, final int width, final int height, final ImageCallback listener) {
		// Both ids are 0, so cancelAll covers these requests.
		final ImageRequest request = new ImageRequest(listener, getContentResolver( ), 0, 0,
				url, width, height);
		if (loadQueue != null) {
			loadQueue.enqueue(request);
		}
	}

	public final void loadImage(final int requestId, final String pid, final int width, final int height, final ImageCallback listener,
			final int cid) {
		// The ImageRequest takes requestId as its callback id and cid as the request id that
		// cancelLoad and cancelAll match against.
		final ImageRequest request = new ImageRequest(listener, getContentResolver( ), requestId, cid,
				pid, width, height);
		if (loadQueue != null) {
			loadQueue.enqueue(request);
		}
	}

	public final void cancelAll( ) {
		// Cancels only requests whose request id is 0, which includes every loadImageUrl request.
		loadQueue.cancelById(0);
	}

	public final void cancelLoad(final int requestId) {
		loadQueue.cancelById(requestId);
	}

	public final void loadManifest(final int requestId, final int type, final String objectId, final ParseListener listener) {
		if (executor != null) {
			final String objectType = "c";
			// The five-star base URL becomes the provider authority of the manifest URI, and the
			// object type is fixed to "c".
			final ManifestLoader task = new ManifestLoader(getContentResolver( ), fivestarBaseUrl, listener, requestId, type,
					objectType, objectId);
			executor.execute(task);
		}
	}

	@Override
	public final void onQueryDone(final int requestId) {
		this.pendingRequests.remove(requestId);
	}
}
