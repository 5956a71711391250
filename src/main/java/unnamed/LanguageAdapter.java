/*
 * Spinner adapter over language code strings that shows each entry through a string resource when
 * one exists. createView builds the resource name msg_language_ plus the code from
 * GuestSignInCommand.regionCodeForLanguage and looks it up in the app package. If no resource is
 * found, it shows the raw string. Dropdown rows use a density-resolved custom layout or the
 * platform one, depending on the flag.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.Logger;

final class LanguageAdapter extends ArrayAdapter
{

	Activity activity;
	boolean dropDownLayout;
	final GuestSignInCommand controller;

	public LanguageAdapter(GuestSignInCommand controller, Context context, String as[], boolean flag)
	{
		super(context, android.R.layout.simple_spinner_item, as);
		this.controller = controller;
		// The activity is captured once at construction and used afterwards for inflating rows and
		// looking up resources.
		activity = controller.getAppActivity();
		dropDownLayout = flag;
	}

	private View createView(int i, View view, ViewGroup viewgroup, int j)
	{
		if(view == null)
			view = activity.getLayoutInflater().inflate(j, viewgroup, false);
		String s = (String)getItem(i);
		String name = s;
		Resources resources = activity.getResources();
		int k = resources.getIdentifier(String.format("msg_language_%s", new Object[] {
			GuestSignInCommand.regionCodeForLanguage(name)
		}), "string", activity.getPackageName());
		// getIdentifier returns 0 when no resource matches; in that case the stored code itself is
		// shown unchanged.
		if(k != 0)
			name = resources.getString(k);
		String s1 = GuestSignInCommand.TAG;
		String s2 = (new StringBuilder("language name=")).append(name).toString();
		Logger.markStep();
		((TextView)view).setText(name);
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
