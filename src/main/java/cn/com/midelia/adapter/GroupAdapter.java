/*
 * Fills a flat list with one row per group, showing its avatar, name and introduction. Each avatar
 * URL comes from HeadUrlDaoHelper; when none is stored, a bundled image chosen by group level is
 * loaded instead, and every image is drawn with rounded corners and faded in the first time its
 * URI loads.
 */
package cn.com.midelia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.midelia.activity.R;
import cn.com.midelia.databases.GroupInfo;
import cn.com.midelia.databases.constants.FocuConstants;
import cn.com.midelia.databases.utils.HeadUrlDaoHelper;
import cn.com.midelia.util.ResourceUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class GroupAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<GroupInfo> groupInfos;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * No loading image is set, so a recycled row shows its previous avatar until the new one
	 * arrives; an empty URI or a failed load shows group_avatar.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
    .showImageForEmptyUri(R.drawable.group_avatar)
    .showImageOnFail(R.drawable.group_avatar)
    .cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(6))
    .build();
	private ImageLoadingListener loadingListener = new GroupAdapter.AnimateFirstDisplayListener();


	/**
	 * @param context
	 * @param groupInfos
	 */
	public GroupAdapter(Context context, ArrayList<GroupInfo> groupInfos) {
		super();
		this.context = context;
		this.groupInfos = groupInfos;
	}

	public int getCount() {
		
		return groupInfos.size();
	}

	public Object getItem(int position) {
		
		return groupInfos.get(position);
	}

	public long getItemId(int position) {
		
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Reads the list passed to the constructor on every call.
		GroupInfo groupInfo = groupInfos.get(position);
		int group_id = 0;
		String group_name = "";
		String describe = "";
		int group_level = 0;
		// A null entry binds as id 0 with empty name and introduction, so the row still renders.
		if (groupInfo != null) {
			group_id = groupInfo.getGroupId();
			group_name = groupInfo.getGroupName();
			describe = groupInfo.getGroupIntroduction();
			group_level = groupInfo.getGroupLevel();
		}
		ViewHolder viewHolder1;
		if (convertView == null) {
			int resourceId = ResourceUtils.getLayoutId(context, "group_list_item");
			convertView = LayoutInflater.from(context).inflate(resourceId, null);
			viewHolder1 = new ViewHolder();
			viewHolder1.text1 = (TextView) convertView.findViewById(ResourceUtils.getId(context, "group_text1"));
			viewHolder1.text2 = (TextView) convertView.findViewById(ResourceUtils.getId(context, "group_text2"));
			viewHolder1.imageView = (ImageView) convertView.findViewById(ResourceUtils.getId(context, "group_image"));
			convertView.setTag(viewHolder1);
		} else {
			viewHolder1 = (ViewHolder) convertView.getTag();
		}
		
		// For a null entry the lookup runs with group id 0.
		String logoUrl = HeadUrlDaoHelper.getUrlPath(group_id, FocuConstants.TYPE_GROUP);
		logoUrl = StringUtils.isNotBlank(logoUrl) ? logoUrl : new StringBuilder("drawable://").append(group_level == 1 ? R.drawable.discussion_avatar : R.drawable.group_avatar).toString();
		imageLoader.displayImage(logoUrl, viewHolder1.imageView, options, loadingListener); 
		viewHolder1.group_id = group_id;
		viewHolder1.text1.setText(group_name);
		viewHolder1.text2.setText(describe);

		return convertView;
	}

	private class ViewHolder {
		ImageView imageView;
		TextView text1;
		TextView text2;
		int group_id;
	}
	
	/**
	 * Fades in each image the first time it is displayed.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static to this nested class, so it is shared by all GroupAdapter instances but kept
		 * apart from the list in FriendsAdapter; it holds each URI for the life of the process.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null && view instanceof ImageView) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				// Only the first completed load of a URI fades in over 500 ms; the URI is then
				// recorded so later loads appear at once.
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

}
