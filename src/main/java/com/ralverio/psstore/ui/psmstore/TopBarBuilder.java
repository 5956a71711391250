/*
 * Collects changes to an SbTopView and pushes them all in apply(): category buttons, grid adapter,
 * banner adapter, data listener and an optional reset. Fields start from the view's current
 * adapters, buttons and listener. Each with-method sets a flag, and apply writes only the flagged
 * parts, in a fixed order: clear buttons, set buttons, grid, banner, listener. Category buttons
 * are inflated when withCategories is called, not in apply.
 */
package com.ralverio.psstore.ui.psmstore;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.DensityResourceResolver;

import java.util.Collection;

public final class TopBarBuilder
{


	SbTopView						topView			;
    





	
	
	/**
	 * Flags set by the with-methods; apply pushes only the parts whose flag is true.
	 */
	private boolean								hasButtons					;
	private boolean								resetOnApply				;
	private boolean								hasGrid						;
	private boolean								hasBanner					;
	private boolean								hasListener					;
	private TopBannerAdapter					banner						;
	private TopGridAdapter						grid						;
	private Button[]						buttons						;
	private TopViewListener								listener					;


	
	
	public TopBarBuilder(SbTopView topView)
	{
		this.topView					= topView							;
		
	
		hasButtons						= false								;
		resetOnApply					= false								;
		hasGrid							= false								;
		hasBanner						= false								;
		
		// Defaults copied from the view, so unflagged parts keep the view's current values.
		banner							= topView.header.adapter			;
		grid							= topView.adapter					;
		buttons							= topView.header.categoryButtons	;
		this.listener					= this.topView.dataSource			;
	}
	
	
	

	public final TopBarBuilder withReset()
	{
		this.resetOnApply				= true								;
		return this;
	}
	
	
	

	public final TopBarBuilder withBanner(TopBannerAdapter adapter)
	{
		this.hasBanner					= true								;
		this.banner						= adapter;
		return this;
	}

	public final TopBarBuilder withGrid(TopGridAdapter adapter)
	{
		this.hasGrid					= true								;
		this.grid						= adapter							;
		return this;
	}

	public final TopBarBuilder withListener(TopViewListener listener)
	{
		this.hasListener				= true								;
		this.listener					= listener							;
		return this;
	}
	
	
	
	


	
	/**
	 * A raw Collection whose elements must all be CategoryItem, or toArray throws
	 * ArrayStoreException. An empty collection still sets hasButtons, so apply installs an empty
	 * button array.
	 */
	public final TopBarBuilder withCategories(Collection value)
	{
		CategoryItem[] justAnotherVariable	= (CategoryItem[]) value.toArray(new CategoryItem[value.size()]);
		
		if (justAnotherVariable != null)
		{
			this.hasButtons				= true;
			Button[] buttons			= null;
			if (justAnotherVariable == null)
			{
				buttons					= null;
			}
			else
			{
				buttons					= new Button[justAnotherVariable.length];
				int i					= 0																								;
				Context context			= this.topView.getContext()																		;
				// Picks the layout by position for a segmented bar. A single item uses the single
				// layout; otherwise the first is left, the last is right and the rest are center.
				// For example, four items give left, center, center, right.
				for (CategoryItem category : justAnotherVariable)
				{
					Button b			= null																							;
					RadioButton r		= null																							;
					if (i == 0)
					{
						if (justAnotherVariable.length == 1)
						{ // single
							r			= (RadioButton) View.inflate(context, DensityResourceResolver.resolveResourceId(context, R.layout.sb_top_category_button_single), null);
						}
						else
						{ // left
							r			= (RadioButton) View.inflate(context, DensityResourceResolver.resolveResourceId(context, R.layout.sb_top_category_button_left), null);
						}
					}
					else if (i == justAnotherVariable.length - 1)
					{ // right
						r				= (RadioButton) View.inflate(context, DensityResourceResolver.resolveResourceId(context, R.layout.sb_top_category_button_right), null);
					}
					else
					{ // center
						r				= (RadioButton) View.inflate(context, DensityResourceResolver.resolveResourceId(context, R.layout.sb_top_category_button_center), null);
					}
					// Ids run from 1 up to the item count, in order.
					r.setId				(i + 1)			;
					r.setTag			(category.value)			;
					r.setChecked		(category.checked)			;
					r.setText			(category.label)	;
					// Each button gets its own listener, which reads the data source when clicked.
					r.setOnClickListener(new CategoryClickListener(this, category));
					b					= r;
					if (b != null)
					{
						buttons[i++]	= b;
					}
				}
			}

			this.buttons				= buttons;
		}

		return this;
	}

	
	
	
	

	public final void apply()
	{
		// The reset runs before the new buttons are set, so it never clears them.
		if (resetOnApply)
		{
			SbTopView.Header.clearCategoryButtons(this.topView.header);
		}
		if (hasButtons)
		{
			SbTopView.Header.setCategoryButtons(this.topView.header, this.buttons);
		}
		if (hasGrid)
		{
			SbTopView.setGridAdapter(this.topView, this.grid);
		}
		if (hasBanner)
		{
			SbTopView.Header.setBannerAdapter(this.topView.header, this.banner);
		}
		if (hasListener)
		{
			// The listener is assigned last.
			this.topView.dataSource = this.listener;
		}
	}
}
