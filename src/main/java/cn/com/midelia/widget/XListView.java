/*
 * A ListView with a pull-down refresh header added as its first header row and an optional
 * load-more footer. The header's visible height is the height in its content's layout params.
 * onTouchEvent stretches it while the list is at position 0, and on release sets it to 0 or to its
 * natural height. Upward drag at the end of the list adds up in pullUp and switches the footer to
 * a ready hint; release or a footer click then starts loading. Both report through
 * IXListViewListener, and stopRefresh or stopLoadMore clear the busy flags that block new pulls.
 */
package cn.com.midelia.widget;

import java.text.SimpleDateFormat;
import java.util.Date;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.midelia.activity.R;

/**
 * 支持下拉刷新、上拉加载更多的ListView。列表首行为刷新头，位置需减一。
 */
public class XListView extends ListView {

	/** 手指移动距离与头部拉伸距离之比 */
	private static final float OFFSET_RADIO = 1.8f;
	/** 上拉超过此距离松开即加载更多 */
	private static final int PULL_LOAD_MORE_DELTA = 50;

	/**
	 * -1 means no reference point yet; the next event sets it again.
	 */
	private float lastY = -1;
	private IXListViewListener listener;

	private View headerView;
	private View headerContent;
	private ImageView headerArrow;
	private ProgressBar headerProgress;
	private TextView headerHint;
	private TextView headerTime;
	private int headerHeight;
	private boolean enablePullRefresh = true;
	private boolean pullRefreshing = false;

	private View footerView;
	private View footerContent;
	private ProgressBar footerProgress;
	private TextView footerHint;
	private boolean enablePullLoad = true;
	private boolean pullLoading = false;
	/**
	 * Set once this gesture's upward pull passes PULL_LOAD_MORE_DELTA; the release then starts
	 * loading.
	 */
	private boolean footerReady = false;
	/**
	 * Upward drag summed over the current gesture, already divided by OFFSET_RADIO.
	 */
	private float pullUp;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		headerView = inflater.inflate(R.layout.xlistview_header, null);
		headerContent = headerView.findViewById(R.id.xlistview_header_content);
		headerArrow = (ImageView) headerView.findViewById(R.id.xlistview_header_arrow);
		headerProgress = (ProgressBar) headerView.findViewById(R.id.xlistview_header_progressbar);
		headerHint = (TextView) headerView.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = (TextView) headerView.findViewById(R.id.xlistview_header_time);
		// Measured unconstrained to get the natural height that the release threshold compares
		// against.
		headerContent.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = headerContent.getMeasuredHeight();
		// Collapsed before adding, so the header row starts out invisible.
		setHeaderHeight(0);
		addHeaderView(headerView);

		footerView = inflater.inflate(R.layout.xlistview_footer, null);
		footerContent = footerView.findViewById(R.id.xlistview_footer_content);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.xlistview_footer_progressbar);
		footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
		footerContent.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	/**
	 * @param addFooter 是否在列表末尾加上"加载更多"行
	 */
	public void setAdapter(ListAdapter adapter, boolean addFooter) {
		// Footers are added before setAdapter, which ListView required before API level 19; the
		// count check keeps repeated calls from adding a second footer.
		if (addFooter && getFooterViewsCount() == 0) {
			addFooterView(footerView);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
		if (!enable) {
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		// GONE hides only the footer content; the footer row itself stays in the list.
		footerContent.setVisibility(enable ? View.VISIBLE : View.GONE);
		if (enable) {
			setFooterState(false);
		}
	}

	public void setXListViewListener(IXListViewListener l) {
		listener = l;
	}

	/**
	 * 刷新结束：收起头部，记下更新时间
	 */
	public void stopRefresh() {
		if (pullRefreshing) {
			pullRefreshing = false;
			// The time is written only after a refresh actually ran, as hours and minutes.
			headerTime.setText(new SimpleDateFormat("HH:mm").format(new Date()));
			setHeaderHeight(0);
		}
	}

	/**
	 * 加载更多结束
	 */
	public void stopLoadMore() {
		if (pullLoading) {
			pullLoading = false;
			setFooterState(false);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Sets a reference for gestures whose down never reset lastY here.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			pullUp = 0;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			// A finger change voids the one-finger reference, so the next event sets a new one
			// instead of producing a jump.
			lastY = -1;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Stretching also continues on upward moves while the header is partly visible, so the
			// user can push it back.
			if (enablePullRefresh && !pullRefreshing && getFirstVisiblePosition() == 0
					&& (visibleHeaderHeight() > 0 || deltaY > 0)) {
				// 在顶部下拉：拉伸头部
				setHeaderHeight((int) (visibleHeaderHeight() + deltaY / OFFSET_RADIO));
				// Pinning row 0 keeps the header at the top while its height changes.
				setSelection(0);
				// Returning before super keeps the list from scrolling during the stretch.
				return true;
			}
			// Example: three upward moves of 36 px each add 20, giving pullUp 60, which passes 50
			// and shows the ready hint.
			if (enablePullLoad && !pullLoading && getLastVisiblePosition() == getCount() - 1
					&& deltaY < 0) {
				// 在底部上拉
				pullUp -= deltaY / OFFSET_RADIO;
				setFooterState(pullUp > PULL_LOAD_MORE_DELTA);
			}
			break;
		// Every other action, UP and CANCEL among them, ends the gesture.
		default:
			lastY = -1;
			if (!pullRefreshing && visibleHeaderHeight() > 0) {
				// Released beyond its natural height with refresh on: the header snaps to that
				// height, refreshing is marked and the listener is told. Otherwise it collapses.
				if (enablePullRefresh && visibleHeaderHeight() > headerHeight) {
					pullRefreshing = true;
					setHeaderHeight(headerHeight);
					if (listener != null) {
						listener.onRefresh();
					}
				} else {
					setHeaderHeight(0);
				}
			}
			// footerReady is true only after setFooterState(true) during this gesture.
			if (footerReady && !pullLoading) {
				startLoadMore();
			}
			pullUp = 0;
			break;
		}
		// Events that were not consumed above still reach ListView, so normal scrolling and clicks
		// keep working.
		return super.onTouchEvent(ev);
	}

	private void startLoadMore() {
		// Guards against a second load from a click and a release in the same loading period.
		if (!enablePullLoad || pullLoading) {
			return;
		}
		pullLoading = true;
		footerReady = false;
		footerProgress.setVisibility(View.VISIBLE);
		footerHint.setVisibility(View.INVISIBLE);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	private void setFooterState(boolean ready) {
		footerReady = ready;
		footerProgress.setVisibility(View.INVISIBLE);
		footerHint.setVisibility(View.VISIBLE);
		footerHint.setText(ready ? R.string.xlistview_footer_hint_ready
				: R.string.xlistview_footer_hint_normal);
	}

	private int visibleHeaderHeight() {
		// Reads the height back from the layout params rather than from the measured height, so
		// the value from the last setHeaderHeight call is seen at once.
		return headerContent.getLayoutParams().height;
	}

	/**
	 * 设置头部可见高度，并按高度与状态切换提示
	 */
	private void setHeaderHeight(int height) {
		// Negative values from upward moves are clamped to 0.
		if (height < 0) {
			height = 0;
		}
		headerContent.getLayoutParams().height = height;
		headerContent.requestLayout();
		if (pullRefreshing) {
			headerArrow.setVisibility(View.INVISIBLE);
			headerProgress.setVisibility(View.VISIBLE);
			headerHint.setText(R.string.xlistview_header_hint_loading);
		} else {
			headerArrow.setVisibility(View.VISIBLE);
			headerProgress.setVisibility(View.INVISIBLE);
			// The ready hint appears only above the natural height, which matches the release test
			// in onTouchEvent.
			headerHint.setText(height > headerHeight ? R.string.xlistview_header_hint_ready
					: R.string.xlistview_header_hint_normal);
		}
	}

	/**
	 * 下拉刷新、加载更多的回调
	 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}
}
