/*
 * Lists downloaded files with sender, send time, a progress bar and an optional selection check
 * box. Besides drawing rows, it keeps two maps from file name to the progress bar and date view
 * currently showing that file, so other code can update a row in place without rebuilding the
 * list. It also keeps a set of selected record ids, fed by the check boxes and by selectAll and
 * clearAll. Callers toggle isShowCheck and must refresh the list for changes to show.
 */
package cn.com.midelia.adapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.midelia.activity.R;
import cn.com.midelia.databases.DownFile;
import cn.com.midelia.util.FileViewHolder;

/**
 * 下载适配器
 */
public class DownLoadAdapter extends BaseAdapter implements
		CompoundButton.OnCheckedChangeListener {

	/**
	 * Held by reference from the caller; getCount and getView always read its current contents.
	 */
	private ArrayList<DownFile> aList = null;

	private LayoutInflater inflater = null;

	/**
	 * Read on every getView, so a change takes effect only after the list is redrawn.
	 */
	public boolean isShowCheck;

	public boolean isSelectAll;

	/**
	 * 选中行的下载记录id（Long）
	 */
	public Set<Long> idList;
	/**
	 * 以下载文件名为键，指向当前显示该行的视图
	 */
	public Map<String, ProgressBar> progresBarMap = null;

	/**
	 * Works like progresBarMap but holds the date views.
	 */
	public Map<String, TextView> time = null;

	public DownLoadAdapter(Context context, ArrayList<DownFile> aList) {
		this.aList = aList;
		inflater = LayoutInflater.from(context);
		isShowCheck = false;
		idList = new HashSet<Long>();
		progresBarMap = new HashMap<String, ProgressBar>();
		time = new HashMap<String, TextView>();
	}

	@Override
	public int getCount() {
		return aList.size();
	}

	@Override
	public Object getItem(int position) {
		return aList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final DownFile downFile = aList.get(position);
		FileViewHolder viewHondler = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.file_list_item, null);
			viewHondler = new FileViewHolder();
			viewHondler.file_name = (TextView) convertView.findViewById(R.id.file_list_item_file);
			viewHondler.messgae_text = (TextView) convertView.findViewById(R.id.file_list_item_message);
			viewHondler.date_text = (TextView) convertView.findViewById(R.id.file_list_item_date);
			viewHondler.progressBar = (ProgressBar) convertView.findViewById(R.id.file_listitem_Progress);
			viewHondler.checkBox = (CheckBox) convertView.findViewById(R.id.file_list_item_checkbox);
			convertView.setTag(viewHondler);
		} else {
			viewHondler = (FileViewHolder) convertView.getTag();
		}

		viewHondler.file_name.setText(downFile.getDownFileName());
		// A recycled row may still be mapped under the file it showed before, so that entry is
		// removed first. A row that showed a.zip and now shows b.zip ends up under b.zip only, and
		// updates for a.zip find nothing. Two files with the same name share one key, and the row
		// drawn last wins.
		progresBarMap.values().remove(viewHondler.progressBar);
		time.values().remove(viewHondler.date_text);
		progresBarMap.put(downFile.getDownFileName(), viewHondler.progressBar);
		time.put(downFile.getDownFileName(), viewHondler.date_text);

		viewHondler.messgae_text.setText("来自" + downFile.getSendName());
		if (downFile.getSendDate() != null) {
			viewHondler.date_text.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(downFile.getSendDate()));
		}

		// The check box carries the record id so the shared listener knows which id to add or
		// remove.
		viewHondler.checkBox.setTag(downFile.getId());
		// The tag and listener are set before setChecked, so the callback that setChecked may fire
		// updates this row's id rather than the one the recycled row showed before.
		viewHondler.checkBox.setOnCheckedChangeListener(this);
		if (!this.isShowCheck) {
			// A hidden check box keeps whatever checked state it had, and idList is not changed.
			viewHondler.checkBox.setVisibility(View.GONE);
		} else {
			viewHondler.checkBox.setVisibility(View.VISIBLE);
			viewHondler.checkBox.setChecked(this.idList.contains(downFile.getId()));
		}
		return convertView;
	}

	/**
	 * Replaces the selection with every row's id; the caller must redraw for the check boxes to
	 * follow.
	 */
	public void selectAll() {
		this.idList.clear();
		for (int i = 0; i < aList.size(); i++) {
			this.idList.add(aList.get(i).getId());
		}
	}

	public void clearAll() {
		this.idList.clear();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// The tag is the Long id set in getView, so the cast matches the set's element type.
			this.idList.add((Long) buttonView.getTag());
		} else {
			this.idList.remove((Long) buttonView.getTag());
		}
	}
}
