/*
 * Lists users and groups found by a search and decides what a tap on each entry does. Each row
 * shows a label built from the display name and login name, and an avatar loaded from a stored URL
 * or from a default drawable. The row's item is kept in the view tag for the click handler. A tap
 * is routed in a fixed order: the signed-in user's own entry gets a toast, and a user not open for
 * chat gets an add-friend dialog. Any other tap is passed to subclass hooks, which either forward
 * content (popWindow) or open a chat (openChat), depending on the constructor flag.
 */
package cn.com.midelia.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.midelia.activity.AddFriendSendMessageActivity;
import cn.com.midelia.activity.R;
import cn.com.midelia.bean.SearchFriendAndGroup;
import cn.com.midelia.databases.constants.FocuConstants;
import cn.com.midelia.databases.utils.HeadUrlDaoHelper;
import cn.com.midelia.util.MessageUtils;
import cn.com.midelia.util.Network;
import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.util.ShareDataUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public abstract class SearchFriendAndGroupAdapter extends BaseAdapter {
    private ArrayList<SearchFriendAndGroup> friendAndGroups;
    private LayoutInflater layoutInflater;
    private Context context;

    /**
     * The signed-in user's id, read once from shared data so a tap on one's own entry can be
     * detected.
     */
    private int userId;
    private boolean isForward;

    public SearchFriendAndGroupAdapter(Context context, ArrayList<SearchFriendAndGroup> searchFriendAndGroups, int forward) {
        this.context = context;
        this.friendAndGroups = searchFriendAndGroups;
        this.layoutInflater = LayoutInflater.from(context);
        userId = ShareDataUtils.getSharedIntData(context, "_userId");
        // Only the value 1 turns on forward mode; any other value means a normal chat.
        isForward = forward == 1;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return friendAndGroups != null ? friendAndGroups.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return friendAndGroups.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchFriendAndGroup itemFriendAndGroup = (SearchFriendAndGroup) getItem(position);
        String loginName = null, otherName = null;
        int otherType = 0, otherId = 0, sex = 0;
        if (itemFriendAndGroup != null) {
            loginName = itemFriendAndGroup.otherLoginName;
            otherName = itemFriendAndGroup.otherName;
            otherType = itemFriendAndGroup.otherType;
            otherId = itemFriendAndGroup.otherId;
            sex = itemFriendAndGroup.sex;
        }
        ViewHolder viewHolder = null;
        // Reuses the row only when its tag is a ViewHolder. Because getView later replaces the tag
        // with the item, a recycled view usually fails this check and a fresh row is inflated.
        if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = layoutInflater.inflate(R.layout.group_list_item, null, false);
            viewHolder = new ViewHolder();
            viewHolder.head_image = (ImageView) convertView.findViewById(ResourceUtils.getId(context, "group_image"));
            viewHolder.group_text1 = (TextView) convertView.findViewById(ResourceUtils.getId(context, "group_text1"));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A name with a login name becomes "name(login)", for example "A" and "b1" give "A(b1)"; a
        // blank name shows the login name alone.
        if (StringUtils.isNotBlank(otherName)) {
            otherName = otherName + "(" + loginName + ")";
        } else {
            otherName = loginName;
        }
        viewHolder.group_text1.setText(otherName);

        String avarurll;
        switch (otherType) {
            // Type 1 is handled as a user and type 2 as a group; for a user, sex 2 selects the
            // woman default avatar and any other value the man default.
            case 1:
                avarurll = HeadUrlDaoHelper.getUrlPath(otherId, FocuConstants.TYPE_USER);
                boolean isWoman = sex == 2;
                if (!StringUtils.isNotBlank(avarurll)) {
                    avarurll = "drawable://" + (isWoman ? R.drawable.default_woman : R.drawable.default_man);
                }
                ImageLoader.getInstance().displayImage(avarurll, viewHolder.head_image);
                break;
            case 2:
                int avatar = 0;
                avarurll = HeadUrlDaoHelper.getUrlPath(otherId, FocuConstants.TYPE_GROUP);
                if (!StringUtils.isNotBlank(avarurll)) {
                    // Group entries reuse the sex field: 1 picks the discussion avatar, otherwise
                    // the group avatar.
                    if (sex == 1) {
                        avatar = R.drawable.discussion_avatar;
                    } else {
                        avatar = R.drawable.group_avatar;
                    }
                    avarurll = "drawable://" + avatar;
                }
                ImageLoader.getInstance().displayImage(avarurll, viewHolder.head_image);
                break;
        }
        // Replacing the tag with the item lets the click handler get the record without a holder
        // lookup; a null item leaves the tap doing nothing.
        convertView.setTag(itemFriendAndGroup);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchFriendAndGroup item = (SearchFriendAndGroup) v.getTag();
                if (item != null) {
                    onclick_item(item);
                }
            }
        });
        return convertView;
    }

    /**
     * The self check comes first, so one's own entry never reaches the add-friend or chat paths.
     * Only user entries (type 1) go through the isOpenChats check; groups go straight to the
     * hooks.
     */
    private void onclick_item(SearchFriendAndGroup item) {
        int id = item.otherId;
        int item_type = item.otherType;
        int sex = item.sex;
        String name = item.otherName;
        String loginName = item.otherLoginName;
        if (userId == id && item_type == 1) {
            if (isForward) {
                Toast.makeText(context, "自己不能转发给自己", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "自己与自己不能交谈", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (item_type == 1 && !MessageUtils.isOpenChats(id, context)) {
                Addfriend(id);
            } else {
                // A blank display name falls back to the login name before it is handed to the
                // subclass.
                if (StringUtils.isBlank(name)) name = loginName;
                if (isForward) {
                    popWindow(id, name, item_type, sex);
                } else {
                    openChat(id, item_type, sex, name);
                }
            }
        }
    }

    /**
     * Subclass hook, called in normal mode to open a conversation with the chosen entry.
     */
    public abstract void openChat(int id, int item_type, int sex, String name);

    /**
     * Subclass hook, called in forward mode with the chosen target.
     */
    public abstract void popWindow(int id, String name, int item_type, int sex);


    /**
     * Shows a dialog that cannot be dismissed by back or outside touch. Only the confirm button
     * acts: with no network it shows a toast, otherwise it opens AddFriendSendMessageActivity with
     * the friend id and a fixed "permissions" value of 99.
     */
    public void Addfriend(final int friendid) {
        new AlertDialog.Builder(context).setTitle("加为好友")
                .setMessage("你现在没有和对方沟通的权限，需添加对方为好友，是否添加？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        boolean flag = Network.checkNetWork(context);
                        if (!flag) {
                            Toast.makeText(context,
                                    context.getString(ResourceUtils.getStringId(context, "network_not_error")),
                                    0).show();
                        } else {
                            Intent tempIntent = new Intent();
                            tempIntent.putExtra("friendid", friendid);
                            tempIntent.putExtra("permissions", 99);
                            tempIntent.setClass(context,
                                    AddFriendSendMessageActivity.class);
                            context.startActivity(tempIntent);
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        }).setCancelable(false).show();
    }

    private class ViewHolder {
        public ImageView head_image;
        public TextView group_text1;
    }


}
