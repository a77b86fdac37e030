/*
 * Shows collected users as rows with an avatar and a name. Tapping the avatar opens
 * NewsProfileActivity for that user, passing its collections_id and collections_name as sender_id
 * and sender_name.
 */
package cn.com.midelia.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.midelia.activity.NewsProfileActivity;
import cn.com.midelia.activity.R;
import cn.com.midelia.bean.CollectionEntity;
import cn.com.midelia.databases.constants.FocuConstants;
import cn.com.midelia.databases.utils.HeadUrlDaoHelper;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

/**
 * 类描述：CollectorsAdapter <br>
 */
public class CollectorsAdapter extends BaseAdapter {
	public Context context;
	public ArrayList<CollectionEntity> arrayList;
	public LayoutInflater inflater;
	
	public CollectorsAdapter(Context context, ArrayList<CollectionEntity> arrayList) {
		this.context = context;
		this.arrayList = arrayList;
		inflater = LayoutInflater.from(context);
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
		
		// Final so the avatar click listener captures this row's entity.
		final CollectionEntity collectionEntity = arrayList.get(position);
		
		ViewHolder viewHolder;
		
		// New rows inflate the layout and cache their views; recycled rows reuse the tagged
		// holder.
		if(convertView==null){		
			convertView = inflater.inflate(R.layout.news_collection_item, null);
			viewHolder = new ViewHolder();
			viewHolder.head_image = (ImageView) convertView.findViewById(R.id.news_collections_head_image);
			viewHolder.name_text = (TextView) convertView.findViewById(R.id.news_collections_name);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The avatar is looked up as a user by collections_id. When no URL is stored, the
		// default avatar is set so a recycled row shows no other user's avatar.
		String userLogo = HeadUrlDaoHelper.getUrlPath(collectionEntity.collections_id, FocuConstants.TYPE_USER);
		if(StringUtils.isNotBlank(userLogo)){		
			ImageLoader.getInstance().displayImage(userLogo, viewHolder.head_image);
		}else{
			// Cancels any load still pending from an earlier binding of this view, so it cannot
			// replace the default once that has been set.
			ImageLoader.getInstance().cancelDisplayTask(viewHolder.head_image);
			viewHolder.head_image.setImageResource(R.drawable.default_man);
		}	
		
		viewHolder.name_text.setText(collectionEntity.collections_name);
		
		// Only the avatar is clickable. Its listener is replaced on each bind, so a recycled row
		// opens the entity it currently shows.
		viewHolder.head_image.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,NewsProfileActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("sender_id", collectionEntity.collections_id);
				bundle.putString("sender_name", collectionEntity.collections_name);
				intent.putExtras(bundle);
				context.startActivity(intent);				
			}
		});	
		return convertView;
	}
	
	private class ViewHolder{
		private ImageView head_image;
		private TextView name_text;
	}
}
