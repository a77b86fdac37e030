/*
 * Lists recent conversations, both users and groups, as targets for forwarding a message. Each row
 * gets a default avatar chosen by type and sex, which is replaced by a stored avatar URL when one
 * exists, and the row's ViewHolder keeps the target's id, sex and type. Tapping a row opens a
 * centered confirm popup showing the target name and the content. Confirming calls openChats,
 * which checks the network, the client login and self-chat before opening ChatActivity with the
 * forward extras. The content and path given to the constructor are passed on unchanged to
 * whichever target is chosen.
 */
package cn.com.midelia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.midelia.activity.ChatActivity;
import cn.com.midelia.databases.Recently;
import cn.com.midelia.databases.constants.FocuConstants;
import cn.com.midelia.databases.utils.HeadUrlDaoHelper;
import cn.com.midelia.manage.ManageConfig;
import cn.com.midelia.util.Network;
import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.util.ShareDataUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

/**
 * 转发content方法
 */
public class ChatForwardAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Recently> arrayList;
	private LayoutInflater inflater;
	/**
	 * Holds the popup opened by the latest row tap; its cancel and confirm buttons dismiss it
	 * through this field.
	 */
	private PopupWindow popupWindow;
	private String content = "";
	private String path = "";

	public ChatForwardAdapter(Context context, ArrayList<Recently> arrayList,
			String content, String path) {
		this.context = context;
		this.arrayList = arrayList;
		this.content = content;
		this.path = path;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return arrayList != null ? arrayList.size() : 0;
	}

	@Override
	public Recently getItem(int position) {
		// Positions past the end return null, and getView then leaves the row unbound.
		return position < getCount() ? arrayList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// A fresh row is also inflated when the recycled view's tag is not this ViewHolder, so the
		// cast below cannot fail.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			convertView = inflater.inflate(ResourceUtils.getLayoutId(context,
					"chat_forward_item"), null);
			holder = new ViewHolder();
			holder.user_head_image = (ImageView) convertView
					.findViewById(ResourceUtils.getId(context,
							"chat_forward_item_image"));
			holder.user_name = (TextView) convertView
					.findViewById(ResourceUtils.getId(context,
							"chat_forward_itme_name"));

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Recently itemRecently = getItem(position);
		if (itemRecently != null) {

			int recently_id = itemRecently.getDataId();

			int sex = itemRecently.getOtherSex();

			int recently_type = itemRecently.getDataType();

			// Kept in the holder because the click listener reads the target from the clicked
			// view's tag, not from the position.
			holder.recently_id = recently_id;
			holder.sex = sex;
			holder.recently_type = recently_type;
			// 1：用户，2：群组/讨论组
			switch (recently_type) {
			case FocuConstants.RECENTLY_USER:
				switch (sex) {
				case 2:
					holder.user_head_image.setImageResource(ResourceUtils.getDrawableId(context, "default_woman"));
					break;
				default:
					holder.user_head_image.setImageResource(ResourceUtils.getDrawableId(context, "default_man"));
					break;
				}
				break;
			case FocuConstants.RECENTLY_GROUP:
				switch (sex) {
				case 1:
					holder.user_head_image.setImageResource(ResourceUtils.getDrawableId(context, "discussion_avatar"));
					break;
				default:
					holder.user_head_image.setImageResource(ResourceUtils.getDrawableId(context, "group_avatar"));
					break;
				}
				break;
			}

			// A stored avatar URL is loaded over the default set above.
			String url = HeadUrlDaoHelper.getUrlPath(recently_id, recently_type);
			if (StringUtils.isNotBlank(url)) {
				ImageLoader.getInstance().displayImage(url,
						holder.user_head_image);
			}
			
			holder.user_name.setText(itemRecently.getOtherName());
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Read from the tag at tap time, so the values match what this recycled row
					// currently shows.
					final ViewHolder hodle = (ViewHolder) v.getTag();
					View view = View.inflate(context, ResourceUtils
							.getLayoutId(context, "chat_forward_dialog"), null);
					TextView name_text = (TextView) view.findViewById(ResourceUtils
							.getId(context, "chat_forward_dialog_name"));
					TextView content_text = (TextView) view
							.findViewById(ResourceUtils.getId(context,
									"chat_forward_dialog_content"));
					Button cancel_btn = (Button) view.findViewById(ResourceUtils
							.getId(context, "chat_forward_dialog_cancel1"));
					Button determain_btn = (Button) view.findViewById(ResourceUtils
							.getId(context, "chat_forward_dialog_determain"));

					name_text.setText(hodle.user_name.getText().toString());
					content_text.setText(content);

					// 取消的方法
					cancel_btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							popupWindow.dismiss();
						}
					});

					// 确定的方法
					determain_btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							popupWindow.dismiss();
							openChats(hodle.recently_id, hodle.user_name
									.getText().toString(), hodle.sex,
									hodle.recently_type);
						}
					});

					// The popup is focusable, and the background drawable together with
					// setOutsideTouchable lets a touch outside dismiss it.
					popupWindow = new PopupWindow(view,
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT, true);
					popupWindow.setBackgroundDrawable(new BitmapDrawable());
					popupWindow.setOutsideTouchable(true);
					popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
				}
			});

		}

		return convertView;
	}

	// 打开聊天界面并转发内容
	private void openChats(int id, String name, int sex, int type) {

		// Checks run in this order: network, client present, client logged in, then not chatting
		// with oneself. ChatActivity opens only when all of them pass.
		if (!Network.checkNetWork(context)) {

			// A duration of 0 equals Toast.LENGTH_SHORT.
			Toast.makeText(
					context,
					context.getString(ResourceUtils.getStringId(context,
							"network_not_error")), 0).show();

		} else {

			if (ManageConfig.CLIENT == null) {

				Toast.makeText(context, "正在登陆中.....", 0).show();

			} else {

				if (!ManageConfig.CLIENT.isLogined()) {

					Toast.makeText(context, "正在登陆中.....", 0).show();

				} else {
					int iuserId = ShareDataUtils.getSharedIntData(context,
							"_userId");
					// The self check applies only to type 1, user targets; a group whose id equals
					// the user's id still opens.
					if (iuserId == id && type == 1) {
						
						Toast.makeText(context, "自己与自己不能交谈", 0).show();
						
					} else {
						
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putInt("id", id);
						bundle.putString("recently_nickname", name);
						bundle.putInt("sex", sex);
						bundle.putInt("type", type);
						bundle.putSerializable("dope", 1);
						// Content, path and forward set to 1 are added next to the target fields.
						bundle.putString("content", content);
						bundle.putString("path", path);
						bundle.putInt("forward", 1);
						intent.putExtras(bundle);
						intent.setClass(context, ChatActivity.class);
						context.startActivity(intent);
						
					}
				}
			}
		}
	}

	private class ViewHolder {
		public int recently_id;
		public int sex;
		public int recently_type;
		public ImageView user_head_image;
		public TextView user_name;
	}

}
