/*
 * A subclass of the platform HorizontalScrollView that adds no behaviour and provides only the
 * two-argument constructor that layout inflation uses.
 */
package cn.com.midelia.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 组织结构路径栏的横向滚动容器
 */
public class HorizontalScrollView extends android.widget.HorizontalScrollView {

	public HorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
