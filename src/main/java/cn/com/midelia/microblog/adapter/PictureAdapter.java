/*
 * Binds PictureBean attachments to tiles: picture and link types load their URL through
 * ImageLoader with a fade-in, and the document type shows an attachment icon with the file name.
 * The touch listener on each tile acts on the drawable shown at that moment, comparing its
 * ConstantState with those of the two placeholders captured in the constructor. The default
 * picture gives a toast, the attachment icon queues a download through DownLoadResService, and any
 * other image opens MicroblogPictureShowActivity with all URLs and the tapped position. Because
 * the choice follows the displayed drawable, a tap before an image finishes loading can be treated
 * as a broken picture.
 */
package cn.com.midelia.microblog.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.midelia.activity.MicroblogPictureShowActivity;
import cn.com.midelia.activity.R;
import cn.com.midelia.databases.DownFile;
import cn.com.midelia.databases.constants.FocuConstants;
import cn.com.midelia.microblog.MicroblogConfig;
import cn.com.midelia.microblog.bean.PictureBean;
import cn.com.midelia.service.DownLoadResService;
import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.util.ShareDataUtils;
import cn.com.midelia.util.ToastUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

/**
 * 图片适配器
 * 
 *
 */
public class PictureAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<PictureBean> pictureUrlList;
	
	private LayoutInflater inflater; 
	private DisplayImageOptions displayImageOptions;
	private int pictureRes = 0;
	private Drawable.ConstantState defaultPictureConstantState = null;
	private int attachmentRes =0;
	private Drawable.ConstantState defaultAttachementResConstantState = null;
	private int userId = 0;
	private String sendName = "";
	
	public PictureAdapter(Context context, ArrayList<PictureBean> pictureUrlList, String sendName){
		this.context = context;
		this.pictureUrlList = pictureUrlList;
		inflater = LayoutInflater.from(this.context);
		// Read once here; this user id goes into every DownFile that this adapter builds.
		userId = ShareDataUtils.getSharedIntData(context, "_userId");
		this.sendName = sendName;
		pictureRes = ResourceUtils.getDrawableId(context, "default_pictrue");
		attachmentRes = ResourceUtils.getDrawableId(context, "news_attachment");
		// ConstantState objects are kept because the touch listener recognises the placeholder
		// drawables by comparing them, not by resource id.
		defaultPictureConstantState = context.getResources().getDrawable(pictureRes).getConstantState();
		defaultAttachementResConstantState = context.getResources().getDrawable(attachmentRes).getConstantState();
		displayImageOptions = new DisplayImageOptions.Builder()
        .cacheInMemory(true) 
        .cacheOnDisc(true)
        .displayer(new FadeInBitmapDisplayer(888))
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();
	}

	public ArrayList<PictureBean> getPictureUrlList() {
		return pictureUrlList;
	}

	public void setPictureUrlList(ArrayList<PictureBean> pictureUrlList) {
		this.pictureUrlList = pictureUrlList;
	}

	@Override
	public int getCount() {
		return pictureUrlList!=null?pictureUrlList.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Checks the position against getCount, so an index past the end returns null instead of
		// throwing.
		return pictureUrlList!=null&&position<getCount()?pictureUrlList.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final PictureBean pictureBean = pictureUrlList.get(position); 
		
		ViewHolder viewHolder = null;
		if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof ViewHolder) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.microblog_picture, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.imageView = (ImageView)convertView.findViewById(ResourceUtils.getId(context, "microblog_picture_imageView"));
			viewHolder.textView = (TextView)convertView.findViewById(ResourceUtils.getId(context, "microblog_picture_textView"));
			convertView.setTag(viewHolder);
		}
		// Resets the placeholder and hides the caption first, so a recycled tile never shows the
		// previous item's image or name; a type that matches none of the three names keeps the
		// placeholder.
		viewHolder.imageView.setImageResource(pictureRes);
		// The URL is stored on the ImageView's tag; the single-path branch of the listener reads
		// it back from there.
		viewHolder.imageView.setTag(pictureBean.url);
		viewHolder.textView.setVisibility(View.GONE);
		if(pictureBean.type.equalsIgnoreCase(MicroblogConfig.pictureType) || pictureBean.type.equalsIgnoreCase(MicroblogConfig.linkType)){
			if(StringUtils.isNotBlank(pictureBean.url)) 
				ImageLoader.getInstance().displayImage(pictureBean.url, viewHolder.imageView, displayImageOptions);
		}
		else if(pictureBean.type.equalsIgnoreCase(MicroblogConfig.documentType)){
			viewHolder.imageView.setImageResource(attachmentRes);
			viewHolder.textView.setVisibility(View.VISIBLE);
			if(StringUtils.isNotBlank(pictureBean.name))
				viewHolder.textView.setText(pictureBean.name);
		}
		
		viewHolder.imageView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
            	case MotionEvent.ACTION_UP:
                	ImageView imageView = (ImageView)v;
                	if (imageView.getDrawable().getConstantState().equals(defaultPictureConstantState)){
                		Toast.makeText(context, "图片损坏或丢失.", Toast.LENGTH_SHORT).show();
            		}else if(imageView.getDrawable().getConstantState().equals(defaultAttachementResConstantState)){ //文件不做跳转
            			if(StringUtils.isNotBlank(pictureBean.url)){
                			ToastUtils.showShortToast(context, "加入下载列表");
                			// The download record carries the bean's URL and name, the target
                			// folder /microblogfile and the sender name; the remaining arguments
                			// are fixed literals.
                			DownFile downFile = new DownFile(null, userId, (long)0, pictureBean.url, pictureBean.name, "F", 
        							(long)0, "", 0, 0, FocuConstants.DOWN_FILE_GENERAL, "/microblogfile"
        							, "", "", 0, sendName,new Date(), "", FocuConstants.DOWN_FILE_COME_GROUP);
                			// The record is sent as a Serializable extra under key, and
                			// startService hands it to DownLoadResService.
                			Intent intent = new Intent(context, DownLoadResService.class);
                			Bundle bundle = new Bundle();
                			bundle.putSerializable("key", downFile);
                			intent.putExtras(bundle);
                			context.startService(intent);
                		}
            		}else{
            			boolean isShowAll = true;
            			Intent intent = new Intent();
                		Bundle bundle = new Bundle();
                		if(isShowAll){
                			intent.setClass(context, MicroblogPictureShowActivity.class);
                			ArrayList<String> arrayList = new ArrayList<String>();
                			
                			// Collects every URL in the adapter, including link and document
                			// entries, and sends them as showurls with the tapped index as
                			// selected. Tapping the third of five tiles sends five URLs and
                			// selected 2.
                			for(int i=0;i<pictureUrlList.size();i++){
                				arrayList.add(pictureUrlList.get(i).url);
                			}
                			bundle.putStringArrayList("showurls", arrayList);
                			bundle.putInt("selected", position);
                		}
                		else {
                			intent.setClass(context, MicroblogPictureShowActivity.class);
                			String path = String.valueOf(imageView.getTag());
                			bundle.putString("path", path);
                		}
                		intent.putExtras(bundle);
                		context.startActivity(intent);
            		}
                	break;
                }
				// Returning true consumes every touch event on the image, so the view gets no
				// click handling of its own; only ACTION_UP triggers an action.
				return true;
			}
		});
		
		return convertView;
	}
	
	private class ViewHolder{
		ImageView imageView;
		TextView textView;
	}

}
