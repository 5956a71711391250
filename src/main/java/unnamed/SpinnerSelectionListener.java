/*
 * Keeps GuestSignInCommand's locale in step with the region and language spinners. Choosing a
 * region replaces the language spinner's adapter with that country's languages. It keeps the
 * current language if the country offers it, otherwise takes the first, then saves the new locale.
 * Choosing a language only swaps the language part. Both paths redraw the adapters, and every
 * selection ends with updateDialogTexts.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralverio.psstore.AppBaseActivity;
import com.ralverio.psstore.R;
import com.ralverio.psstore.util.LocaleInfo;
import com.draratro.snei.np.android.core.common.nav.model.CountryInfo;

import java.util.ArrayList;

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
			CountryInfo countryinfo = (CountryInfo) countries.get(pos);
			String s = countryinfo.getCode();
			LanguageAdapter languageadapter = new LanguageAdapter(controller,
					appbaseactivity, countryinfo.getLanguages(), controller.legacyDatePicker);
			languageadapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			controller.viewHolder.languageSpinner
					.setAdapter(languageadapter);
			// Example: with current language fr and a country listing de and fr, position 1 is
			// selected and fr is kept. With de and it, getPosition gives -1 and de is used without
			// calling setSelection.
			int i = languageadapter.getPosition(controller.localeInfo.getLanguage());
			String language;
			if (i >= 0) {
				controller.viewHolder.languageSpinner
						.setSelection(i);
				language = (String) languageadapter.getItem(i);
			} else {
				language = (String) languageadapter.getItem(0);
			}
			controller.localeInfo = new LocaleInfo(language, s);
			GuestSignInCommand.saveLocale(controller.localeInfo);
			((CountryAdapter) controller.viewHolder.regionSpinner
					.getAdapter()).notifyDataSetChanged();
			break;

		case R.id.guest_language_spinner:
			LanguageAdapter languageadapter1 = (LanguageAdapter) controller.viewHolder.languageSpinner
					.getAdapter();
			String s1 = (String) languageadapter1.getItem(pos);
			controller.localeInfo = new LocaleInfo(s1, controller.localeInfo.getCountry());
			GuestSignInCommand.saveLocale(controller.localeInfo);
			// Both adapters are redrawn because their row text depends on localeInfo, which has
			// just changed.
			languageadapter1.notifyDataSetChanged();
			((CountryAdapter) controller.viewHolder.regionSpinner
					.getAdapter()).notifyDataSetChanged();
			break;
		}
		// Runs for any spinner id, including ids the switch does not match.
		controller.updateDialogTexts();
	}

	public final void onNothingSelected(AdapterView adapterview) {
	}
}
