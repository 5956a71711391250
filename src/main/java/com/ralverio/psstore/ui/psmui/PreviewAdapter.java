/*
 * List adapter for the preview screen. It wraps each PreviewEntry in a PreviewImageItem and binds
 * rows through PreviewViewHolder. Binding a row whose image is missing starts a load, and the item
 * calls postRefresh when its loading state changes. postRefresh posts AdapterRefreshRunnable to a
 * Handler, so notifyDataSetChanged runs later from that handler's queue rather than inside the
 * caller.
 */
package com.ralverio.psstore.ui.psmui;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.DensityResourceResolver;

import java.util.Iterator;
import java.util.List;

final class PreviewAdapter extends ArrayAdapter {

    final PreviewActivity activity;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the adapter.
     */
    private Handler handler = new Handler();
    /**
     * A single shared runnable. Each postRefresh queues it again, because nothing removes earlier
     * pending posts.
     */
    private Runnable refreshTask = new AdapterRefreshRunnable(this);

    public PreviewAdapter(final PreviewActivity activity, final Context context, final int resource) {
        super(context, resource);
        this.activity = activity;
    }

    public final void postRefresh() {
        handler.post(refreshTask);
    }

    public final void setItems(final List items) {
        // Auto-notify is turned off so that each add does not refresh the list; one
        // notifyDataSetChanged follows the loop. New items are appended after any existing ones.
        setNotifyOnChange(false);
        Iterator i = items.iterator();
        while (i.hasNext() == true) {
            PreviewEntry img = (PreviewEntry)i.next();
            add(new PreviewImageItem(activity, img));
        }
        notifyDataSetChanged();
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        PreviewViewHolder h = null;
        // A new row view is inflated only when there is none to reuse; a reused view already
        // carries its holder in its tag.
        if (convertView == null) {
            final LayoutInflater inflater = activity.getLayoutInflater();
            final int id = DensityResourceResolver.resolveResourceId(activity.getApplicationContext(), R.layout.preview_item);

            convertView = inflater.inflate(id, parent, false);
            h = new PreviewViewHolder(activity, this, convertView);
            convertView.setTag(h);
        } else {
            h = (PreviewViewHolder)convertView.getTag();
        }

        h.bind(position);

        return convertView;
    }
}
