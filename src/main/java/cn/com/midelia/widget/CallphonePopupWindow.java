/*
 * Builds the dial-pad popup from a layout and hands every leaf view in its tree to one
 * caller-supplied click listener. The constructor inflates the layout, wires the keys, and then
 * sizes the window to full width and content height.
 */
package cn.com.midelia.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import cn.com.midelia.activity.R;

/**
 * 通话记录界面底部弹出的拨号键盘
 */
public class CallphonePopupWindow extends PopupWindow {

	/**
	 * Every key reports to onclickItem, which tells them apart by view id.
	 */
	public CallphonePopupWindow(Context context, View.OnClickListener onclickItem) {
		super();
		// Inflated with a null parent, so the root's XML layout params are not applied; the width
		// and height set below decide the window size.
		View view = LayoutInflater.from(context).inflate(R.layout.callphone_popupwindow, null);
		// 键盘上的每个按键都交给同一个监听器
		setListener((ViewGroup) view, onclickItem);
		this.setContentView(view);
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 不获得焦点，底部按钮仍可点击以收起键盘
		this.setFocusable(false);
		this.setOutsideTouchable(true);
	}

	/**
	 * Depth-first walk: it descends into nested ViewGroups and gives the listener only to
	 * non-group views, so the containers themselves get no click listener here.
	 */
	private void setListener(ViewGroup group, View.OnClickListener onclickItem) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof ViewGroup) {
				setListener((ViewGroup) child, onclickItem);
			} else {
				child.setOnClickListener(onclickItem);
			}
		}
	}
}
