/*
 * Binds a list of UserDTO contacts to rows that show a name, an avatar and an alphabetical section
 * letter. getView reuses the ViewHolder tagged on a recycled row. It shows the letter only when it
 * differs from the previous contact's, sets a default avatar by gender and then loads the head URL
 * through ImageLoader. Tapping a row ends the hosting Activity with CONTACT_RESULT and the
 * contact's account, so the Context passed in must be an Activity. Section letters group correctly
 * only when the list is already ordered by them.
 */
package cn.com.midelia.microblog.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.midelia.contact.util.AssortPinyinList;
import cn.com.midelia.microblog.MicroblogData;
import cn.com.midelia.sns.dto.UserDTO;
import cn.com.midelia.util.ResourceUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * 联系人列表适配器.
 * 
 *
 */
public class ContactAdapter extends BaseAdapter {
	
	private ArrayList<UserDTO> lists = null;
	private LayoutInflater inflater = null;
	private Context context;
	private int resManHeadId = 0;		//男士头像
	private int resWoManHeadId = 0;		//女士头像
	private int change = 0;
	
	public ContactAdapter(Context context,ArrayList<UserDTO> lists, int change){
		this.context = context;
		this.lists = lists;
		this.inflater = LayoutInflater.from(context);
		this.resManHeadId = ResourceUtils.getDrawableId(context, "default_man");
		this.resWoManHeadId = ResourceUtils.getDrawableId(context, "default_woman");
		this.change = change;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so the list view never asks getView for a position.
		return lists!=null?lists.size():0;
	}

	@Override
	public Object getItem(int position) {
		return lists!=null?lists.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final UserDTO userDTO = lists.get(position);
		ViewHolder viewHolder = null;

		// The tag type is checked as well, so a recycled view carrying any other tag is replaced
		// by a newly inflated row.
		if (convertView != null && convertView.getTag() != null
				&& convertView.getTag() instanceof ViewHolder) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(
					ResourceUtils.getLayoutId(context,"news_contact_listview_item"), null);
			viewHolder = new ViewHolder();
			viewHolder.head_image = (ImageView) convertView
					.findViewById(ResourceUtils.getId(context, "news_contact_listview_item_head_image"));
			viewHolder.name_text = (TextView) convertView
					.findViewById(ResourceUtils.getId(context, "news_contact_listview_item_name"));
			viewHolder.news_tab_search_alpha  = (TextView)convertView.findViewById(ResourceUtils.getId(context, "news_contact_lsitview_item_alpha"));
			convertView.setTag(viewHolder);
		}
		
		
		//设置首字母
		String top_alpha = "";
		// Position 0 is compared with an empty string, so the first row shows its letter unless
		// getFirstChar also returns empty. For example, first letters A, A, B show A on row 0,
		// hide it on row 1 and show B on row 2.
		if (position > 0) {
			top_alpha = new AssortPinyinList().getFirstChar(lists.get(position - 1));
		}
		String cur_alpah = new AssortPinyinList().getFirstChar(lists.get(position));
		if(!top_alpha.equals(cur_alpah)){
			// Both branches set visibility explicitly because a recycled row would otherwise keep
			// the previous contact's header state.
			viewHolder.news_tab_search_alpha.setVisibility(View.VISIBLE);
			viewHolder.news_tab_search_alpha.setText(cur_alpah);
		}
		else{
			viewHolder.news_tab_search_alpha.setVisibility(View.GONE);
		}
		
		
		viewHolder.name_text.setText(userDTO.getName());

		// Compared ignoring case; any value other than M, including an empty one, gets the female
		// default.
		if (userDTO.getSex().equalsIgnoreCase("M")) {
			viewHolder.head_image.setImageResource(resManHeadId);
		} else {
			viewHolder.head_image.setImageResource(resWoManHeadId);
		}

        // The default avatar is set first, so a recycled row never keeps the previous contact's
        // photo while the new one loads or when no URL exists.
        if (StringUtils.isNotBlank(userDTO.getHeadUrl())) {
        	ImageLoader.getInstance().displayImage(userDTO.getHeadUrl(), viewHolder.head_image);    		
        }
        
        //选中联系人后返回其帐号
        convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new listener is attached on every bind and captures this row's userDTO, so a
				// recycled row always returns the account it currently shows.
				Intent intent = new Intent();
	    		intent.putExtra("friend_account",userDTO.getAccount());
	    		((Activity)context).setResult(MicroblogData.CONTACT_RESULT,intent);
	    		((Activity)context).finish();
			}
		});

		return convertView;
	}
	
	
	private class ViewHolder{
		private TextView name_text;
		private ImageView head_image;
		private TextView news_tab_search_alpha;
	}

}
