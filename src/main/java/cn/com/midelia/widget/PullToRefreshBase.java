/*
 * A vertical LinearLayout that stacks a LoadingLayout header above a view the subclass creates,
 * and hides the header with a negative top padding equal to its height. Interception starts a drag
 * only when isReadyForPull is true and the finger moves down past the touch slop more than it
 * moves sideways. onTouchEvent then scrolls the container by half the pull distance through
 * pullEvent. Past the header height the state turns to RELEASE_TO_REFRESH; releasing there enters
 * REFRESHING and calls the listener. While REFRESHING every touch is swallowed until
 * onRefreshComplete.
 */
package cn.com.midelia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import cn.com.midelia.activity.R;

/**
 * 下拉刷新容器：顶部为LoadingLayout，下面是可刷新的视图
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * Divisor from finger travel to scroll: a 200 px pull scrolls the container 100 px.
	 */
	static final float FRICTION = 2.0f;

	/**
	 * Drag states: idle or pulling below the threshold, pulled past the header height, and
	 * refreshing.
	 */
	static final int PULL_TO_REFRESH = 0x0;
	static final int RELEASE_TO_REFRESH = 0x1;
	static final int REFRESHING = 0x2;

	/** attr mode: pullDownFromTop */
	public static final int MODE_PULL_DOWN_TO_REFRESH = 0x1;

	private int touchSlop;
	/**
	 * Y of the down event that began the gesture; pullEvent measures the whole pull from here,
	 * slop included.
	 */
	private float initialMotionY;
	private float lastMotionX;
	private float lastMotionY;
	private boolean isBeingDragged = false;
	private int state = PULL_TO_REFRESH;

	T refreshableView;
	private LoadingLayout headerLayout;
	private int headerHeight;
	private OnRefreshListener onRefreshListener;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
		// The mode defaults to MODE_PULL_DOWN_TO_REFRESH and is only passed on to LoadingLayout.
		int mode = a.getInteger(R.styleable.PullToRefresh_mode, MODE_PULL_DOWN_TO_REFRESH);

		refreshableView = createRefreshableView(context, attrs);
		headerLayout = new LoadingLayout(context, mode,
				context.getString(R.string.focu_pull_to_refresh_refreshing_label));
		addView(headerLayout, 0, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		// Height 0 with weight 1 gives the refreshable view all the space left in the container.
		addView(refreshableView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0, 1.0f));

		if (a.hasValue(R.styleable.PullToRefresh_headerTextColor)) {
			headerLayout.setTextColor(a.getColor(R.styleable.PullToRefresh_headerTextColor, 0));
		}
		if (a.hasValue(R.styleable.PullToRefresh_headerBackground)) {
			// headerBackground is set on the whole container, not on the header view.
			setBackgroundDrawable(a.getDrawable(R.styleable.PullToRefresh_headerBackground));
		}
		if (a.hasValue(R.styleable.PullToRefresh_adapterViewBackground)) {
			refreshableView.setBackgroundDrawable(a.getDrawable(
					R.styleable.PullToRefresh_adapterViewBackground));
		}
		// The TypedArray is recycled only after every attribute has been read from it.
		a.recycle();

		// 头部放在可见区域之上，下拉时滚动显示
		headerLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = headerLayout.getMeasuredHeight();
		// The negative top padding places the header just above the visible area; scrolling to a
		// negative y reveals it.
		setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), getPaddingBottom());
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	/**
	 * 刷新结束，收起头部
	 */
	public final void onRefreshComplete() {
		// Does nothing while idle; otherwise it clears the drag, resets the header text and hides
		// the header again.
		if (state != PULL_TO_REFRESH) {
			state = PULL_TO_REFRESH;
			isBeingDragged = false;
			headerLayout.reset();
			scrollTo(0, 0);
		}
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * 可刷新视图已在顶部，可以开始下拉
	 */
	protected abstract boolean isReadyForPull();

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		// Intercepting everything while refreshing keeps the child from scrolling, and
		// onTouchEvent then consumes the events.
		if (state == REFRESHING) {
			return true;
		}
		int action = event.getAction();
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			isBeingDragged = false;
			return false;
		}
		if (action == MotionEvent.ACTION_DOWN) {
			if (isReadyForPull()) {
				lastMotionY = initialMotionY = event.getY();
				lastMotionX = event.getX();
				isBeingDragged = false;
			}
		} else if (action == MotionEvent.ACTION_MOVE && !isBeingDragged && isReadyForPull()) {
			float dy = event.getY() - lastMotionY;
			float dx = Math.abs(event.getX() - lastMotionX);
			// Example: with a touch slop of 16, a move of dy 40 and dx 10 starts a drag, while dy
			// 40 with dx 50 does not and leaves the gesture to the child.
			if (dy > touchSlop && dy > dx) {
				lastMotionY = event.getY();
				isBeingDragged = true;
			}
		}
		return isBeingDragged;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (state == REFRESHING) {
			return true;
		}
		switch (event.getAction()) {
		// Returning true claims the gesture, so later MOVE and UP events come here even when no
		// child consumed the down.
		case MotionEvent.ACTION_DOWN:
			if (isReadyForPull()) {
				lastMotionY = initialMotionY = event.getY();
				return true;
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			// isBeingDragged is set only by onInterceptTouchEvent, so moves that never passed the
			// slop test are ignored.
			if (isBeingDragged) {
				lastMotionY = event.getY();
				pullEvent();
				return true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (isBeingDragged) {
				isBeingDragged = false;
				// Without a listener, a release past the threshold snaps back instead of entering
				// REFRESHING.
				if (state == RELEASE_TO_REFRESH && onRefreshListener != null) {
					state = REFRESHING;
					headerLayout.refreshing();
					// Scrolling to -headerHeight leaves exactly the header showing while the
					// refresh runs.
					scrollTo(0, -headerHeight);
					onRefreshListener.onRefresh();
				} else {
					state = PULL_TO_REFRESH;
					headerLayout.reset();
					scrollTo(0, 0);
				}
				return true;
			}
			break;
		}
		return false;
	}

	/**
	 * 按下拉距离移动头部，并在超过头部高度时切换到"释放刷新"
	 */
	private void pullEvent() {
		// Math.min clamps upward finger movement to 0, so the content is never scrolled up.
		// Example: down at y 0 and now at y 300 gives min(-300, 0) / 2 = -150; with a 100 px
		// header this passes the threshold and switches to RELEASE_TO_REFRESH.
		int newHeight = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
		scrollTo(0, newHeight);
		if (state == PULL_TO_REFRESH && headerHeight < Math.abs(newHeight)) {
			state = RELEASE_TO_REFRESH;
			headerLayout.releaseToRefresh();
		} else if (state == RELEASE_TO_REFRESH && headerHeight >= Math.abs(newHeight)) {
			state = PULL_TO_REFRESH;
			headerLayout.pullToRefresh();
		}
	}

	public static interface OnRefreshListener {
		public void onRefresh();
	}
}
