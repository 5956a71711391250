package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralverio.psstore.AppBaseActivity;
import com.ralverio.psstore.R;
import com.ralverio.psstore.util.LocaleInfo;
import com.draratro.snei.np.android.core.common.nav.model.CountryInfo;

import java.util.ArrayList;

/**
 * Reacts to both the region and language spinners of the guest sign-in form, keeping the
 * controller's locale in step with the selection.
 */
final class SpinnerSelectionListener implements android.widget.AdapterView.OnItemSelectedListener {

	final GuestSignInCommand controller;
	final ArrayList countries;

	SpinnerSelectionListener(GuestSignInCommand controller, ArrayList countries) {
		this.controller = controller;
		this.countries = countries;
	}

	public final void onItemSelected(AdapterView parenAdapterView, View view,
			int pos, long id) {
		AppBaseActivity appbaseactivity = controller.getAppActivity();
		switch (parenAdapterView.getId()) {
		case R.id.guest_region_spinner:
			// The position indexes the same list the region adapter was built from, so both must
			// hold the same order.
			CountryInfo countryinfo = (CountryInfo) countries.get(pos);
			String s = countryinfo.getCode();
			// A new region brings its own language list, so the language spinner gets a fresh
			// adapter each time.
			LanguageAdapter languageadapter = new LanguageAdapter(controller,
					appbaseactivity, countryinfo.getLanguages(), controller.dropDownLayout);
			languageadapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			controller.views.languageSpinner
					.setAdapter(languageadapter);
			// Keeps the current language when the new region offers it; a result of -1 means it
			// does not.
			int i = languageadapter.getPosition(controller.locale.getLanguage());
			String language;
			if (i >= 0) {
				controller.views.languageSpinner
						.setSelection(i);
				language = (String) languageadapter.getItem(i);
			} else {
				// Falls back to the first listed language without moving the spinner, which
				// already shows position 0 on a fresh adapter.
				language = (String) languageadapter.getItem(0);
			}
			// The locale is rebuilt before the region adapter is redrawn, because country names
			// are looked up by locale language.
			controller.locale = new LocaleInfo(language, s);
			GuestSignInCommand.persistLocale(controller.locale);
			((CountryAdapter) controller.views.regionSpinner
					.getAdapter()).notifyDataSetChanged();
			break;

		case R.id.guest_language_spinner:
			LanguageAdapter languageadapter1 = (LanguageAdapter) controller.views.languageSpinner
					.getAdapter();
			String s1 = (String) languageadapter1.getItem(pos);
			controller.locale = new LocaleInfo(s1, controller.locale.getCountry());
			GuestSignInCommand.persistLocale(controller.locale);
			languageadapter1.notifyDataSetChanged();
			((CountryAdapter) controller.views.regionSpinner
					.getAdapter()).notifyDataSetChanged();
			break;
		}
		// Runs for every spinner id, including ones matched by no case.
		GuestSignInCommand.refreshViews(controller);
	}

	public final void onNothingSelected(AdapterView adapterview) {
	}
}
