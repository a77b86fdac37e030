/*
 * Plain holder for one file row's views: name, date and message text, a check box and a progress
 * bar.
 */
package cn.com.midelia.util;

import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

public class FileViewHolder {
	public TextView file_name;
	public TextView date_text;
	public TextView messgae_text;
	public CheckBox checkBox;
	public ProgressBar progressBar;
}
