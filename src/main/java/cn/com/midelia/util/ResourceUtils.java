/*
 * Looks up resource ids by name and type in the app's own package through Resources.getIdentifier,
 * which returns 0 when nothing matches. The typed helpers fix the type to id, layout, string or
 * drawable.
 */
package cn.com.midelia.util;

import android.content.Context;

/**
 * 按名称取资源id
 */
public class ResourceUtils {

	public static int getIdByName(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getId(Context context, String name) {
		return getIdByName(context, name, "id");
	}

	public static int getLayoutId(Context context, String name) {
		return getIdByName(context, name, "layout");
	}

	public static int getStringId(Context context, String name) {
		return getIdByName(context, name, "string");
	}

	public static int getDrawableId(Context context, String name) {
		return getIdByName(context, name, "drawable");
	}
}
