/*
 * Base for the Parcelable models. Both constructors call the overridable initFields first, then
 * reset for a new object or readFromParcel to rebuild one, and subclasses extend these hooks by
 * calling super first. Its own read, write and reset do nothing.
 */
package com.draratro.snei.np.android.core.common.nav.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * すべてのモデルクラスの親クラス。
 * 
 */
public class ParcelableModel implements Parcelable {

	public ParcelableModel() {
		this.initFields();
		this.reset();
	}

	/**
	 * Subclass fields set in these hooks must not have declaration initializers, since those run
	 * after this constructor.
	 */
	public ParcelableModel(final Parcel in) {
		this.initFields();
		this.readFromParcel(in);
	}

	/**
	 * サブクラスはこのメソッドをオーバライド可能。
	 * このメソッドは、フィールドの初期化（もし新しいオブジェクト参照をフィールドに代入するのであれば）及びreset()
	 * メソッドで呼ばれる可能性があるポイントで定義すること。
	 * オーバライド時は、superクラスのフィールドの初期化を行うため、superメソッドを呼ぶ必要である。
	 */
	protected void initFields() {
	}

	/**
	 * サブクラスはこのメソッドをオーバライド可能。
	 * このメソッドは、すべてのフィールドをreset（普通コンストラクタを呼ぶときの初期値と同じ）すこと。
	 * オーバライド時は、superクラスのフィールドのリセットを行うために、superメソッドを呼ぶ必要である。
	 */
	public void reset() {

	}

	/**
	 * Parcelからインスタンスを生成するCreator。
	 */
	public static final Creator CREATOR = new ParcelableModelCreator();

	public void readFromParcel(final Parcel in) {
	}

	public void writeToParcel(final Parcel out, final int flags) {
	}

	public int describeContents() {
		return 0;
	}

}
