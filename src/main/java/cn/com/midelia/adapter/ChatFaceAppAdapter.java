/*
 * Shows one page of emoticon drawables in a grid. The constructor copies a page-sized slice of
 * resource IDs, and each cell's image is set from that slice.
 */
package cn.com.midelia.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.midelia.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天表情gridView适配器
 */
public class ChatFaceAppAdapter extends BaseAdapter {

	/**
	 * Number of emoticons on each grid page.
	 */
	public static final int APP_PAGE_SIZE = 48;
	private Context context = null;
	private ArrayList<Integer> resIDs = null;
	private PackageManager packageManager;

	/**
	 * Copies indices from page*48 up to but not including (page+1)*48, clipped to the list size.
	 * With 100 IDs, page 1 gets 48..95 and page 2 gets 96..99, only 4 items, while a page past the
	 * end is empty.
	 */
	public ChatFaceAppAdapter(Context context, List<Integer> resIDs, int page) {
		this.context = context;
		this.resIDs = new ArrayList<Integer>();
		this.packageManager = context.getPackageManager();
		int start = page * APP_PAGE_SIZE;
		int end = start + APP_PAGE_SIZE;
		for (int i = start; i < resIDs.size() && i < end; i++) {
			this.resIDs.add(resIDs.get(i));
		}
	}

	@Override
	public int getCount() {
		return resIDs.size();
	}

	@Override
	public Object getItem(int position) {
		return resIDs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppItem holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					ResourceUtils.getLayoutId(context, "chat_grid_face_item"),
					null);
			holder = new AppItem();
			holder.mAppIcon = (ImageView) convertView.findViewById(ResourceUtils
					.getId(context, "chat_grid_face_item_Image"));
			convertView.setTag(holder);
		} else {
			holder = (AppItem) convertView.getTag();
		}
		holder.mAppIcon.setImageResource(resIDs.get(position));
		return convertView;
	}

	class AppItem {
		ImageView mAppIcon;
	}
}
