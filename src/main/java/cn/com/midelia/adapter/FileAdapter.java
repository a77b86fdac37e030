/*
 * Lists an array of files, showing a name, an icon and a size or selection marker in each row,
 * with rows reused through a ViewHolder kept in the tag. Directories get the folder icon and empty
 * size text. For plain files the mode numb decides the rest. Mode 1 shows the formatted length.
 * Mode 2 shows an inline image built from HTML whose src is a drawable id that imageGetter turns
 * back into a Drawable. setFiles only swaps the array, so notifyDataSetChanged must follow for the
 * list to redraw.
 */
package cn.com.midelia.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.util.Util;

import java.io.File;

public class FileAdapter extends BaseAdapter{
	
	private File[] mFiles = null;
	private Context context;
	private String filename = null;
	private int numb;
	private Html.ImageGetter imageGetter;
	
	
	public FileAdapter(final Context context, File[] files, int numb){
		this.context = context;
		mFiles = files;
		this.numb = numb;
		
		// resolves the drawable resource id given as img src
		imageGetter = new Html.ImageGetter() {
			public Drawable getDrawable(String source) {
				int id = Integer.parseInt(source);
				Drawable drawable = context.getResources().getDrawable(id);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				return drawable;
			}
		};
	}
	

	public int getCount() {
		// A null array yields zero rows, and getItem then returns null instead of indexing.
		return mFiles != null ? mFiles.length : 0;
	}

	public Object getItem(int position) {
		return mFiles != null ? mFiles[position] : null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {  
			convertView = LayoutInflater.from(context).inflate(
					ResourceUtils.getLayoutId(context, "send_file_item"),
					null);
			viewHolder = new ViewHolder();
			viewHolder.image = (ImageView) convertView.findViewById(ResourceUtils.getId(context, "file_item_image"));
			viewHolder.tv_name = (TextView) convertView.findViewById(ResourceUtils.getId(context, "file_item_name"));
			viewHolder.tv_size = (TextView) convertView
					.findViewById(ResourceUtils.getId(context, "file_item_size"));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_name.setText(mFiles[position].getName());
		if (mFiles[position].isDirectory()) {
			viewHolder.image.setImageResource(ResourceUtils.getDrawableId(context, "folder"));
			viewHolder.tv_size.setText("");	
		} else {
			// Modes other than 1 and 2 leave the icon and size text as the recycled row last had
			// them.
			switch (numb) {
			case 1:
				viewHolder.image.setImageResource(ResourceUtils.getDrawableId(context, "file"));
				viewHolder.tv_size.setText(Util.formatSize(mFiles[position].length()));
				break;
			case 2:
				if (mFiles[position].getName().equals(filename)) {
					viewHolder.image.setImageResource(ResourceUtils.getDrawableId(context, "file"));
				}else {
					viewHolder.image.setImageResource(ResourceUtils.getDrawableId(context, "file"));
					// The numeric drawable id is written into the src attribute so that
					// imageGetter can resolve the same resource when Html.fromHtml meets the tag.
					viewHolder.tv_size.setText(Html.fromHtml("<img src =\""+ResourceUtils.getDrawableId(context, "file_selected_btn")+"\"/>", imageGetter, null));
				}
				break;
			default:
				break;
			}
		}
		return convertView;
	}
	
	public void setFiles(File[] mFiles){
		this.mFiles = mFiles;
	}
	
	private class ViewHolder {  
	    private ImageView image;  
	    private TextView tv_name;  
	    private TextView tv_size;
	}  

}
