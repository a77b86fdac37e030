/*
 * Turns a caller-owned list of Contact records into rows that show the contact name and whether
 * the contact has been shared with, reusing row views through a view holder.
 */
package cn.com.midelia.adapter;

import java.util.ArrayList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.midelia.activity.R;
import cn.com.midelia.databases.Contact;

/**
 * 分享给好友的手机联系人列表
 */
public class ContactsAdapter extends BaseAdapter {

	/**
	 * The caller's list is held by reference; changes made by the caller show after
	 * notifyDataSetChanged.
	 */
	private ArrayList<Contact> list;
	private LayoutInflater inflater;

	public ContactsAdapter(Context context, ArrayList<Contact> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is inflated only when none is recycled; recycled rows bring their holder in
		// the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.share_item, null);
			viewHolder = new ViewHolder();
			viewHolder.name = (TextView) convertView.findViewById(R.id.share_item_name);
			viewHolder.state = (TextView) convertView.findViewById(R.id.share_item_state);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Contact contact = list.get(position);
		viewHolder.name.setText(contact.getContactName());
		// 状态1表示已经分享过
		Integer state = contact.getContactState();
		// Only a state of exactly 1 reads 已分享; null, 0 or any other value reads 未分享.
		viewHolder.state.setText(state != null && state == 1 ? "已分享" : "未分享");
		return convertView;
	}

	private class ViewHolder {
		TextView name;
		TextView state;
	}
}
