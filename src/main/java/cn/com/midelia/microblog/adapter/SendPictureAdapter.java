/*
 * Shows a list of picture entries as list rows, loading each picture from a local file path
 * through the shared Universal Image Loader instance. Rows are recycled through a holder kept in
 * the view's tag. One set of display options, built in the constructor, is reused for every row.
 */
package cn.com.midelia.microblog.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.midelia.activity.R;
import cn.com.midelia.microblog.bean.PictureBean;
import cn.com.midelia.util.ResourceUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 发送等微博页发送照片的适配器.
 * 
 */
public class SendPictureAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;

	private List<PictureBean> pictureBeans = null;

	private Context context = null;

	private DisplayImageOptions displayImageOptions = null;

	public SendPictureAdapter(Context context, List<PictureBean> pictureBeans) {
		this.context = context;

		this.pictureBeans = pictureBeans;
		inflater = LayoutInflater.from(this.context);

		// Shared by all rows: memory and disc caching, an 888 ms fade-in, and RGB_565 bitmaps at
		// two bytes per pixel instead of four.
		displayImageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.displayer(new FadeInBitmapDisplayer(888))
				.bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	@Override
	public int getCount() {
		return pictureBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return pictureBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PictureBean pictureBean = pictureBeans.get(position);

		ViewHolder viewHolder = null;

		// A recycled view is reused only when its tag is this adapter's holder; any other view
		// causes a fresh row to be inflated.
		if (convertView != null && convertView.getTag() != null
				&& convertView.getTag() instanceof ViewHolder) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.microblog_picture, parent, false);
			
			viewHolder = new ViewHolder();
			// Child views are found by id names resolved at run time through ResourceUtils.
			viewHolder.imageView = (ImageView) convertView.findViewById(ResourceUtils.getId(context,"microblog_picture_imageView"));
			viewHolder.textView = (TextView) convertView.findViewById(ResourceUtils.getId(context,"microblog_picture_textView"));
			convertView.setTag(viewHolder);
		}

		if (StringUtils.isNotBlank(pictureBean.url)) {
			ImageLoader.getInstance().displayImage("file://" + pictureBean.url, viewHolder.imageView, displayImageOptions);
		} else {
			// A recycled row may still have a pending load for an earlier position. Cancelling it
			// and clearing the drawable stops an old picture from appearing in a row with a blank
			// url.
			ImageLoader.getInstance().cancelDisplayTask(viewHolder.imageView);
			viewHolder.imageView.setImageDrawable(null);
		}

		return convertView;
	}

	private class ViewHolder {
		ImageView imageView;
		TextView textView;
	}
}
