/*
 * Spinner adapter over CountryInfo items that shows each country by name in GuestSignInCommand's
 * current language. createView reuses or inflates a row and looks the name up in the item's
 * localized map by controller.localeInfo's language. It falls back to "en" and then to an empty
 * string. getView always uses the platform spinner item layout. getDropDownView uses a
 * density-resolved custom layout or the platform one, depending on the flag.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.Logger;
import com.draratro.snei.np.android.core.common.nav.model.CountryInfo;

import java.util.HashMap;
import java.util.List;

final class CountryAdapter extends ArrayAdapter
{

	boolean dropDownLayout;
	final GuestSignInCommand controller;

	public CountryAdapter(GuestSignInCommand controller, Context context, List list, boolean flag)
	{
		super(context, android.R.layout.simple_spinner_item, list);
		this.controller = controller;
		dropDownLayout = flag;
	}

	/**
	 * Casts the row to TextView, so layout j must have a TextView as its root view.
	 */
	private View createView(int i, View view, ViewGroup viewgroup, int j)
	{
		Activity activity = controller.getAppActivity();
		if(view == null)
			view = activity.getLayoutInflater().inflate(j, viewgroup, false);
		HashMap hashmap = ((CountryInfo)getItem(i)).getLocalizedNames();
		// Because localeInfo is read on every call, SpinnerSelectionListener calls
		// notifyDataSetChanged after a locale change, and the country names redraw in the new
		// language.
		String s = (String)hashmap.get(controller.localeInfo.getLanguage());
		if(TextUtils.isEmpty(s))
			s = (String)hashmap.get("en");
		if(TextUtils.isEmpty(s))
			s = "";
		String s1 = GuestSignInCommand.TAG;
		Object aobj[] = new Object[1];
		aobj[0] = (new StringBuilder("country name=")).append(s).toString();
		Logger.markStep();
		((TextView)view).setText(s);
		return view;
	}

	public final View getDropDownView(int i, View view, ViewGroup viewgroup)
	{
		View view1;
		if(dropDownLayout)
			view1 = createView(i, view, viewgroup, DensityResourceResolver.resolveResourceId(getContext(), R.layout.spinner_dropdown));
		else
			view1 = createView(i, view, viewgroup, android.R.layout.simple_spinner_dropdown_item);
		return view1;
	}

	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		return createView(i, view, viewgroup, android.R.layout.simple_spinner_item);
	}
}
