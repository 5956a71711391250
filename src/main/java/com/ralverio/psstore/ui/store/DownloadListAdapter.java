/*
 * Array-backed list adapter that turns DownloadEntry2 lists into DownloadItem rows and fills each
 * row through a DownloadItemViewHolder. Image callbacks call refresh, which posts
 * AdapterRefreshRunnable to a Handler made on the thread that built the adapter, so
 * notifyDataSetChanged runs there.
 */
package com.ralverio.psstore.ui.store;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.Logger;

import java.util.Iterator;
import java.util.List;

final class DownloadListAdapter extends ArrayAdapter {
    private Handler handler = new Handler();
    private Runnable refreshTask = new AdapterRefreshRunnable(this);

    final DownloadListActivity activity;

    public DownloadListAdapter(DownloadListActivity activity, Context context, int resourceId) {
        super(context, resourceId);
        this.activity = activity;
    }

    public final void refresh() {
        handler.post(refreshTask);
    }

    public final void setItems(List itemList) {
        // Automatic notification is off while adding, so a batch triggers one notifyDataSetChanged
        // at the end rather than one per add. setItems only appends and never clears.
        setNotifyOnChange(false);
        Iterator iterator = itemList.iterator();
        while (iterator.hasNext()) {
            DownloadEntry2 entry = (DownloadEntry2) iterator.next();
            Logger.markStep();
            // Non-pending entries are always added; a pending entry is added only when selected,
            // and one with selected false is skipped.
            if (!entry.isPending()) {
                add(new DownloadItem(activity, entry));
            } else if (entry.selected) {
                add(new DownloadItem(activity, entry));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        DownloadItemViewHolder holder;
        // A null view means there is no row to recycle, so one is inflated from the
        // density-resolved layout and its new holder stored as the tag. A recycled row reuses the
        // holder in its tag.
        if (view == null) {
            view = activity.getLayoutInflater()
                    .inflate(DensityResourceResolver.resolveResourceId(activity.getApplicationContext(), R.layout.listitem_download),
                            parent, false);
            holder = new DownloadItemViewHolder(activity, this, view);
            view.setTag(holder);
        } else {
            holder = (DownloadItemViewHolder) view.getTag();
        }

        DownloadItem item = (DownloadItem) getItem(position);
        Object[] objArr = new Object[2];
        objArr[0] = Integer.valueOf(position);
        objArr[1] = item.entry.entitlement.productId;
        Logger.markStep();
        holder.bind(position);
        return view;
    }
}
