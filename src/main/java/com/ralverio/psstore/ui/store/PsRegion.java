/*
 * Lists region constants, each with a platform number, an optional language code and an int code.
 * resolve picks the constant that matches the last saved region and locale. It collects the
 * constants whose platform equals the saved region, with the language-specific ones first in
 * declaration order and the null-language default last. It then returns the first constant whose
 * language equals the saved locale's language, or the default.
 */
package com.ralverio.psstore.ui.store;

import android.content.Context;

import com.ralverio.psstore.util.LocaleInfo;
import com.ralverio.psstore.util.SignInPreferences;

import java.util.ArrayList;
import java.util.List;

enum PsRegion {

  SCEA_EN(1, "en", 0),
  SCEA_ES(1, "es", 0),
  SCEA_FR(1, "fr", 0),
  SCEA_PT(1, "pt", 0),
  SCEA(1, null, 0),

  SCEE_DE(2, "de", 1150),
  SCEE_EN(2, "en", 1150),
  SCEE_ES(2, "es", 1150),
  SCEE_FR(2, "fr", 1150),
  SCEE_IT(2, "it", 1150),
  SCEE(2, null, 1150),

  SCEH_CH(3, "ch", 0),
  SCEH_EN(3, "en", 0),
  SCEH_ZH(3, "zh", 0),
  SCEH(3, null, 0),

  SCEK(4, null, 0),

  SCEJ(5, null, 1150);

  private final long platform;
  private final String languageCode;
  private final int code;

  private PsRegion(final int platform, final String languageCode, final int code) {
    this.platform = platform;
    this.code = code;
    this.languageCode = languageCode;
  }

  public int getCode() {
    return this.code;
  }

  public static PsRegion resolve(final Context context) {
    PsRegion[] regions = null;
    final long lastRegion = SignInPreferences.getLastRegion(context);
    final LocaleInfo locale = SignInPreferences.getLastLocale(context);
    // Only the low 32 bits of the saved long take part in the platform comparison.
    final int platform = (int) lastRegion;
    final List<PsRegion> regionList = new ArrayList<PsRegion>();
    PsRegion regiondefault = null;
    for (final PsRegion region : PsRegion.values()) {
      if (region.platform == platform) {
        if (region.languageCode == null) {
          regiondefault = region;
        } else {
          regionList.add(region);
        }
      }
    }
    // The default is added after the loop so that a language match always wins: for platform 2
    // with "it", the order is DE, EN, ES, FR, IT, SCEE and SCEE_IT is returned; with "nl", SCEE is
    // returned.
    if (regiondefault != null) {
      regionList.add(regiondefault);
    }

    if (regionList.size() != 0) {
      regions = regionList.toArray(new PsRegion[regionList.size()]);
    }

    /* determine region */
    if (lastRegion == 0L || locale == null || regions == null) {
      // Null when no region is saved, no locale is saved, or no constant has that platform, for
      // example 6; platforms 4 and 5 have only a default, which is returned for any language.
      return null;
    }
    final String language = locale.getLanguage();
    for (final PsRegion region : regions) {
      // The language comparison is exact and case-sensitive against locale.getLanguage.
      if (region.languageCode == null || region.languageCode.equals(language)) {
        return region;
      }
    }
    return null;
  }

}
