/*
 * Binds a list of Apply records to list rows that show each record's name and logo. Layouts and
 * views are looked up by resource name through ResourceUtils.
 */
package cn.com.midelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.midelia.databases.Apply;
import cn.com.midelia.util.ResourceUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class AppAdapter extends BaseAdapter{
	private ArrayList<Apply> applyList;
	private LayoutInflater inflater; 
	private Context context;

	
	public AppAdapter(Context context,ArrayList<Apply> applyList){
		this.context = context;
		this.applyList=applyList;
		this.inflater = LayoutInflater.from(context);
	}
	
	public int getCount() {
		// A null list counts as empty, so no rows are shown.
		return applyList == null ? 0 : applyList.size();
	}

	public Object getItem(int position) {
		return applyList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		Apply item=applyList.get(position);
		
		ViewHolder viewHolder = null; 
		// Only new rows are inflated and get their view lookups cached in a ViewHolder; recycled
		// rows reuse the holder stored in their tag.
		if (convertView == null) {
			convertView = inflater.inflate(ResourceUtils.getLayoutId(context, "app_listview_item"), null);

			viewHolder = new ViewHolder();			
			viewHolder.appname = (TextView) convertView.findViewById(ResourceUtils.getId(context,"app_item_text"));
			viewHolder.appImageView2 = (ImageView) convertView.findViewById(ResourceUtils.getId(context,"app_imageView2"));
			viewHolder.headImageView = (ImageView) convertView.findViewById(ResourceUtils.getId(context,"app_item_image"));		
			
			convertView.setTag(viewHolder);
			
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Resets to the launcher icon first so a recycled row never keeps the previous item's
		// logo; a non-blank logo URL is then loaded over it asynchronously.
		viewHolder.headImageView.setImageResource(ResourceUtils.getDrawableId(context,
				"ic_launcher"));
		
		String logo = item.getApplyLogo();
		if(StringUtils.isNotBlank(logo)){		
			ImageLoader.getInstance().displayImage(logo, viewHolder.headImageView);
		}	
		viewHolder.appname.setText(item.getApplyName());
		return convertView;
	}

	private class ViewHolder {
        public ImageView appImageView2;
		public TextView appname;
		public ImageView headImageView;
	}

}
