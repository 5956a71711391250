/*
 * Thin wrapper over a SharedPreferences file opened in private mode, named 'SigninInfo' unless
 * another name is given. Each put or clear opens a new editor and commits it synchronously.
 * Getters return fixed defaults for missing keys.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class SigninPrefs {
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;

    public SigninPrefs(Context context, String prefName) {
        this.prefs = context.getSharedPreferences(prefName, 0);
    }

    public SigninPrefs(Context context) {
        this.prefs = context.getSharedPreferences("SigninInfo", 0);
    }

    public final void clearPrefs() {
        this.editor = this.prefs.edit();
        this.editor.clear();
        this.editor.commit();
    }

    public final void putIntPref(String key, int value) {
        this.editor = this.prefs.edit();
        this.editor.putInt(key, value);
        this.editor.commit();
    }

    public final void putStringPref(String key, String value) {
        this.editor = this.prefs.edit();
        this.editor.putString(key, value);
        this.editor.commit();
    }

    public final void putBooleanPref(String key, boolean value) {
        this.editor = this.prefs.edit();
        this.editor.putBoolean(key, value);
        this.editor.commit();
    }

    public final boolean hasKey(String key) {
        return this.prefs.contains(key);
    }

    /**
     * Missing keys read as '', -1 for ints and false for booleans; use hasKey when those values
     * could also be real stored values.
     */
    public final String getStringPref(String key) {
        return this.prefs.getString(key, "");
    }

    /**
     * True only when all five keys are present; their values are not checked.
     */
    public final boolean hasRegionData() {
        return this.prefs.contains("Region") && this.prefs.contains("Language") && this.prefs.contains("Year") && this.prefs.contains("Month") && this.prefs.contains("mDay");
    }

    public final int getIntPref(String key) {
        return this.prefs.getInt(key, -1);
    }

    public final boolean getBooleanPref(String key) {
        return this.prefs.getBoolean(key, false);
    }
}
