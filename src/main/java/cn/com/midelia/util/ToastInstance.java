/*
 * Keeps one reusable short toast and one reusable long toast in a lazily created singleton, so
 * that showing messages in quick succession changes the text of the toast already on screen
 * instead of queueing new toasts. Each show method first turns an Integer message into its string
 * resource. It creates its toast on first use, placed bottom-center and shifted by Y_OFFSET, and
 * after that only replaces the text before calling show again.
 */
package cn.com.midelia.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import org.apache.commons.lang.StringUtils;

/**
 * @ClassName: ToastInstance
 * @Description: 解决连续吐司时间过长的BUG
 */
public class ToastInstance {
	private Toast longToast;
	private Toast shortToast;
	private static ToastInstance instance = null;

	private ToastInstance() {
	}

	//可以调整toast显示的位置，具体像素单位，调整Y轴，是距离底部下方为负数
	private static int Y_OFFSET = 0;

	/**
	 * The instance is created on the first call and the same object is returned after that.
	 */
	public static ToastInstance getInstance() {
		if (instance == null)
			instance = new ToastInstance();
		return instance;
	}

	public void showShortToast(Context context,Object msg) {
		String strMsg = String.valueOf(msg);
		// An Integer is read as a string resource id and looked up in the resources. Any other
		// object is shown as String.valueOf gives it, so a null msg shows the text "null".
		if(msg instanceof Integer && StringUtils.isNotBlank(strMsg)){
			strMsg = context.getResources().getString(Integer.parseInt(strMsg));
		}
		// The toast is built with the Context from the first call and reused with that Context for
		// every later message.
		if (shortToast == null) {
			shortToast = Toast.makeText(context, strMsg, Toast.LENGTH_SHORT);
			int xOffset = shortToast.getXOffset();
			int yOffset = shortToast.getYOffset() + Y_OFFSET;
			shortToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, xOffset, yOffset);
		} else {
			shortToast.setText(strMsg);
		}
		shortToast.show();
	}

	public void showLongToast(Context context,Object msg) {
		String strMsg = String.valueOf(msg);
		if(msg instanceof Integer && StringUtils.isNotBlank(strMsg)){
			strMsg = context.getResources().getString(Integer.parseInt(strMsg));
		}
		if (longToast == null) {
			longToast = Toast.makeText(context, strMsg, Toast.LENGTH_LONG);
			int xOffset = longToast.getXOffset();
			int yOffset = longToast.getYOffset() + Y_OFFSET;
			longToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, xOffset, yOffset);
		} else {
			longToast.setText(strMsg);
		}
		longToast.show();
	}

}
