/*
 * Introduction dialog with three buttons, sized from density-resolved dimension resources.
 * initViews inflates the layout into contentView, sets it as the content and looks up the buttons.
 * setButtonListener then attaches one shared click listener to whichever buttons were found.
 * clearViews drops all four references, so a later initViews inflates a new layout.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.store.BaseStoreDialog;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.ViewUtils;

public final class IntroductionDialog extends BaseStoreDialog
{

	private Button haveAccountButton;
	private Button noAccountButton;
	private Button hintButton;
	private ViewGroup contentView;

	public IntroductionDialog(Context context)
	{
		super(context, R.style.PSS_Theme_Dialog);
	}

	@Override
	protected final int getWidth()
	{
		Context context = getContext();
		return context.getResources().getDimensionPixelSize(DensityResourceResolver.resolveResourceId(context, R.dimen.introduction_dialog_width));
	}

	/**
	 * A null listener is ignored. Calling this before initViews attaches nothing, because the
	 * button fields are still null.
	 */
	public final void setButtonListener(android.view.View.OnClickListener onclicklistener)
	{
		if(onclicklistener != null)
		{
			if(haveAccountButton != null)
				haveAccountButton.setOnClickListener(onclicklistener);
			if(noAccountButton != null)
				noAccountButton.setOnClickListener(onclicklistener);
			if(hintButton != null)
				hintButton.setOnClickListener(onclicklistener);
		}
	}

	@Override
	protected final int getHeight()
	{
		Context context = getContext();
		return context.getResources().getDimensionPixelSize(DensityResourceResolver.resolveResourceId(context, R.dimen.introduction_dialog_height));
	}

	public final void initViews()
	{
		// Reuses the cached layout if one exists, so calling initViews twice without clearViews
		// sets the same view tree again.
		if(contentView == null)
			contentView = (ViewGroup)getLayoutInflater().inflate(DensityResourceResolver.resolveResourceId(getContext(), R.layout.initial_introduction), null);
		setContentView(contentView);
		haveAccountButton = (Button)contentView.findViewById(R.id.button_have_sen_account);
		noAccountButton = (Button)contentView.findViewById(R.id.button_no_sen_account);
		hintButton = (Button)contentView.findViewById(R.id.button_sen_hint);
		ViewUtils.sizeToBackground((View)hintButton);
		// The scroll view's padding is adjusted using the frame padding and scrollbar offset
		// dimensions.
		ViewUtils.adjustScrollPadding((ScrollView)contentView.findViewById(R.id.introduction_scroll_view), R.dimen.introduction_dialog_frame_padding_right, R.dimen.introduction_dialog_scrollbar_offset);
	}

	public final void clearViews()
	{
		contentView = null;
		haveAccountButton = null;
		noAccountButton = null;
		hintButton = null;
	}
}
