/*
 * Lists forward records in the news item layout, with the commentary image hidden. Each bind looks
 * up the sender's head URL with HeadUrlDaoHelper by forward_id and loads it with ImageLoader, or
 * shows a default avatar when there is none. The content text passes through initMessage, which
 * hands it to FocuFaceUtil.replaceFace and shows the returned SpannableString. Tapping the avatar
 * opens NewsProfileActivity with the sender's id and name.
 */
package cn.com.midelia.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.midelia.activity.NewsProfileActivity;
import cn.com.midelia.activity.R;
import cn.com.midelia.bean.ForwardEntity;
import cn.com.midelia.databases.constants.FocuConstants;
import cn.com.midelia.databases.utils.HeadUrlDaoHelper;
import cn.com.midelia.util.face.FocuFaceUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class ForwardAdapter extends BaseAdapter {
	private LayoutInflater inflater=null;
	private Context context;
	private ArrayList<ForwardEntity> arrayList;
	public  ForwardAdapter(Context context,ArrayList<ForwardEntity> arrayList){
		this.context=context;
		this.arrayList=arrayList;
		inflater=LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ForwardEntity forwardEntity=arrayList.get(position);
		ViewHolder viewHolder=null;
		if (convertView==null) {
			convertView=inflater.inflate(R.layout.news_dynamic_text_item, null);
			viewHolder=new ViewHolder();
			viewHolder.head_image=(ImageView) convertView.findViewById(R.id.news_dynamic_text_item_head_image);
			viewHolder.commentary_image=(ImageView) convertView.findViewById(R.id.news_dynamic_text_item_commentary_image);
			// Hidden only when the row is first inflated. Nothing shows it again, so reused rows
			// stay hidden too.
			viewHolder.commentary_image.setVisibility(View.GONE);
			viewHolder.user_name=(TextView) convertView.findViewById(R.id.news_dynamic_text_item_name);
			viewHolder.news_content=(TextView) convertView.findViewById(R.id.news_dynamic_text_item_news_content);
			viewHolder.news_time=(TextView) convertView.findViewById(R.id.news_dynamic_text_item_time);
			convertView.setTag(viewHolder);
		}else {
			viewHolder=(ViewHolder) convertView.getTag();
		}
		// The URL is read from the local lookup on every bind rather than being stored on the
		// entity.
		String userLogo = HeadUrlDaoHelper.getUrlPath(forwardEntity.forward_id, FocuConstants.TYPE_USER);
		if(StringUtils.isNotBlank(userLogo)) {
			ImageLoader.getInstance().displayImage(userLogo, viewHolder.head_image);
		} else {
			// Cancelling matters on a recycled row: a pending load for the previous sender would
			// otherwise finish later and replace the default avatar.
			ImageLoader.getInstance().cancelDisplayTask(viewHolder.head_image);
			viewHolder.head_image.setImageResource(R.drawable.default_man);
		}
		viewHolder.user_name.setText(forwardEntity.forward_name);
		viewHolder.news_content.setText(initMessage(forwardEntity.forward_content.toString(), true));
		viewHolder.news_time.setText(forwardEntity.forward_time);
		
		// Rebuilt on each bind so the click uses this row's forwardEntity. Only the id and name
		// are passed, without the account or follow type.
		viewHolder.head_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, NewsProfileActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("sender_id", forwardEntity.forward_id);
				bundle.putString("sender_name", forwardEntity.forward_name);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}
	class ViewHolder {
		private ImageView head_image;
		private ImageView commentary_image;
		private TextView user_name,news_content,news_time;
	}
	
	/**
	 * Returns replaceFace's result, always called with false as its third argument regardless of
	 * isToFriend.
	 */
	public SpannableString initMessage(String message, boolean isToFriend) {
		return FocuFaceUtil.replaceFace(context, message, false);
	}
}
