/*
 * Shows a grid of menu cells from two parallel arrays, so cell i draws image resource menus[i]
 * with label menuTexts[i]. The count follows menus alone, so texts must be at least as long as
 * menus or getView will index past its end. Each bind first calls ViewHolder.clear on the reused
 * cell and then sets the new image and text.
 */
package cn.com.midelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.midelia.util.ResourceUtils;

/**
 * 聊天界面Item的适配器
 */
public class FocuChatsGridViewAdapter extends BaseAdapter {
	private Context _Context;
	private LayoutInflater _Inflater;
	private int[] menus;
	private String[] menuTexts;
	
	public FocuChatsGridViewAdapter(Context context, int[] menuIds, String[] texts) {
		_Context = context;
		_Inflater = LayoutInflater.from(_Context);
		this.menus = menuIds;
		this.menuTexts = texts;
	}
	
	@Override
	public int getCount() {
		return menus != null ? menus.length : 0;
	}
	
	@Override
	public Object getItem(int position) {
		// Returns the boxed resource id of the cell, or null for a position past the end instead
		// of throwing.
		return menus != null && menus.length > position ? menus[position] : null;
	}
	
	@Override
	public long getItemId(int position) {
		// Out-of-range positions report id 0 rather than failing.
		return menus != null && menus.length > position ? position : 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder _ViewHolder = null;
		if (convertView == null) {
			convertView = _Inflater.inflate(ResourceUtils.getLayoutId(_Context, "focu_chats_gridview_item"), null);
			
			_ViewHolder = new ViewHolder();
			_ViewHolder._ImageView = (ImageView)convertView.findViewById(ResourceUtils.getId(_Context, "focu_chats_gridview_item_imageView"));
			_ViewHolder._TextView = (TextView)convertView.findViewById(ResourceUtils.getId(_Context, "focu_chats_gridview_item_textView"));
			
			convertView.setTag(_ViewHolder);
		} else {
			_ViewHolder = (ViewHolder)convertView.getTag();
		}
		
		// Wipes a recycled cell before rebinding, so no image, background or text from its
		// previous position survives.
		_ViewHolder.clear();
		
		_ViewHolder._ImageView.setImageResource(menus[position]);
		_ViewHolder._TextView.setText(menuTexts[position]);
		
		return convertView;
	}
	
	public class ViewHolder {
		public ImageView _ImageView;
		public TextView _TextView;
		
		/**
		 * The null checks cover a layout that lacks either view id, in which case only the views
		 * that were found are reset. Passing 0 to setBackgroundResource and setImageResource
		 * removes the current background and image.
		 */
		public void clear() {
			if (_ImageView != null) {
				_ImageView.setBackgroundResource(0);
				_ImageView.setImageResource(0);
			}
			
			if (_TextView != null) {
				_TextView.setText(null);
			}
		}
	}
}
