package com.ralverio.psstore.ui.download;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable carrier for one store download request. Fields are written and read in one fixed
 * order, so a field added or moved must change both writeToParcel and the Parcel constructor
 * together.
 */
public class GameDownloadInfo2 implements Parcelable{
	/**
	 * ユーザから見たコンテンツの名称
	 */
	private String title;

	/** コンテンツID */
	private String contentId;

	/** コンテンツの実体名 */
	private String productName;

	/**
	 * コンテンツのバージョン
	 */
	private String version;

	/** アイコン */
	private Bitmap icon;
	/**
	 * ファイルサイズ
	 */
	private long fileSize;
	/**
	 * ダウンロードサイズ
	 */
	private long downloadedSize;
	/**
	 * ダウンロード先URL
	 */
	private String url;
	/**
	 * ダウンロード後ファイル保存先
	 */
	private String destination;

	/**
	 * Strings start empty rather than null so getters return "" until set; icon stays null and
	 * both sizes start at 0.
	 */
	public GameDownloadInfo2(){
		title = "";
		contentId = "";
		productName = "";
		version = "";
		icon = null;
		fileSize = 0;
		downloadedSize = 0;
		url = "";
		destination = "";
	}

	/**
	 * コンテンツIDを取得する.<br>
	 * <br>
	 * @return コンテンツID
	 */
	public final String getContentId(){
		return this.contentId;
	}
	/**
	 * コンテンツIDを設定する.<br>
	 * <br>
	 * @param contentId コンテンツID
	 */
	public final void setContentId(String contentId){
		this.contentId = contentId;
	}
	/**
	 * タイトルIDを取得する.<br>
	 * <br>
	 * @return タイトルID
	 */
	public final String getProductName(){
		return productName;
	}
	/**
	 * タイトルIDを設定する.<br>
	 * <br>
	 * @param productName タイトルID
	 */
	public final void setProductName(String productName){
		this.productName = productName;
	}
	/**
	 * バージョンを取得する.<br>
	 * <br>
	 * @return バージョン
	 */
	public final String getVersion(){
		return this.version;
	}
	/**
	 * バージョンを設定する.<br>
	 * <br>
	 * @param version バージョン
	 */
	public final void setVersion(String version){
		this.version = version;
	}
	/**
	 * アプリアイコンを取得する.<br>
	 * <br>
	 * @return アプリアイコン
	 */
	public final Bitmap getIcon(){
		return this.icon;
	}
	/**
	 * アプリアイコンを設定する.<br>
	 * <br>
	 * @param icon アプリアイコン
	 */
	public final void setIcon(Bitmap icon){
		this.icon = icon;
	}
	/**
	 * ダウンロードファイルサイズ
	 * @return ダウンロードファイルサイズ
	 */
	public final long getFileSize(){
		return this.fileSize;
	}
	/**
	 * ダウンロードファイルサイズ
	 * @param fileSize ダウンロードファイルサイズ
	 */
	public final void setFileSize(long fileSize){
		this.fileSize = fileSize;
	}
	/**
	 * ダウンロードURL
	 * @return ダウンロードURL
	 */
	public final String getUrl(){
		return this.url;
	}
	/**
	 * ダウンロードURL
	 * @param url ダウンロードURL
	 */
	public final void setUrl(String url){
		this.url = url;
	}
	/**
	 * ダウンロード後の保存先ファイル
	 * @return ダウンロード後の保存先ファイル
	 */
	public final String getDestination(){
		return this.destination;
	}
	/**
	 * ダウンロード後の保存先ファイル
	 * @param destination ダウンロード後の保存先ファイル
	 */
	public final void setDestination(String destination){
		this.destination = destination;
	}

	/**
	 * タイトル
	 * @return タイトル
	 */
	public final String getTitle(){
		return this.title;
	}
	/**
	 * タイトル
	 * @param title タイトル
	 */
	public final void setTitle(String title){
		this.title = title;
	}
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Reads in exactly the order writeToParcel writes: title, contentId, productName, version,
	 * icon, fileSize, downloadedSize, url, destination. Any mismatch shifts every later field.
	 */
	private GameDownloadInfo2(Parcel in){
		this.title = in.readString();
		this.contentId = in.readString();
		this.productName = in.readString();
		this.version = in.readString();
		this.icon = in.readParcelable(Bitmap.class.getClassLoader());
		this.fileSize = in.readLong();
		this.downloadedSize = in.readLong();
		this.url = in.readString();
		this.destination = in.readString();
	}

	/**
	 * The marker byte is ignored; it only gives a package-visible signature that delegates to the
	 * private Parcel constructor.
	 */
	GameDownloadInfo2(Parcel in, byte marker){
		this(in);
	}

	public static final Parcelable.Creator CREATOR = new DownloadInfoCreator();

	/**
	 * downloadedSize has no accessor but is still carried across the parcel so it survives a round
	 * trip.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.title);
		dest.writeString(this.contentId);
		dest.writeString(this.productName);
		dest.writeString(this.version);
		dest.writeParcelable(this.icon, flags);
		dest.writeLong(this.fileSize);
		dest.writeLong(this.downloadedSize);
		dest.writeString(this.url);
		dest.writeString(this.destination);
	}

}
