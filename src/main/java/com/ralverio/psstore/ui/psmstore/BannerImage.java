/*
 * Holds one banner's Material along with its load state and a masked bitmap kept in a soft
 * reference. TopBannerAdapter.getView starts a load through the BitmapLoader and passes this
 * object as the callback. onBitmapLoaded then records the result under this object's lock, which
 * getView also holds, and asks the adapter to redraw. The redraw happens either at once or later
 * through a main-looper Handler posting BannerRefreshRunnable.
 */
package com.ralverio.psstore.ui.psmstore;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.Logger;

import java.lang.ref.SoftReference;

import unnamed.Material;

public class BannerImage implements BitmapLoadCallback
{
	static final String				TAG				= BannerImage.class.getSimpleName();
	
	int												itemIndex		;
	Material										bannerItem		;
	
	/**
	 * Set once the view event has been sent, so the event fires at most once per instance.
	 */
	boolean									imageShown	= false					;
	/**
	 * Set by getView just before a load and cleared in the callback, so a second load is not
	 * started while one is pending.
	 */
	boolean									loading		= false					;
	/**
	 * When true, getView shows the missing drawable and never loads again.
	 */
	boolean									failed		= false					;
	/**
	 * The referenced bitmap can be cleared under memory pressure; getView then finds null and
	 * reloads.
	 */
	SoftReference<Bitmap>								cachedBitmap							;
	BitmapLoader								loader							;
	/**
	 * Attached by getView on every bind, so a refresh reaches the adapter that last drew this
	 * banner.
	 */
	TopBannerAdapter							adapter							;
	/**
	 * Created on first delayed refresh, bound to the main looper so the refresh runs on the UI
	 * thread.
	 */
	Handler										handler			= null					;
	Resources										resources						;
	
	Runnable									refreshTask		= new BannerRefreshRunnable(this);


	
	public BannerImage(int			index, 
					   Resources    res													, 
					   Material		banner												, 
					   BitmapLoader loader												)
	{
		this.itemIndex			= index									;
		this.bannerItem			= banner								;
		this.resources			= res									;
		this.loader				= loader								;
		this.cachedBitmap		= new SoftReference<Bitmap>( null )		;
	}





	/**
	 * A positive delay posts refreshTask on the main looper; zero or less notifies the adapter
	 * directly on the calling thread.
	 */
	private void scheduleRefresh(int delay)
	{
		if(delay > 0)
		{
			if(handler == null)
				handler = new Handler(Looper.getMainLooper());
			
			handler.postDelayed(refreshTask, delay);
		}
		else if(adapter != null)
			adapter.notifyDataSetChanged();
	}






	public final Material getBannerItem()
	{
		return this.bannerItem									;
	}
	
	
	

	@Override public final void onBitmapLoaded(Bitmap pushable, final int state)
	{
		synchronized(this)
		{
			this.loading					= false										;
			Bitmap localBitmap				= null										;




			if (pushable == null)
			{
				// bitmap was failed to load
				this.cachedBitmap.clear();
				// The failure code decides what happens next. One code only logs. Another marks
				// the banner failed and redraws now so the missing drawable appears. Any other
				// code redraws after 2000 ms; with loading false and no bitmap cached, that redraw
				// makes getView start a fresh load.
				switch(state)
				{
					case 0x80080002:
						Logger.markStep();
						break;
						
					case 0x80080047:
						Logger.markStep();
						this.failed				= true								;
						this.scheduleRefresh(0);
						break;
					default:
						// retry later
						Logger.markStep();
						this.scheduleRefresh(2000);
				}
			}
			else
			{
				// apply the banner mask and keep the result in a soft reference
				Resources res		= this.resources										;
				final Bitmap bitmap	= pushable										;
				
				if (bitmap != null)
				{
					// DST_OUT erases the copied image wherever the mask is opaque. The clamped
					// mask shader is drawn over a rect the size of the image, which shapes the
					// banner.
					Bitmap mask = BitmapFactory.decodeResource(res, R.drawable.banner_mask);
					localBitmap	= Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
					
					Paint paint			= new Paint()							;
					paint.setXfermode				(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT))				;
					paint.setShader					(new BitmapShader(mask, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP))							;
					
					Canvas canvas		= new Canvas()					;
					canvas.setBitmap		(localBitmap)					;
					canvas.drawBitmap		(bitmap, 	  0, 0, null)		;
					canvas.drawRect			(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint)							;
					// The mask is decoded anew for each loaded bitmap and recycled once drawn.
					mask.recycle()					;
				}
				this.cachedBitmap = new SoftReference<Bitmap>(localBitmap);
				// Redraws now so getView picks up the masked bitmap.
				this.scheduleRefresh(0);
			}
		}
	}
	
	
	
	

}
