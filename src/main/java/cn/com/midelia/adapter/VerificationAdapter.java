/*
 * Binds verification requests and replies (AskMessage) to recyclable rows showing a date, a name,
 * an optional comment and a checkbox. Which message ids are selected is kept in idList, which the
 * checkbox listener, selectAll and clearAll change. getView reads idList back to restore check
 * state when the checkboxes are shown. Rows take no click handling here.
 */
package cn.com.midelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.midelia.databases.AskMessage;
import cn.com.midelia.databases.constants.FocuConstants;
import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.util.TimeUtils;
import cn.com.midelia.util.ViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class VerificationAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {
    
    private ArrayList<AskMessage> list;
    private Context context;
    public boolean isSelectAll;
    public boolean isShowCheckBox;
    /**
     * Holds the message ids from getId, not row positions. It is a Set, so adding an id twice
     * keeps one entry.
     */
    public Set<Long> idList;

    public VerificationAdapter(Context context, ArrayList<AskMessage> list){
        this.context = context;
        this.list = list;
        this.isShowCheckBox = false;
        this.isSelectAll = false;
        this.idList = new HashSet<Long>();
        
    }

    
    public int getCount() {
        return list.size();
    }

    
    public Object getItem(int position) {
        return list.get(position);
    }

    
    /**
     * The position doubles as the item id. Selection does not depend on it.
     */
    public long getItemId(int itme) {
        return itme;
    }

    
    public View getView(int position, View convertView, ViewGroup parent) {
        
        AskMessage itemMessage = list.get(position);
        String date = TimeUtils.getStringFromTime(itemMessage.getSendDate(), "yyyy-MM-dd HH:mm:ss");
        
        //显示其他人的昵称
        String name = itemMessage.getOtherDisplayName();
        // If the display name is null, empty or whitespace, the other name is used. If both are
        // blank, the name view is hidden further down.
        if(!StringUtils.isNotBlank(name)){
            name = itemMessage.getOtherName();
        }
        String message = itemMessage.getComments();
        long  dataId= itemMessage.getId();
        int type = itemMessage.getType();
        
        ViewHolder viewHolder;
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, "validatiom_message_item"),null);
            viewHolder.date_textView = (TextView) convertView.findViewById(ResourceUtils.getId(context, "validation_message_item_date"));
            viewHolder.user_Image = (ImageView) convertView.findViewById(ResourceUtils.getId(context, "validation_message_item_Image"));
            viewHolder.user_name = (TextView) convertView.findViewById(ResourceUtils.getId(context, "validation_message_item_nick"));
            viewHolder.verification_content = (TextView) convertView.findViewById(ResourceUtils.getId(context, "validation_message_item_message"));
            viewHolder.is_add=(TextView)convertView.findViewById(ResourceUtils.getId(context, "validation_message_item_add"));
            // The holder is stored before the last two lookups. This still works because the tag
            // refers to the same object those lookups then fill in.
            convertView.setTag(viewHolder);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(ResourceUtils.getId(context, "validation_message_item_checkBox"));
            viewHolder.large_arrow1_image = (ImageView)convertView.findViewById(ResourceUtils.getId(context, "validatiom_message_item_large_arrow1"));
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        
        
        viewHolder.date_textView.setText(date);
        
        //判断是请求还是回复
        if(type == FocuConstants.ASK_TYPE_GROUP_FEEDBACK.intValue() || type == FocuConstants.ASK_TYPE_USER_FEEDBACK.intValue()){
            // Feedback types of both kinds hide the arrow, and every other type shows it. Both
            // branches set visibility so that a recycled row never keeps the previous state.
            viewHolder.large_arrow1_image.setVisibility(View.GONE);
        }else{
            viewHolder.large_arrow1_image.setVisibility(View.VISIBLE);
        }
        
        // Visibility is set in each branch so that a reused row does not keep a previous message's
        // name.
        if(StringUtils.isNotBlank(name)){
            viewHolder.user_name.setVisibility(View.VISIBLE);
            viewHolder.user_name.setText(name);
        }else{
            viewHolder.user_name.setVisibility(View.GONE);
        }
        // A blank comment hides the message view, so a recycled row never shows another message's
        // text.
        if(StringUtils.isNotBlank(message)){
            viewHolder.verification_content.setText(message);
            viewHolder.verification_content.setVisibility(View.VISIBLE);
        }else{
            viewHolder.verification_content.setVisibility(View.GONE);
        }
        
        // The id tag and listener are attached before setChecked. This way any change fired while
        // rebinding is recorded under this row's id.
        viewHolder.checkBox.setTag(dataId);
        viewHolder.checkBox.setOnCheckedChangeListener(this);
        if(!isShowCheckBox){
            viewHolder.checkBox.setVisibility(View.GONE);
        }else{
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            if(idList.contains(dataId)){
                viewHolder.checkBox.setChecked(true);
            }else{
                viewHolder.checkBox.setChecked(false);
            }
        }
        return convertView;
    }
    
    /**
     * Rebuilds the selection from scratch. For example, three messages with ids 4, 5, 6 leave
     * idList as {4, 5, 6}. Checkboxes show this only after their rows are bound again.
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


    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads the Long id that getView stored as the checkbox tag, and adds it or removes it to
        // match the new state.
        long id = (Long) buttonView.getTag();
        if(isChecked){
            idList.add(id);
        }else{
            idList.remove(id);
        }
    }
}
