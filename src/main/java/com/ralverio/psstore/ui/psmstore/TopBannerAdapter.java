/*
 * Supplies banner views for the header BannerGallery from a list of BannerImage objects given by a
 * subclass, and rotates that list so auto scroll can loop. getView sizes each item from the
 * gallery and attaches itself as the banner's adapter. It then shows the missing, loaded or
 * loading image. When no bitmap is cached, it starts a load with the BannerImage as callback, and
 * that callback later refreshes this adapter.
 */
package com.ralverio.psstore.ui.psmstore;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.widget.BannerGallery;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.Logger;

import java.util.List;

import unnamed.BnrTracker;
import unnamed.Resource;

public abstract class TopBannerAdapter extends BaseAdapter
{
	private static final String	TAG						= TopBannerAdapter.class.getSimpleName();



	
	
	private SbTopView						topView		;
	
	int						position				;


	/**
	 * Column count from a density-resolved integer resource, read once in the constructor. Looping
	 * runs only when the gallery holds more items than this.
	 */
	private int	bc;




	
	
	
	
	public TopBannerAdapter(SbTopView _1) 
	{
		topView					= _1				;
		position				= 0					;
		
		
		this.bc	= topView.getContext()
						.getResources()
						.getInteger(DensityResourceResolver.resolveResourceId(topView.getContext(), R.integer.store_top_banner_columns));
	}

	
	
	
	
	
	/**
	 * loopGallery calls add and remove on the returned list, so it must be modifiable and the same
	 * list on every call for the rotation to last.
	 */
	protected abstract List<BannerImage> getItems();
	
	
	




	
	

	public final void setPosition(int position) {
		Logger.markStep();
		this.position = position;

	}
	

	public final BannerImage getBanner(int pos)
	{
		return getItems().get(pos);
	}

	
	
	
	
	final void loopGallery()
	{
		BannerGallery gallery	= topView.header.banner		;
		
		if (gallery != null && gallery.getItemCount() > bc)
		{
			// At the end, the first banner moves to the back and the selection steps back one, so
			// the same banner stays on screen. For example, A B C with C at position 2 becomes B C
			// A with selection 1, still C, and scrollToNext then reaches A.
			if (gallery.isAtEnd())
			{
				List<BannerImage> temp = (List<BannerImage>) getItems();
				temp.add(temp.get(0));
				temp.remove(0);
				gallery.setSelection(gallery.getCurrentPosition() - 1);
				notifyDataSetChanged();
			}
			gallery.scrollToNext();
		}
	}
	

	

	public final int getCount()
	{
		return getItems().size();
	}

	@Override
	public Object getItem(int position)
	{
		return getBanner(position);
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		ViewGroup itemView = (ViewGroup) convertView;

		if (itemView == null)
		{
			Context context = parent.getContext();
			itemView = (ViewGroup) View.inflate(context, DensityResourceResolver.resolveResourceId(context, R.layout.sb_top_banner_item), null);
		}

		// The code to make sure that the banner always fills the entire view
		ImageView bannerImageView = (ImageView) itemView.findViewById(R.id.banner_image);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannerImageView.getLayoutParams();

		// Gallery image size is applied to the image view on every bind, including reused views,
		// so the banner fills the item.
		int width = topView.header.banner.getImageWidth();
		int height = topView.header.banner.getImageHeight();

		params.width = width;
		params.height = height;

		bannerImageView.setLayoutParams(params);

		itemView.setLayoutParams(new BannerGallery.LayoutParams(topView.header.banner.getItemWidth(), topView.header.banner.getItemHeight()));

		BannerImage item = this.getBanner(position);
		ImageView v_image = (ImageView) itemView.findViewById(R.id.banner_image);
		ImageView v_fImage = (ImageView) itemView.findViewById(R.id.banner_focus_image);

		// Locks the banner because onBitmapLoaded changes the same state under the same lock.
		synchronized (item)
		{
			// Attaches this adapter so a later callback refresh redraws here.
			item.adapter = this;		// refresh updated adapter

			// Drops any pending delayed refresh, since this bind redraws the item already.
			if (item.handler != null)
				item.handler.removeCallbacks(item.refreshTask);

			Resource primary = item.bannerItem.getPrimaryUrl();
			// A failed load or an empty primary url shows the missing drawable and starts no load.
			if (item.failed || TextUtils.isEmpty(primary.getUrl()))
			{
				// bitmap creation failed or there is no image
				v_image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				v_image.setImageDrawable(item.resources.getDrawable(R.drawable.missing));
				v_fImage.setBackgroundDrawable(null);
			}
			else
			{
				// Null here means either nothing has loaded yet or the soft reference was cleared;
				// both cases fall through to a new load.
				Bitmap bitmap = (Bitmap) item.cachedBitmap.get();
				if (bitmap != null)
				{
					// bitmap already has been loaded
					v_image.setScaleType(ImageView.ScaleType.FIT_XY);
					v_image.setImageBitmap(bitmap);
					v_fImage.setBackgroundResource(R.drawable.focus_banner_item);
					if (!item.imageShown)
					{
						// Sent once per banner, the first time its bitmap is shown, with the id
						// formatted in decimal.
						BnrTracker.sendViewEvent(String.format("%d", item.bannerItem.getId()));
						item.imageShown = true;
					}
				}
				else
				{
					// bitmap is now loading
					v_image.setScaleType(ImageView.ScaleType.FIT_XY);
					v_image.setImageDrawable(item.resources.getDrawable(R.drawable.loading_icon));
					v_fImage.setBackgroundDrawable(null);
					// A load already pending is only logged, never duplicated.
					if (item.loading)
					{
						Logger.markStep();
					}
					else
					{
						// Set before calling load, so that if the loader reports back at once its
						// callback clears the flag rather than having it set true afterwards.
						item.loading = true;
						item.loader.load(item.bannerItem, item);
					}
				}
			}
		}

		return itemView;
	}
}
