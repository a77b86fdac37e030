/*
 * Forwards short and long toasts to the ToastInstance singleton. The overloads with format
 * arguments first resolve the string resource through Context.getString and pass on the resulting
 * text.
 */
package cn.com.midelia.util;

import android.content.Context;

/**
 * 吐司提示, 交给ToastInstance显示
 */
public class ToastUtils {

	public static void showShortToast(Context context, String msg) {
		ToastInstance.getInstance().showShortToast(context, msg);
	}

	public static void showShortToast(Context context, int resId) {
		// The resource id is passed on unresolved.
		ToastInstance.getInstance().showShortToast(context, resId);
	}

	public static void showShortToast(Context context, int resId, Object... args) {
		// E.g. a resource "%1$d new" with argument 3 shows "3 new".
		ToastInstance.getInstance().showShortToast(context, context.getString(resId, args));
	}

	public static void showLongToast(Context context, String msg) {
		ToastInstance.getInstance().showLongToast(context, msg);
	}

	public static void showLongToast(Context context, int resId) {
		// The resource id is passed on unresolved, as in the short version.
		ToastInstance.getInstance().showLongToast(context, resId);
	}

	public static void showLongToast(Context context, int resId, Object... args) {
		ToastInstance.getInstance().showLongToast(context, context.getString(resId, args));
	}
}
