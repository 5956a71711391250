package com.ralverio.psstore.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;
import java.util.Set;

/**
 * PSMアプリの {@link UpdateInfo} で定義される更新情報を保持するオブジェクトです。
 */
public class PsmContentUpdateInfo implements Parcelable {
	/** デフォルトロケール */
	private String defaultLocale;

	/** 更新内容の説明 マップ */
	private Map localizedDescriptionMap;

	/** CREATOR  Parcelable interface support */
	public static final Creator CREATOR = new PsmContentUpdateInfoCreator();

	/**
	 * Constructor
	 * 
	 * @param defaultLocale    Default locale
	 * @param localizedDescriptionMap map to get localized update information.
	 */
	public PsmContentUpdateInfo(String defaultLocale, Map localizedDescriptionMap) {
		// The map is stored by reference and is not copied.
		this.defaultLocale = defaultLocale;
		this.localizedDescriptionMap = localizedDescriptionMap;
	}

	/**
	 * Parcel から復元するコンストラクタ
	 * @param in 復元元の Parcel
	 */
	private PsmContentUpdateInfo(Parcel in) {
		defaultLocale = in.readString();
		// A null class loader means the values must be types the framework can read, such as the
		// strings that getLocalizedDescription casts to.
		localizedDescriptionMap = in.readHashMap(null);
	}

	/**
	 * パッケージ内から Parcel で復元するためのコンストラクタ
	 * @param in 復元元の Parcel
	 * @param marker 区別用の値 (未使用)
	 */
	PsmContentUpdateInfo(Parcel in, byte marker) {
		// The marker exists only so this package-visible signature differs from the private one,
		// and it is ignored.
		this(in);
	}

	/** {@inheritDoc} */
	@Override
	public int describeContents() {
		return 0;
	}

	/** Get an content update information string by locale.
	 * @param locale Locale info
	 * @return If an exact match is not detected using the locale, the language level match is used,
	 *  and then the information of the default locale is returned.
	 *  Return null When it has no set information.
	 */
	public final String getLocalizedDescription(LocaleInfo locale) {
		// The lookup order is the full locale string, then its language, then defaultLocale. For
		// example, "ja_JP" falls back to "ja" and then to the default.
		String description = null;
		if (localizedDescriptionMap == null || localizedDescriptionMap.isEmpty()) {
			return description;
		}

		if (locale != null) {
			description = (String) localizedDescriptionMap.get(locale.toString());
			if (description == null) {
				// Level of checking that there is information in the language or not.
				description = (String) localizedDescriptionMap.get(locale.getLanguage());
			}
		}

		if (description == null) {
			description = (String) localizedDescriptionMap.get(defaultLocale);
		}

		return description;
	}

	/** {@inheritDoc} */
	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder();
		
		// No "=" is added after "defaultLocale", so the name and value are printed run together.
		buf.append("defaultLocale").append(this.defaultLocale);
		buf.append(", localizedDescriptionMap=");
		buf.append("[");
		if (this.localizedDescriptionMap != null) {
			boolean isTop = true;
			for (Map.Entry entry : (Set<Map.Entry>)localizedDescriptionMap.entrySet()) {
				if (!isTop) {
					buf.append(", ");
				}
				buf.append("(");
				buf.append("K=").append((String) entry.getKey());
				buf.append(", V=").append((String) entry.getValue());
				buf.append(")");
				isTop = false;
			}
		}
		buf.append("]");
		return buf.toString();
	}

	/** {@inheritDoc} */
	@Override
	public void writeToParcel(Parcel out, int arg1) {
		out.writeString(defaultLocale);
		// Write order must match the read order in the Parcel constructor: the string first, then
		// the map.
		out.writeMap(localizedDescriptionMap);
	}
}
