/*
 * Builds a full-screen popup from the updateimage_popupwindow layout, which holds three buttons:
 * take picture, select from photos and dismiss. The constructor does all the setup. All three
 * buttons share the caller's single listener, so the caller tells them apart by view ID. Nothing
 * here closes the window, so the caller's listener must call dismiss itself, including for the
 * dismiss button.
 */
package cn.com.midelia.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import cn.com.midelia.activity.R;

/**
 * 修改图像弹出的popupwindow
 */
public class UpdateImagePopupWindow extends PopupWindow {
	private Button btnTakephoto;
	private Button btnSelectfromphoto;
	private Button btndismiss;
	private LayoutInflater inflater;// 加载器
	private View view;
	private Context context;

	/**
	 * onclickItem receives clicks from all three buttons.
	 */
	public UpdateImagePopupWindow(Context context, View.OnClickListener onclickItem) {
		super();
		// 初始化上下文对象
		this.context = context;
		// 创建inflater布局加载器
		inflater = LayoutInflater.from(context);
		// 获取弹出popupwindow的view
		View view = inflater.inflate(R.layout.updateimage_popupwindow, null);
		// 获取popupwindow中的按钮的对象
		btnTakephoto = (Button) view
				.findViewById(R.id.updateimage_popupwindow_takepicture);
		btnSelectfromphoto = (Button) view
				.findViewById(R.id.updateimage_popupwindow_selectfromphoto);
		btndismiss = (Button) view
				.findViewById(R.id.updateimage_popupwindow_dismiss);
		// 设置监听器
		btnTakephoto.setOnClickListener(onclickItem);
		btnSelectfromphoto.setOnClickListener(onclickItem);
		btndismiss.setOnClickListener(onclickItem);
		// 设置view
		this.setContentView(view);
		// 设置PopupWindow的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置PopupWindow的高
		this.setHeight(LayoutParams.FILL_PARENT);
		// 设置PopupWindow不获得焦点
		this.setFocusable(false);
		// 设置点击外部消失
		this.setOutsideTouchable(true);
		// 设置PopupWindow的动画效果
		this.setAnimationStyle(R.style.AnimBottom);
	}

}
