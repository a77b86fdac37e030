/*
 * Shows the signed-in user's recent conversations in a list, one row per stored Recently record.
 * getView binds each record into a reused row through a ViewHolder. It fills in the name, time,
 * message preview, unread badge and an avatar picked by the record's data type. It also attaches
 * click and long-click handlers that read the row's ViewHolder back from the view tag. A click
 * opens a fixed activity for four special ids, or ChatActivity for any other id. A long click
 * offers deletion through RecentlyDaoHelper, followed by a change broadcast.
 */
package cn.com.midelia.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.midelia.activity.ChatActivity;
import cn.com.midelia.activity.FileDownLoadActivity;
import cn.com.midelia.activity.R;
import cn.com.midelia.activity.SystemMessageActivity;
import cn.com.midelia.activity.UserVerificationActivity;
import cn.com.midelia.databases.Recently;
import cn.com.midelia.databases.constants.FocuConstants;
import cn.com.midelia.databases.utils.HeadUrlDaoHelper;
import cn.com.midelia.databases.utils.RecentlyDaoHelper;
import cn.com.midelia.manage.FocuTempData;
import cn.com.midelia.receiver.SendReceiver;
import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.util.ShareDataUtils;
import cn.com.midelia.util.TimeUtils;
import cn.com.midelia.util.face.FocuFaceUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 最近联系人的list列表
 */
public class RecentlyAdapter extends BaseAdapter {

    public static final String Tag = RecentlyAdapter.class.getSimpleName();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied, so the caller must call notifyDataSetChanged after changing
     * this list.
     */
    private ArrayList<Recently> recentlyEntitiyList;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * One listener for every row, so the fade-in check below is shared across all rows.
     */
    private ImageLoadingListener loadingListener = new AnimateFirstDisplayListener();

    public RecentlyAdapter(Context context, ArrayList<Recently> recentlyEntities) {
        this.context = context;
        this.recentlyEntitiyList = recentlyEntities;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return recentlyEntitiyList.size();
    }

    @Override
    public Recently getItem(int arg0) {
        // Returns null instead of throwing when the position is past the end; getView answers that
        // case with an empty View.
        return arg0 < getCount() ? recentlyEntitiyList.get(arg0) : null;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    /**
     * Caches the row's child views. It also keeps the id, type, sex and name of the record last
     * bound, which the click handlers read back from the view tag.
     */
    private class ViewHolder {
        public TextView content_size;
        public ImageView user_heard;
        public TextView date_text;
        public TextView nick_name, textView;
        public int recently_id;
        public int recently_type;
        public String friend_name;
        public int sex;
    }

    /**
     * Converts face markers in the text into images through FocuFaceUtil, returning a
     * SpannableString that the TextView can show.
     */
    public SpannableString initMessage(String message) {
        SpannableString spannableString = FocuFaceUtil.replaceFace(
                context, message, false);
        return spannableString;
    }

    @Override
    public View getView(int arg0, View convertView, ViewGroup arg2) {

        Recently recently = getItem(arg0);
        if (recently == null) {
            return new View(context);
        }
        ViewHolder holder = null;
        // A recycled view is reused only if its tag is a ViewHolder; any other view is inflated
        // fresh and tagged.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = inflater.inflate(ResourceUtils.getLayoutId(context, "recently_listview_item"), null);
            holder = new ViewHolder();
            holder.content_size = (TextView) convertView
                    .findViewById(ResourceUtils.getId(context,
                            "recently_item_size_Image"));
            holder.user_heard = (ImageView) convertView
                    .findViewById(ResourceUtils.getId(context,
                            "user_head_iamge"));
            holder.nick_name = (TextView) convertView
                    .findViewById(ResourceUtils.getId(context,
                            "user_nick_text"));
            holder.date_text = (TextView) convertView
                    .findViewById(ResourceUtils.getId(context,
                            "date"));
            holder.textView = (TextView) convertView
                    .findViewById(ResourceUtils.getId(context,
                            "textview"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String avatar;
        int sex = recently.getOtherSex();
        String date = "";
        // A null send date leaves the date label empty rather than failing in the formatter.
        if (recently.getSendDate() != null) {
            date = TimeUtils.getStringFromTime(recently.getSendDate(),
                    "yyyy-MM-dd HH:mm:ss");
        }
        String localNickName = recently.getOtherName();

        int elemenId = recently.getDataId();

        int messageType = recently.getDataType();

        String content;

        int contentSize = recently.getUnreadSize();
        content = recently.getMessage();
        // Any message containing this marker string is shown only as the fixed bracketed label,
        // not as its raw text.
        int indexOf = content.lastIndexOf("语音信息@#$%^&**((*&^*^%$%$@");
        if (indexOf != -1) {
            content = "[语音信息]";
        }

        SpannableString s = initMessage(content);
        // Clears any background on the preview text so a reused row shows none.
        holder.textView.setBackgroundDrawable(null);
        holder.textView.setText(s);
        // Overwrites the holder fields on every bind, so the listeners always act on the record
        // now in this row, not on one bound earlier.
        holder.recently_id = elemenId;
        holder.recently_type = messageType;
        holder.sex = sex;
        holder.nick_name.setText(localNickName);
        holder.date_text.setText(date);
        holder.friend_name = localNickName;
        String avarurll;
        String uriPrEx = "drawable://";
        switch (messageType) {
            // The user's own devices entry has a fixed image, and the break skips the avatar
            // lookup below.
            case FocuConstants.RECENTLY_USER:
                if (holder.recently_id == FocuConstants
                        .MYDEVICES_ID.intValue()) {
                    imageLoader.displayImage(uriPrEx + R.drawable.pcdevices_online,
                            holder.user_heard, FocuTempData.deviceOptions, loadingListener);
                    break;
                }
                avarurll = HeadUrlDaoHelper.getUrlPath(elemenId, FocuConstants.TYPE_USER);
                if (StringUtils.isNotBlank(avarurll)) {
                    avatar = avarurll;
                } else {
                    // With no stored avatar URL, sex 2 picks the woman default and any other value
                    // the man default. The display options are chosen the same way.
                    avatar = uriPrEx + (sex == 2 ? R.drawable.default_woman
                            : R.drawable.default_man);
                }
                imageLoader.displayImage(avatar, holder.user_heard
                        , sex == 2 ? FocuTempData.womanOptions : FocuTempData.manOptions, loadingListener);
                break;
            // Group rows reuse the sex field: 1 selects the discussion avatar, any other value the
            // group avatar.
            case FocuConstants.RECENTLY_GROUP:
                avarurll = HeadUrlDaoHelper.getUrlPath(elemenId, FocuConstants.TYPE_GROUP);
                if (StringUtils.isNotBlank(avarurll)) {
                    avatar = avarurll;
                } else {
                    avatar = uriPrEx + (sex == 1 ? R.drawable.discussion_avatar
                            : R.drawable.group_avatar);
                }
                imageLoader.displayImage(avatar, holder.user_heard, FocuTempData.groupOptions, loadingListener);
                break;
            // The system, apply, file and feedback types set a fixed drawable directly and do not
            // go through the image loader.
            case FocuConstants.RECENTLY_SYSTEM:

                holder.user_heard.setImageResource(ResourceUtils
                        .getDrawableId(context, "system_message"));
                break;
            case FocuConstants.RECENTLY_APPLY:
                holder.user_heard.setImageResource(ResourceUtils
                        .getDrawableId(context, "verification_message"));
                break;
            case FocuConstants.RECENTLY_FILE:
                holder.user_heard.setImageResource(ResourceUtils
                        .getDrawableId(context, "file_show"));

                break;
            case FocuConstants.RECENTLY_FEEDBACK:
                holder.user_heard.setImageResource(ResourceUtils
                        .getDrawableId(context, "recetly_fankui"));

                break;
        }
        holder.content_size.setText(contentSize + "");
        // Badge rule: a count of 0 or less hides it. A count of 1 to 9 uses the "contentsize"
        // background, and a larger one, such as 12, uses "content_size", with the count as the
        // text.
        if (contentSize > 0) {
            holder.content_size.setVisibility(View.VISIBLE);
            if (contentSize > 9) {
                holder.content_size
                        .setBackgroundResource(ResourceUtils
                                .getDrawableId(context,
                                        "content_size"));
            } else {
                holder.content_size.setBackgroundResource(ResourceUtils
                        .getDrawableId(context, "contentsize"));
            }
        } else {
            holder.content_size.setVisibility(View.GONE);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewHolder holders = (ViewHolder) view.getTag();
                // Each of the ids -96, -98, -99 and -97 opens a dedicated activity, passing the id
                // and the type as "chatType". Ids -96 and -98 both go to UserVerificationActivity.
                // Every other id opens a chat.
                if (holders.recently_id == -96) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", holders.recently_id);
                    bundle.putInt("chatType", holders.recently_type);
                    intent.putExtras(bundle);
                    intent.setClass(context,
                            UserVerificationActivity.class);
                    context.startActivity(intent);
                } else if (holders.recently_id == -98) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", holders.recently_id);
                    bundle.putInt("chatType", holders.recently_type);
                    intent.putExtras(bundle);
                    intent.setClass(context,
                            UserVerificationActivity.class);
                    context.startActivity(intent);
                } else if (holders.recently_id == -99) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", holders.recently_id);
                    bundle.putInt("chatType", holders.recently_type);
                    intent.putExtras(bundle);
                    intent.setClass(context,
                            SystemMessageActivity.class);
                    context.startActivity(intent);
                } else if (holders.recently_id == -97) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", holders.recently_id);
                    bundle.putInt("chatType", holders.recently_type);
                    intent.putExtras(bundle);
                    intent.setClass(context,
                            FileDownLoadActivity.class);
                    context.startActivity(intent);
                } else {
                    openChats(holders.recently_id, holders.recently_type, holders.sex, holders.nick_name.getText().toString());
                }

            }
        });

        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The holder is read from the pressed view's tag, so the delete acts on the record
                // currently bound to that row.
                final ViewHolder viewHolder = (ViewHolder) v.getTag();
                String[] titleName = new String[]{"删除", "取消"};
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        RecentlyAdapter.this.context)
                        .setTitle("移除最近联系人")
                        .setItems(
                                titleName,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        // Only item 0 (delete) does anything; choosing item 1
                                        // falls through and simply closes the dialog.
                                        switch (which) {
                                            case 0:

                                                // Deletes the stored record keyed by the current
                                                // user id from shared data, plus the row's id and
                                                // type. The list in this adapter is not changed
                                                // here.
                                                boolean flag = RecentlyDaoHelper
                                                        .delete(ShareDataUtils
                                                                        .getSharedIntData(
                                                                                context,
                                                                                "_userId"),
                                                                viewHolder.recently_id,
                                                                viewHolder.recently_type);
                                                // On success a short toast is shown (duration 0 is
                                                // Toast.LENGTH_SHORT). The change broadcast lets a
                                                // receiver reload the list; on failure nothing is
                                                // shown.
                                                if (flag) {
                                                    Toast.makeText(
                                                            context,
                                                            "删除成功", 0
                                                    ).show();
                                                    SendReceiver
                                                            .broadcastRecentlyChange();
                                                }
                                                break;
                                        }
                                    }
                                }
                        );
                builder.show();
                return true;
            }
        });

        return convertView;
    }

    /**
     * Starts ChatActivity with the row's id, type, nickname and sex, plus fixed values under
     * "dope" and "mainselected".
     */
    private void openChats(int element_id, int type, int sex, String recently_user_nick) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("id", element_id);
        bundle.putInt("type", type);
        bundle.putString("recently_nickname", recently_user_nick);
        bundle.putInt("sex", sex);
        bundle.putSerializable("dope", 1);
        bundle.putInt("mainselected", 1);
        intent.putExtras(bundle);
        intent.setClass(context, ChatActivity.class);
        context.startActivity(intent);
    }

    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        /**
         * A static, synchronized list, so the record of which URIs have been shown is shared by
         * every adapter instance in the process.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // Fades in over 500 ms only the first time a given URI finishes loading. Later loads
            // of the same URI appear at once, and a null bitmap is ignored.
            if (loadedImage != null && view instanceof ImageView) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

}
