/*
 * Caches one download row's views and fills them from the DownloadItem at a given position. The
 * constructor finds the views, squares the thumbnail after layout and wires the download button.
 * bind sets the title, relative start time, size, new icon and link, then picks the thumbnail. An
 * unloaded item is marked loading and passed to CdnMetaService as its own callback; that result
 * triggers an adapter refresh and a second bind that shows the bitmap.
 */
package com.ralverio.psstore.ui.store;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.LocalTimeFormatter;

import unnamed.CdnMetaService;

final class DownloadItemViewHolder {
    final DownloadListActivity activity;
    /**
     * Stays -1 until the first bind; DownloadButtonClickListener reads it to find the clicked
     * row's item.
     */
    int position;

    final ImageView image;
    private final ImageView newIcon;
    private final TextView title;
    private final TextView description1;
    private final TextView description2;
    private final TextView description3;
    private final Button downloadButton;
    final DownloadListAdapter adapter;

    public DownloadItemViewHolder(DownloadListActivity activity, DownloadListAdapter adapter, View view) {
        this.activity = activity;
        this.position = -1;
        this.adapter = adapter;
        this.image = (ImageView) view.findViewById(R.id.download_item_image);
        // Posted so it runs after layout, when the image's height is known and can be copied to
        // its width.
        this.image.post(new ImageLayoutRunnable(this, activity));

        this.newIcon = (ImageView) view.findViewById(R.id.new_icon);
        this.title = (TextView) view.findViewById(R.id.downlaod_item_desc01);
        this.description1 = (TextView) view.findViewById(R.id.downlaod_item_desc02);
        this.description2 = (TextView) view.findViewById(R.id.downlaod_item_desc03);
        this.description3 = (TextView) view.findViewById(R.id.downlaod_item_desc04);
        this.downloadButton = (Button) view.findViewById(R.id.button_download);
        this.downloadButton.setOnClickListener(new DownloadButtonClickListener(this, activity));
    }

    public final void bind(int position) {
        DownloadItem item;

        // Stored first, so the button listener of a recycled holder refers to the newly bound row.
        this.position = position;
        item = (DownloadItem) this.adapter.getItem(position);
        this.title.setText(item.entry.content.getTitle2());

        LocalTimeFormatter formatter = LocalTimeFormatter.getInstance(this.activity);
        this.description1.setText(formatter.formatRelative(item.entry.entitlement.startTime));
        if (item.entry.getSizeText() != null) {
            // Spaces are stripped from the formatted size, so a text like "1.5 MB" shows as
            // "1.5MB".
            this.description2.setText(item.entry.getSizeText().replace(" ", ""));
            this.description2.setVisibility(View.VISIBLE);
        } else {
            this.description2.setText("");
            this.description2.setVisibility(View.GONE);
        }
        // The new icon follows the entry's finished flag, which DownloadListModel.showVersionInfo
        // sets.
        if (item.entry.isFinished()) {
            this.newIcon.setVisibility(View.VISIBLE);
        } else {
            this.newIcon.setVisibility(View.GONE);
        }
        // Only a non-empty link is written; otherwise description3 keeps its current text.
        if (!TextUtils.isEmpty(item.entry.content.getLink())) {
            this.description3.setText(item.entry.content.getLink());
        }
        if (item.entry.content == null) {
            this.image.setImageResource(R.drawable.missing);
        } else if (item.entry.content.getImageUrl() == null) {
            this.image.setImageResource(R.drawable.missing);
        } else {
            Bitmap bitmap = null;
            if (item.imageRef != null) {
                bitmap = (Bitmap) item.imageRef.get();
            }
            // With no bitmap in hand, state 1 (request in flight) shows the loading icon and state
            // 2 (failed) shows the missing icon. State 0 or 3 (reference reclaimed) starts a new
            // load.
            if (bitmap == null) {
                switch (item.imageState) {
                    case 1:
                        this.image.setImageResource(R.drawable.loading_icon);
                        break;
                    case 2:
                        this.image.setImageResource(R.drawable.missing);
                        break;
                    default:
                        this.image.setImageResource(R.drawable.loading_icon);
                        int width = this.activity.thumbnailWidth;
                        int height = this.activity.thumbnailHeight;
                        // Marked loading before the request, so binding the row again while the
                        // request is pending starts no second load.
                        item.imageState = 1;
                        CdnMetaService.getInstance().loadImageUrl(item.entry.content.getImageUrl(), width, height, item);
                        break;
                }
            } else {
                this.image.setImageBitmap(bitmap);
            }
            this.image.invalidate();
        }
    }
}
