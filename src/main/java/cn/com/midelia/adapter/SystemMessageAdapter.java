/*
 * Binds a list of system messages to rows and tracks which message ids the user has selected.
 * getView reuses row views through a ViewHolder and restores each checkbox from idList. A row
 * click does one of two things, depending on flag: it opens a detail screen with the message's
 * fields, or it toggles that row's checkbox. Selection reaches idList through the checkbox
 * listener, the row click, selectAll and clearAll.
 */
package cn.com.midelia.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.midelia.activity.SystemMessageContent;
import cn.com.midelia.databases.SystemMessage;
import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.util.TimeUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class SystemMessageAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {
    private ArrayList<SystemMessage> list;
    private Context context;
    /**
     * Ids (from getId, not list positions) of the checked messages. getView reads it to restore
     * check state on recycled rows.
     */
    public Set<Long> idList;
    /**
     * When false, checkboxes are hidden and getView leaves their checked state untouched.
     */
    public boolean isShowCheck;
    public boolean isSelectAll;
    /**
     * True makes a row click open the detail screen. False makes it toggle the row's checkbox
     * instead.
     */
    public boolean flag;
    
    public SystemMessageAdapter(Context context, ArrayList<SystemMessage> list){
        
        this.context = context;
        this.list = list;
        this.isShowCheck = false;
        isSelectAll = false;
        flag = true;
        idList = new HashSet<Long>();
    }

    public int getCount() {
        
        return list.size();
    }


    public Object getItem(int position) {
        
        return list.get(position);
    }


    public long getItemId(int position) {
        
        // Returns the position, so selection is kept by message id in idList rather than by this
        // value.
        return position;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder =  null;
        SystemMessage itemMessage = list.get(position);
        
        String title = itemMessage.getTitle();
        String date = TimeUtils.getStringFromTime(itemMessage.getSendDate(),"yyyy-MM-dd HH:mm:ss");
        String content = itemMessage.getContent();
        String url = itemMessage.getUrl();
        int type = itemMessage.getType();
        
        final long dataId = itemMessage.getId();
        // A null convertView means no row is available to recycle, so one is inflated and its
        // child views are looked up once and cached in the tag.
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, "system_message_item"),null);
            viewHolder.news_Image = (ImageView) convertView.findViewById(ResourceUtils.getId(context, "system_message_item_news_Image"));
            viewHolder.title_textView = (TextView) convertView.findViewById(ResourceUtils.getId(context,"system_message_item_title"));
            viewHolder.content_View = (TextView)convertView.findViewById(ResourceUtils.getId(context, "system_message_item_content"));
            viewHolder.date_date = (TextView) convertView.findViewById(ResourceUtils.getId(context, "system_message_item_date"));
            viewHolder.checkBox = (CheckBox) convertView.findViewById(ResourceUtils.getId(context, "system_message_item_checkBox"));
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        
        viewHolder.title_textView.setText(title);
        viewHolder.date_date.setText(date);
        // The content view is always hidden. The content is kept in the holder only to pass on to
        // the detail screen.
        viewHolder.content_View.setVisibility(View.GONE);
        viewHolder.url = url;
        viewHolder.content = content;
        viewHolder.title = title;
        viewHolder.date = date;
        viewHolder.type = type;
        // The tag and listener are set before setChecked. Otherwise a recycled checkbox could
        // report a change under the previous row's id or through a stale listener.
        viewHolder.checkBox.setTag(dataId);
        viewHolder.checkBox.setOnCheckedChangeListener(this);
        if(!isShowCheck){
            viewHolder.checkBox.setVisibility(View.GONE);
        }else{
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            if(idList.contains(dataId)){
                viewHolder.checkBox.setChecked(true);
            }else{
                viewHolder.checkBox.setChecked(false);
            }
        }
        // The listener is replaced on every bind, so the captured dataId belongs to the row
        // currently shown. The holder comes from v's tag and so carries the same row's values.
        convertView.setOnClickListener(new View.OnClickListener() {
            
            public void onClick(View v) {
                ViewHolder viewHolder3 = (ViewHolder)v.getTag();
                if(flag){
                    Intent intent = new Intent();
                    intent.setClass(context, SystemMessageContent.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", viewHolder3.url);
                    bundle.putString("title", viewHolder3.title);
                    bundle.putString("date", viewHolder3.date);
                    bundle.putString("content", viewHolder3.content);
                    bundle.putInt("type", viewHolder3.type);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }else{
                    // toggle also fires onCheckedChanged, which adds or removes the same id.
                    // Because idList is a Set, the double add or remove has no extra effect.
                    viewHolder3.checkBox.toggle();
                    if(viewHolder3.checkBox.isChecked()){
                        idList.add(dataId);
                    }else{
                        idList.remove(dataId);
                    }
                }
            }
        });
        return convertView;
    }
    
    /**
     * Clears first, then adds every id. For example, messages with ids 7, 8, 9 give {7, 8, 9}, and
     * duplicate ids collapse. Visible checkboxes change only when getView binds their rows again.
     */
    public void selectAll(){
        idList.clear();
        for(int i = 0; i < list.size(); i++){
            idList.add(list.get(i).getId());
        }
    }
    
    public void clearAll(){
        idList.clear();
    }
    
    private class ViewHolder{
        private TextView title_textView;
        private ImageView news_Image;
        private TextView content_View;
        private TextView date_date;
        private CheckBox checkBox;
        private int id;
        private String url;
        private String content;
        private String title;
        private String date;
        private int type;
    }

    
    /**
     * The tag is the message id boxed as a Long by getView. Unboxing it would fail if a checkbox
     * were bound without that tag.
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        long id = (Long) buttonView.getTag();
        if(isChecked){
            idList.add(id);
        }else{
            idList.remove(id);
        }
    }
}
