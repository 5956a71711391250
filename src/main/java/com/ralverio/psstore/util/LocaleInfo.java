/*
 * Value type holding a lowercase language and an uppercase country, with null stored as an empty
 * string. fromLocale and toLocale convert to and from java.util.Locale, turning zh-TW into the
 * code ch and ch back into the traditional Chinese locale. Equality and hashing use both fields.
 */
package com.ralverio.psstore.util;

import android.text.TextUtils;

import java.util.Locale;

public final class LocaleInfo {
    private String language;
    private String country;

    public LocaleInfo(String language, String country) {
        if (language == null) {
            this.language = "";
        } else {
            this.language = language.toLowerCase(Locale.US);
        }
        if (country == null) {
            this.country = "";
        } else {
            this.country = country.toUpperCase(Locale.US);
        }
    }

    public static LocaleInfo fromLocale(Locale locale) {
        String language = locale.getLanguage();
        // Locale gives an empty string, not null, when there is no country.
        String country = locale.getCountry();

        // 'zh-TW' => 'ch-TW'
        if ("zh".equals(language) && "TW".equals(country)) {
            language = "ch";
        }

        return new LocaleInfo(language, country);
    }

    public final Locale toLocale() {
        Locale locale = null;
        // Returns null unless both parts are non-empty, so a language-only value such as en does
        // not round-trip to a Locale.
        if (!TextUtils.isEmpty(language) && !TextUtils.isEmpty(country)) {
            if ("ch".equals(language)) {
                // TRADITIONAL_CHINESE is zh_TW, so ch with any country maps back to that one
                // locale.
                locale = Locale.TRADITIONAL_CHINESE;
            } else {
                locale = new Locale(language, country);
            }
        }
        return locale;
    }

    public final String getLanguage() {
        return language;
    }

    public final String getCountry() {
        return country;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        else if (o == null) return false;
        else if (getClass() != o.getClass()) return false;

        LocaleInfo that = (LocaleInfo) o;

        // The constructor never stores null, so in practice each branch compares the two strings
        // directly.
        if (this.country == null) {
            if (that.country != null) {
                return false;
            }
        } else if (!this.country.equals(that.country)) {
            return false;
        }
        if (this.language == null) {
            if (that.language != null) {
                return false;
            }
        } else if (!this.language.equals(that.language)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((country == null) ? 0 : country.hashCode());
        result = prime * result + ((language == null) ? 0 : language.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        // Yields e.g. en_US, or just the language when the country is empty.
        StringBuilder builder = new StringBuilder(5);
        builder.append(language);
        if (!TextUtils.isEmpty(country)) {
            builder.append('_');
            builder.append(country);
        }
        return builder.toString();
    }
}
