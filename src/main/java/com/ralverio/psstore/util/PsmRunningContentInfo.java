/*
 * Parcelable holder for a title id and a next title id, where both being null counts as empty.
 */
package com.ralverio.psstore.util;

import android.os.Parcel;
import android.os.Parcelable;

public class PsmRunningContentInfo implements Parcelable {
	/** CREATOR Parcelable interface support */
	public static final Creator CREATOR = new RunningContentInfoCreator();

	private String titleId;
	private String nextTitleId;

	/**
	 * Both ids start null, so isEmpty returns true for this instance.
	 */
	public PsmRunningContentInfo() {
		this(null, null);
	}

	/**
	 * Constructor
	 * 
	 * @param titleId		起動するアプリのタイトルID
	 * @param nextTitleId	次に起動すべきアプリのタイトルIDコマンド
	 */
	public PsmRunningContentInfo(String titleId, String nextTitleId) {
		this.titleId = titleId;
		this.nextTitleId = nextTitleId;
	}

	/**
	 * デシリアライズコンストラクタ
	 * 
	 * @param in デシリアライズ Parcel
	 */
	public PsmRunningContentInfo(Parcel in) {
		// Reads in the same order writeToParcel writes, titleId then nextTitleId; changing one
		// order without the other swaps the fields.
		this.titleId = in.readString();
		this.nextTitleId = in.readString();
	}

	public final String getTitleId() {
		return titleId;
	}

	/**
	 * Only titleId can be changed after construction; nextTitleId has no setter.
	 */
	public final void setTitleId(String id) {
		titleId = id;
	}

	public final String getNextTitleId() {
		return nextTitleId;
	}

	/**
	 * 情報が設定されていないかを判別する
	 * 
	 * @return タイトルIDと次のタイトルIDがともに null の場合 true
	 */
	public final boolean isEmpty() {
		return (this.titleId == null && this.nextTitleId == null);
	}

	/** {@inheritDoc} */
	@Override
	public int describeContents() {
		return 0;
	}

	/** {@inheritDoc} */
	@Override
	public String toString() {
		return "TitleId=" + this.titleId + ", NextTitleId=" + this.nextTitleId;
	}

	/** {@inheritDoc} */
	@Override
	public void writeToParcel(Parcel out, int arg1) {
		out.writeString(this.titleId);
		out.writeString(this.nextTitleId);
	}
}
