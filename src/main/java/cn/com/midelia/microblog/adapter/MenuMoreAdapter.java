/*
 * Shows MenuBean entries as single text rows, each with an optional icon drawn to the left of the
 * text. getCount, getItem and getView read the list directly, so it must not be null.
 */
package cn.com.midelia.microblog.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.midelia.microblog.bean.MenuBean;
import cn.com.midelia.util.ResourceUtils;

import java.util.ArrayList;

public class MenuMoreAdapter extends BaseAdapter{

	private Context context;
	
	private ArrayList<MenuBean> menuBeans;
	
	private LayoutInflater layoutInflater; 
	
	public MenuMoreAdapter(Context context, ArrayList<MenuBean> menuBeans){
		this.context = context;
		this.menuBeans = menuBeans;
		layoutInflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public int getCount() {
		return menuBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return menuBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Rows are taken to come only from this adapter, so any non-null convertView's tag is cast
		// to ViewHolder without a check.
		if(convertView == null){
			convertView = layoutInflater.inflate(ResourceUtils.getLayoutId(context, "focu_microblog_more_item"), null);
			viewHolder = new ViewHolder();
			viewHolder.content_text = (TextView)convertView.findViewById(ResourceUtils.getId(context, "item_content_image"));
			convertView.setTag(viewHolder);
		}
		else
			viewHolder = (ViewHolder) convertView.getTag();
		
		MenuBean menuBean = menuBeans.get(position);
		// A headId above zero is used as a drawable resource id; otherwise the icon is cleared
		// explicitly so a recycled row does not keep the previous entry's icon.
		if(menuBean.headId > 0){
			Drawable drawable = context.getResources().getDrawable(menuBean.headId);
			viewHolder.content_text.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		}
		else
			viewHolder.content_text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		viewHolder.content_text.setText(menuBean.content);
		return convertView;
	}
	
	private class ViewHolder{
		TextView content_text;
	}

}
