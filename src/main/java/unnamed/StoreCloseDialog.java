/*
 * Close-confirmation dialog with a single OK button, sized and placed from dimension resources
 * that DensityResourceResolver selects. Callers must call initView before setOkListener, because
 * the button reference is looked up only during inflation. StoreCloseCommand follows this order
 * and attaches a CloseClickListener.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.store.BaseStoreDialog;
import com.ralverio.psstore.util.DensityResourceResolver;

/**
 * ダイアログ用クラス
 */
public final class StoreCloseDialog extends BaseStoreDialog
{
    /** OKボタン */
    private Button okButton;

    /**
     * コンストラクタ
     * @param context コンテキスト
     */
    public StoreCloseDialog(Context context)
    {
        super(context, R.style.PSS_Theme_Dialog);
        // Window features have to be requested before content is set, so this stays in the
        // constructor, ahead of setContentView in initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * ウィンドウの幅を取得します。<br>
     *
     * @return ウィンドウの幅
     */
    @Override
    protected final int getWidth()
    {
        Context context = getContext();
        Resources res = context.getResources();
        // The base dimension id is passed through the resolver, and the pixel size is read from
        // the id it returns. getHeight and getYOffset follow the same two steps with their own
        // dimensions.
        int result = DensityResourceResolver.resolveResourceId(context,
        R.dimen.store_close_purchase_dialog_width);
        // getDimensionPixelSize converts the dimension to a whole pixel count for the current
        // display.
        return res.getDimensionPixelSize(result);
    }

    /**
     * ウィンドウの高さを取得します。<br>
     *
     * @return ウィンドウの高さ
     */
    @Override
    protected final int getHeight()
    {
        Context context = getContext();
        Resources res = context.getResources();
        int result = DensityResourceResolver.resolveResourceId(context, R.dimen.store_close_purchase_dialog_height);
        return res.getDimensionPixelSize(result);
    }

    /**
     * ダイアログの上からYの位置を取得します。<br>
     *
     * @return ダイアログの上からのY位置
     */
    @Override
    protected final int getYOffset()
    {
        Context context = getContext();
        Resources res = context.getResources();
        int result = DensityResourceResolver.resolveResourceId(context, R.dimen.store_close_purchase_dialog_padding_top);
        return res.getDimensionPixelSize(result);
    }

    /**
     * 描画を行います。
     *
     */
    public final void initView()
    {
        Context context = getContext();
        LayoutInflater localLayoutInflater = getLayoutInflater();
        int layoutId = R.layout.dialog_purchase_confirmation_store_close;
        
        // The layout id also goes through the resolver, so the view that is inflated is whichever
        // layout the resolver returns.
        int i = DensityResourceResolver.resolveResourceId(context, layoutId);
        // The view is inflated with no parent, so the root view gets no layout params from a
        // parent.
        ViewGroup viewgroup = (ViewGroup)localLayoutInflater.inflate(i, null);
        setContentView(viewgroup);

        // okButton stays null until this line runs, and setOkListener depends on it.
        okButton = ((Button)viewgroup.findViewById(R.id.dialog_purchase_confirmation_store_close_ok_button));
    }

    /**
     * OKボタン押下時のリスナーを設定します。
     * @param listener OKボタン押下時のリスナー
     */
    public final void setOkListener(View.OnClickListener listener)
    {
        // A null listener, or a call made before initView, is silently ignored, and the button is
        // left without a handler.
        if ((listener == null) || (okButton == null))
        {
            return;
        }
        okButton.setOnClickListener(listener);
    }
}
