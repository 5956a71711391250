/*
 * Builds the gallery's thumbnail views and drives their image loading. getView tags each image
 * view with its item's position, so that when a load ends, ThumbnailLoadCallback can find the view
 * with findViewWithTag. A bitmap that is already cached is shown directly. Otherwise, the state of
 * the item's ImageLoadTask decides whether the task is restarted, replaced or left alone, and a
 * loading icon stands in while a load is pending.
 */
package com.ralverio.psstore.ui.psmstore;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.DensityResourceResolver;

import java.util.List;

import unnamed.ImageLoadTask;
import unnamed.TaskFactory2;

/**
 * ギャラリーのサムネイル用アダプタ
 */
final class GalleryThumbnailAdapter extends ArrayAdapter {
    final CategoryGalleryFragment owner;

    public GalleryThumbnailAdapter(CategoryGalleryFragment owner,
                                   Context context,
                                   List items,
                                   TaskFactory2 factory) {
        // Resource id 0 is passed because getView inflates its own layout, and the list is kept as
        // the backing store, so adds made elsewhere show up here.
        super(context, 0, items);
        this.owner = owner;
        this.factory = factory;

        // サムネイルのサイズを算出しておく
        Resources resources = context.getResources();
        // The thumbnail pixel size is resolved once per adapter from density-specific dimensions
        // and passed to every loader.
        int resourceId = DensityResourceResolver.resolveResourceId(context, R.dimen.thumbnail_image_width);
        thumbWidth = resources.getDimensionPixelSize(resourceId);
        resourceId = DensityResourceResolver.resolveResourceId(context, R.dimen.thumbnail_image_height);
        thumbHeight = resources.getDimensionPixelSize(resourceId);
    }

    private ImageLoadTask createThumbnailLoader(GalleryItem item) {
        // The GalleryItem itself is the request object, so ThumbnailLoadCallback gets it back as
        // the request in onSuccess and onError.
        return factory.createPagedItem(new ThumbnailLoadCallback(this),
                                       item,
                                       item.item.getImageUrl(),
                                       thumbWidth,
                                       thumbHeight);
    }

    @Override
    public final View getView(int position, View recycled, ViewGroup parent) {
        View view = recycled;

        // A view is inflated only when none is recycled, and the holder caches its image view so
        // that recycled views skip findViewById.
        if (view == null) {
            Context context = getContext();
            int layoutId = DensityResourceResolver.resolveResourceId(context, R.layout.sb_gallery_item);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(layoutId, parent, false);

            ThumbnailViewHolder holder = new ThumbnailViewHolder();
            View image = view.findViewById(R.id.category_content_image);
            holder.thumbnail = (ImageView) image;
            view.setTag(holder);
        }

        GalleryItem item = (GalleryItem) getItem(position);
        // The tag is set again on every bind, so a recycled view is found only by loads for its
        // current item.
        item.thumbnailTag = Integer.valueOf(position);

        // 画像ビューに位置をタグとして設定
        ThumbnailViewHolder holder = (ThumbnailViewHolder) view.getTag();
        holder.thumbnail.setTag(item.thumbnailTag);

        // 画像の読み込み状態に応じて画像の設定やローダーの起動を行う
        if (item.item.hasImageUrl()) {
            Bitmap thumbnail = item.item.getBitmap();
            if (thumbnail != null) {
                holder.thumbnail.setImageBitmap(thumbnail);
            } else {
                ImageLoadTask request = null;
                // With no task yet, one is created; otherwise state 0 restarts the existing task,
                // states 2 and 3 replace it, state 1 only shows the loading icon, state 4 shows
                // the missing image, and any other state leaves the view as it is.
                if (item.thumbnailRequest == null) {
                    request = createThumbnailLoader(item);
                } else {
                    switch (item.thumbnailRequest.getState()) {
                    case 0:
                        request = item.thumbnailRequest;
                        break;

                    case 1:
                        holder.thumbnail.setImageResource(R.drawable.loading_icon);
                        break;

                    case 2:
                        request = createThumbnailLoader(item);
                        break;

                    case 3:
                        request = createThumbnailLoader(item);
                        break;

                    case 4:
                        holder.thumbnail.setImageResource(R.drawable.missing);
                        break;

                    default:
                    }
                }

                // ローダーの起動
                if (request != null) {
                    // Each started task is recorded on the item so that the next bind checks its
                    // state instead of starting a duplicate load.
                    holder.thumbnail.setImageResource(R.drawable.loading_icon);
                    request.start();
                    item.thumbnailRequest = request;
                }
            }
        } else {
            // Items without an image URL never load and show the missing image.
            holder.thumbnail.setImageResource(R.drawable.missing);
        }

        return view;
    }

    private TaskFactory2 factory;
    private int thumbWidth;
    private int thumbHeight;
}
