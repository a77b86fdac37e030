/*
 * Plain holder of public view references for one row: name, verification text, date and
 * added-state labels, a checkbox and two images.
 */
package cn.com.midelia.util;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
	public TextView user_name;
	public TextView verification_content;
	public TextView date_textView;
	public CheckBox checkBox;
	public ImageView user_Image;
	public ImageView large_arrow1_image;
	public TextView is_add;
}
