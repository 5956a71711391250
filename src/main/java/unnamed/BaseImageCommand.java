/*
 * Fetches an image for the command framework and reports the result through its spec, which must
 * be a BitmapCallback. setup must run before execute. With an empty URL, execute hands over a null
 * bitmap and returns 1 at once. Otherwise it starts a request on a lazily created RequestRegistry
 * and returns 4, and ImageLoadCallback later sets the bitmap and the state.
 */
package unnamed;

import android.text.TextUtils;

import com.ralverio.psstore.ui.framework.cmd.ResultCommand;

/**
 * 画像取得コマンドの基本コマンド
 * RequestRegistryで、画像取得リクエストを行い、
 * ImageLoadCallbackからのコールバックを受けとり取得状態をセットします。
 */
public class BaseImageCommand extends ResultCommand {

	/**
	 * 取得成功の状態をセットします
	 */
	static void markLoaded(BaseImageCommand command) {
		// State 1 marks a fetched bitmap; ImageLoadCallback sets it once the bitmap reaches the
		// spec.
		command.setState(1);
	}

	/**
	 * 取得失敗の状態をセットします
	 */
	static void markFailed(BaseImageCommand command) {
		// State 2 marks a failed fetch; ImageLoadCallback sets it after a null bitmap and the
		// result code.
		command.setState(2);
	}

	/**
	 * 画像取得リクエストの設定を行います
	 * @param url 取得画像のリモートURL
	 * @param width 画像幅
	 * @param height 画像高さ
	 */
	public final void setup(String url, int width, int height) {
		// Resets the value passed first to startRequest, so every setup starts from 0.
		this.state2 = 0;
		this.url = url;
		this.width = width;
		this.height = height;
	}

	@Override
	protected int execute() {
		int r;
		// Null or empty URLs skip the request; the spec receives null, which ImageViewCommand
		// shows as the error image.
		if (TextUtils.isEmpty(url)) {
			((BitmapCallback) getSpec()).setBitmap(null);
			r = (1);
		} else {
			if (null == loader) {
				loader = new RequestRegistry();
			}
			loader.startRequest(state2, url, width, height,
					new ImageLoadCallback(this));
			r = (4);
		}
		return r;
	}

	@Override
	protected final void resumeIfPending() {
		// Cancels outstanding requests first, so a late ImageLoadCallback result does not arrive
		// during the resume.
		if (loader != null) {
			loader.cancelAll();
		}
		super.resumeIfPending();
	}

	private int width;
	private int height;
	private int state2;
	private String url;
	private RequestRegistry loader;
	static final String TAG = BaseImageCommand.class.getSimpleName();
}
