/*
 * Shows a chat group's or discussion group's details and lets the user act on it. onCreate takes
 * the group from a serialized GroupInfo extra, or else loads it from the local database by the
 * "groupid" extra. It fills the views and picks which quit or dissolve button to show. One
 * ClickListener sends each tap to a web page, to clearing local chat history, or to a quit/delete
 * request sent through ManageConfig.CLIENT. The server's answer comes back as a broadcast, which
 * one of two receivers handles. These receivers are registered at the end of onCreate and
 * unregistered in onDestroy. changeOpt and showAlert share the "_bRevMemberMsg" preference, which
 * holds the message-notification setting.
 */
package cn.com.midelia.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.midelia.base.BaseActivity;
import cn.com.midelia.databases.GroupChatRecord;
import cn.com.midelia.databases.GroupInfo;
import cn.com.midelia.databases.constants.FocuConstants;
import cn.com.midelia.databases.utils.GroupChatRecordDaoHelper;
import cn.com.midelia.databases.utils.GroupInfoDaoHelper;
import cn.com.midelia.databases.utils.HeadUrlDaoHelper;
import cn.com.midelia.databases.utils.RecentlyDaoHelper;
import cn.com.midelia.im.protocol.group.DeleteGroupProtocol;
import cn.com.midelia.im.protocol.group.QuitGroupProtocol;
import cn.com.midelia.manage.ManageConfig;
import cn.com.midelia.receiver.SendReceiver;
import cn.com.midelia.util.AddressReplace;
import cn.com.midelia.util.Network;
import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.util.ShareDataUtils;
import cn.com.midelia.util.ToastUtils;
import cn.com.midelia.util.Util;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 展示群/组资料
 */
public class GroupDetailActivity extends BaseActivity{
    public static final String TAG = "GroupDetailActivity";
    private String userName;
    private ImageView group_message_Image;
    private Activity activityContext;
    private Button _BackButton;
    private Button _QUitGroupButton;
    private Button _QuitZuButton;
    private Button _DissolutionGroupButton;
    private Button _DissolutionZuButton;
    private RelativeLayout _AddMembersLayout;
    private RelativeLayout _MembersLayout;
    private RelativeLayout _ChatRecordLayout;
    private RelativeLayout _MessageSettingsLayout;
    private RelativeLayout _DetailLayout;
    private RelativeLayout _ClearChatRecordLayout;
    private RelativeLayout _SharedLayout;
    private RelativeLayout _ValidateSettingsLayout;
    private TextView _MessageSettingsView;
    private GroupInfo groupInfo;
    private TextView _AnnouncementView;
    private TextView _NickNameView;
    private TextView _AccountView;
    private TextView _IntroView;
    private TextView _MemberTextView;
    /**
     * Starts at -1 and is replaced in onCreate by the id stored under "_userId". It is compared
     * with the group creator's id to decide which actions are offered.
     */
    private int userId = -1;

    /**
     * These three values are copied from groupInfo in onCreate and sent with every web page and
     * protocol request. If no group could be loaded they keep their defaults: group_id and
     * group_createuserid stay 0 and group_name stays null.
     */
    private String group_name;
    private int group_createuserid;
    private int group_id;

    /**
     * Turns messages from the Util browser helpers into toasts. what 1 shows a short toast and
     * what 2 a long one, and msg.obj must be a String. Any other what value is ignored. Because
     * the Handler is built with no Looper argument, it runs its messages on the thread that
     * created the activity.
     */
    private Handler messageHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case 1://显示短信息
                    ToastUtils.showShortToast(activityContext,(String)msg.obj);
                    break;
                case 2://显示长信息
                    ToastUtils.showLongToast(activityContext,(String)msg.obj);
                    break;
            }
        }
    };
    /**
     * Each receiver instance is created once per activity, so the same object is registered in
     * onCreate and unregistered in onDestroy.
     */
    private QuitGroupReceiver quitGroupReceiver = new QuitGroupReceiver();
    private DeleteGroupReceiver deleteGroupReceiver=new DeleteGroupReceiver();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup depends on the inherited bDelete flag being false. If it is true, no views are
        // bound and no receivers are registered, and the unregister calls in onDestroy then throw
        // exceptions that are caught and ignored.
        if(bDelete == false){
            activityContext = this;
            setContentView(ResourceUtils.getLayoutId(activityContext,"group_personl_message"));
            userId = ShareDataUtils.getSharedIntData(activityContext, "_userId");
            userName = ShareDataUtils.getSharedStringData(activityContext, "_userName");
            // Stays 0 when there are no extras; when extras exist but have no "groupid", getInt
            // returns -1. Either way the database lookup below is skipped, because it needs a
            // positive id.
            int tempGroupId = 0;
            if (getIntent() != null && getIntent().getExtras() != null) {
                Bundle bundle = getIntent().getExtras();
                tempGroupId = bundle.getInt("groupid", -1);
                Serializable tempGroupInfo = bundle.getSerializable("groupinfo");
                if (tempGroupInfo != null && tempGroupInfo instanceof GroupInfo) {
                    groupInfo = (GroupInfo) tempGroupInfo;
                }
            }
            // A serialized GroupInfo passed in the intent wins; the database is queried only when
            // there was none.
            if (groupInfo == null && tempGroupId > 0) {
                groupInfo = GroupInfoDaoHelper.getGroupInfo(userId, tempGroupId);
            }
            // Has to run after setContentView, because it looks views up in that layout, and
            // before any setText call below, which uses the fields it sets.
            initView();
            int groupLevel = -1;
            if (groupInfo != null) {
                group_name = groupInfo.getGroupName();
                group_id = groupInfo.getGroupId();
                group_createuserid = groupInfo.getGroupCreateUserId();
                groupLevel = groupInfo.getGroupLevel();
                _NickNameView.setText(group_name);
                _AnnouncementView.setText(groupInfo.getGroupAnnouncement());
                _IntroView.setText(groupInfo.getGroupIntroduction());
                // Shows the group number when it is not blank and falls back to the numeric id.
                // For example, id 42 with a blank number shows "42".
                String s = groupInfo.getGroupId() + "";
                if (StringUtils.isNotBlank(groupInfo.getGroupNumber())) {
                    s = groupInfo.getGroupNumber();
                }
                _AccountView.setText(s);
            }
            // Level 1 marks a discussion group, as the comment further down says. When no group
            // was loaded, groupLevel stays -1 and the screen is set up as a normal group.
            boolean isDiscussGroup = groupLevel == 1;
            // Shows exactly one of the four buttons. The creator gets the dissolve button that
            // matches the group type; everyone else gets the matching quit button. Only the
            // creator sees the invite-members row.
            boolean isCreate = (group_createuserid == userId);
            _AddMembersLayout.setVisibility(isCreate ? View.VISIBLE : View.GONE);
            if (isCreate) {
                _QUitGroupButton.setVisibility(View.GONE);
                _QuitZuButton.setVisibility(View.GONE);
                _DissolutionGroupButton.setVisibility(isDiscussGroup ? View.GONE : View.VISIBLE);
                _DissolutionZuButton.setVisibility(!isDiscussGroup ? View.GONE : View.VISIBLE);
            } else {
                _DissolutionGroupButton.setVisibility(View.GONE);
                _DissolutionZuButton.setVisibility(View.GONE);
                _QUitGroupButton.setVisibility(isDiscussGroup ? View.GONE : View.VISIBLE);
                _QuitZuButton.setVisibility(!isDiscussGroup ? View.GONE : View.VISIBLE);
            }
            // The default avatar is set first, so something is shown even when no logo URL is
            // stored or the image fails to load.
            group_message_Image.setImageResource(ResourceUtils.getDrawableId(activityContext, isDiscussGroup ? "discussion_avatar" : "group_avatar"));
            String groupLogo = HeadUrlDaoHelper.getUrlPath(group_id, FocuConstants.TYPE_GROUP);
            if (StringUtils.isNotBlank(groupLogo)){
                ImageLoader.getInstance().displayImage(groupLogo, group_message_Image);
            }
            if (_MemberTextView != null) _MemberTextView.setText(isDiscussGroup ? "讨论组成员" : "群成员");
            // Discussion groups have no detail page, shared files or join-validation settings, so
            // those rows are hidden.
            if (isDiscussGroup) { //讨论组
                _DetailLayout.setVisibility(View.GONE); //详细信息
                _SharedLayout.setVisibility(View.GONE); //群共享
                _ValidateSettingsLayout.setVisibility(View.GONE); //验证设置
            }
            changeOpt();
            RegisterMyQuitGroupReceiver();
            RegisterDeleteGroupReceiver();
        }
    }

    /**
     * Sets the notification label from the stored preference: true shows "接收消息并提醒" and false shows
     * "屏蔽群消息". The label is only changed while the view is visible. showAlert calls this again
     * after each choice so the row stays in step.
     */
    private void changeOpt() {
        boolean bRevMemberMsg = ShareDataUtils.getSharedBooleanData(activityContext, "_bRevMemberMsg");
        if (_MessageSettingsView != null && _MessageSettingsView.getVisibility() == View.VISIBLE) {
            _MessageSettingsView.setText(bRevMemberMsg ? "接收消息并提醒" : "屏蔽群消息");
        }
    }

    private View getView(String resourceName){
        return  findViewById(getId(resourceName));
    }

    /**
     * Looks up ids by resource name through ResourceUtils, not through R. It returns 0 when
     * activityContext has not been set yet, which is why initView must run only after onCreate
     * assigns it.
     */
    private int getId(String resourceName){
        return  activityContext != null ? ResourceUtils.getId(activityContext, resourceName) : 0;
    }

    /**
     * Binds every view by name and gives all clickable rows and buttons one shared ClickListener,
     * which tells them apart by view id.
     */
    private void initView(){
        _MemberTextView=(TextView)getView("group_personl_message_memberTextView");
        group_message_Image=(ImageView)getView("group_message_Image");
        _AnnouncementView=(TextView)getView("group_message_announcement");
        _NickNameView=(TextView)getView("group_message_nick");
        _BackButton=(Button)getView("group_message_back_btn");
        _QUitGroupButton=(Button)getView("group_message_quit_button");
        _QuitZuButton=(Button)getView("group_message_quit_zu_button");
        _DissolutionGroupButton=(Button)getView("group_message_dissolution_button");
        _DissolutionZuButton=(Button)getView("group_message_dissolution_zu_button");

        _AccountView=(TextView)getView("group_message_account");
        _IntroView=(TextView)getView("group_message_introduction");
        _MembersLayout=(RelativeLayout)getView("group_message_members_relativelayout");
        _ChatRecordLayout=(RelativeLayout)getView("group_message_chatrecord_relativelayout");
        _MessageSettingsLayout=(RelativeLayout)getView("group_message_messagesetting_relativelayout");
        _DetailLayout=(RelativeLayout)getView("group_message_details_relativelayout");
        _SharedLayout=(RelativeLayout)getView("group_message_shared_relativelayout");
        _ValidateSettingsLayout=(RelativeLayout)getView("group_message_validationsetting_relativelayout");
        _MessageSettingsView=(TextView)getView("group_message_messagesetting");

        _ClearChatRecordLayout=(RelativeLayout)getView("group_message_deletechatrecord_relativelayout");
        _AddMembersLayout=(RelativeLayout)getView("group_message_invitationmembers_relativelayout");
        ClickListener listener=new ClickListener();
        _BackButton.setOnClickListener(listener);
        _QUitGroupButton.setOnClickListener(listener);
        _QuitZuButton.setOnClickListener(listener);
        _DissolutionGroupButton.setOnClickListener(listener);
        _DissolutionZuButton.setOnClickListener(listener);
        _MembersLayout.setOnClickListener(listener);
        _ChatRecordLayout.setOnClickListener(listener);
        _MessageSettingsLayout.setOnClickListener(listener);
        _DetailLayout.setOnClickListener(listener);
        _SharedLayout.setOnClickListener(listener);
        _ValidateSettingsLayout.setOnClickListener(listener);
        _ClearChatRecordLayout.setOnClickListener(listener);
        _AddMembersLayout.setOnClickListener(listener);
    }

    /**
     * Each web action first runs checkNetwork and does nothing when the device is offline;
     * checkNetwork has already shown the toast. All pages are opened with messageHandler, so the
     * helpers can report back as toasts.
     */
    private class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v){
            int id = v.getId();
            if (id == R.id.group_message_members_relativelayout) {
                if (checkNetwork()) {
                    if (groupInfo != null) {
                        switch(groupInfo.getGroupLevel()) {
                            case 1://讨论组
                                break;
                        }
                    }
                    // Opens the member list with the group name as the title.
                    Util.openBrowser(AddressReplace.selectHtmlAddress(activityContext, "M_VIEW_GROUP_USERS"), activityContext, messageHandler, group_name, "", group_id, -1, false);
                }

            } else if (id == R.id.group_message_chatrecord_relativelayout) {
                if (checkNetwork()) {
                    Util.openBrowser(AddressReplace.selectHtmlAddress(activityContext,
                            "M_VIEW_GROUP_CHAT_LOGS"), activityContext, messageHandler,
                            group_name,"聊天记录",group_id,0,false);
                }

            } else if (id == R.id.group_message_messagesetting_relativelayout) {
                //消息设置点击不做处理

            } else if (id == R.id.group_message_shared_relativelayout) {
                if (checkNetwork()) {
                    // Shared files open through openBrowserMfile instead of openBrowser. This call
                    // passes the page address, the label "群共享", the group name and the group id.
                    Util.openBrowserMfile(activityContext,
                            AddressReplace.selectHtmlAddress(activityContext, "M_VIEW_GROUP_SHARED_DISK"),
                            1, "群共享", group_name, group_id, messageHandler);
                }

            } else if (id == R.id.group_message_details_relativelayout) {
                if (checkNetwork()) {
                    Util.openBrowser(AddressReplace.selectHtmlAddress(activityContext,
                            "M_VIEW_GROUP_INFO"),activityContext,
                            messageHandler, "", "详细信息", group_id, -1, false);
                }

            } else if (id == R.id.group_message_quit_button) {
                // The flag true marks a real group. Only that case is blocked by the "_quitGroup"
                // preference in GroupQuit.
                GroupQuit("退出群", true);

            } else if (id == R.id.group_message_quit_zu_button) {
                GroupQuit("退出组", false);

            } else if (id == R.id.group_message_dissolution_button) {
                GroupDissolution("解散群");

            } else if (id == R.id.group_message_dissolution_zu_button) {
                GroupDissolution("解散组");

            } else if (id == R.id.group_message_validationsetting_relativelayout) {
                if (checkNetwork()) {
                    Util.openBrowser(AddressReplace.selectHtmlAddress(activityContext,
                            "M_CHANGE_GROUP_VALIDATE_CONFIG"), activityContext, messageHandler,
                            group_name, "验证设置", group_id, -1, false);
                }

            } else if (id == R.id.group_message_deletechatrecord_relativelayout) { //清空聊天记录
                deleteChatrecord();
            } else if (id == R.id.group_message_invitationmembers_relativelayout) {
                if (checkNetwork()) {
                    Util.openBrowser(AddressReplace.selectHtmlAddress(activityContext, "M_INVITE_NEW_MEMBERS"),
                            activityContext, messageHandler, "", "邀请群成员", group_id, -1, false);
                }
            } else if (id == R.id.group_message_back_btn) {
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Receivers are unregistered first, so a quit or delete result that arrives later can no
        // longer reach this activity.
        super.onDestroy();
        ReleaseRegisterQuitGroupReceiver();
        ReleaseRegisterDeleteGroupReceiver();
        // Clears the view references, the handler and the group values after the activity is
        // destroyed. It then requests garbage collection in finally, so the request happens even
        // if clearing throws.
        try{
            if(messageHandler != null){
                messageHandler = null;
            }
            group_message_Image=null;
            _AnnouncementView=null;
            _NickNameView=null;
            _BackButton=null;
            _QUitGroupButton=null;
            _DissolutionGroupButton = null;
            _AccountView=null;
            _IntroView=null;
            _MembersLayout=null;
            _ChatRecordLayout=null;
            _MessageSettingsLayout=null;
            _DetailLayout=null;
            _SharedLayout=null;
            _MessageSettingsView=null;
            _ValidateSettingsLayout=null;
            userId=-1;
            group_name = "";
            group_createuserid = -1;
            group_id = -1;
        }catch(Exception e){

        }finally{
            Runtime.getRuntime().gc();
        }
    }

    //检测手机网络
    private boolean checkNetwork(){
        // Shows a long toast with the "network_not_error" string when the device is offline, and
        // returns the result so every caller can stop.
        boolean isNetwork=Network.checkNetWork(activityContext);
        if(!isNetwork){
            ToastUtils.showLongToast(activityContext, ResourceUtils.getStringId(activityContext, "network_not_error"));
        }
        return  isNetwork;
    }

    //删除聊天记录
    public void deleteChatrecord() {
        // Only starts after the user confirms in the dialog.
        new AlertDialog.Builder(activityContext)
                .setTitle("删除聊天记录")
                .setMessage("确认删除聊天记录？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The recent-chats entry is removed, and a broadcast is sent, even when no
                        // local messages are stored. This way the group always drops out of the
                        // recent list.
                        RecentlyDaoHelper.delete(userId, group_id, FocuConstants.RECENTLY_GROUP);
                        //发广播改变最近聊天记录
                        SendReceiver.broadcastRecentlyChange();
                        List<GroupChatRecord> list = null;
                        list = GroupChatRecordDaoHelper.getChatRecords(userId, group_id);
                        // With no stored records it only reports that history is already gone.
                        // Otherwise it deletes the records, reports success, and broadcasts a chat
                        // change so open chat screens can refresh.
                        if(list.size()<=0){
                            Toast.makeText(GroupDetailActivity.this, "本地聊天记录已删除", Toast.LENGTH_SHORT).show();
                        } else {
                            GroupChatRecordDaoHelper.deleteChatRecord(userId, group_id);
                            Toast.makeText(GroupDetailActivity.this, "刪除本地聊天记录成功。", Toast.LENGTH_SHORT).show();
                            SendReceiver.broadcastChatChange();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    //退出群/组
    public void GroupQuit(String group, boolean isQuitGroup) {
        // When "_quitGroup" is true, leaving a real group is refused with an error toast and no
        // dialog. Leaving a discussion group (isQuitGroup false) is never blocked by it.
        if (checkNetwork()) {
            boolean quitGroup = ShareDataUtils.getSharedBooleanData(activityContext, "_quitGroup");
            if (quitGroup && isQuitGroup) {
                Toast.makeText(activityContext, ResourceUtils.getStringId(activityContext, "focu_quitGroup_error"), Toast.LENGTH_SHORT).show();
            } else {
                // The dialog text is "你将" followed by the action label and the group name. For
                // example, "退出群" and a group named "A" give "你将退出群A".
                new AlertDialog.Builder(activityContext)
                        .setTitle(group)
                        .setMessage("你将" + group + group_name)
                        .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The network is checked again at confirm time, because it may
                                // have dropped while the dialog was open.
                                if (checkNetwork()) {
                                    // The progress dialog opened here stays up until
                                    // QuitGroupReceiver gets the result broadcast and closes it.
                                    Util.startProgressDialog(activityContext, true, true);
                                    QuitGroupProtocol quitGroupProtocol = new QuitGroupProtocol();
                                    quitGroupProtocol.setId(group_id);
                                    // getInstance is called before CLIENT is used. Its return
                                    // value is ignored, so the call only matters for its side
                                    // effects on ManageConfig.
                                    ManageConfig.getInstance();
                                    ManageConfig.CLIENT.sendQuitGroup(quitGroupProtocol);
                                }
                            }
                        })
                        .setNegativeButton("取消",null)
                        .show();
            }
        }
    }

    //解散群/组
    public void GroupDissolution(String group){
        // Works the same way as GroupQuit but sends a DeleteGroupProtocol, and its progress dialog
        // is closed by DeleteGroupReceiver. No preference blocks it.
        if(checkNetwork()){
            new AlertDialog.Builder(activityContext)
                    .setTitle(group)
                    .setMessage("你将 "+group+group_name+",是否解散？")
                    .setPositiveButton("解散", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if(checkNetwork()){
                                Util.startProgressDialog(activityContext, true, true);
                                DeleteGroupProtocol deleteGroupProtocol=new DeleteGroupProtocol();
                                deleteGroupProtocol.setId(group_id);
                                ManageConfig.getInstance();
                                ManageConfig.CLIENT.sendDeleteGroup(deleteGroupProtocol);
                            }
                        }
                    })
                    .setNegativeButton("取消",null)
                    .show();
        }
    }

    private void RegisterMyQuitGroupReceiver(){
        try{
            // Listens for the result of the quit request. From Android 13 (TIRAMISU) on,
            // RECEIVER_NOT_EXPORTED is passed, so only broadcasts sent by this app are delivered.
            IntentFilter quitFilter = new IntentFilter("cn.com.midelia.dingdang.quitgroup.result");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(quitGroupReceiver, quitFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(quitGroupReceiver, quitFilter);
            }
        }catch (Exception e){}
    }
    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that was never registered,
     * for example when onCreate skipped setup. The catch keeps onDestroy going.
     */
    private void ReleaseRegisterQuitGroupReceiver(){
        try{
            unregisterReceiver(quitGroupReceiver);
        }catch (Exception e){}
    }
    //有关退出本群的广播
    private class QuitGroupReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent){
            // Any broadcast with the quit action is treated as success; its extras are not checked
            // first.
            Toast.makeText(context, "退出群成功！", Toast.LENGTH_LONG).show();
            //隐藏
            Util.closeProgressDialog();
            // Sends the broadcast's extras on to ChatActivity, then closes this screen so the
            // departed group's details are not left on the back stack.
            Intent chatIntent = new Intent(GroupDetailActivity.this, ChatActivity.class);
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                chatIntent.putExtras(bundle);
            }
            startActivity(chatIntent);
            finish();
        }
    }

    private void RegisterDeleteGroupReceiver(){
        try{
            // Listens for the result of the dissolve request; unlike the quit receiver, it is
            // registered with no export flag.
            registerReceiver(deleteGroupReceiver, new IntentFilter("cn.com.midelia.dingdang.deletegroup.result"));
        }catch (Exception e){}
    }
    private void ReleaseRegisterDeleteGroupReceiver(){
        try{
            unregisterReceiver(deleteGroupReceiver);
        }catch (Exception e){}
    }
    //解散群广播
    private class DeleteGroupReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            Toast.makeText(context, "解散(群/组)成功！", Toast.LENGTH_LONG).show();
            //隐藏dialog
            Util.closeProgressDialog();
            // After dissolving, the app goes back to MainActivity rather than to a chat, because
            // the group no longer exists.
            Intent payIntent = new Intent(GroupDetailActivity.this, MainActivity.class);
            startActivity(payIntent);
            finish();
        }
    }

    //第一种弹出框
    public void showAlert(final Context context){
        // Builds a bottom-sheet style dialog for picking the group-message notification mode. Each
        // choice writes "_bRevMemberMsg", refreshes the label through changeOpt and closes the
        // dialog.
        final Dialog dialog = new Dialog (context, R.style.MMTheme_DataSheet);
        LayoutInflater inflater = LayoutInflater.from(context);
        final RelativeLayout _ParentLayout=(RelativeLayout)inflater.inflate(ResourceUtils.getLayoutId(context, "group_personl_message_setting"), null);
        // The very large minimum width makes the sheet as wide as its window will allow.
        _ParentLayout.setMinimumWidth(10000);

        final View _OptReminder = _ParentLayout.findViewById(ResourceUtils.getId(context, "group_message_receiving_reminder_image"));
        final View _OptShield = _ParentLayout.findViewById(ResourceUtils.getId(context, "group_message_shieleing_image"));
        final View _Shielding = _ParentLayout.findViewById(ResourceUtils.getId(context, "group_message_shieleing")); //屏蔽群消息
        _Shielding.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ShareDataUtils.setSharedBooleanData(context, "_bRevMemberMsg", false); //屏蔽群消息
                changeOpt();
                _OptReminder.setVisibility(View.GONE);
                _OptShield.setVisibility(View.VISIBLE);
                dialog.dismiss();
            }
        });
        final View _ReceiveAndRemind = _ParentLayout.findViewById(ResourceUtils.getId(context, "group_message_receiving_reminder")); //接收消息并提醒
        _ReceiveAndRemind.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                ShareDataUtils.setSharedBooleanData(context, "_bRevMemberMsg", true); //接收消息并提醒
                changeOpt();
                _OptReminder.setVisibility(View.VISIBLE);
                _OptShield.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });
        _ParentLayout.findViewById(ResourceUtils.getId(context, "group_message_number_noreminder")); //接收消息不提醒
        final View _Cancle = _ParentLayout.findViewById(ResourceUtils.getId(context, "group_message_cancle")); //取消
        _Cancle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                dialog.dismiss();
            }
        });
        // The check marks start from the stored preference, so the current mode shows as ticked
        // each time the sheet opens.
        boolean bRevMemberMsg = ShareDataUtils.getSharedBooleanData(context, "_bRevMemberMsg");
        _OptReminder.setVisibility(bRevMemberMsg ? View.VISIBLE : View.GONE);
        _OptShield.setVisibility(!bRevMemberMsg ? View.VISIBLE : View.GONE);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        //更新窗口 表层
        wl.x = 0;
        //向下偏(间距)
        wl.y=-1000;
        //设置显示位置
        wl.gravity = Gravity.BOTTOM;
        // Applies the changed position and gravity to the dialog's window before it is shown.
        dialog.onWindowAttributesChanged(wl);
        //设置点击外围可取消
        dialog.setCanceledOnTouchOutside(true);

        dialog.setContentView(_ParentLayout);
        dialog.show();
    }

}
