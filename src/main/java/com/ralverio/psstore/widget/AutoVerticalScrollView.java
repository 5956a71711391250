/*
 * Shows single-line text rows in a vertical LinearLayout. When a layout pass changes the view's
 * bounds, it centers content shorter than the view with a spacer, and scrolls content taller than
 * the view automatically on a Timer. Rows are appended with addText and built by createRowView
 * from the layout chosen with setChildLayoutResouce, which also measures one sample row to set
 * rowHeight. onMeasure uses rowHeight times viewportRowCount as the minimum height when the parent
 * leaves the height unspecified. Each start creates a fresh ScrollState holding the Timer, its
 * task and the wait counters that scrollStep reads and updates.
 */
package com.ralverio.psstore.widget;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralverio.psstore.util.Logger;

import java.util.Timer;

/**
 * テキストの行リストを自動的に縦スクロールするビュー。
 * 内容の高さが表示領域より大きい場合のみスクロールする。
 * タッチ操作は受け付けない。
 */
public class AutoVerticalScrollView extends ScrollView
{
	private static final String TAG = AutoVerticalScrollView.class.getSimpleName();

	/**
	 * The ScrollView's only child; its first child is the spacer and every later child is a row.
	 */
	LinearLayout scrollContent;
	private View spacer; // 内容が低い場合に縦中央へ寄せるためのスペーサー
	/**
	 * -1 selects a plain TextView row; only setChildLayoutResouce changes it.
	 */
	private int childLayoutRes = -1;
	/**
	 * Non-null only while a timer is scheduled; stopAutoScroll nulls it, so scrollStep does
	 * nothing on a tick still in flight.
	 */
	ScrollState scrollState;
	/**
	 * 0 when the row layout could not be inflated, which makes the unspecified-height minimum 0.
	 */
	private int rowHeight = 0;
	private int contentWidth = 0;
	/**
	 * With rowHeight 40, the default of 3 makes onMeasure reserve 120 pixels.
	 */
	private int viewportRowCount = 3;

	/**
	 * AutoVerticalScrollViewのコンストラクタ。
	 * @param context コンテキスト
	 */
	public AutoVerticalScrollView( Context context )
	{
		super(context);
		initViews();
	}

	/**
	 * AutoVerticalScrollViewのコンストラクタ。
	 * @param context コンテキスト
	 * @param attrs 属性
	 */
	public AutoVerticalScrollView( Context context, AttributeSet attrs )
	{
		super(context, attrs);
		initViews();
	}

	/**
	 * AutoVerticalScrollViewのコンストラクタ。
	 * @param context コンテキスト
	 * @param attrs 属性
	 * @param defStyle スタイル
	 */
	public AutoVerticalScrollView( Context context, AttributeSet attrs, int defStyle )
	{
		super(context, attrs, defStyle);
		initViews();
	}

	/**
	 * 行ビューを作成する。layoutResId が -1 なら TextView を作成し、
	 * それ以外はリソースから inflate する。TextView であれば一行表示にする。
	 * 
	 * @param context コンテキスト
	 * @param layoutResId リソースID、もしくは -1
	 * @return 作成されたビュー。リソースが見つからない場合は null
	 */
	private static View createRowView(Context context, int layoutResId)
	{
		View v = null;
		if (layoutResId == -1) // デフォルト
		{
			TextView tv = new TextView(context);
			tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
					, ViewGroup.LayoutParams.WRAP_CONTENT));
			v = tv;
		}
		else // レイアウトリソースから作成
		{
			try
			{
				v = View.inflate(context, layoutResId, null);
			}
			catch (Resources.NotFoundException e)
			{
				// An unknown resource yields null, which setChildLayoutResouce treats as a
				// fallback to the default row.
				v = null;
			}
		}

		if (v instanceof TextView)
		{
			TextView tv = (TextView)v;
			tv.setMaxLines(1);
			// Rows start with a narrow minimum width; addText later widens the container to the
			// widest measured text.
			tv.setMinWidth(20);
		}

		return v;
	}

	/**
	 * タイマーから呼ばれ、一段分スクロールする。
	 * 上端と下端ではそれぞれ指定回数待ち、下端の後は先頭に戻る。
	 */
	static void scrollStep(AutoVerticalScrollView view)
	{
		if (view.scrollState != null)
		{
			int scrollY = view.getScrollY();
			int visibleBottom = view.getHeight() + scrollY;
			// The content bottom still lies below the visible bottom, so there is more to scroll.
			if (view.scrollContent.getTop() + view.scrollContent.getMeasuredHeight() > visibleBottom)
			{
				// startWaitCount is reset only after the end wait, so this pause happens once per
				// pass, at the top.
				if (view.scrollState.startWaitCount < view.scrollState.startWaitTicks)
				{
					view.scrollState.startWaitCount++;
				}
				else
				{
					// Each tick moves 2% of the view height, truncated; a 300-pixel view moves 6
					// pixels per tick.
					view.scrollTo(0, scrollY + (int) (0.02F * view.getHeight()));
				}
			}
			else if (view.scrollState.endWaitCount < view.scrollState.endWaitTicks)
			{
				view.scrollState.endWaitCount++;
			}
			else
			{
				// Resetting both counters before jumping back makes the next pass wait at the top
				// again.
				view.scrollState.startWaitCount = 0;
				view.scrollState.endWaitCount = 0;
				view.scrollTo(0, 0);
			}
		}
	}

	private void initViews()
	{
		removeAllViews();
		Context context = getContext();

		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
		setVerticalFadingEdgeEnabled(true);
		setHorizontalFadingEdgeEnabled(false);
		setFadingEdgeLength(20);
		setFocusable(false);

		scrollContent = new LinearLayout(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT
				, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_VERTICAL;
		scrollContent.setLayoutParams(lp);
		scrollContent.setOrientation(LinearLayout.VERTICAL);
		addView(scrollContent);

		this.spacer = new View(context);
		ViewGroup.LayoutParams vlp = new ViewGroup.LayoutParams(0, 0);
		spacer.setLayoutParams(vlp);
		spacer.setVisibility(GONE);
		// Added before any row, so when visible it pushes the rows down from the top.
		scrollContent.addView(spacer);

		// Runs before the first measure, so the default row is measured against a width of 0.
		setChildLayoutResouce(-1); // default
	}

	private void stopAutoScroll()
	{
		boolean isScrolling = (this.scrollState != null);
		if (isScrolling)
		{
			// Stop the task and the timer
			this.scrollState.task.cancel();
			this.scrollState.task = null;
			this.scrollState.timer.cancel();
			this.scrollState.timer.purge();
			this.scrollState.timer = null;
			this.scrollState = null;
			Logger.logFormatted(TAG, "Auto scroll stopped.");
		}
	}

	/**
	 * 現在の自動スクロールを停止し、内容の高さが表示領域より大きければ
	 * 新たに自動スクロールを開始する。
	 */
	public final void startAutoScroll()
	{
		// Stopping first keeps at most one timer alive and resets the wait counters.
		stopAutoScroll();
		int scrollAreaHeight = getMeasuredHeight();
		// Content that is equal or shorter leaves scrollState null, so no timer runs.
		if (scrollContent.getMeasuredHeight() > scrollAreaHeight)
		{
			Logger.logFormatted(TAG, "Auto scroll started.");

			this.scrollState = new ScrollState();

			this.scrollState.task = new ScrollTask(this);
			this.scrollState.timer = new Timer();
			this.scrollState.timer.scheduleAtFixedRate(scrollState.task
					, scrollState.delay
					, scrollState.period);
		}
	}

	/**
	 * リストの最下段に指定されたテキストの行を追加し、
	 * 内容の幅を行の最大幅に合わせる。空文字列は無視する。
	 * 
	 * @param text 一段の行にするテキスト文字列
	 */
	public final void addText(final String text)
	{
		Logger.logFormatted(TAG, "text=%s", text);
		if (!TextUtils.isEmpty(text))
		{
			// Uses the same layout whose height setChildLayoutResouce measured, so each row
			// matches rowHeight.
			View childView = createRowView(getContext(), this.childLayoutRes);

			this.scrollContent.addView(childView);
			if (childView instanceof TextView)
				((TextView) childView).setText(text);

			// recompute, because rows children's widths are changed.
			this.contentWidth = getMaxWidthOfRowViews(this.scrollContent);
			this.scrollContent.getLayoutParams().width = this.contentWidth;
		}
	}

	private static int getMaxWidthOfRowViews(final ViewGroup layoutContainer)
	{
		int result = 0;
		if (layoutContainer != null)
		{
			final int childCount = layoutContainer.getChildCount();
			float maxWidth = 0;
			for (int index = 0; index < childCount; index++)
			{
				View child = layoutContainer.getChildAt(index);
				float computedWidth = 0;
				if (child instanceof TextView)
				{
					final TextView tv = (TextView)child;
					computedWidth = tv.getPaint().measureText(tv.getText().toString());
					Logger.logFormatted(TAG, "text=%s, width=%f", tv.getText(), computedWidth);
				}

				if (maxWidth < computedWidth)
					maxWidth = computedWidth;
			}
			// Fractional widths round up, so 87.3 becomes 88 and the widest text is not cut short.
			result = (int)Math.ceil(maxWidth);
		}
		return result;
	}

	/*
	 * ウィンドウから外れたら自動スクロールを停止する。
	 */
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// Stops the timer once the view leaves its window.
		stopAutoScroll();
	}

	/*
	 * レイアウトが変わった時、スペーサーを調整してスクロールを開始し直す。
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		Logger.logFormatted(TAG, "changed=%b, rect=(%d, %d, %d, %d)"
				, changed, l, t, r, b);
		super.onLayout(changed, l, t, r, b);
		// Only a changed size or position recomputes the spacer and restarts scrolling; otherwise
		// the running pass continues.
		if (changed)
		{
			// 内容が表示領域より低い場合はスペーサーで縦中央に寄せる
			final int scrollAreaHeight = this.getMeasuredHeight();
			final int targetViewHeight = scrollContent.getMeasuredHeight();
			Logger.logFormatted(TAG, "scrollAreaHeight=%d, targetViewHeight=%d"
					, scrollAreaHeight, targetViewHeight);
			if (targetViewHeight > scrollAreaHeight)
			{
				spacer.setVisibility(GONE);
			}
			else
			{
				ViewGroup.LayoutParams vlp = spacer.getLayoutParams();
				// Half the free space goes above the rows; an area of 300 with content of 120
				// gives a 90-pixel spacer.
				vlp.height = (scrollAreaHeight - targetViewHeight) / 2;
				spacer.setLayoutParams(vlp);
				spacer.setVisibility(VISIBLE);
			}

			// Restarting compares the heights again, so content that now fits stops scrolling.
			startAutoScroll();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		Logger.logFormatted(TAG, "Measure Spec: width mode=%08x, width=%d, height mode=0x08x,height=%d"
				, MeasureSpec.getMode(widthMeasureSpec), MeasureSpec.getSize(widthMeasureSpec)
				, MeasureSpec.getMode(heightMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// 高さが未指定の場合、表示行数分の高さを確保する
		if (this.scrollContent != null
				&& MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED)
		{
			int viewportHeight = this.rowHeight * this.viewportRowCount;
			Logger.logFormatted(TAG, "measuredWH=(%d, %d), viewportHeight=%d"
					, getMeasuredWidth(), getMeasuredHeight(), viewportHeight);
			if (getMeasuredHeight() < viewportHeight)
				setMeasuredDimension(getMeasuredWidth(), viewportHeight);
		}
	}

	/**
	 * Returning true without calling super keeps the ScrollView from handling drags itself.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		// Do nothing on user touch
		return true;
	}

	/**
	 * 作成される子ビューの種類を変更する。
	 * 
	 * @param layoutResId リソースID
	 */
	public void setChildLayoutResouce(int layoutResId)
	{
		// This trial row only validates the resource and measures one row; it is never added to
		// the content.
		View child = createRowView(getContext(), layoutResId);
		if (child == null)
		{
			this.childLayoutRes = -1;
			this.rowHeight = 0;
		}
		else
		{
			// Valid resource id
			this.childLayoutRes = layoutResId;
			if (child instanceof TextView)
				((TextView) child).setText("W"); // This defines row height

			// 一行の高さを測る
			child.measure(MeasureSpec.makeMeasureSpec(
					getMeasuredWidth(), MeasureSpec.EXACTLY)
					, MeasureSpec.makeMeasureSpec(
					0, MeasureSpec.UNSPECIFIED));
			int height = child.getMeasuredHeight();
			// onMeasure depends on rowHeight, so a new layout is requested only when the height
			// really changes.
			if (height != this.rowHeight)
			{
				this.rowHeight = height;
				requestLayout();
			}

			Logger.logFormatted(TAG, "row height=%d", this.rowHeight);
		}
	}

	/**
	 * 高さ未指定時に確保する表示行数を変更する。
	 * 
	 * @param viewportRowsCount デフォルトは３行
	 */
	public void setViewportRowCount(int viewportRowsCount)
	{
		assert(viewportRowsCount >= 0);
		// A value of 0 makes onMeasure reserve no minimum height.
		this.viewportRowCount = viewportRowsCount;
	}
}
