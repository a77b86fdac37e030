/*
 * Fills a grid of face entries, inflating one item layout per cell and reusing it through a
 * ViewHolder kept in the view's tag. getView renders each entry in one of three ways. An entry
 * whose faceId matches the delete drawable is shown centred with top padding. An entry with an
 * empty description becomes a blank cell. Any other entry shows its image plus a label trimmed
 * from its description. The count is taken from the list once at construction, so later changes to
 * the list do not change getCount.
 */
package cn.com.midelia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.midelia.bean.FaceEntity;
import cn.com.midelia.util.ResourceUtils;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class FaceAdapter extends BaseAdapter {

	private List<FaceEntity> data;
	private Context context;
	/**
	 * Set once from list.size() in the constructor and never updated, so adding to or removing
	 * from the list does not change how many cells are drawn.
	 */
	private int size = 0;
	private LayoutInflater inflater;
	
	
	public FaceAdapter(Context c, List<FaceEntity> list) {
		context = c;
		inflater = LayoutInflater.from(c);
		data = list;
		size = list.size();
	}

	public int getCount() {
		return size;
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		FaceEntity faceEntity = data.get(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(ResourceUtils.getLayoutId(context, "focu_face_item"), null);
			viewHolder.iv_face = (ImageView) convertView
					.findViewById(ResourceUtils.getId(context, "focu_face_item_imageView"));
			viewHolder.tv_face = (TextView) convertView.findViewById(ResourceUtils.getId(context, "focu_face_item_textView"));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Cleared first so that a recycled cell never keeps the previous entry's label; only the
		// last branch sets new text.
		viewHolder.tv_face.setText("");
		
		// The delete entry is recognised by its drawable id, resolved by name, rather than by any
		// flag on the entity.
		if (faceEntity.faceId == ResourceUtils.getDrawableId(context, "focu_face_item_delete_check")) {
			convertView.setBackgroundDrawable(null);
			viewHolder.iv_face.setScaleType(ImageView.ScaleType.CENTER);
			viewHolder.iv_face.setPadding(0, 5, 0, 0);
			viewHolder.iv_face.setImageResource(faceEntity.faceId);
			
		} else {
			if (TextUtils.isEmpty(faceEntity.faceDescribe)) {
				convertView.setBackgroundDrawable(null);
				viewHolder.iv_face.setImageDrawable(null);
			} else {
				viewHolder.iv_face.setPadding(0, 0, 0, 0);
				viewHolder.iv_face.setScaleType(ImageView.ScaleType.FIT_CENTER);
				viewHolder.iv_face.setTag(faceEntity);
				viewHolder.iv_face.setImageResource(faceEntity.faceId);
				// isNotBlank also rejects whitespace-only descriptions, so such an entry shows its
				// image with no label.
				if(StringUtils.isNotBlank(faceEntity.faceDescribe)){
					String reg_faceDescribe = faceEntity.faceDescribe;
					int start = reg_faceDescribe.indexOf("[");
					int end = reg_faceDescribe.lastIndexOf("]");
					// show only the text between the brackets
					if(start != -1 && end != -1 && (start+1) < end){
						reg_faceDescribe = reg_faceDescribe.substring(start+1, end);
					}
					// Slashes are stripped only when neither bracket occurs, so "/wx" becomes
					// "wx". A description with just one bracket is shown as it is.
					if(start == -1 && end == -1){
						int slashIndex = reg_faceDescribe.indexOf("/");
						if(slashIndex != -1){
							reg_faceDescribe = reg_faceDescribe.replace("/", "");
						}
					}
					viewHolder.tv_face.setText(reg_faceDescribe);
				}
			}
		}
		return convertView;
	}

	private class ViewHolder {
		public ImageView iv_face;
		public TextView tv_face;
	}
}
