/*
 * Lists an array of files by name, with its display mode fixed by the number given to the
 * constructor. Mode 1 shows a folder or file icon and, for files, a formatted size; mode 2 shows
 * the same icons but replaces the size with an inline delete image rendered from HTML through a
 * getter that maps resource ids to drawables.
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

public class LoadFileAdapter extends BaseAdapter {
	private File[] mFiles = null;
	private Context context;
	private int numb;
	private Html.ImageGetter imageGetter;

	/**
	 * The array is stored as given; the mode number selects the branch in getView.
	 */
	public LoadFileAdapter(Context context, File[] files, int  i) {
		this.context = context;
		mFiles = files;
		numb = i;
	}


	public int getCount() {
		
		 return mFiles.length;
	}


	public Object getItem(int position) {
		
		 return mFiles[position];
	}

	
	public long getItemId(int position) {
		
		return position;
	}


	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Resolves <img src="..."> sources as drawable resource ids
		imageGetter = new Html.ImageGetter() {  
		            
		           
		            public Drawable getDrawable(String source) {  
		                Drawable drawable = null;  
		                int id = Integer.parseInt(source);
		                drawable = context.getResources().getDrawable(id);
		                // Html can only draw an image whose bounds are set, so the drawable is
		                // sized to its intrinsic width and height.
		                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());  
		                return drawable;  
		            }  
		        };
		        
		        ViewHolder vh;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, "send_file_item"), null);
			vh = new ViewHolder();
			vh.image = (ImageView) convertView.findViewById(ResourceUtils.getId(context, "file_item_image"));
			vh.tv_name = (TextView) convertView.findViewById(ResourceUtils.getId(context, "file_item_name"));
			vh.tv_size = (TextView) convertView.findViewById(ResourceUtils.getId(context, "file_item_size"));
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		
		// The name is set in every mode; for a mode other than 1 or 2 nothing else is set.
		vh.tv_name.setText(mFiles[position].getName());
		switch (numb) {
		case 1:
			if(mFiles[position].isDirectory()){
				vh.image.setImageResource(ResourceUtils.getDrawableId(context, "folder"));
				// Folders show no size; the text is cleared because a recycled row may have held a
				// file size.
				vh.tv_size.setText("");
			}else{
				vh.image.setImageResource(ResourceUtils.getDrawableId(context, "file"));
				// The size is the file length in bytes, formatted by Util.formatSize.
				vh.tv_size.setText(Util.formatSize(mFiles[position].length()));
			}
			break;
		case 2:
			if(mFiles[position].isDirectory()){
				vh.image.setImageResource(ResourceUtils.getDrawableId(context, "folder"));
				// Builds an img tag whose source is the shanchu_bg resource id, which the image
				// getter turns back into a drawable; files and folders get the same image and
				// differ only in icon.
				vh.tv_size.setText(Html.fromHtml("<img src =\""+ResourceUtils.getDrawableId(context, "shanchu_bg")+"\"/>", imageGetter, null));
			}else{
				vh.image.setImageResource(ResourceUtils.getDrawableId(context, "file"));
				vh.tv_size.setText(Html.fromHtml("<img src =\""+ResourceUtils.getDrawableId(context, "shanchu_bg")+"\"/>", imageGetter, null));
			}
			break;
		}
		return convertView;
	}
	
	private class ViewHolder{
		
		private ImageView image;
		private TextView tv_name;
		private TextView tv_size;
	}
}
