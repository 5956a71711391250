/*
 * Holds a country's ID, code, version, language list and a map of localized names, and copies them
 * to and from a Parcel. The names map is created once in initFields, which the base constructors
 * call before reset or readFromParcel, so both can clear or fill it in place. Setters and getters
 * for the languages array and the names map copy contents, so callers never hold the stored array
 * or map itself.
 */
package com.draratro.snei.np.android.core.common.nav.model;

import android.os.Parcel;

import java.util.HashMap;

public class CountryInfo extends ParcelableModel {
    private long    id;

    private String  code;

    private long    version;

    private String  languages[];

    private HashMap localizedNames;

    public CountryInfo() {
        super();
    }

    /**
     * Parcelからインスタンスを生成するCreator。
     */
    public static final Creator CREATOR = new CountryInfoCreator();

    public CountryInfo(final Parcel in) {
        super(in);
    }

    @Override
    protected final void initFields() {
        super.initFields();
        // This map must exist before reset and readFromParcel run, because both use it in place;
        // without it the base constructor would throw NullPointerException. The field must not get
        // a declaration initializer, since that would run after the base constructor and replace
        // the filled map.
        localizedNames = new HashMap();
    }

    @Override
    public final void reset() {
        super.reset();
        
        this.id = 0;
        // The code resets to an empty string, while languages resets to null.
        this.code = "";
        this.version = 0;
        this.languages = null;
        this.localizedNames.clear();
    }

    @Override
    public final void readFromParcel(final Parcel in) {
        super.readFromParcel(in);
        
        this.id = in.readLong();
        this.code = in.readString();
        this.version = in.readLong();
        // A null array written by writeStringArray comes back as null here, so null languages
        // survive a round trip.
        this.languages = in.createStringArray();
        // Entries go into the map made by initFields. Reads follow writeToParcel's order: ID,
        // code, version, languages, names.
        in.readMap(this.localizedNames, HashMap.class.getClassLoader());

    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        super.writeToParcel(out, flags);

        out.writeLong(this.id);
        out.writeString(this.code);
        out.writeLong(this.version);
        out.writeStringArray(this.languages);
        out.writeMap(this.localizedNames);

    }

    /**
     * @return the country code
     */
    public final String getCode() {
        return code;
    }

    /**
     * @param id
     *            the country id to set
     */
    public final void setId(final long id) {
        this.id = id;
    }

    /**
     * @param code
     *            the country code to set
     */
    public final void setCode(final String code) {
        this.code = code;
    }

    /**
     * @param localizedNames
     *            the localized names to set
     */
    public final void putLocalizedNames(final HashMap localizedNames) {
        // Merges rather than replaces: existing names stay unless a key in the argument overwrites
        // them. A null argument changes nothing.
        if (localizedNames != null) {
            this.localizedNames.putAll(localizedNames);
        }
    }

    /**
     * @param languages
     *            the languages to set
     */
    public final void setLanguages(final String[] languages) {
        if (languages != null) {
            // Stores a copy, so later changes to the caller's array do not reach this object.
            this.languages = languages.clone();
        } else {
            this.languages = null;
        }
    }

    /**
     * @return the version
     */
    public final long getVersion() {
        return version;
    }

    /**
     * @param version
     *            the version to set
     */
    public final void setVersion(final long version) {
        this.version = version;
    }

    /**
     * @return the languages
     */
    public final String[] getLanguages() {
        return (this.languages == null ? null : this.languages.clone()); 
    }

    /**
     * @return the localizedNames
     */
    public final HashMap getLocalizedNames() {
        // Returns a new map with the same entries, so callers cannot add or remove stored names.
        HashMap map = new HashMap();
        map.putAll(this.localizedNames);
        return map; 
    }

}
