/*
 * A ViewPager subclass that adds no behaviour and provides only the constructor that layout
 * inflation uses.
 */
package cn.com.midelia.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 表情选择分页容器
 */
public class MyViewPager extends ViewPager {

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
