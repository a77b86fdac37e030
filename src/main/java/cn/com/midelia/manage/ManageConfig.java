/*
 * Receives the IMClientEvent callbacks and turns each server protocol object into local database
 * rows, in-memory caches and SendReceiver broadcasts, as one process-wide singleton. Incoming
 * friend and group messages are skipped if already stored under the same server and client id;
 * otherwise they are saved through the DAO helpers, folded into the Recently table and, for friend
 * messages, acknowledged back to the server. Organization directory results fill
 * corpEntityArrayList, childEntities and corpSparseArray, and the message and ring handlers later
 * read these to name senders who are not friends. CLIENT, the transfer queues and the instance are
 * static shared state; getInstance builds them, cancel rebuilds them with a fresh IMClient and
 * destroy tears them down, while most handlers read the local user id through loginActivity.
 */
package cn.com.midelia.manage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import cn.com.midelia.activity.LoadingActivity;
import cn.com.midelia.bean.ChildEntity;
import cn.com.midelia.bean.CorpEntity;
import cn.com.midelia.bean.DownLoadEntity;
import cn.com.midelia.bean.RegularMessage;
import cn.com.midelia.bean.SipUserMobile;
import cn.com.midelia.bean.UpFile;
import cn.com.midelia.comparator.CorpEntityComparator;
import cn.com.midelia.databases.Apply;
import cn.com.midelia.databases.AskMessage;
import cn.com.midelia.databases.DownFile;
import cn.com.midelia.databases.Enterprise;
import cn.com.midelia.databases.FriendChatRecord;
import cn.com.midelia.databases.FriendInfo;
import cn.com.midelia.databases.GroupChatRecord;
import cn.com.midelia.databases.GroupInfo;
import cn.com.midelia.databases.HeadUrl;
import cn.com.midelia.databases.HistoryMessage;
import cn.com.midelia.databases.OfflineFile;
import cn.com.midelia.databases.PictureInfo;
import cn.com.midelia.databases.Recently;
import cn.com.midelia.databases.SystemMessage;
import cn.com.midelia.databases.constants.FocuConstants;
import cn.com.midelia.databases.utils.ApplyDaoHelper;
import cn.com.midelia.databases.utils.AskMessageDaoHelper;
import cn.com.midelia.databases.utils.EnterpriseDaoHelper;
import cn.com.midelia.databases.utils.FriendChatRecordDaoHelper;
import cn.com.midelia.databases.utils.FriendInfoDaoHelper;
import cn.com.midelia.databases.utils.GroupChatRecordDaoHelper;
import cn.com.midelia.databases.utils.GroupInfoDaoHelper;
import cn.com.midelia.databases.utils.HeadUrlDaoHelper;
import cn.com.midelia.databases.utils.HistoryMessageDaoHelper;
import cn.com.midelia.databases.utils.OfflineFileDaoHelper;
import cn.com.midelia.databases.utils.PictureInfoDaoHelper;
import cn.com.midelia.databases.utils.RecentlyDaoHelper;
import cn.com.midelia.databases.utils.SystemMessageDaoHelper;
import cn.com.midelia.db.DB;
import cn.com.midelia.im.FocuEncrypt;
import cn.com.midelia.im.IMClient;
import cn.com.midelia.im.IMClientEvent;
import cn.com.midelia.im.ManageCommand;
import cn.com.midelia.im.protocol.ConErrorProtocol;
import cn.com.midelia.im.protocol.chat.AudioRecordChatProtocol;
import cn.com.midelia.im.protocol.configuration.IndustryApplicationsProtocol;
import cn.com.midelia.im.protocol.friend.AddFriendUserProtocol;
import cn.com.midelia.im.protocol.friend.AddFriendUserResultProtocol;
import cn.com.midelia.im.protocol.friend.CustomFaceUrlProtocol;
import cn.com.midelia.im.protocol.friend.FriendUserProtocol;
import cn.com.midelia.im.protocol.friend.MessageProtocol;
import cn.com.midelia.im.protocol.friend.MessageStateProtocol;
import cn.com.midelia.im.protocol.friend.RingProtocol;
import cn.com.midelia.im.protocol.group.CreateGroupResultProtocol;
import cn.com.midelia.im.protocol.group.DeleteGroupProtocol;
import cn.com.midelia.im.protocol.group.GroupCustomFaceUrlProtocol;
import cn.com.midelia.im.protocol.group.GroupLogProtocol;
import cn.com.midelia.im.protocol.group.GroupMessageProtocol;
import cn.com.midelia.im.protocol.group.GroupOfflinFileProtocol;
import cn.com.midelia.im.protocol.group.JoinGroupProtocol;
import cn.com.midelia.im.protocol.group.JoinGroupResultProtocol;
import cn.com.midelia.im.protocol.group.RemoveGroupProtocol;
import cn.com.midelia.im.protocol.industry.GetIndustryAppListProtocolResult;
import cn.com.midelia.im.protocol.login.LoginResultProtocol;
import cn.com.midelia.im.protocol.organization.GetOrganizationSearchResultProtocol;
import cn.com.midelia.im.protocol.organization.GetOrganizationUserCheckProtocol;
import cn.com.midelia.im.protocol.organization.GetOrganizationUserCheckResultProtocol;
import cn.com.midelia.im.protocol.organization.GetSubDiectoryResultProtocol;
import cn.com.midelia.im.protocol.organization.OrganizationBranchProtocol;
import cn.com.midelia.im.protocol.organization.OrganizationUserProtocol;
import cn.com.midelia.im.protocol.organization.ReciveOrgStateChangeProtocol;
import cn.com.midelia.im.protocol.p2p.file.OfflineFileProtocol;
import cn.com.midelia.im.protocol.sipphone.GetSipUserListResultProtocol;
import cn.com.midelia.im.protocol.systemmessage.SysMessageFeedbackProtocol;
import cn.com.midelia.im.protocol.systemmessage.SystemMessageProtocol;
import cn.com.midelia.receiver.SendReceiver;
import cn.com.midelia.service.DownLoadSoundService;
import cn.com.midelia.sns.dto.UserDTO;
import cn.com.midelia.socket.HttpDownLoader;
import cn.com.midelia.util.AddressReplace;
import cn.com.midelia.util.DataUtils;
import cn.com.midelia.util.RegularUtils;
import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.util.ShareDataUtils;
import cn.com.midelia.util.TimeUtils;
import cn.com.midelia.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Only one instance is normally live, created by getInstance; cancel binds a new IMClient to it as
 * its event sink, so the callbacks below run on this object from whatever thread the client
 * delivers them on.
 */
@SuppressWarnings("unchecked")
public class ManageConfig implements IMClientEvent {

    // 对外接口相关
    public static Context alarmServiceContext;
    /**
     * Log tag passed to Util.SystemToPrintln in every trace call of this class.
     */
    public static String
            Tag = "ManageConfig";

    /**
     * Reset to 0 by logined when CLIENT.logincount is positive and by logNoNetConnect; no
     * increment appears in this class.
     */
    public int alreadyNetError = 0;

    // 下载线程下标
    public static int down_index = 0;
    // 上传线程下标
    public static int up_index = 0;
    //上传文件的队列
    public static Vector<Integer> upFilesVector;
    //下载文件的队列
    public static Vector<Integer> downFilesVector;
    //上传文件的map
    public static HashMap<Integer, UpFile> upFiles;
    //下载文件的map
    public static HashMap<Integer, DownFile> downFiles;
    //用来放没有发送完成信息的消息id
    public static Vector messageArrayUnReleaseId;
    //在群组返回页面锁定的组织架构id列表
    public static Vector currentOrgId;
    //锁定的组织架构当前路径
    public static HashMap<Integer, String> currentOrgPath;

    //界面状态  1  在外层   2  进入聊天或者组织架构窗口
    public int ANDROID_STATUS = 1;
    /**
     * Incremented once per changeNotification call and reset by clearData; passed as the count to
     * Util.broadMessage and Util.notificationMessage.
     */
    public int MESSAGE_COUNT = 0;
    /**
     * Holds distinct notification sources; NotifiPerson equality uses both id and type, so two
     * messages from friend 7 and one from group 7 give MESSAGE_COUNT 3 but persons.size() 2.
     */
    public HashSet<NotifiPerson>
            persons = new HashSet<NotifiPerson>();

    /**
     * Set by loginResult only when the server error id is 2; this class never clears it.
     */
    public boolean isLoginPassError = false;
    public String registNumber = null;

    public String
            downloadFile_Url,
            uploadFile_Url,
            uploadDirs_Url,
            abort_Url;
    public int up_dir;
    public int alreadySwitchLoginAnother = 0;;

    String[] forbiddenWords = new String[]{"法轮功", "色情", "暴力", "抢劫"};

    /**
     * Context for shared preferences, DB, toasts, broadcasts and services; nearly every handler
     * reads the local user id ("_userId") through it, so it must be assigned before messages
     * arrive.
     */
    public Activity loginActivity = null;

    /**
     * Static connection; destroy and cancel null it and cancel installs a new one.
     * receMessageProtocol and receiveSystemMessage check it for null before sending, other callers
     * such as operationHeadUrl and the blacklist reply use it directly.
     */
    public static IMClient CLIENT;

    private int max_number_message = 20;

    //对于 强制更新操作的标记，用于跳转login时判断
    public boolean forceUpdate = false;
    // 更新的版本号
    public int updateVersion;
    // 更新的网络地址
    public String updateUrl;

    //当前置于桌面
    public boolean IS_BACK_HOME = false;

    //SIP支持
    public int sipReceive = 0;

    public int inSteadId = 0;

    /**
     * 当前是否可更新
     */
    public boolean canUpdate = false;
    public boolean isLogPhone = false;
    //保存点对点聊天联系人的本地信息
    public List<UserDTO> contactList = new ArrayList<UserDTO>();

    /**
     * Lazily created by getInstance; destroy sets it back to null so the next getInstance builds a
     * new object, whose constructor also reassigns the static collections.
     */
    public static ManageConfig	instance;

    /**
     * Entries of the directory level last returned by receOrganizationGetSubDirectory: users
     * (corp_type 3) and branches (corp_type 0), sorted by CorpEntityComparator. State and profile
     * callbacks patch entries in place.
     */
    public ArrayList<CorpEntity> corpEntityArrayList;
    /**
     * Parent branches of the current directory level, rebuilt with each directory result; each is
     * inserted at index 0, so the server's parent order is reversed.
     */
    public ArrayList<ChildEntity> childEntities;

    /**
     * User-id keyed cache of organization users filled from directory results, user-check results
     * and DB lookups; it is not cleared when the directory level changes, nor by destroy or
     * cancel.
     */
    public SparseArray<CorpEntity> corpSparseArray = new SparseArray<CorpEntity>();

    /**
     * 黑名单列表
     */
    public Vector<Integer> blackList;
    public Vector<SipUserMobile> sipUserList;

    /**
     * The constructor assigns the static queues and maps as well as the instance fields, so
     * building a new instance after destroy replaces every static collection that destroy nulled.
     */
    private ManageConfig() {
        corpEntityArrayList = new ArrayList<CorpEntity>();
        childEntities = new ArrayList<ChildEntity>();
        downFiles = new HashMap<Integer, DownFile>();
        blackList = new Vector<Integer>();
        sipUserList = new Vector<SipUserMobile>();
        messageArrayUnReleaseId = new Vector();
        upFiles = new HashMap<Integer, UpFile>();
        currentOrgPath = new HashMap<Integer, String>();
        downFilesVector = new Vector<Integer>();
        upFilesVector = new Vector<Integer>();
        currentOrgId = new Vector();
        contactList.clear();
    }

    /**
     * Resets only the in-memory notification counters; stored records and the Recently table are
     * untouched.
     */
    public void clearData() {
        ANDROID_STATUS = 1;
        MESSAGE_COUNT = 0;
        persons.clear();
    }
    /**
     * 用于界面未在最底部而 需要在消息盒子进行提示
     * @param from_id
     */
    public void changeNotification( int from_id,int type)
    {
        // Every call raises the count, while persons only grows when this (id, type) pair is new.
        MESSAGE_COUNT ++;
        persons.add(new NotifiPerson(from_id,type));
    }

    /**
     * Clears every collection, then nulls the static ones and the singleton; blackList and
     * contactList are cleared but kept. After this, the static queues stay null until getInstance
     * constructs a new instance.
     */
    public void destroy(){

        Util.SystemToPrintln(Tag, "ManageConfig destroy", 2);

        CLIENT = null;
        down_index = 0;
        up_index = 0;
        messageArrayUnReleaseId.clear();
        currentOrgPath.clear();
        currentOrgId.clear();
        blackList.clear();
        downFiles.clear();
        downFilesVector.clear();
        upFiles.clear();
        upFilesVector.clear();
        sipUserList.clear();
        contactList.clear();

        downFiles = null;
        messageArrayUnReleaseId = null;
        currentOrgPath = null;
        currentOrgId = null;
        downFilesVector = null;
        upFiles = null;
        upFilesVector = null;
        sipUserList = null;

        instance = null;

        System.gc();
    }

    /**
     * Resets the session without replacing the singleton: collections are cleared, dropped, then
     * reallocated empty, and a new IMClient is bound to this object so later callbacks keep
     * arriving here.
     */
    public void cancel() {

        Util.SystemToPrintln(Tag, "ManageConfig cancel", 2);

        CLIENT = null;
        down_index = 0;
        up_index = 0;
        messageArrayUnReleaseId.clear();
        currentOrgPath.clear();
        currentOrgId.clear();
        blackList.clear();
        downFiles.clear();
        downFilesVector.clear();
        upFiles.clear();
        upFilesVector.clear();
        sipUserList.clear();
        contactList.clear();
        messageArrayUnReleaseId = null;
        currentOrgPath = null;
        currentOrgId = null;
        blackList = null;
        downFiles = null;
        downFilesVector = null;
        upFiles = null;
        upFilesVector = null;
        sipUserList = null;
        System.gc();
        // Reallocation happens after the gc request, so each static field holds a new empty
        // container when this method returns.
        blackList = new Vector<Integer>();
        messageArrayUnReleaseId = new Vector();
        currentOrgId = new Vector();
        currentOrgPath = new HashMap<Integer, String>();
        downFiles = new HashMap<Integer, DownFile>();
        downFilesVector = new Vector<Integer>();
        upFiles = new HashMap<Integer, UpFile>();
        upFilesVector = new Vector<Integer>();
        sipUserList = new Vector<SipUserMobile>();

        // Ensures an instance exists before the new client is given one; when cancel runs on the
        // live singleton this returns the same object.
        ManageConfig.getInstance();

        // The previous client is only unreferenced here; the new one reports its events to the
        // singleton.
        CLIENT = new IMClient(ManageConfig.getInstance());
    }

    /**
     * 获取管理对象，此对象用来记录所有和服务器交互的变量，以及应用程序内配置
     * 获取单例对象
     */
    public static ManageConfig getInstance() {
        // After destroy has nulled instance, this branch runs again and the constructor replaces
        // the static collections with empty ones.
        if (instance == null) {
            instance = new ManageConfig();
        }
        return instance;
    }

    /**
     * Marks the login as failed, broadcasts the error text ConErrorProtocol gives for the server
     * error id and closes the loading screen when one is showing.
     */
    @Override
    public void loginResult(LoginResultProtocol loginResultProtocol) {
        this.isLoginError = true;
        int getErrorID = loginResultProtocol.getResultProtocol().getErrorID();
        if (getErrorID == 2) {
            isLoginPassError = true;
        }
        SendReceiver.broadcastLoginError(ConErrorProtocol.getError(getErrorID));

        if (LoadingActivity.loadingActivity != null) {

            LoadingActivity.loadingActivity.finish();

        }
    }

    /**
     * Does nothing unless loginActivity is set. Every successful login broadcasts and reloads the
     * blacklist from the database; only when CLIENT.logincount is positive does it also clear
     * alreadyNetError, broadcast refresh type 1 and close the progress dialog.
     */
    @Override
    public void logined() {
        if (loginActivity != null) {
            SendReceiver.broadcastLogin();

            initBlackList();
            if (CLIENT.logincount > 0) {

                getInstance().alreadyNetError = 0;

                SendReceiver.BroadcastInfoRefrush(1);

                Util.closeProgressDialog();
            }
        }
    }

    /**
     * 获取黑名单列表
     */
    public synchronized void initBlackList(){
        // Loads the local user's friends stored under group id -2 and rebuilds blackList under the
        // vector's own lock, so code that synchronizes on blackList never sees it half filled.
        List<FriendInfo> friendInfoByGroupId = FriendInfoDaoHelper.getFriendInfoByGroupId(ShareDataUtils.getSharedIntData(loginActivity, "_userId"), -2);
        synchronized(blackList){
            blackList.clear();
            for (int i = 0;i < friendInfoByGroupId.size();i ++){
                blackList.addElement(friendInfoByGroupId.get(i).getFriendId());
            }
        }
    }

    @Override
    public void loginOut() {

    }

    /**
     * Handles one incoming friend message: skip if already stored, reject if the sender is
     * blocked, otherwise store it, acknowledge it, update Recently, broadcast and notify.
     * Synchronized so two deliveries of the same message cannot both pass the existence check.
     */
    @Override
    public synchronized void receMessageProtocol(MessageProtocol messageProtocol) {
        // Read on every call from shared preferences, so the handler follows whichever user is
        // logged in at the time.
        int localUserId = ShareDataUtils.getSharedIntData(loginActivity, "_userId");
        long serverId = messageProtocol.getServerId();
        String clientId = messageProtocol.getClientId();
        // A message already stored with this server id and client id is ignored entirely: no
        // acknowledgement, no Recently change and no broadcast.
        boolean isExists = FriendChatRecordDaoHelper.isExists(localUserId, serverId, clientId);
        if (!isExists) {
            int sendId = messageProtocol.getSendID();
            int receId = messageProtocol.getReceID();

            /**
             * 是否为我的电脑的消息，是我的电脑
             */
            boolean isDevice = sendId == receId ? true : false;
            // A message whose sender equals its receiver is filed under FocuConstants.MYDEVICES_ID
            // and never counted as mine. With local user 10: send 10 to 10 gives isDevice; send 10
            // to 22 gives isMysend with friendId 22; send 22 to 10 gives friendId 22.
            boolean isMysend = isDevice ? false : (localUserId == sendId ? true : false);

            int friendId = isMysend ? receId : sendId;
            int mesType = messageProtocol.getMesType();
            String msg = messageProtocol.getContent();

            //查找是否存在于黑名单中,若存在应该返回客户端，回复以拒绝消息
            boolean isBlackList = false;
            // The block check reads the group -2 friend rows from the database rather than the
            // blackList vector, so it holds even before initBlackList has run.
            List<FriendInfo> friendInfoByGroupId = FriendInfoDaoHelper.getFriendInfoByGroupId(localUserId, -2);
            if (friendInfoByGroupId.size() > 0) {
                for (int i = 0; i < friendInfoByGroupId.size(); i++) {
                    Integer fiendId = friendInfoByGroupId.get(i).getFriendId();
                    if (fiendId != null && fiendId.intValue() == friendId) {
                        isBlackList = true;
                        break;
                    }
                }
            }
            // A blocked sender gets state 3 for this message and nothing is stored or broadcast;
            // sender and receiver ids are swapped so the status goes back to the originator.
            if (isBlackList) {
                // JSON or send failures are swallowed and the method still returns without
                // storing.
                try {
                    JSONArray jsonArray = new JSONArray();

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("clientid", clientId);
                    jsonObject.put("serverid", serverId);
                    jsonObject.put("state", 3);
                    jsonArray.put(jsonObject);

                    MessageStateProtocol msgStaProtocol = new MessageStateProtocol();
                    msgStaProtocol.setSendID(receId);
                    msgStaProtocol.setReceID(sendId);

                    msgStaProtocol.setData(jsonArray.toString());
                    CLIENT.sendFriendMessageState(msgStaProtocol);
                } catch (Exception e) {

                }
                return;
            }

            String sendName = messageProtocol.getSendName();
            Date sendDate = TimeUtils.getTimeFromString(messageProtocol.getSendTime(), "yyyy-MM-dd HH:mm:ss");
            String messageContent = messageProtocol.getContent().trim();
            //如果是系统消息，就不提示
            int state = messageProtocol.getState();

            // State 2 only suppresses the notification; the message is still stored, shown and
            // counted as unread.
            boolean isHint = state == 2 ? false : true;

            //记录好友消息的最大服务器序列
            HistoryMessage history = HistoryMessageDaoHelper.getHistoryMessageDao(localUserId);
            if (history != null) {
                if (history.getLastServerId() < serverId) {
                    history.setLastServerId(serverId);
                    HistoryMessageDaoHelper.update(history);
                }
            } else {
                HistoryMessage h = new HistoryMessage(null, localUserId, clientId, serverId, "", 0L);
                HistoryMessageDaoHelper.insert(h);
            }

            // Messages matching RegularUtils.testFriendApprove are stored with type 6 when they
            // contain the answer marker and type 5 otherwise; all others use MESSAGE_TYPE_TEXT.
            boolean testFriendApprove = RegularUtils.testFriendApprove(msg);
            FriendChatRecord chatRecord = null;
            if (testFriendApprove) {
                //如果是回复的类型
                if (msg.indexOf("\\:answer:") >= 0) {
                    chatRecord = new FriendChatRecord(null, localUserId, isDevice ? FocuConstants.MYDEVICES_ID : friendId, sendName, messageContent,
                            6, isMysend, "", "", "", 0L, 0, false, false, clientId, String.valueOf(serverId), state, sendDate);
                } else {
                    chatRecord = new FriendChatRecord(null, localUserId, isDevice ? FocuConstants.MYDEVICES_ID : friendId, sendName, messageContent,
                            5, isMysend, "", "", "", 0L, 0, false, false, clientId, String.valueOf(serverId), state, sendDate);
                }
            } else {
                chatRecord = new FriendChatRecord(null, localUserId, isDevice ? FocuConstants.MYDEVICES_ID : friendId, sendName, messageContent,
                        FocuConstants.MESSAGE_TYPE_TEXT, isMysend, "", "", "", 0L, 0, false, false, clientId, String.valueOf(serverId), state, sendDate);
            }

            //将富文本和普通文本分开
            boolean ispicture = false;

            final String lowerCase = messageContent.toLowerCase();

            //若带有富文本，设置为富文本格式
            if (lowerCase.startsWith("<div") && lowerCase.endsWith("</div>")) {
                @SuppressWarnings("deprecation")
                String string = Html.fromHtml(messageContent).toString();
                chatRecord.setMessageContent(string.trim());
            } else {
                //若属于发送图片keyword
                RegularMessage M = RegularUtils.testMessagePic(messageContent);
                if (M.isIs_regular()) {
                    ispicture = true;
                    chatRecord.setPictureMd5(DataUtils.vectorToString(M.getMd5()));
                    chatRecord.setMessageContent(messageContent);
                } else {
                    chatRecord.setMessageContent(M.getMessage());
                }

                //如果标记为发送错误，则标记为系统
                if (messageProtocol.isSendError()) {
                    // Messages flagged as send errors are shown under a fixed system label instead
                    // of the sender name.
                    chatRecord.setFriendName("系统");
                }
            }


            //存储好友聊天记录
            long rowId = FriendChatRecordDaoHelper.insert(chatRecord);

            // State 1 is sent only for stored messages from another user while a client exists;
            // self-device messages are never acknowledged.
            if (rowId > 0 && CLIENT != null && (!isDevice)) {
                //发送消息状态
                try {
                    JSONArray jsonArray = new JSONArray();

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("clientid", clientId);
                    jsonObject.put("serverid", serverId);
                    jsonObject.put("state", 1);
                    jsonArray.put(jsonObject);

                    MessageStateProtocol msgStaProtocol = new MessageStateProtocol();
                    msgStaProtocol.setSendID(receId);
                    msgStaProtocol.setReceID(sendId);

                    msgStaProtocol.setData(jsonArray.toString());
                    CLIENT.sendFriendMessageState(msgStaProtocol);
                } catch (Exception e) {

                }
            }

            int resid = isDevice ? FocuConstants.MYDEVICES_ID : friendId;
            // A new Recently row starts with unread 1 only when the message is from someone else
            // and not state 2; an existing row gets +1 for every stored message, including ones
            // sent from another of my devices.
            boolean isNoticeHint = (!isMysend && isHint) ? true : false;
            //更新最近聊天表
            Recently rt = RecentlyDaoHelper.getRecently(localUserId, resid, FocuConstants.RECENTLY_USER);
            if (rt != null) {
                rt.setUnreadSize(rt.getUnreadSize() + 1);
            } else {
                rt = new Recently(null, localUserId, resid, FocuConstants.RECENTLY_USER, "", 0, "", null, isNoticeHint ? 1 : 0);
            }
            rt.setSendDate(TimeUtils.getTimeFromString(messageProtocol.getSendTime(), "yyyy-MM-dd HH:mm:ss"));
            // The preview shows a fixed picture label instead of the raw content for picture
            // messages.
            if (ispicture) {
                rt.setMessage("图片");
            } else {
                rt.setMessage(chatRecord.getMessageContent());
            }

            //判断是我的电脑
            if (isDevice) {
                rt.setOtherName("我的电脑");

                RecentlyDaoHelper.insertOrReplace(rt);
            } else {
                // The display name is resolved from the friend table first, then corpSparseArray,
                // then the DB corp entity of type 3; a DB hit is put into the cache for later
                // messages.
                FriendInfo fi = FriendInfoDaoHelper.getFriendInfo(localUserId, resid);

                CorpEntity ce = null;
                if (fi == null) {
                    ce = corpSparseArray.get(resid);
                    if (ce == null) {
                        ce = DB.getInstance(loginActivity).selectCorpEntity(localUserId, resid, 3);
                        if (ce != null) {
                            corpSparseArray.put(resid, ce);
                        }
                    }

                    // An unknown sender is saved under the name carried by the message, the server
                    // is asked to verify the user, and the method returns early;
                    // receOrganizationUserCheck later caches that user and renames this Recently
                    // row.
                    if (ce == null) {
                        rt.setOtherName(sendName);
                        rt.setOtherSex(0);
                        RecentlyDaoHelper.insertOrReplace(rt);

                        GetOrganizationUserCheckProtocol getOrganizationUserCheckProtocol = new GetOrganizationUserCheckProtocol();
                        getOrganizationUserCheckProtocol.setId(resid);
                        CLIENT.getOrganizationUserCheck(getOrganizationUserCheckProtocol);

                        SendReceiver.broadcastChatMessage(resid, rowId, 1);
                        SendReceiver.broadcastRecentlyChange();

                        if (!isMysend && isHint) {
                            SendReceiver.broadcastShakeAndMusic(false);
                            showNotification(resid, rt.getOtherName(), FocuConstants.RECENTLY_USER, rt.getOtherSex(), rt.getMessage(), isHint);
                        }
                        return;
                    } else {
                        rt
                                .setOtherName(StringUtils.isBlank(ce.corp_nickname) ? ce.corp_name : ce.corp_nickname);
                        rt.setOtherSex(ce.corp_sex);
                    }

                } else {
                    String friendNickName = fi.getFriendNickName();
                    // A blank friend nickname falls back to the friend's login name.
                    if (!StringUtils.isNotBlank(friendNickName)) {
                        friendNickName = fi.getFriendLoginName();
                    }
                    rt.setOtherName(friendNickName);
                    rt.setOtherSex(fi.getFriendSex());
                }

                RecentlyDaoHelper.insertOrReplace(rt);
            }

            // Common tail for self-device, friend and cached organization senders; the early
            // return above performs the same broadcasts and notification itself.
            SendReceiver.broadcastRecentlyChange();

            SendReceiver.broadcastChatMessage(resid, rowId, 1);

            // showNotification adds its own IS_BACK_HOME check, so the shake and sound broadcast
            // fires even in the foreground while the system notification does not.
            if (!isMysend && isHint) {
                SendReceiver.broadcastShakeAndMusic(false);
                showNotification(resid, rt.getOtherName(), FocuConstants.RECENTLY_USER, rt.getOtherSex(), rt.getMessage(), isHint);
            }
        }

    }

    @Override
    public synchronized void receGroupMessage(GroupMessageProtocol groupMessageProtocol) {
        //判断用户是否在消息屏蔽状态
        boolean isRevMemberMsg = ShareDataUtils.getSharedBooleanData(loginActivity, "_bRevMemberMsg");
        if (isRevMemberMsg) {
            int localUserId = ShareDataUtils.getSharedIntData(loginActivity, "_userId");
            long serverId = groupMessageProtocol.getServerId();
            String clientId = groupMessageProtocol.getClientId();

            // Same duplicate rule as friend messages: a known server and client id pair stops all
            // processing.
            boolean isExists = GroupChatRecordDaoHelper.isExists(localUserId, serverId, clientId);
            if (!isExists) {
                int groupId = groupMessageProtocol.getGroupID();
                String msg = groupMessageProtocol.getContent();
                String sendTime = groupMessageProtocol.getSendTime();

                int sendId = groupMessageProtocol.getSendID();
                boolean isMysend = sendId == localUserId ? true : false;
                //如果是群系统消息，就不提示
                int state = groupMessageProtocol.getState();
                boolean isHint = state == 2 ? false : true;

                //记录群消息的最大服务器序列
                HistoryMessage history = HistoryMessageDaoHelper.getHistoryMessageDao(localUserId);
                if (history != null) {
                    if (history.getLastGroupServerId() < serverId) {
                        history.setLastGroupServerId(serverId);
                        HistoryMessageDaoHelper.update(history);
                    }
                } else {
                    HistoryMessage h = new HistoryMessage(null, localUserId, "", 0L, clientId, serverId);
                    HistoryMessageDaoHelper.insert(h);
                }

                String groupName = "";
                int groupLevel = 0;
                // A group missing from the local GroupInfo table leaves groupName empty, which
                // selects the second branch below.
                GroupInfo gi = GroupInfoDaoHelper.getGroupInfo(localUserId, groupId);
                if (gi != null) {
                    groupName = gi.getGroupName();
                    groupLevel = gi.getGroupLevel();
                }

                // In both branches messages wrapped in a div element are not stored or shown,
                // although the history mark above has already been advanced for them.
                final String lowerMsg = msg.toLowerCase();

                // Known group: the Recently row is created or replaced, unread is raised by one on
                // an existing row, and its name is refreshed from GroupInfo.
                if (StringUtils.isNotBlank(groupName)) {
                    //富文本消息不处理
                    if (!(lowerMsg.startsWith("<div") && lowerMsg.endsWith("</div>"))) {
                        GroupChatRecord groupChatRecord = new GroupChatRecord(null, localUserId, groupId, groupMessageProtocol.getSendID(),
                                groupMessageProtocol.getSendSex(), groupMessageProtocol.getSendName(), groupMessageProtocol.getSendLoginName(),
                                msg, FocuConstants.MESSAGE_TYPE_TEXT, isMysend, "", 0, "", clientId, String.valueOf(serverId), groupMessageProtocol.getState(),
                                TimeUtils.getTimeFromString(sendTime, "yyyy-MM-dd HH:mm:ss"));

                        //若属于发送图片keyword
                        RegularMessage M = RegularUtils.testMessagePic(msg);
                        boolean ispicture = false;
                        if (M.isIs_regular()) {
                            ispicture = true;
                            groupChatRecord.setPictureMd5(DataUtils.vectorToString(M.getMd5()));
                            groupChatRecord.setMessageContent(msg);
                        } else {
                            groupChatRecord.setMessageContent(M.getMessage());
                        }

                        //如果标记为发送错误，则标记为系统
                        if (groupMessageProtocol.isSendError()) {
                            groupChatRecord.setSendName("系统");
                        }

                        // Unlike friend messages, no state acknowledgement is sent for group
                        // messages.
                        long rowId = GroupChatRecordDaoHelper.insert(groupChatRecord);

                        boolean isNoticeHint = (!isMysend && isHint) ? true : false;
                        //更新最近聊天
                        Recently rt = RecentlyDaoHelper.getRecently(localUserId, groupId, FocuConstants.RECENTLY_GROUP);
                        if (rt != null) {
                            rt.setUnreadSize(rt.getUnreadSize() + 1);
                        } else {
                            rt = new Recently(null, localUserId, groupId, FocuConstants.RECENTLY_GROUP, groupName, groupLevel, "", null, isNoticeHint ? 1 : 0);
                        }

                        rt.setOtherName(groupName);

                        rt.setSendDate(TimeUtils.getTimeFromString(groupMessageProtocol.getSendTime(), "yyyy-MM-dd HH:mm:ss"));
                        if (ispicture) {
                            rt.setMessage("图片");
                        } else {
                            rt.setMessage(groupChatRecord.getMessageContent());
                        }

                        RecentlyDaoHelper.insertOrReplace(rt);

                        SendReceiver.BroadcastGroupChatMessage(groupId, rowId, 2);

                        SendReceiver.broadcastRecentlyChange();

                        if (!isMysend && isHint) {
                            SendReceiver.broadcastShakeAndMusic(false);
                            showNotification(groupId, rt.getOtherName(), FocuConstants.RECENTLY_GROUP, rt.getOtherSex(), rt.getMessage(), isHint);
                        }

                    }
                } else {
                    //富文本消息不处理
                    if (!(lowerMsg.startsWith("<div") && lowerMsg.endsWith("</div>"))) {
                        GroupChatRecord groupChatRecord = new GroupChatRecord(null, localUserId, groupId, groupMessageProtocol.getSendID(),
                                groupMessageProtocol.getSendSex(), groupMessageProtocol.getSendName(), groupMessageProtocol.getSendLoginName(),
                                msg, FocuConstants.MESSAGE_TYPE_TEXT, isMysend, "", 0, "", clientId, String.valueOf(groupMessageProtocol.getServerId()), groupMessageProtocol.getState(),
                                TimeUtils.getTimeFromString(sendTime, "yyyy-MM-dd HH:mm:ss"));

                        //若属于发送图片keyword
                        RegularMessage M = RegularUtils.testMessagePic(msg);
                        boolean ispicture = false;
                        if (M.isIs_regular()) {
                            ispicture = true;
                            groupChatRecord.setPictureMd5(DataUtils.vectorToString(M.getMd5()));
                            groupChatRecord.setMessageContent(msg);
                        } else {
                            groupChatRecord.setMessageContent(M.getMessage());
                        }

                        //如果标记为发送错误，则标记为系统
                        if (groupMessageProtocol.isSendError()) {
                            groupChatRecord.setSendName("系统");
                        }

                        long rowId = GroupChatRecordDaoHelper.insert(groupChatRecord);

                        boolean isNoticeHint = (!isMysend && isHint) ? true : false;
                        //更新最近聊天
                        Recently rt = RecentlyDaoHelper.getRecently(localUserId, groupId, FocuConstants.RECENTLY_GROUP);
                        if (rt != null) {
                            // Here unread grows only for others' messages that are not state 2,
                            // unlike the known-group branch which always adds one.
                            if (isNoticeHint) {
                                rt.setUnreadSize(rt.getUnreadSize() + 1);
                            }

                            rt.setSendDate(TimeUtils.getTimeFromString(groupMessageProtocol.getSendTime(), "yyyy-MM-dd HH:mm:ss"));
                            if (ispicture) {
                                rt.setMessage("图片");
                            } else {
                                rt.setMessage(groupChatRecord.getMessageContent());
                            }

                            RecentlyDaoHelper.update(rt);

                            SendReceiver.BroadcastGroupChatMessage(groupMessageProtocol.getGroupID(), rowId, 2);

                            SendReceiver.broadcastRecentlyChange();

                            if (!isMysend && isHint) {
                                SendReceiver.broadcastShakeAndMusic(false);
                                showNotification(groupId, rt.getOtherName(), FocuConstants.RECENTLY_GROUP, rt.getOtherSex(), rt.getMessage(), isHint);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public synchronized void receOrganizationGetSubDirectory(GetSubDiectoryResultProtocol getSubDiectoryResultProtocol, boolean isRefresh) {
        // The command id keys both the cached Enterprise row and the corp-change broadcast, so
        // listeners match results to their requests by it.
        int id = getSubDiectoryResultProtocol.getCommandID();
        String json = getSubDiectoryResultProtocol.toJson().toString();
        // The directory JSON is cached per user and id; an existing row is overwritten only when
        // isRefresh is set, while a missing row is always inserted with the current time.
        if (loginActivity != null) {
            int localUserId = ShareDataUtils.getSharedIntData(loginActivity, "_userId");

            Enterprise ent = EnterpriseDaoHelper.getEnterprise(localUserId, id);
            if (ent != null) {
                if (isRefresh) {
                    ent.setContent(json);
                    ent.setTimeout(System.currentTimeMillis());
                    EnterpriseDaoHelper.update(ent);
                }
            } else {
                ent = new Enterprise(null, localUserId, (long) id, json, System.currentTimeMillis());
                EnterpriseDaoHelper.insert(ent);
            }
        }
        OrganizationBranchProtocol[] parentBranchs = getSubDiectoryResultProtocol.getParentBranchList();
        OrganizationBranchProtocol[] organizationBranchs = getSubDiectoryResultProtocol.getOrganizationBranchList();
        OrganizationUserProtocol[] organizationUsers = getSubDiectoryResultProtocol.getOrganizationUserList();

        // Both lists are emptied first, so they always hold only the most recent directory level.
        corpEntityArrayList.clear();
        childEntities.clear();

        // Parents are prepended one by one: parents [A, B, C] end up as [C, B, A] in
        // childEntities.
        if (parentBranchs.length > 0) {
            for (int i = 0; i < parentBranchs.length; i++) {
                OrganizationBranchProtocol parent = parentBranchs[i];
                ChildEntity child = new ChildEntity(parent.getId(), parent.getName(), "", false);
                childEntities.add(0, child);
            }
        }

        // Each user is stored as corp_type 3 with zero counts and its head URL is saved or removed
        // through operationHeadUrl.
        for (int i = 0; i < organizationUsers.length; i++) {
            OrganizationUserProtocol ouser = organizationUsers[i];

            int friendUserId = ouser.getId();
            String friendLoginName = ouser.getLoginName();
            String headFileUrl = ouser.getHeadFileName();

            //处理好友头像
            operationHeadUrl(friendUserId, FocuConstants.TYPE_USER, friendLoginName, headFileUrl);

            CorpEntity ce = new CorpEntity();
            ce.corp_id = ouser.getId();
            ce.corp_name = ouser.getLoginName();
            ce.corp_nickname = ouser.getTrueName();
            ce.corp_type = 3;
            ce.corp_status = ouser.getUserStateProtocol().getUserState();
            ce.corp_olinecount = 0;
            ce.corp_allcount = 0;
            ce.corp_sex = ouser.getSex();
            ce.corp_position = ouser.getPos();
            ce.corp_phone = ouser.getMobile();
            ce.corp_emile = ouser.getEmail();
            ce.corp_voipname = ouser.getVoipUName();
            ce.corp_signature = ouser.getWatchword();
            ce.client_type = ouser.getUserStateProtocol().getClientSoftInfo().getClientSoftMajorType();
            ce.corp_tel = ouser.getTel();

            corpEntityArrayList.add(ce);

            // Users are also cached by id so message and ring handlers can name them after the
            // user leaves this directory level.
            synchronized (corpSparseArray) {
                corpSparseArray.put(ce.corp_id, ce);
            }
        }
        // Branches become corp_type 0 entries carrying member and online counts; they have no sex,
        // phone or signature.
        for (int i = 0; i < organizationBranchs.length; i++) {
            CorpEntity ec = new CorpEntity();
            OrganizationBranchProtocol ob = organizationBranchs[i];
            ec.corp_id = ob.getId();
            ec.corp_name = ob.getName();
            ec.corp_allcount = ob.getMember();
            ec.corp_olinecount = ob.getOnline_member();
            ec.corp_position = ob.getPos();
            ec.corp_status = ob.getStatus();
            ec.corp_type = 0;
            ec.client_type = 0;
            corpEntityArrayList.add(ec);
        }

        // Sorting happens before the broadcast so listeners read an ordered list.
        Collections.sort(corpEntityArrayList, new CorpEntityComparator());
        SendReceiver.broadcastCorpChange(id);
    }

    /**
     * 当有头像处理
     *
     * @param dataId  用户或群的id
     * @param account 用户或群的loginName
     * @param urlPath 头像地址
     */
    private void operationHeadUrl(int dataId, int dataType, String account, String urlPath) {
        // Stores the head URL for a user or group: absolute addresses go through AddressReplace,
        // relative ones are prefixed with CLIENT.getHtmlHostPort(), so "/img/1.png" becomes the
        // host and port followed by that path.
        HeadUrl headUrl = HeadUrlDaoHelper.getHeadUrl(dataId, dataType);

        if (StringUtils.isNotBlank(urlPath)) {
            if (urlPath.startsWith("http")) {
                urlPath = AddressReplace.replace(loginActivity, urlPath);
            } else {
                urlPath = CLIENT.getHtmlHostPort() + urlPath;
            }

            // An existing row is written only when the URL differs ignoring case, which avoids a
            // database write for every unchanged directory entry.
            if (headUrl != null) {
                if (!headUrl.getUrl().equalsIgnoreCase(urlPath)) {
                    headUrl.setUrl(urlPath);
                    HeadUrlDaoHelper.update(headUrl);
                }
            } else {
                headUrl = new HeadUrl(null, (long) dataId, dataType, account, urlPath);
                HeadUrlDaoHelper.insert(headUrl);
            }
        } else {
            // A blank URL from the server deletes the stored head URL so the default picture is
            // used.
            if (headUrl != null) {
                HeadUrlDaoHelper.delete(headUrl);
            }
        }
    }

    /**
     * Answers the check requested for unknown message senders: the name is the true name, or the
     * display name when that is blank; the head URL is refreshed and type 1 results are cached and
     * saved as temporary corp entities.
     */
    @Override
    public synchronized void receOrganizationUserCheck(GetOrganizationUserCheckResultProtocol getOrganizationUserCheckResultProtocol) {
        Util.SystemToPrintln(Tag, "人员验证：" + getOrganizationUserCheckResultProtocol.toJson().toString(), 2);
        Util.SystemToPrintln(Tag, "人员验证：type == " + getOrganizationUserCheckResultProtocol.getType(), 2);
        Util.SystemToPrintln(Tag, "receOrganizationUserCheck", 2);

        int localUserId = ShareDataUtils.getSharedIntData(loginActivity, "_userId");

        int friendUserId = getOrganizationUserCheckResultProtocol.getUserID();
        String friendLoginName = getOrganizationUserCheckResultProtocol.getLoginName();
        String headFileUrl = getOrganizationUserCheckResultProtocol.getHeadFileName();
        String friendName = "";
        if (StringUtils.isBlank(getOrganizationUserCheckResultProtocol.getTrueName())) {
            friendName = getOrganizationUserCheckResultProtocol.getDisplayName();
        } else {
            friendName = getOrganizationUserCheckResultProtocol.getTrueName();
        }

        operationHeadUrl(friendUserId, FocuConstants.TYPE_USER, friendLoginName, headFileUrl);
        if (getOrganizationUserCheckResultProtocol.getType() == 1) {
            CorpEntity ce = new CorpEntity();
            ce.corp_id = friendUserId;
            ce.corp_name = getOrganizationUserCheckResultProtocol.getLoginName();
            ce.corp_nickname = friendName;
            ce.corp_type = 3;
            ce.corp_status = getOrganizationUserCheckResultProtocol.getUserStateProtocol().getUserState();
            ce.corp_sex = getOrganizationUserCheckResultProtocol.getSex();
            ce.corp_phone = getOrganizationUserCheckResultProtocol.getMobile();
            ce.corp_emile = getOrganizationUserCheckResultProtocol.getEmail();
            // Checked users have no directory position, so corp_position is fixed at 0.
            ce.corp_position = 0;
            ce.corp_voipname = getOrganizationUserCheckResultProtocol.getVoipUName();
            ce.corp_allcount = 0;
            ce.corp_olinecount = 0;
            ce.corp_signature = getOrganizationUserCheckResultProtocol.getWatchword();
            ce.corp_tel = getOrganizationUserCheckResultProtocol.getTel();

            synchronized (corpSparseArray) {
                corpSparseArray.put(ce.corp_id, ce);
            }

            DB.getInstance(loginActivity).insertTempCorpEntity(localUserId, ce);
        }

        // Renames the chat entry that receMessageProtocol created with the raw sender name; the
        // friend-info broadcast below is sent even when no such row exists.
        Recently r = RecentlyDaoHelper.getRecently(localUserId, friendUserId, FocuConstants.RECENTLY_USER);
        if (r != null) {
            r.setOtherName(friendName);
            RecentlyDaoHelper.update(r);

            SendReceiver.broadcastRecentlyChange();
        }


        SendReceiver.broadCastFriendInfoResult(loginActivity);
    }

    /**
     * Updates only the first type-3 entry with this id in the current directory level and
     * broadcasts only on a match; users outside that level are ignored and corpSparseArray is not
     * changed.
     */
    @Override
    public synchronized void receOrganizationStateChange(ReciveOrgStateChangeProtocol reciveOrgStateChangeProtocol) {
        int pos = reciveOrgStateChangeProtocol.getUserStateProtocol().getId();
        int userState = reciveOrgStateChangeProtocol.getUserStateProtocol().getUserState();
        boolean canboard = false;
        synchronized (corpEntityArrayList) {
            for (int i = 0; i < corpEntityArrayList.size(); i++) {
                if (pos == corpEntityArrayList.get(i).corp_id && corpEntityArrayList.get(i).corp_type == 3) {
                    corpEntityArrayList.get(i).corp_status = userState;
                    canboard = true;
                    break;
                }
            }
        }
        if (canboard) {
            SendReceiver.BroadOrganStateChange(pos, userState);
        }
    }

    /**
     * Forwards the kicked-by-another-login event as broadcast 0; no local state is cleared here.
     */
    @Override
    public synchronized void receLoginAnother() {
        Util.SystemToPrintln(Tag, "receLoginAnother()", 2);
        SendReceiver.BroadLoginAnothor(0);
    }

    /**
     * Posts the error id to errorIdHanler so the toast is shown on that handler's thread rather
     * than the callback thread.
     */
    @Override
    public synchronized void receChangeUserBaseInfo(int errorID) {
        Message msg = Message.obtain();
        msg.arg1 = errorID;
        errorIdHanler.sendMessage(msg);
    }

    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that first builds ManageConfig, which must therefore have one. A toast is shown for every id
     * it receives, including 0.
     */
    public Handler errorIdHanler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (loginActivity != null) {
                Toast.makeText(loginActivity,
                        ConErrorProtocol.getError(msg.arg1), Toast.LENGTH_SHORT)
                        .show();
            }
        }
    };

    /**
     * Shows the "message" string from the bundle as a toast; used by group creation and time-check
     * results.
     */
    public Handler messageHanler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            if (loginActivity != null) {
                Toast.makeText(loginActivity, bundle.getString("message"), Toast.LENGTH_SHORT)
                        .show();
            }
        }
    };

    /**
     * Error id 0 selects the success text, anything else the retry text; the progress dialog is
     * closed in both cases.
     */
    @Override
    public void receCreateGroupResult(
            CreateGroupResultProtocol createGroupResultProtocol) {

        Message msg = Message.obtain();

        Bundle bundle = new Bundle();

        if (createGroupResultProtocol.getResultProtocol().getErrorID() == 0) {
            bundle.putString("message", "创建成功");
        } else {
            bundle.putString("message", "多人聊天组创建失败,请稍候重试");
        }
        msg.setData(bundle);
        messageHanler.sendMessage(msg);
        Util.closeProgressDialog();
    }

    @Override
    public synchronized void receIndustryAppList(GetIndustryAppListProtocolResult getIndustryAppListProtocolResult) {
        // The user's stored application list is deleted first, so a null or empty server result
        // leaves it empty; a broadcast follows either way.
        int localUserId = ShareDataUtils.getSharedIntData(loginActivity, "_userId");

        IndustryApplicationsProtocol[] arrays = null;
        if (getIndustryAppListProtocolResult != null) {
            arrays = getIndustryAppListProtocolResult.getIndustryApplicationsProtocols();
        }

        ApplyDaoHelper.delete(localUserId);


        if (arrays != null && arrays.length > 0) {
            // Relative image paths are prefixed with the stored "_requestHtmlUrl", while absolute
            // ones go through AddressReplace like head URLs.
            final String requestHtmlUrl = ShareDataUtils.getSharedStringData(loginActivity, "_requestHtmlUrl");
            for (int i = 0; i < arrays.length; i++) {
                IndustryApplicationsProtocol ia = arrays[i];

                String image = ia.getImage();
                if (StringUtils.isNotBlank(image)) {
                    if (image.startsWith("http")) {
                        image = AddressReplace.replace(loginActivity, image);
                    } else {
                        image = requestHtmlUrl + image;
                    }
                }
                Apply a = new Apply(null, localUserId, ia.getId(), ia.getIndustryName(), ia.getIndustryType(), image, ia.getUrl(),
                        ia.getSignmethod(), ia.getAdditional(), false, ia.getDownloadUrl());
                ApplyDaoHelper.insert(a);
            }
        }

        SendReceiver.BroadIndustryAppList();
    }

    /**
     * Every result, success or failure, is shown as a toast.
     */
    @Override
    public synchronized void receUpdateFriendUserRemark(int errorID) {
        Message msg = Message.obtain();
        msg.arg1 = errorID;
        errorIdHanler.sendMessage(msg);
    }

    @Override
    public synchronized void receDeleteFriend(int errorID) {
        Message msg = Message.obtain();
        msg.arg1 = errorID;
        errorIdHanler.sendMessage(msg);
    }

    /**
     * Only failures are shown; the progress dialog is closed either way.
     */
    @Override
    public synchronized void receChangeFriendUserBranch(int errorID) {
        if (errorID != 0) {
            Message msg = Message.obtain();
            msg.arg1 = errorID;
            errorIdHanler.sendMessage(msg);
        }
        Util.closeProgressDialog();
    }

    /**
     * Stores a friend request and puts it into the single application Recently row with id -98,
     * which all friend and group join requests share.
     */
    @Override
    public synchronized void receAddFriendUser(AddFriendUserProtocol addFriendUserProtocol) {
        int localUserId = ShareDataUtils.getSharedIntData(loginActivity, "_userId");

        int userId = addFriendUserProtocol.getUserID();
        String userLoginName = addFriendUserProtocol.getUserLoginName();
        String userDisplayName = addFriendUserProtocol.getUserDisplayName();
        Log.i("group_id", "收到对方的加好友请求时发过来的值为[" + addFriendUserProtocol.getGroupID() + "]");
        AskMessage askMessage = new AskMessage(null, localUserId, userId, userLoginName, userDisplayName,
                addFriendUserProtocol.getComments(), addFriendUserProtocol.getGroupID(), FocuConstants.ASK_TYPE_USER, "", "", new Date());
        long insert = AskMessageDaoHelper.insert(askMessage);
        // The Recently row and its broadcast depend on a positive insert id, but the shake
        // broadcast below fires regardless.
        if (insert > 0) {
            Log.i("group_id", "添加到数据库成功");
            StringBuffer contentbf = new StringBuffer();
            if (StringUtils.isNotBlank(userDisplayName)) {
                contentbf.append(userDisplayName);
            } else {
                contentbf.append(userLoginName);
            }
            contentbf.append("申请加为好友");

            Recently r = RecentlyDaoHelper.getRecently(localUserId, -98, FocuConstants.RECENTLY_APPLY);
            if (r != null) {
                r.setMessage(contentbf.toString());
                r.setSendDate(new Date());
                r.setOtherName("申请信息");
                r.setOtherSex(0);
                r.setDataType(FocuConstants.RECENTLY_APPLY);
                r.setUnreadSize(r.getUnreadSize() + 1);
                RecentlyDaoHelper.update(r);
            } else {
                r = new Recently(null, localUserId, -98, FocuConstants.RECENTLY_APPLY, "申请信息", 0,
                        contentbf.toString(), new Date(), 1);
                RecentlyDaoHelper.insert(r);
            }

            SendReceiver.broadcastRecentlyChange();
        }
        SendReceiver.broadcastShakeAndMusic(false);
        //更新到我的消息盒子
        if (IS_BACK_HOME) {
            changeNotification(-98, FocuConstants.RECENTLY_APPLY);
            if (StringUtils.isNotBlank(userDisplayName)) {
                userLoginName = userDisplayName;
            }
            Util.broadMessage(userId, userLoginName + ":" + "申请信息", MESSAGE_COUNT);
        }
    }

    /**
     * true 为可以登陆 ，false 为需更新操作或者 取消操作
     *
     * @param loginResultProtocol
     * @return
     */
    @Override
    public boolean receCheckVersion(LoginResultProtocol loginResultProtocol) {
        // Returns true to continue logging in. With installed version 5 and server version 7 it
        // records the rewritten update URL and version, sets forceUpdate, broadcasts, closes
        // loading and returns false; with 7 and 7 it returns true. Without loginActivity it always
        // returns true.
        boolean isQuit = true;
        if (loginActivity != null) {
            Util.SystemToPrintln(
                    Tag,
                    "版本 ："
                            + loginResultProtocol.getUpgradeConfigProtocol()
                            .getUpgradeVersion(), 2);
            if (Util.getVersion(loginActivity) >= loginResultProtocol.getUpgradeConfigProtocol().getUpgradeVersion()) {
                Util.SystemToPrintln(Tag, "无需更新", 2);
            } else {
                forceUpdate = true;
                updateUrl = loginResultProtocol.getUpgradeConfigProtocol().getUpgradeURL();
                // 如果文件地址中包含ip请 进行替换
                updateUrl = AddressReplace.replace(loginActivity, updateUrl);
                Util.SystemToPrintln(Tag, "新版本地址  ：" + updateUrl, 2);
                // 发送广播 由相应的activity 接收 并跳转 更新activity
                this.updateVersion = loginResultProtocol.getUpgradeConfigProtocol().getUpgradeVersion();

                SendReceiver.BroadcastVersionResult();
                if (LoadingActivity.loadingActivity != null) {
                    LoadingActivity.loadingActivity.finish();
                }
                Util.SystemToPrintln(Tag, "强制更新", 2);
                isQuit = false;
            }
        }
        return isQuit;
    }

    @Override
    public void receGroupInfo(int group_id) {
        // Sends the group-info broadcast and a chat user-info change for the group with arguments
        // 0 and 1.
        SendReceiver.BroadReceGroupInfo();
        SendReceiver.BroadcastUserInfoChangeChat(group_id, 0, 1);
    }

    @Override
    public void receJoinGroup(JoinGroupProtocol joinGroupProtocol) {
        // Stores a join request in the same -98 Recently row as friend requests; a blank message
        // is replaced by a fixed request phrase followed by the group name.
        int localUserId = ShareDataUtils.getSharedIntData(loginActivity, "_userId");

        int userId = joinGroupProtocol.getUserID();

        String groupName = joinGroupProtocol.getGroupName();
        String userDisplayName = joinGroupProtocol.getNickName();
        String userLoginName = joinGroupProtocol.getLoginName();
        String comments = joinGroupProtocol.getMessage();
        if(StringUtils.isBlank(comments)){
            comments = "请求加入"+groupName;
        }

        AskMessage askMessage = new AskMessage(null, localUserId, userId, userLoginName, userDisplayName, comments,
                joinGroupProtocol.getGroupID(), FocuConstants.ASK_TYPE_GROUP, groupName,
                joinGroupProtocol.getGroupNumber(), new Date());
        long insert = AskMessageDaoHelper.insert(askMessage);
        if (insert > 0) {
            StringBuffer contentbf = new StringBuffer();
            if (StringUtils.isNotBlank(userDisplayName)) {
                contentbf.append(userDisplayName);
            } else {
                contentbf.append(userLoginName);
            }
            contentbf.append("申请加入群");
            Recently r = RecentlyDaoHelper.getRecently(localUserId, -98, FocuConstants.RECENTLY_APPLY);
            if (r != null) {
                r.setUnreadSize(r.getUnreadSize() + 1);
                r.setMessage(contentbf.toString());
                r.setSendDate(new Date());
                r.setOtherName("申请信息");
                r.setOtherSex(0);
                r.setDataType(FocuConstants.RECENTLY_APPLY);
                RecentlyDaoHelper.update(r);
            } else {
                r = new Recently(null, localUserId, -98, FocuConstants.RECENTLY_APPLY, "申请信息", 0,
                        contentbf.toString(), new Date(), 1);
                RecentlyDaoHelper.insert(r);
            }

            SendReceiver.broadcastRecentlyChange();
        }
        SendReceiver.broadcastShakeAndMusic(false);
        if (IS_BACK_HOME) {
            changeNotification(-98, FocuConstants.RECENTLY_APPLY);
            if (StringUtils.isNotBlank(userDisplayName)) {
                userLoginName = userDisplayName;
            }
            Util.broadMessage(userId, userLoginName + ":" + "申请信息", MESSAGE_COUNT);
        }
    }

    @Override
    public void receDeleteGroup(DeleteGroupProtocol deleteGroupProtocol) {

    }

    @Override
    public void receRemoveGroup(RemoveGroupProtocol removeGroupProtocol) {

    }

    /**
     * Set by loginResult on every failed login.
     */
    public boolean isLoginError = false;

    /**
     * 对于服务器时间过期的处理
     */
    public boolean isServiceExpired = false;

    /**
     * Stores a received offline file with a fixed status 5 and folds it into the shared file
     * Recently row with id -97, whose preview becomes the file name.
     */
    @Override
    public void receOfflineFile(OfflineFileProtocol offlineFileProtocol) {
        Util.SystemToPrintln(Tag, "offline=" + offlineFileProtocol.toJson().toString(), 2);

        int localUserId = ShareDataUtils.getSharedIntData(loginActivity, "_userId");

        String fileName = offlineFileProtocol.getFileName();
        OfflineFile of = new OfflineFile(null, localUserId, offlineFileProtocol.getUserID(), offlineFileProtocol.getDisplayName(), fileName,
                TimeUtils.getTimeFromString(offlineFileProtocol.getSendTime(), "yyyy-MM-dd HH:mm:ss"), 5, Long.valueOf(offlineFileProtocol.getFileSize()), fileName, offlineFileProtocol.getFileUrl(), false);
        OfflineFileDaoHelper.insert(of);
        //更新消息盒子
        Recently r = RecentlyDaoHelper.getRecently(localUserId, -97, FocuConstants.RECENTLY_FILE);
        if (r != null) {
            r.setUnreadSize(r.getUnreadSize() + 1);
            r.setSendDate(TimeUtils.getTimeFromString(offlineFileProtocol.getSendTime(), "yyyy-MM-dd HH:mm:ss"));
            r.setOtherName("文件信息");
            r.setMessage(offlineFileProtocol.getFileName());
            RecentlyDaoHelper.update(r);
        } else {
            r = new Recently(null, localUserId, -97, FocuConstants.RECENTLY_FILE, "文件信息", 0,
                    offlineFileProtocol.getFileName(), TimeUtils.getTimeFromString(offlineFileProtocol.getSendTime(), "yyyy-MM-dd HH:mm:ss"), 1);
            RecentlyDaoHelper.insert(r);
        }

        SendReceiver.broadcastRecentlyChange();
        SendReceiver.broadcastShakeAndMusic(false);
        if (IS_BACK_HOME) {
            changeNotification(-97, FocuConstants.RECENTLY_FILE);

            Util.broadMessage(offlineFileProtocol.getUserID(), offlineFileProtocol.getDisplayName() + ":" + offlineFileProtocol.getFileName(), MESSAGE_COUNT);
        }
    }

    /**
     * Group offline files advance the group server-id mark like group messages, but are stored
     * without any duplicate check before the insert.
     */
    @Override
    public void groupOfflinFileResult(
            GroupOfflinFileProtocol groupOfflinFileProtocol) {
        int localUserId = ShareDataUtils.getSharedIntData(loginActivity, "_userId");

        String fileName = groupOfflinFileProtocol.getFileName();

        String sendName = groupOfflinFileProtocol.getSendName();
        int sendId = groupOfflinFileProtocol.getSendID();

        //记录消息最大服务器序列
        final long serverId = groupOfflinFileProtocol.getServerId();
        HistoryMessage history = HistoryMessageDaoHelper.getHistoryMessageDao(localUserId);
        if (history != null) {
            if (history.getLastGroupServerId() < serverId) {
                history.setLastGroupServerId(serverId);
                HistoryMessageDaoHelper.update(history);
            }
        } else {
            HistoryMessage h = new HistoryMessage(null, localUserId, "", 0L, groupOfflinFileProtocol.getClientId(), serverId);
            HistoryMessageDaoHelper.insert(h);
        }

        OfflineFile of = new OfflineFile(null, localUserId, sendId, sendName, fileName,
                TimeUtils.getTimeFromString(groupOfflinFileProtocol.getSendTime(), "yyyy-MM-dd HH:mm:ss"), 5, Long.valueOf(groupOfflinFileProtocol.getFileSize()), fileName,
                groupOfflinFileProtocol.getFileUrl(), false);
        OfflineFileDaoHelper.insert(of);
        Recently r = RecentlyDaoHelper.getRecently(localUserId, -97, FocuConstants.RECENTLY_FILE);
        if (r != null) {
            r.setUnreadSize(r.getUnreadSize() + 1);
            r.setSendDate(TimeUtils.getTimeFromString(groupOfflinFileProtocol.getSendTime(), "yyyy-MM-dd HH:mm:ss"));
            r.setOtherName("文件信息");
            r.setMessage(groupOfflinFileProtocol.getFileName());
            RecentlyDaoHelper.update(r);
        } else {
            r = new Recently(null, localUserId, -97, FocuConstants.RECENTLY_FILE, "文件信息", 0,
                    groupOfflinFileProtocol.getFileName(), TimeUtils.getTimeFromString(groupOfflinFileProtocol.getSendTime(), "yyyy-MM-dd HH:mm:ss"), 1);
            RecentlyDaoHelper.insert(r);
        }

        SendReceiver.broadcastRecentlyChange();
        SendReceiver.broadcastShakeAndMusic(false);
        if (IS_BACK_HOME) {
            changeNotification(-97, FocuConstants.RECENTLY_FILE);
            Util.broadMessage(sendId, sendName + ":" + fileName, MESSAGE_COUNT);
        }

    }

    /**
     * 提示消息
     */
    private void showNotification(int resid, String name, int resType, int otherSex, String content, boolean isHint) {
        // The count and system notification happen only while the app is in the background and the
        // message is hintable; the persons size is read after changeNotification has added this
        // source.
        if (IS_BACK_HOME && isHint) {
            changeNotification(resid, resType);
            Util.notificationMessage(resid, name, resType, otherSex, content, MESSAGE_COUNT, persons.size());
        }
    }

    @Override
    public void receRecordFile(AudioRecordChatProtocol audioRecordChatProtocol) {
        // Hands the audio download to DownLoadSoundService with the entity and the protocol JSON;
        // this needs loginActivity, which starts the service.
        Util.SystemToPrintln(Tag, "receRecordFile == " + audioRecordChatProtocol.toJson().toString(), 2);
        DownLoadEntity downLoadEntity = new DownLoadEntity();
        downLoadEntity.loadName = audioRecordChatProtocol.getFileName();
        downLoadEntity.loadUrl = audioRecordChatProtocol.getFileUrl();
        downLoadEntity.loadType = 1;
        downLoadEntity.fileType = 1;
        Intent service = new Intent(loginActivity, DownLoadSoundService.class);
        service.putExtra("downloadentity", downLoadEntity);
        service.putExtra("audiorecordchatprotocol", audioRecordChatProtocol.toJson().toString());
        loginActivity.startService(service);
    }


    @SuppressWarnings("unchecked")
    @Override
    public void receSipUserList(GetSipUserListResultProtocol getSipUserListResultProtocol) {
        Util.SystemToPrintln(Tag, "receSipUser", 2);
        int command = getSipUserListResultProtocol.getCommandID();
        // Results for command ids ManageCommand does not know are ignored; a known one replaces
        // the whole SIP list.
        if (ManageCommand.isHasCommandId(command)) {

            sipUserList.clear();
            for (int i = 0; i < getSipUserListResultProtocol.getSipUserList().length; i++) {
                sipUserList.addElement(new SipUserMobile(getSipUserListResultProtocol.getSipUserList()[i].getKeyWordsName(), getSipUserListResultProtocol.getSipUserList()[i]
                        .getVoipUName()));
            }
            SendReceiver.BroadcastSipUserReceive();
            Util.closeProgressDialog();

        }
    }

    @Override
    public void receiveOrganizationSearch(
            GetOrganizationSearchResultProtocol getOrganizationSearchResultProtocol) {

    }

    /**
     * 处理下载表情图片
     */
    @Override
    public void receiveCustomFaceUrl(CustomFaceUrlProtocol customFaceUrlProtocol) {
        // The payload is a JSON object with "MD5" and "URL" keys, parsed by dowloadPicture on its
        // own thread.
        final String content = customFaceUrlProtocol.getMd5Url();
        dowloadPicture(content);
    }

    @Override
    public void receiveGroupCustomFaceUrl(GroupCustomFaceUrlProtocol groupCustomFaceUrlProtocol) {
        final String content = groupCustomFaceUrlProtocol.getMd5Url();
        dowloadPicture(content);
    }

    /**
     * Uses the folder named by the "init_picture" string resource, or a fixed relative folder when
     * no activity is set.
     */
    private String getPictureFolder() {
        if (loginActivity != null) {
            return loginActivity.getString(ResourceUtils.getStringId(loginActivity, "init_picture"));
        } else {
            return "haoxunRes/enterprise/picturefile";
        }
    }

    /**
     * Downloads a custom face picture on a new thread: no record means download and insert, a
     * record with a blank path or a missing file means download again and update, and an existing
     * file means no work and no broadcast.
     */
    private void dowloadPicture(final String content) {
        //获取到MD5
        new Thread(new Runnable() {
            public void run() {
                if (loginActivity != null) {
                    String tempMd5;
                    String tempUrl;
                    String tempPath = "";

                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        tempMd5 = jsonObject.getString("MD5");
                        tempUrl = jsonObject.getString("URL");

                        PictureInfo pictureInfo = PictureInfoDaoHelper.getPictureInfo(tempMd5);
                        if (pictureInfo == null) {
                            HttpDownLoader downLoader = new HttpDownLoader();
                            // The file name is the URL tail including its slash: a URL ending in
                            // "face/x.png" passes "/x.png".
                            String path = downLoader.downPicture(loginActivity, tempUrl, getPictureFolder(), tempUrl.substring(tempUrl.lastIndexOf("/")));
                            long insert = PictureInfoDaoHelper.insert(new PictureInfo(null, tempMd5, tempUrl, path));
                            if (insert > 0 && StringUtils.isNotBlank(path)) {
                                tempPath = path;
                            }
                        } else {
                            String filePath = pictureInfo.getFilePath();
                            if (StringUtils.isBlank(filePath)) {
                                HttpDownLoader downLoader = new HttpDownLoader();
                                String path = downLoader.downPicture(loginActivity, tempUrl, getPictureFolder(), tempUrl.substring(tempUrl.lastIndexOf("/")));
                                pictureInfo.setDownloadUrl(tempUrl);
                                pictureInfo.setFilePath(path);
                                boolean update = PictureInfoDaoHelper.update(pictureInfo);
                                if (update && StringUtils.isNotBlank(path)) {
                                    tempPath = path;
                                }
                            } else {
                                File f = new File(filePath);
                                if (!f.exists()) {
                                    HttpDownLoader downLoader = new HttpDownLoader();
                                    String path = downLoader.downPicture(loginActivity, tempUrl, getPictureFolder(), tempUrl.substring(tempUrl.lastIndexOf("/")));
                                    pictureInfo.setDownloadUrl(tempUrl);
                                    pictureInfo.setFilePath(path);
                                    boolean update = PictureInfoDaoHelper.update(pictureInfo);
                                    if (update && StringUtils.isNotBlank(path)) {
                                        tempPath = path;
                                    }
                                }
                            }
                        }

                        //图片下载完成
                        if (StringUtils.isNotBlank(tempPath)) {
                            SendReceiver.broadcastMd5PictureResult(tempMd5);

                            //调用广播通知更新图库
                            try {
                                if (loginActivity != null) {
                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    Uri uri = Uri.fromFile(new File(tempPath));
                                    intent.setData(uri);
                                    loginActivity.sendBroadcast(intent);
                                }

                            } catch (Exception e) {

                            }
                        }
                    } catch (Exception e) {

                    } finally {
                        Runtime.getRuntime().gc();
                    }
                }
            }
        }).start();
    }

    @Override
    public void receiveSystemMessage(SystemMessageProtocol systemMessageProtocol) {
        Util.SystemToPrintln(Tag, "receiveSystemMessage", 2);
        // A system message is stored first; the feedback to the server, the -99 Recently row and
        // notifications follow only a positive insert row id.
        int localUserId = ShareDataUtils.getSharedIntData(loginActivity, "_userId");
        int messageId = systemMessageProtocol.getId();

        boolean sys = systemMessageProtocol.isSys();

        String title = systemMessageProtocol.getTitle();
        SystemMessage sm = new SystemMessage(null, localUserId, messageId, systemMessageProtocol.getAnnounceType(), systemMessageProtocol.getUrl(),
                title, systemMessageProtocol.getContent(), sys, systemMessageProtocol.getAnnReceiveType(), new Date());

        long insert = SystemMessageDaoHelper.insert(sm);

        //更新消息有效时返回服务器
        if (insert > 0) {
            SysMessageFeedbackProtocol sysMsgFeedback = new SysMessageFeedbackProtocol();
            sysMsgFeedback.setSysMessageID(messageId);
            sysMsgFeedback.setSys(sys);

            if (CLIENT != null) {
                CLIENT.sendSysMessageFeedback(sysMsgFeedback);
            }

            changeMessage(localUserId, -99, FocuConstants.RECENTLY_SYSTEM, "系统消息", title);

            SendReceiver.broadcastShakeAndMusic(false);
            if (IS_BACK_HOME) {
                changeNotification(-99, FocuConstants.RECENTLY_SYSTEM);

                Util.broadMessage(messageId, "系统消息:" + title, MESSAGE_COUNT);
            }
        }
    }

    @Override
    public void receiveRing(RingProtocol ringProtocol) {
        // Senders the local user filed under self group -2 are ignored without any record or
        // broadcast.
        int localUserId = ShareDataUtils.getSharedIntData(loginActivity, "_userId");
        int sendId = ringProtocol.getSendID();

        FriendInfo fr = FriendInfoDaoHelper.getFriendInfo(localUserId, sendId);
        if (fr != null) {
            Integer selfGroupId = fr.getFriendSelfGroupId();
            if (selfGroupId != null && selfGroupId.intValue() == -2) {
                return;
            }
        }

        String friendName = "";
        // Non-friends are named through corpSparseArray or the DB corp entity, caching DB hits; a
        // sender no source can name is dropped below.
        if (fr == null) {
            CorpEntity corp = corpSparseArray.get(sendId);
            if(corp == null) {
                corp =  DB.getInstance(loginActivity).selectCorpEntity(localUserId, sendId, 3);

                if(corp != null){
                    corpSparseArray.put(sendId, corp);
                }
            }

            if (corp != null) {
                if (StringUtils.isNotBlank(corp.corp_nickname)) {
                    friendName = corp.corp_nickname;
                } else {
                    friendName = corp.corp_name;
                }
            }
        } else {
            String fnickName = fr.getFriendNickName();
            if (StringUtils.isNotBlank(fnickName)) {
                friendName = fnickName;
            } else {
                friendName = fr.getFriendLoginName();
            }
        }

        if (StringUtils.isBlank(friendName)) {
            return;
        }

        String content = friendName + "向您发送了一个窗口抖动";
        AskMessage askMessage = new AskMessage(null, localUserId, sendId, "", "", content, 0,
                FocuConstants.ASK_TYPE_USER_FEEDBACK, "", "", new Date());
        long insert = AskMessageDaoHelper.insert(askMessage);
        if (insert > 0) {
            changeMessage(localUserId, -96, FocuConstants.RECENTLY_FEEDBACK, "反馈信息", content);
        }
        // Unlike the other events here, the shake broadcast passes true.
        SendReceiver.broadcastShakeAndMusic(true);
        if (IS_BACK_HOME) {
            changeNotification(-96, FocuConstants.RECENTLY_FEEDBACK);

            Util.broadMessage(sendId, friendName + ":" + "向您发送了一个窗口抖动", MESSAGE_COUNT);
        }
    }

    /**
     * Clears the network error counter and sends refresh type 2.
     */
    @Override
    public void logNoNetConnect() {
        alreadyNetError = 0;
        SendReceiver.BroadcastInfoRefrush(2);
    }

    /**
     * Delegates the check to FocuEncrypt.checkTime; on failure it closes the loading screen, shows
     * a toast through messageHanler, sets isServiceExpired and broadcasts, then returns the same
     * result.
     */
    @Override
    public boolean receCheckTime(String timeJson, long time) {
        boolean isValid = FocuEncrypt.checkTime(timeJson, time);
        if (!isValid) {
            if (LoadingActivity.loadingActivity != null) {
                LoadingActivity.loadingActivity.finish();
            }
            Message msg = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.putString("message", "服务器时间过期");
            msg.setData(bundle);
            messageHanler.sendMessage(msg);
            isServiceExpired = true;
            SendReceiver.broadcastServiceExpired();
        }
        return isValid;
    }

    /**
     * Key type for persons; equality on id and type lets the set count distinct chats. hashCode
     * for id 7 and type 1 is 31 * (31 * 1 + 7) + 1 = 1179.
     */
    private class NotifiPerson
    {
        public int id;
        public int type;

        public NotifiPerson( int id,int type)
        {
            this.id = id;
            this.type = type;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + id;
            result = prime * result + type;
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            NotifiPerson other = (NotifiPerson) obj;
            if (id != other.id)
                return false;
            if (type != other.type)
                return false;
            return true;
        }


    }

    /**
     * The server's description is stored as a feedback record and, when inserted, becomes the
     * preview of the shared feedback Recently row with id -96.
     */
    @Override
    public void receAddFriendUserResult(AddFriendUserResultProtocol addFriendUserResultProtocol) {

        int localUserId = ShareDataUtils.getSharedIntData(loginActivity, "_userId");

        int friendId = addFriendUserResultProtocol.getFriendID();

        String description = addFriendUserResultProtocol.getDescribe();
        AskMessage askMessage = new AskMessage(null, localUserId, friendId, "", "", description, addFriendUserResultProtocol.getGroupID(),
                FocuConstants.ASK_TYPE_USER_FEEDBACK, "", "", new Date());
        long insert = AskMessageDaoHelper.insert(askMessage);
        if (insert > 0) {
            changeMessage(localUserId, -96, FocuConstants.RECENTLY_FEEDBACK, "反馈信息", description);
        }
        SendReceiver.broadcastShakeAndMusic(false);
    }

    @Override
    public void receJoinGroupResult(
            JoinGroupResultProtocol joinGroupResultProtocol) {
        // The log text is suffixed with the local group name in parentheses, or the group number
        // when no name is stored, and filed under the -96 feedback row.
        int localUserId = ShareDataUtils.getSharedIntData(loginActivity, "_userId");

        int groupId = joinGroupResultProtocol.getGroupId();

        StringBuffer sb = new StringBuffer();

        sb.append(joinGroupResultProtocol.getLog());

        GroupInfo gi = GroupInfoDaoHelper.getGroupInfo(localUserId, groupId);
        String gname = "";
        String gNumber = "";
        if (gi != null) {
            gname = gi.getGroupName();
            gNumber = gi.getGroupNumber();
        }

        if (StringUtils.isNotBlank(gname)) {
            sb.append("(").append(gname).append(")");
        } else if (StringUtils.isNotBlank(gNumber)) {
            sb.append("(").append(gNumber).append(")");
        }

        AskMessage askMessage = new AskMessage(null, localUserId, groupId, "", "", sb.toString(), 0,
                FocuConstants.ASK_TYPE_GROUP_FEEDBACK, gname, gNumber, new Date());
        long insert = AskMessageDaoHelper.insert(askMessage);

        if (insert > 0) {
            changeMessage(localUserId, -96, FocuConstants.RECENTLY_FEEDBACK, "反馈信息", sb.toString());
        }
        SendReceiver.broadcastShakeAndMusic(false);
    }

    @Override
    public void receiveCorpEntityChange(FriendUserProtocol friendUserProtocol) {
        // Only the current directory level is searched, and only the first matching id gets the
        // new signature and sex; corpSparseArray is left unchanged.
        for (int i = 0; corpEntityArrayList != null && i < corpEntityArrayList.size(); i++) {
            if (corpEntityArrayList.get(i).corp_id == friendUserProtocol.getUserID()) {
                corpEntityArrayList.get(i).corp_signature = friendUserProtocol.getWatchword();
                corpEntityArrayList.get(i).corp_sex = friendUserProtocol.getSex();
                SendReceiver.broadcastCorpUserInfoChange(friendUserProtocol.getUserID(), 2);
                break;
            }
        }

    }

    @Override
    public void receiveGroupLog(GroupLogProtocol groupLogProtocol) {
        // A non-blank team caption from the server is preferred for the suffix; otherwise the
        // local group name or number is used as in receJoinGroupResult.
        int localUserId = ShareDataUtils.getSharedIntData(loginActivity, "_userId");

        String teamCaption = groupLogProtocol.getTeamCaption();
        StringBuffer sb = new StringBuffer();

        sb.append(groupLogProtocol.getLog());

        if (StringUtils.isBlank(teamCaption)) {

            String gname = "";
            String gNumber = "";
            GroupInfo gi = GroupInfoDaoHelper.getGroupInfo(localUserId, groupLogProtocol.getGroupID());
            if (gi != null) {
                gname = gi.getGroupName();
                gNumber = gi.getGroupNumber();
            }

            if (StringUtils.isNotBlank(gname)) {
                sb.append("(").append(gname).append(")");
            } else if (StringUtils.isNotBlank(gNumber)) {
                sb.append("(").append(gNumber).append(")");
            }
        } else {
            sb.append("(").append(teamCaption).append(")");
        }

        AskMessage askMessage = new AskMessage(null, localUserId, groupLogProtocol.getGroupID(), "", "", sb.toString(), 0,
                FocuConstants.ASK_TYPE_GROUP_FEEDBACK, "", "", new Date());
        long insert = AskMessageDaoHelper.insert(askMessage);

        if (insert > 0) {
            changeMessage(localUserId, -96, FocuConstants.RECENTLY_FEEDBACK, "反馈信息", sb.toString());
        }

        SendReceiver.broadcastShakeAndMusic(false);
    }

    /**
     * Upserts one of the shared Recently rows (-96, -97, -98, -99): an existing row gets unread +1
     * and a new message, date and name, a new row starts at unread 1; a change broadcast always
     * follows.
     */
    private void changeMessage(int localUserId, int resid, int type, String othername, String message) {
        Recently r = RecentlyDaoHelper.getRecently(localUserId, resid, type);
        if (r != null) {
            r.setUnreadSize(r.getUnreadSize() + 1);
            r.setMessage(message);
            r.setSendDate(new Date());
            r.setOtherName(othername);
            r.setOtherSex(0);
            r.setDataType(type);
            RecentlyDaoHelper.update(r);
        } else {
            r = new Recently(null, localUserId, resid, type, othername, 0, message, new Date(), 1);
            RecentlyDaoHelper.insert(r);
        }

        SendReceiver.broadcastRecentlyChange();
    }
}
