/*
 * Shared base for the library grid and list adapters. Position 0 is a store link with no values,
 * and position n maps to entry n-1 of the LibraryDataSet's values. getView in each subclass calls
 * the bind helpers here with null for the store link. Icons come from the data set's imageCache,
 * which both adapters share; on a miss, IconLoader fills it through ImageLoadCallback. bindItem
 * updates an already bound view in place and only touches the widgets whose text or progress
 * changed.
 */
package com.ralverio.psstore.ui.library;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralverio.psm.util.PsmMetaDataParser.IconType;
import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.widget.CustomProgressBar;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.LocalTimeFormatter;

import java.lang.ref.SoftReference;
import java.util.List;

import unnamed.ByteSizeFormatter;

abstract class LibraryBaseAdapter extends BaseAdapter {

	protected Context context;
	final LibraryDataSet parent;

	public LibraryBaseAdapter(LibraryDataSet librarydataset, Context context) {
		parent = librarydataset;
		this.context = context;
	}

	/**
	 * Rounds to the nearest whole percent, for example 512 of 2048 gives 25.0 + 0.5, cast to 25,
	 * and 1 of 3 gives 33.83, cast to 33; zero progress gives 0 without dividing.
	 */
	private static int percent(long l, long l1) {
		if (l == 0L) {
			return 0;
		} else {
			return (int) ((double) l / (double) l1 * 100D + 0.5D);
		}
	}

	/**
	 * Only when the enable flag is exactly 1 is the label replaced by stat: 0 pending, 1
	 * downloading, 2 installing. Any other stat logs a warning and keeps the label, and a null or
	 * other flag keeps it as well.
	 */
	private String getStatusLabel(Integer installing, int stat, String label) {
		boolean isInstalling = installing != null && installing == 1;
		if (isInstalling) {
			if (stat == 0) {
				label = context.getString(R.string.msg_pending_below_icon);
			} else if (stat == 1) {
				label = context.getString(R.string.msg_downloading_below_icon);
			} else if (stat == 2) {
				label = context.getString(R.string.msg_installing_below_icon);
			} else {
				Logger.logWarning(LibraryDataSet.logTag, (new StringBuilder(
						"isInstalling & stat:")).append(stat).toString());
			}
		}
		return label;
	}

	/**
	 * Same mapping as getStatusLabel, but applied only when hasGrid is true, so list rows always
	 * keep the plain app name.
	 */
	private String getStatusLabelFor(Integer isInstalling, int stat, String label, boolean hasGrid) {
		boolean installing = isInstalling != null && isInstalling == 1;
		if (hasGrid && installing) {
			if (stat == 0) {
				label = context.getString(R.string.msg_pending_below_icon);
			} else if (stat == 1) {
				label = context.getString(R.string.msg_downloading_below_icon);
			} else if (stat == 2) {
				label = context.getString(R.string.msg_installing_below_icon);
			} else {
				Logger.logWarning(LibraryDataSet.logTag, (new StringBuilder(
						"isInstalling & stat:")).append(stat).toString());
			}
		}
		return label;
	}

	/**
	 * A null or zero timestamp shows as "-"; any other value is formatted by LocalTimeFormatter.
	 */
	private String formatLastPlayed(Long lastPlayed) {
		long timestamp = (lastPlayed == null ? Long.valueOf(0L) : lastPlayed).longValue();
		if (timestamp != 0L) {
			LocalTimeFormatter localtimeformatter = LocalTimeFormatter.getInstance(context);
			return localtimeformatter.formatTimestamp(timestamp);
		} else {
			return "-";
		}
	}

	/**
	 * The bar is shown with a percentage only for stat 1 or 2. Otherwise it becomes INVISIBLE (4)
	 * when the flag is true, as the grid passes it, so the cell keeps its space, or GONE (8) for
	 * the list.
	 */
	private static void updateProgress(View view, Integer installing, long size, long progress,
			boolean forL_list) {
		boolean idprogressVisible = installing != null
				&& (installing == 1 || installing == 2);
		CustomProgressBar progressbar = (CustomProgressBar) view.findViewById(R.id.progress);

		if (idprogressVisible) {
			progressbar.setVisibility(0);
			Logger.markStep();
			long downloaded = progress;
			progressbar.setProgress(percent(downloaded, size));
		} else if (forL_list) {
			progressbar.setVisibility(4);
		} else {
			progressbar.setVisibility(8);
		}
	}

	/**
	 * Stat 0, 1 and 2 count as in progress; null or any other value, such as 3, does not.
	 */
	private static boolean isInProgress(Integer installing) {
		boolean isInProgress = false;
		if (installing != null) {
			switch (installing) {
			case 0:
			case 1:
			case 2:
				isInProgress = true;
				break;
			}
		}
		return isInProgress;
	}

	/**
	 * For the store link, contentvalues is null, so status stays null and updateProgress hides the
	 * bar.
	 */
	protected static void bindProgress(View view, ContentValues contentvalues, boolean hasGrid) {
		Integer status = null;
		long size = 0L;
		long progressed = 0L;
		if (contentvalues != null) {
			status = contentvalues.getAsInteger("DownloadTable.stat");
			size = contentvalues.getAsLong("DownloadTable.size").longValue();
			progressed = contentvalues.getAsLong("DownloadTable.progress").longValue();
		}
		updateProgress(view, status, size, progressed, hasGrid);
	}

	/**
	 * The tag is the title id plus ".convertView"; the store link gets ".convertView" alone.
	 */
	protected static void bindTag(View view, ContentValues contentvalues) {
		String titleId = "";
		if (contentvalues != null) {
			titleId = contentvalues.getAsString("LibraryTable.title_id");
			Logger.markStep();
		}
		view.setTag(ViewTagKeys.convertViewTag(titleId));
	}

	/**
	 * Icon edge length for this adapter's layout; getBitmapFromCache also uses it to reject icons
	 * cached at another size.
	 */
	abstract int  getItemSize();

	/**
	 * Position 0 yields null for the store link; position 3, for example, yields entry 2 of a
	 * fresh copy of the data set's values.
	 */
	public final ContentValues getItemValues(int i) {
		List list = parent.getValues();
		return list != null && i != 0 ? (ContentValues) list
				.get(i - 1) : null;
	}

	/**
	 * The ImageView is tagged with the title id so ImageLoadCallback can detect recycling, and
	 * stat 3 counts as installed. A cache hit is shown at once. On a miss for a real title, the
	 * loading icon is shown and an async load is queued, returning early. For the store link, the
	 * resource is scaled to a size-by-size square and cached under "".
	 */
	protected final void bindImage(View view, ContentValues contentvalues) {
		boolean isEmpty = contentvalues == null;
		String titleId = "";
		if (!isEmpty) {
			titleId = contentvalues.getAsString("LibraryTable.title_id");
		}
		ImageView findViewById = (ImageView) view.findViewById(R.id.image);
		Logger.markStep();
		findViewById.setTag(titleId);

		// the store link item (no values) counts as installed
		boolean installed;
		if (isEmpty) {
			installed = true;
		} else {
			installed = contentvalues.getAsInteger("DownloadTable.stat").intValue() == 3;
		}

		Bitmap bitmap = getBitmapFromCache(installed, titleId);
		if (bitmap == null) {
			if (!isEmpty) {
				findViewById.setImageResource(R.drawable.loading_icon);
				// Clearing the shown-name tag forces ImageLoadCallback to apply its result even if
				// this view showed the same cache name before.
				findViewById.setTag(R.id.image, null);

				int size = getItemSize();
				ImageLoadCallback icallback = new ImageLoadCallback(this,
						size, installed, findViewById);
				IconLoader.enqueue(context, titleId, IconType.SIZE_256x256,
						size, icallback);
				return;
			}

			Resources r = view.getResources();
			int size = getItemSize();
			Bitmap bitmap0 = BitmapFactory.decodeResource(r, R.drawable.store_link);
			bitmap = Bitmap.createScaledBitmap(bitmap0, size, size, false);
			// The unscaled source is recycled only when createScaledBitmap made a new bitmap.
			if (bitmap != bitmap0) {
				bitmap0.recycle();
			}

			CachedImage cacheImage = new CachedImage();
			cacheImage.size = size;
			cacheImage.installed = true;
			cacheImage.bitmapRef = new SoftReference(bitmap);
			// The key "" matches the empty title id that bindImage uses for the store link, so
			// later binds hit this entry.
			parent.imageCache.put("", cacheImage);
		}

		findViewById.setImageBitmap(bitmap);
	}

	/**
	 * putEntry runs before the null-view test, so the values are stored in the data set even when
	 * no view is given; an empty title id stops everything.
	 */
	public final void bindItem(View view, ContentValues contentvalues, boolean hasGrid) {
		boolean wasUpdated;
		boolean isInstalling;
		boolean isProgressVisible;

		if (!parent.putEntry(contentvalues) || view == null) {
			return;
		}
		Integer enabled = contentvalues.getAsInteger("DownloadTable.enable");
		String s5;
		// Grid cells use the short name; list rows use the full name.
		if (hasGrid) {
			s5 = "app_s_name";
		} else {
			s5 = "app_name";
		}
		String appName = contentvalues.getAsString((new StringBuilder("MetaDataTable."))
				.append(s5).toString());
		int j2 = contentvalues.getAsInteger("DownloadTable.stat").intValue();
		TextView nameTextView = (TextView) view.findViewById(R.id.name);
		if (nameTextView == null) {
			Logger.markStep();
		} else {
			String existName = (String) nameTextView.getText();
			String displayName = getStatusLabelFor(enabled, j2, appName,
					hasGrid);
			// setText is called only when the computed label differs from the text already shown.
			if (!existName.equals(displayName)) {
				Logger.markStep();
				nameTextView.setText(displayName);
			} else {
				Logger.markStep();
			}
		}
		Integer status = contentvalues.getAsInteger("DownloadTable.stat");
		long l2 = contentvalues.getAsLong("DownloadTable.size");
		long l3 = contentvalues.getAsLong("DownloadTable.progress");

		// The bar is rebound when its visibility no longer matches stat 1 or 2, or else when the
		// rounded percent differs from what the bar shows, for example 40 shown against 41
		// computed.
		isProgressVisible = ((CustomProgressBar) view.findViewById(R.id.progress)).getVisibility() == 0;
		isInstalling = status != null && (status.intValue() == 1 || status.intValue() == 2);
		wasUpdated = isProgressVisible != isInstalling;
		if (wasUpdated) {
			Logger.markStep();
			updateProgress(view, status, l2, l3, hasGrid);
		} else {
			int percent = percent(l3, l2);
			int progressBar = ((CustomProgressBar) view.findViewById(R.id.progress)).getProgressPercent();
			if (percent != progressBar) {
				Logger.markStep();
				updateProgress(view, status, l2, l3, hasGrid);
			} else {
				Logger.markStep();
			}
		}
		// Only list rows carry the developer, size and date fields.
		if (!hasGrid) {
			Integer devEnabled = contentvalues.getAsInteger("DownloadTable.enable");
			String devName = contentvalues.getAsString("MetaDataTable.dev_name");
			int devStat = contentvalues.getAsInteger("DownloadTable.stat").intValue();
			TextView devNameTextView = (TextView) view.findViewById(R.id.dev);
			if (devNameTextView == null) {
				Logger.markStep();
			} else {
				String existDevName = (String) devNameTextView.getText();
				String devLabel = getStatusLabel(devEnabled, devStat, devName);
				if (!existDevName.equals(devLabel)) {
					Logger.markStep();
					devNameTextView.setText(devLabel);
				} else {
					Logger.markStep();
				}
			}
			Long l5 = contentvalues.getAsLong("DownloadTable.size");
			// A missing size is shown as 0 bytes.
			Long l6 = l5 == null ? Long.valueOf(0L) : l5;
			TextView tempTextView2 = (TextView) view.findViewById(R.id.size);
			if (tempTextView2 == null) {
				Logger.markStep();
			} else {
				String sizeText2 = (String) tempTextView2.getText();
				String size2 = ByteSizeFormatter.format(l6);
				if (!sizeText2.equals(size2)) {
					Logger.markStep();
					((TextView) view.findViewById(R.id.size)).setText(size2);
				} else {
					Logger.markStep();
				}
			}
			Integer dateStat = contentvalues.getAsInteger("DownloadTable.stat");
			Long last = contentvalues.getAsLong("LibraryTable.last_play");
			LinearLayout dateLayout = (LinearLayout) view.findViewById(R.id.date_parent);
			// While stat is 0 to 2 the date row is hidden; otherwise the text is set and the row
			// made visible every time, and the equality test below only logs.
			if (isInProgress(dateStat)) {
				Logger.markStep();
				dateLayout.setVisibility(8);
			} else {
				String existLastText = "";
				TextView lastPlayTextView = (TextView) view.findViewById(R.id.date);
				String lastPlay = formatLastPlayed(last);

				boolean isLayoutVisible = dateLayout.getVisibility() == 0;

				if (isLayoutVisible) {
					existLastText = (String) lastPlayTextView.getText();
					if (existLastText.equals(lastPlay)) {
						Logger.markStep();
					}
				}
				Logger.markStep();
				lastPlayTextView.setText(lastPlay);
				dateLayout.setVisibility(0);
			}
		}
	}

	/**
	 * The store link hides the secondary_parent row and clears the developer text; real titles
	 * show the developer name or a status label.
	 */
	protected final void bindDeveloper(View view, ContentValues contentvalues) {
		int visibility;
		String appName = null;
		if (contentvalues == null) {
			visibility = 8;
		} else {
			Integer enabled = contentvalues.getAsInteger("DownloadTable.enable");
			appName = contentvalues.getAsString("MetaDataTable.dev_name");
			int status = contentvalues.getAsInteger("DownloadTable.stat").intValue();
			appName = getStatusLabel(enabled, status, appName);
			visibility = 0;
		}

		view.findViewById(R.id.secondary_parent).setVisibility(visibility);
		((TextView) view.findViewById(R.id.dev)).setText(appName);
	}

	/**
	 * The store link shows the msg_store string; titles show the app name, or in grid mode a
	 * status label.
	 */
	protected final void bindName(View view, ContentValues contentvalues, boolean hasGrid) {
		String appName = "";
		if (contentvalues == null) {
			appName = view.getResources().getString(R.string.msg_store);
		} else {
			Integer enabledStatus = contentvalues.getAsInteger("DownloadTable.enable");
			String s5;
			String appDisplay;
			if (hasGrid) {
				s5 = "app_s_name";
			} else {
				s5 = "app_name";
			}
			appDisplay = contentvalues.getAsString((new StringBuilder("MetaDataTable."))
					.append(s5).toString());
			int j1 = contentvalues.getAsInteger("DownloadTable.stat").intValue();
			appName = getStatusLabelFor(enabledStatus, j1, appDisplay, hasGrid);
		}

		((TextView) view.findViewById(R.id.name)).setText(appName);
	}

	/**
	 * For the store link, date_parent's visibility is not touched and the date text is cleared;
	 * in-progress titles hide the row and return before setting any text.
	 */
	protected final void bindDate(View view, ContentValues contentvalues) {
		String lastPlay = null;
		if (contentvalues != null) {
			Integer j1 = contentvalues.getAsInteger("DownloadTable.stat");
			Long l12 = contentvalues.getAsLong("LibraryTable.last_play");
			LinearLayout layout_date = (LinearLayout) view.findViewById(R.id.date_parent);

			if (isInProgress(j1)) {
				layout_date.setVisibility(8);
				return;
			}
			lastPlay = formatLastPlayed(l12);

			layout_date.setVisibility(0);
		}

		((TextView) view.findViewById(R.id.date)).setText(lastPlay);
	}

	// one extra item at position 0 for the store link
	@Override
	public int getCount() {
		// With no entries the count is still 1, covering the store link alone.
		List entries = parent.getValues();
		int itemCount = entries == null ? 0 : entries.size();
		itemCount++;
		return itemCount;
	}

	@Override
	public Object getItem(int i) {
		return getItemValues(i);
	}

	/**
	 * The store link at position 0 gets id -1; other rows use LibraryTable._id.
	 */
	@Override
	public long getItemId(int i) {
		long l = 0L;
		List list = parent.getValues();
		if (list == null) {
			l = 0L;
		} else if (i == 0) {
			l = -1L;
		} else {
			ContentValues contentvalues = (ContentValues) list.get(i - 1);
			l = contentvalues.getAsLong("LibraryTable._id").longValue();
		}
		return l;
	}

	/**
	 * Returns null when there is no entry, when the size differs from getItemSize (as it does
	 * after switching between grid and list), when the installed flag differs, or when the soft
	 * reference was cleared.
	 */
	private Bitmap getBitmapFromCache(boolean ifInstalled, String cacheName) {
		Bitmap bitmap = null;
		CachedImage cache = (CachedImage) parent.imageCache.get(cacheName);

		if (cache == null) {
			Logger.markStep();
		} else if (cache.size != getItemSize()) {
			Logger.markStep();
		} else if (ifInstalled != cache.installed) {
			Logger.markStep();
		} else if (cache.bitmapRef == null) {
			Logger.markStep();
		} else {
			bitmap = (Bitmap) cache.bitmapRef.get();
			if (bitmap == null) {
				Logger.markStep();
			} else {
				Logger.markStep();
			}
		}
		return bitmap;
	}
}
