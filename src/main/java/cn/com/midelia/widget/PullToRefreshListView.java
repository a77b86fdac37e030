/*
 * Supplies a ListView as the refreshable child of PullToRefreshBase and tells the base when a pull
 * may begin, based on the list's scroll position.
 */
package cn.com.midelia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 下拉刷新的ListView
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// The list is built from the container's AttributeSet, so it would otherwise inherit the
		// container's XML id.
		ListView listView = new ListView(context, attrs);
		// 与外层容器的id不同，避免findViewById找到内部列表
		listView.setId(View.NO_ID);
		return listView;
	}

	/**
	 * 列表为空，或第一行完整显示在顶部时可以下拉
	 */
	@Override
	protected boolean isReadyForPull() {
		if (refreshableView.getCount() == 0) {
			return true;
		}
		// Having position 0 first is not enough: the first child's top must also sit at or below
		// the top padding, that is, not partly scrolled off.
		if (refreshableView.getFirstVisiblePosition() == 0) {
			View first = refreshableView.getChildAt(0);
			// A missing first child, for example before layout, counts as ready.
			return first == null || first.getTop() >= refreshableView.getPaddingTop();
		}
		return false;
	}
}
