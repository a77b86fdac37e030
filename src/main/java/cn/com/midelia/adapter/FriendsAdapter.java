/*
 * Feeds an expandable friends list in which each group row shows a group's name, an arrow for its
 * expansion state and an online/total count, and each child row shows one friend's avatar, display
 * name and signature. Rows are recycled through holder objects kept in the view tags. Before each
 * avatar load, getChildView stores a Boolean offline flag as the avatar ImageView's tag, and the
 * shared rounded displayer reads that tag to draw offline avatars in gray, so the tag must be set
 * before displayImage is called. Tapping a child row opens ChatActivity for that friend.
 */
package cn.com.midelia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.midelia.activity.ChatActivity;
import cn.com.midelia.activity.R;
import cn.com.midelia.bean.FriendAndGroupEntity;
import cn.com.midelia.databases.FriendInfo;
import cn.com.midelia.databases.constants.FocuConstants;
import cn.com.midelia.databases.utils.HeadUrlDaoHelper;
import cn.com.midelia.manage.FocuTempData;
import cn.com.midelia.util.ResourceUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Reads the list passed to the constructor on every call, so changes to that list appear once the
 * list view refreshes.
 */
public class FriendsAdapter extends BaseExpandableListAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<FriendAndGroupEntity> friendAndGroupEntitiyList;
	private int mHideGroupPos = -1;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	
	// Rounded corners; offline avatars are rendered in grayscale
private RoundedBitmapDisplayer displayer = new RoundedBitmapDisplayer(6){

		@Override
		public Bitmap display(Bitmap bitmap, ImageAware imageAware,
				LoadedFrom loadedFrom) {
			// Every image shown through these options must carry a Boolean tag on its view;
			// getChildView sets one just before each displayImage call.
			boolean offLine = (Boolean) imageAware.getWrappedView().getTag();
			if(null != bitmap && offLine) {
				bitmap = toGray(bitmap);
			}
			// The parent class rounds the corners with radius 6, whether or not the bitmap was
			// grayed.
			return super.display(bitmap, imageAware, loadedFrom);
		}
	
	};
	
	
	/**
	 * With no loading image and resetViewBeforeLoading(false), a recycled row keeps its previous
	 * picture until the device icon arrives; RGB_565 stores two bytes per pixel instead of four
	 * and drops alpha.
	 */
	private DisplayImageOptions deviceOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.pcdevices_online)
			.showImageOnFail(R.drawable.pcdevices_online).cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(false)
			.displayer(displayer).bitmapConfig(Bitmap.Config.RGB_565).build();
	
	/**
	 * Placeholders are chosen by sex and online state; getChildView picks one of these four option
	 * sets, and all of them also pass through the graying displayer.
	 */
	private DisplayImageOptions manOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_man)
			.showImageForEmptyUri(R.drawable.default_man).showImageOnFail(R.drawable.default_man).cacheInMemory(true)
			.cacheOnDisc(true).displayer(displayer).build();
	
	private DisplayImageOptions manOptionsOff = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_man_offline)
			.showImageForEmptyUri(R.drawable.default_man_offline).showImageOnFail(R.drawable.default_man_offline).cacheInMemory(true)
			.cacheOnDisc(true).displayer(displayer).build();
	private DisplayImageOptions womanOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_woman)
			.showImageForEmptyUri(R.drawable.default_woman).showImageOnFail(R.drawable.default_woman).cacheInMemory(true)
			.cacheOnDisc(true).displayer(displayer).build();
	private DisplayImageOptions womanOptionsOff = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_woman_offline)
			.showImageForEmptyUri(R.drawable.default_woman_offline).showImageOnFail(R.drawable.default_woman_offline).cacheInMemory(true)
			.cacheOnDisc(true).displayer(displayer).build();
	/**
	 * Passed only for the device entry; friend avatars load without it and so never fade in.
	 */
	private ImageLoadingListener loadingListener = new FriendsAdapter.AnimateFirstDisplayListener();
	

	public FriendsAdapter(Context context,
			ArrayList<FriendAndGroupEntity> friendAndGroupEntities) {
		super();
		this.context = context;
		this.friendAndGroupEntitiyList = friendAndGroupEntities;
		this.inflater = LayoutInflater.from(context);
	}

	public int getGroupCount() {
		
		return friendAndGroupEntitiyList.size();
	}

	public Object getGroup(int groupPosition) {
		
		return friendAndGroupEntitiyList.get(groupPosition);
	}

	public long getGroupId(int groupPosition) {
		
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Inflates and looks up the row's views only when no recycled view is supplied; otherwise
		// the holder stored in the tag is reused.
		FriendAndGroupEntity friendAndGroupEntity = friendAndGroupEntitiyList.get(groupPosition);
		GroupViewHolder groupViewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(ResourceUtils.getLayoutId(context, "friends_list_item"), null);
			groupViewHolder = new GroupViewHolder();
			groupViewHolder.imageView = (ImageView) convertView.findViewById(ResourceUtils.getId(context, "tubiao"));
			groupViewHolder.nameTextView = (TextView) convertView.findViewById(ResourceUtils.getId(context, "item_text"));
			groupViewHolder.countTextView = (TextView) convertView.findViewById(ResourceUtils.getId(context, "item_text1"));
			convertView.setTag(groupViewHolder);
		} else {
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}
		
		// The arrow is set as the background, not the image, and is reset on every bind because
		// recycled rows may come from a group in the other state.
		if(isExpanded) {
			groupViewHolder.imageView.setBackgroundResource(ResourceUtils.getDrawableId(context, "large_arrow"));
		} else {
			groupViewHolder.imageView.setBackgroundResource(ResourceUtils.getDrawableId(context, "large_arrow1"));
		}
		groupViewHolder.id = friendAndGroupEntity.group_id;
		groupViewHolder.nameTextView.setText(friendAndGroupEntity.group_name);
		// Shows online over total, for example 3 online of 10 members gives "3/10".
		groupViewHolder.countTextView.setText(new StringBuilder(String.valueOf(friendAndGroupEntity.group_olinecount)).append("/").append(friendAndGroupEntity.group_allcount).toString());
		return convertView;
	}

	public int getChildrenCount(int groupPosition) {
		ArrayList<FriendInfo> list = friendAndGroupEntitiyList.get(groupPosition).friendEntities;
		// A group whose friend list is null reports zero children and expands empty.
		return list != null ? list.size() : 0;
	}

	public Object getChild(int groupPosition, int childPosition) {
		return friendAndGroupEntitiyList.get(groupPosition).friendEntities.get(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		
		return childPosition;
	}

	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final FriendInfo friendInfo = friendAndGroupEntitiyList.get(groupPosition).friendEntities.get(childPosition);
		String signature = friendInfo.getFriendWatchword();
		final int sex = friendInfo.getFriendSex();
		int online_status = friendInfo.getFriendStatus();
		int onlineType = friendInfo.getFriendClientType();
		final int friendId = friendInfo.getFriendId();
		String nick_name = friendInfo.getFriendNickName();
		// A nickname that is null, empty or only whitespace falls back to the login name.
		nick_name = StringUtils.isBlank(nick_name) ? friendInfo.getFriendLoginName() : nick_name;
		FriendViewHolder friendViewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(ResourceUtils.getLayoutId(context, "friends_list_child"), null);
			friendViewHolder = new FriendViewHolder();
			friendViewHolder.nameTextView = (TextView) convertView.findViewById(ResourceUtils.getId(context, "child_textview1"));
			friendViewHolder.contentTextView = (TextView) convertView.findViewById(ResourceUtils.getId(context, "child_textview2"));
			friendViewHolder.childImageView = (ImageView) convertView.findViewById(ResourceUtils.getId(context, "child_image"));
		
			convertView.setTag(friendViewHolder);
		} else {
			friendViewHolder = (FriendViewHolder) convertView.getTag();
		}
		friendViewHolder.id = friendId;
		friendViewHolder.sex = sex;
		// The device entry always uses the bundled device icon, with its offline state taken from
		// FocuTempData instead of the friend record.
		if(friendId == FocuConstants.MYDEVICES_ID) {
			String logoUrl = "drawable://" + R.drawable.pcdevices_online;
			// States 0 and 3 count as offline, the same rule used for friends below.
			boolean offLine = FocuTempData.mydevicesState == 0 || FocuTempData.mydevicesState == 3;
			// Must come before displayImage because the displayer reads this tag when the bitmap
			// is shown.
			friendViewHolder.childImageView.setTag(offLine);
			imageLoader.displayImage(logoUrl, friendViewHolder.childImageView, deviceOptions, loadingListener);
		} else {
			String logoUrl1 = HeadUrlDaoHelper.getUrlPath(friendId, FocuConstants.TYPE_USER);
			final boolean isWoman = sex == 2;  // woman
			logoUrl1 = StringUtils.isNotBlank(logoUrl1) ? logoUrl1 : new StringBuilder("drawable://").append(isWoman ? R.drawable.default_woman : R.drawable.default_man).toString();
			boolean offLine = online_status == 0 || online_status == 3;
			friendViewHolder.childImageView.setTag(offLine);
			// For example an offline woman uses womanOptionsOff and an online man uses manOptions;
			// the displayer still grays any loaded avatar whose tag is true.
			imageLoader.displayImage(logoUrl1, friendViewHolder.childImageView, offLine ? isWoman ? womanOptionsOff : manOptionsOff : isWoman ? womanOptions : manOptions);
		}
		friendViewHolder.nameTextView.setText(nick_name);
		friendViewHolder.contentTextView.setText(signature);
		// The anonymous listener needs a final copy of the name chosen above.
		final String tempName = nick_name;
		// A new listener replaces the one a recycled row had, so the click always opens the friend
		// currently bound.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				openChats(friendId, 1, sex, tempName);
			}
		});
		return convertView;
	}
	
	
	/**
	 * Builds the extras ChatActivity reads and starts it from the adapter's context; getChildView
	 * always passes type 1.
	 */
	private void openChats(int element_id, int type, int sex, String nick){
		Intent intent = new Intent();
		Bundle data = new Bundle();
		data.putInt("id", element_id);
		data.putInt("type", type);
		data.putInt("sex", sex);
		data.putString("recently_nickname", nick);
		data.putSerializable("dope", 1);
		data.putInt("mainselected", 3);
		intent.putExtras(data);
		intent.setClass(context, ChatActivity.class);
		context.startActivity(intent);
	}

	public boolean hasStableIds() {
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Rows are not selectable through the list; taps are handled by the listener set on each
		// child view.
		return false;
	}

	public void hideGroup(int groupPos) {
		this.mHideGroupPos = groupPos;
	}

	private class FriendViewHolder {
		TextView nameTextView;
		TextView contentTextView;
		int id;
		int sex;
		ImageView childImageView;
	}

	
	class GroupViewHolder {
		TextView nameTextView;
		TextView countTextView;
		ImageView imageView;
		int id;
	}
	
	
	/**
	 * Draws the source through a colour matrix with saturation 0 into a new ARGB_8888 bitmap of
	 * the same size, giving a gray copy and leaving the source unchanged; a null input is returned
	 * as is.
	 */
	private Bitmap toGray(Bitmap tempbitmap) {
		if(null != tempbitmap) {
			Bitmap grayBitmap = Bitmap.createBitmap(tempbitmap.getWidth(), tempbitmap.getHeight(), Bitmap.Config.ARGB_8888);  
	        Canvas c = new Canvas(grayBitmap);  
	        Paint paint = new Paint();  
	        ColorMatrix cm = new ColorMatrix();  
	        cm.setSaturation(0);  
	        ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(cm);  
	        paint.setColorFilter(cmcf);  
	        c.drawBitmap(tempbitmap, 0, 0, paint);  
			return grayBitmap;
		}
		return tempbitmap;
	}
	
	/**
	 * Fades in each image the first time it is displayed.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static, so one list is shared by every instance of this class and keeps each URI for the
		 * life of the process; the synchronized wrapper serializes each contains and add call.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null && view instanceof ImageView) {
				ImageView imageView = (ImageView) view;
				// A 500 ms fade runs only the first time a URI completes; later loads of the same
				// URI appear at once.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
