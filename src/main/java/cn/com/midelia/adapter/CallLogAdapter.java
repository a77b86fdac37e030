/*
 * Adapts a list of call log entries to rows showing a call-type icon, a call mode label, the name,
 * the number and the time. Tapping the row places a call to that entry's number, while the row's
 * button only shows a toast.
 */
package cn.com.midelia.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.midelia.activity.R;
import cn.com.midelia.bean.CallLogEntity;

import java.util.ArrayList;

/**
 * 类描述：CallLogAdapter <br>
 */
public class CallLogAdapter extends BaseAdapter {
	private ArrayList<CallLogEntity> list;
	private Context ctx;
	private LayoutInflater inflater;
	
	public CallLogAdapter(Context ctx,ArrayList<CallLogEntity> list){
		this.ctx=ctx;
		this.list=list;
		inflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// New rows are inflated and their views cached in a ViewHolder; recycled rows get the
		// holder back from the tag.
		if(convertView==null){
			convertView = inflater.inflate(R.layout.callphone_calllog_item, null);
			
			viewHolder = new ViewHolder();
			viewHolder.patternType = (TextView) convertView.findViewById(R.id.callphone_calllog_item_phoneType);
			viewHolder.callType = (ImageView) convertView.findViewById(R.id.callphone_calllog_item_callType);
			viewHolder.name = (TextView) convertView.findViewById(R.id.callphone_calllog_item_name);
			viewHolder.number = (TextView) convertView.findViewById(R.id.callphone_calllog_item_number);
			viewHolder.btn = (TextView) convertView.findViewById(R.id.callphone_calllog_item_btn);
			viewHolder.time = (TextView) convertView.findViewById(R.id.callphone_calllog_item_time);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		final CallLogEntity callLogEntity = list.get(position);
		// Types 1, 2 and 3 select the call, mail and SMS icons; any other value leaves the icon
		// the reused view showed last.
		switch (callLogEntity.getType()) {
		case 1:
			viewHolder.callType.setBackgroundResource(R.drawable.focu_friends_detail_call);
			break;
		case 2:
			viewHolder.callType.setBackgroundResource(R.drawable.focu_friends_detail_mail);
			break;
		case 3:
			viewHolder.callType.setBackgroundResource(R.drawable.focu_friends_detail_sms);
			break;
		}
		
		// Pattern type 1 is labelled as a normal call and 2 as a free call; other values keep the
		// label the reused view already had.
		switch (callLogEntity.getPatternType()) {
		case 1:
			viewHolder.patternType.setText("普通通话");
			break;
		case 2:
			viewHolder.patternType.setText("免费通话");
			break;
		}
		
		viewHolder.name.setText(callLogEntity.getName());
		viewHolder.number.setText(callLogEntity.getNumber());
		viewHolder.time.setText(callLogEntity.getData());
		
		// Both listeners are set again on every bind, so a recycled row always acts on the entry
		// it currently shows.
		viewHolder.btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(ctx, "正在转向详细信息中。。", Toast.LENGTH_LONG).show();
			}
		});
		
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_CALL dials at once without showing the dialer and needs the CALL_PHONE
				// permission; the number is appended after tel: unchanged.
				Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+callLogEntity.getNumber()));
				ctx.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
	private static class ViewHolder {
		public TextView number;
		public TextView time;
		public ImageView callType;
		public TextView patternType;
		public TextView name;
		public TextView btn;
	}

}
