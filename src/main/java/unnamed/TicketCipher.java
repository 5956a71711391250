package unnamed;

import android.content.Context;

/**
 * チケット暗号・復号を行うクラスの抽象クラス
 *
 */
public abstract class TicketCipher {

	/**
	 * Held for the whole life of the cipher and exposed to subclasses through getContext.
	 */
	private final Context context;

	/**
	 * TicketCipher コンストラクタ
	 * @param context コンテキスト
	 */
	public TicketCipher(Context context) {
		this.context = context;
	}

	/**
	 * 初期化する
	 */
	public abstract void reset();

	/**
	 * チケットを暗号化する
	 * @param data 暗号化対象データ
	 * @return 暗号化したデータ
	 */
	public abstract byte[] encrypt(byte[] data);

	/**
	 * チケットを復号する
	 * @param data 暗号化データ
	 * @return 復号後データ
	 */
	public abstract byte[] decrypt(byte[] data);

	/**
	 * コンテキストを返す
	 * @return コンテキスト
	 */
	public final Context getContext() {
		return context;
	}
}
