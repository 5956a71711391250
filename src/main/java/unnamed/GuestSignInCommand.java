/*
 * Shows a guest sign-in dialog where the user picks a country, a language and a birth date, plus a
 * second dialog holding a date picker for the birthday. execute must run first, because it loads
 * the locale and creates the view holder that createDialog, onPrepareDialog and updateDialogTexts
 * fill in and read. createDialog builds both dialogs and seeds the spinners from the spec's
 * country list and the current locale. onPrepareDialog refreshes the birthday from the spec's
 * guest account each time a dialog is shown.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralverio.psstore.AppBaseActivity;
import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.framework.cmd.DialogArgs;
import com.ralverio.psstore.ui.framework.cmd.DialogFactory;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.LocaleInfo;
import com.ralverio.psstore.util.LocaleManager;
import com.ralverio.psstore.util.Logger;
import com.draratro.snei.np.android.account.AccountProfile;
import com.draratro.snei.np.android.core.common.nav.model.CountryInfo;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class GuestSignInCommand extends BaseCommand {
   static final String TAG = GuestSignInCommand.class.getSimpleName();
   /**
    * Dialog id for the date picker dialog, paired with signInDialogId; createDialog and
    * onPrepareDialog branch on these two ids.
    */
   final int birthdayDialogId;
   /**
    * True below API 11; set in execute and handed to both spinner adapters.
    */
   boolean legacyDatePicker;
   private DatePicker.OnDateChangedListener dateChangedListener = new DateChangedListener(this);
   private final int signInDialogId;
   /**
    * Locale the dialog works in. It is loaded from LocaleManager, then replaced in createDialog
    * with the chosen language, and it sets the calendar and date format locale.
    */
   LocaleInfo localeInfo;
   /**
    * Holds the dialog's views; execute replaces it, so it is null until execute has run.
    */
   GuestSignInViews viewHolder;
   /**
    * Maps a language code to a region code; filled once in the static block and read by
    * regionCodeForLanguage.
    */
   static HashMap LANGUAGE_TO_REGION;

   static {
      LANGUAGE_TO_REGION = new HashMap();
      LANGUAGE_TO_REGION.put("zh", "cn_s");
      LANGUAGE_TO_REGION.put("ch", "cn_t");
      LANGUAGE_TO_REGION.put("de", "de");
      LANGUAGE_TO_REGION.put("da", "dk");
      LANGUAGE_TO_REGION.put("en", "en");
      LANGUAGE_TO_REGION.put("es", "es");
      LANGUAGE_TO_REGION.put("fi", "fi");
      LANGUAGE_TO_REGION.put("fr", "fr");
      LANGUAGE_TO_REGION.put("it", "it");
      LANGUAGE_TO_REGION.put("ja", "jp");
      LANGUAGE_TO_REGION.put("ko", "kr");
      LANGUAGE_TO_REGION.put("nl", "nl");
      LANGUAGE_TO_REGION.put("no", "no");
      LANGUAGE_TO_REGION.put("pl", "pl");
      LANGUAGE_TO_REGION.put("pt", "pt");
      LANGUAGE_TO_REGION.put("ru", "ru");
      LANGUAGE_TO_REGION.put("sv", "se");
   }

   public GuestSignInCommand() {
      super(1110);
      this.viewHolder = null;
      this.signInDialogId = 1110;
      this.birthdayDialogId = 1111;
   }

   /**
    * Linear search for the adapter item whose CountryInfo code equals countryCode. When the loop
    * runs off the end, index equals getCount and becomes -1. For items US and JP, looking up JP
    * gives 1 and FR gives -1.
    */
   private static int findCountryIndex(CountryAdapter adapter, String countryCode) {
      Logger.markStep();

      int index;
      for(index = 0; index < adapter.getCount(); ++index) {
         if(countryCode.equals(((CountryInfo)adapter.getItem(index)).getCode())) {
            break;
         }
      }

      if(index >= adapter.getCount()) {
         index = -1;
      }

      return index;
   }

   /**
    * Walks the view tree recursively and makes every EditText unfocusable, so the date picker's
    * text fields cannot take focus; other leaf views are left as they are.
    */
   private void disableEditFocus(ViewGroup group) {
      int childCount = group.getChildCount();

      for(int i = 0; i < childCount; ++i) {
         View child = group.getChildAt(i);
         if(child instanceof EditText) {
            child.setFocusable(false);
         } else if(child instanceof ViewGroup) {
            this.disableEditFocus((ViewGroup)child);
         }
      }

   }

   // Unknown languages fall back to "en"
   static String regionCodeForLanguage(String language) {
      String region = (String)LANGUAGE_TO_REGION.get(language);
      if(region == null) {
         region = "en";
      }

      Logger.markStep();
      return region;
   }

   // The submitted guest account lets the flow go on to its next step.
   static void onAccountSubmitted(GuestSignInCommand command) {
      command.setState(1);
   }

   static void saveLocale(LocaleInfo localeInfo) {
      LocaleManager.getInstance().setRegion(localeInfo, false);
   }

   /**
    * Sets each label's text, skipping views the layout did not provide, and writes the guest
    * account's date into the birthday text; the tag stores the same three values as a BirthDate.
    */
   void updateDialogTexts() {
      if(this.viewHolder.titleText != null) {
         this.viewHolder.titleText.setText(R.string.msg_to_use_feature_need_enter_field);
      }

      if(this.viewHolder.subtitleText != null) {
         this.viewHolder.subtitleText.setText(R.string.msg_country_residence);
      }

      if(this.viewHolder.detailText != null) {
         this.viewHolder.detailText.setText(R.string.msg_language);
      }

      if(this.viewHolder.footerText != null) {
         this.viewHolder.footerText.setText(R.string.msg_date_of_birth);
      }

      AccountProfile account = ((AccountCommandTarget)this.getSpec()).getGuestAccount();
      if(this.viewHolder.birthdayText != null) {
         this.viewHolder.birthdayText.setText(this.formatBirthdayText());
         this.viewHolder.birthdayText.setTag(new BirthDate(account.getLevel(), account.getType(), account.getFlags()));
      }

      if(this.viewHolder.submitButton != null) {
         this.viewHolder.submitButton.setText(R.string.msg_ok);
      }

   }

   /**
    * Formats the guest account's getLevel, getType and getFlags values as year, month and day.
    */
   final String formatBirthdayText() {
      AccountProfile account = ((AccountCommandTarget)this.getSpec()).getGuestAccount();
      String text = this.formatDate(account.getLevel(), account.getType(), account.getFlags());
      Logger.markStep();
      return text;
   }

   /**
    * Expects a 1-based month and converts it to Calendar's 0-based month before formatting in the
    * medium style of the working locale; for example 2000, 3, 15 sets March 15, 2000.
    */
   String formatDate(int year, int month, int day) {
      Logger.markStep();
      Calendar calendar = this.currentCalendar();
      calendar.set(year, month - 1, day);
      Date time = calendar.getTime();
      DateFormat dateFormat = DateFormat.getDateInstance(2, this.localeInfo.toLocale());
      return dateFormat.format(time);
   }

   /**
    * Gives a calendar for the current moment in the working locale, so localeInfo must be set
    * before any date is formatted.
    */
   final Calendar currentCalendar() {
      return Calendar.getInstance(this.localeInfo.toLocale());
   }

   @Override
   protected final Dialog createDialog(int dialogId, Bundle bundle) {
      Logger.markStep();
      Dialog dialog;
      if(dialogId == this.signInDialogId) {
         Activity activity = this.getAppActivity();
         GuestSignInDialog signInDialog = new GuestSignInDialog(activity);
         // The layout is inflated once per view holder and reused if the dialog is built again.
         if(this.viewHolder.container == null) {
            Activity inflaterActivity = this.getAppActivity();
            this.viewHolder.container = (ViewGroup)inflaterActivity.getLayoutInflater().inflate(DensityResourceResolver.resolveResourceId(this.getContext(), R.layout.guest_signin), null);
         }

         signInDialog.setContentView(this.viewHolder.container);
         ArrayList countries = ((AccountCommandTarget)this.getSpec()).getCountries();
         this.viewHolder.titleText = (TextView)signInDialog.findViewById(R.id.title_text);
         this.viewHolder.subtitleText = (TextView)signInDialog.findViewById(R.id.country_title);
         this.viewHolder.detailText = (TextView)signInDialog.findViewById(R.id.language_title);
         this.viewHolder.footerText = (TextView)signInDialog.findViewById(R.id.birthday_title);
         SpinnerSelectionListener spinnerListener = new SpinnerSelectionListener(this, countries);
         this.viewHolder.regionSpinner = (Spinner)signInDialog.findViewById(R.id.guest_region_spinner);
         this.viewHolder.regionSpinner.setOnItemSelectedListener(spinnerListener);
         this.viewHolder.languageSpinner = (Spinner)signInDialog.findViewById(R.id.guest_language_spinner);
         this.viewHolder.languageSpinner.setOnItemSelectedListener(spinnerListener);
         this.viewHolder.birthdayText = (TextView)signInDialog.findViewById(R.id.guest_birthday_text);
         if(this.viewHolder.birthdayText != null) {
            this.viewHolder.birthdayText.setOnClickListener(new ReloadClickListener(this));
         }

         CountryAdapter countryAdapter = new CountryAdapter(this, activity, countries, this.legacyDatePicker);
         countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
         this.viewHolder.regionSpinner.setAdapter(countryAdapter);
         // Country selection falls back from the locale's country to the resource default and then
         // to the first entry; index 0 is used even when both lookups fail, so the country list
         // must not be empty.
         int countryIndex = findCountryIndex(countryAdapter, this.localeInfo.getCountry());
         if(countryIndex < 0) {
            String defaultCountryCode = activity.getResources().getString(R.string.DefaultCountryCode);
            countryIndex = findCountryIndex(countryAdapter, defaultCountryCode);
            if(countryIndex < 0) {
               countryIndex = 0;
            }
         }

         this.viewHolder.regionSpinner.setSelection(countryIndex, true);
         Logger.markStep();
         // The selected index is read back from the raw list, so the adapter must keep the list's
         // order.
         CountryInfo country = (CountryInfo)countries.get(countryIndex);
         LanguageAdapter languageAdapter = new LanguageAdapter(this, activity, country.getLanguages(), this.legacyDatePicker);
         languageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
         this.viewHolder.languageSpinner.setAdapter(languageAdapter);
         // The locale's language is selected if the adapter has it; otherwise the first language
         // of the chosen country is used.
         int position = languageAdapter.getPosition(this.localeInfo.getLanguage());
         int languageIndex = 0;
         if(position >= 0) {
            languageIndex = position;
         }

         String language = (String)languageAdapter.getItem(languageIndex);
         this.viewHolder.languageSpinner.setSelection(languageIndex);
         // The working locale keeps its earlier country code and takes the selected language.
         this.localeInfo = new LocaleInfo(language, this.localeInfo.getCountry());
         this.viewHolder.submitButton = (Button)signInDialog.findViewById(R.id.GuestSigninButton);
         this.viewHolder.submitButton.setOnClickListener(new SaveAccountClickListener(this, signInDialog));
         signInDialog.setOnCancelListener(new DismissCancelListener(this));
         dialog = signInDialog;
      } else if(dialogId == this.birthdayDialogId) {
         AppBaseActivity activity = this.getAppActivity();
         // Dialog arguments come from registry entry 4097 and are filled with the inflated picker
         // layout and the two listeners.
         DialogArgs params = CommandRegistry.getInstance().getCommand(4097);
         params.view = this.getAppActivity().getLayoutInflater().inflate(DensityResourceResolver.resolveResourceId(this.getContext(), R.layout.datepicker), null);
         // Returns null when the layout cannot be inflated or lacks a DatePicker with the expected
         // id.
         if(params.view == null) {
            dialog = null;
         } else {
            View pickerView = params.view.findViewById(R.id.birth_datepicker);
            if(!(pickerView instanceof DatePicker)) {
               dialog = null;
            } else {
               this.viewHolder.datePicker = (DatePicker)pickerView;
               // From API 11 the calendar view is hidden and the picker's text fields are made
               // unfocusable; older pickers skip both steps.
               if(Build.VERSION.SDK_INT > 10) {
                  this.viewHolder.datePicker.setCalendarViewShown(false);
                  this.disableEditFocus(this.viewHolder.datePicker);
               }

               Calendar calendar = this.currentCalendar();
               // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so the picker starts at
               // today; onPrepareDialog then moves it to the guest account's date.
               this.viewHolder.datePicker.init(calendar.get(1), calendar.get(2), calendar.get(5), this.dateChangedListener);
               params.positiveListener = new DateSetClickListener(this);
               params.cancelListener = new EmptyCancelListener(this);
               dialog = DialogFactory.createAlertDialog(activity, params);
            }
         }
      } else {
         dialog = super.createDialog(dialogId, bundle);
      }

      return dialog;
   }

   @Override
   protected final int execute() {
      this.legacyDatePicker = Build.VERSION.SDK_INT < 11;
      // A locale that is already set is kept, so a language picked in an earlier run is reused.
      if(this.localeInfo == null) {
         this.localeInfo = LocaleManager.getInstance().getRegion();
      }

      Logger.markStep();
      // A new view holder has no container, so createDialog inflates the layout again.
      this.viewHolder = new GuestSignInViews();
      this.removeDialog2(this.signInDialogId);
      this.showDialog2(this.signInDialogId);
      return 4;
   }

   @Override
   protected final void onPrepareDialog(int dialogId, Dialog dialog, Bundle bundle) {
      super.onPrepareDialog(dialogId, dialog, bundle);
      Logger.markStep();
      AccountProfile account = ((AccountCommandTarget)this.getSpec()).getGuestAccount();
      if(dialogId == this.signInDialogId) {
         if(this.viewHolder.birthdayText != null) {
            this.viewHolder.birthdayText.setText(this.formatBirthdayText());
            this.viewHolder.birthdayText.setTag(new BirthDate(account.getLevel(), account.getType(), account.getFlags()));
         }
      } else if(dialogId == this.birthdayDialogId && this.viewHolder.datePicker != null) {
         // DatePicker months are 0-based, hence the minus one on the 1-based account month.
         this.viewHolder.datePicker.updateDate(account.getLevel(), account.getType() - 1, account.getFlags());
      }

   }

   @Override
   protected final void resumeIfPending() {
      LocaleManager localeManager = LocaleManager.getInstance();
      localeManager.updateLocale(localeManager.getLocale());
      super.resumeIfPending();
   }
}
