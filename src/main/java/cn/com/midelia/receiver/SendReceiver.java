/*
 * Sends in-app broadcasts through one stored application Context, building each from an action
 * constant in Contexts plus named extras that receivers read back. init must be called first;
 * until then, every send returns without broadcasting and without raising an error. Each public
 * method picks an action and attaches some or all of its arguments. The download-hint method also
 * limits delivery to receivers that hold a permission.
 */
package cn.com.midelia.receiver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.content.Intent;

import cn.com.midelia.context.Contexts;
import cn.com.midelia.im.protocol.BaseProtocol;

/**
 * 发送程序内的广播, 附带接收方读取的数据
 */
public class SendReceiver {
	/**
	 * Static and shared by every call; it is set by init and read by each send.
	 */
	private static Context context;

	/**
	 * 保存应用的Context, 用于发送广播
	 */
	public static void init(Context appContext) {
		context = appContext;
	}

	/**
	 * Every public method ends up in these overloads, so the null-context check below covers all
	 * broadcasts.
	 */
	private static void send(Intent intent) {
		send(intent, null);
	}

	/** receiverPermission 为 null 时所有匹配的接收方都能收到 */
	private static void send(Intent intent, String receiverPermission) {
		// Without init, the broadcast is dropped silently, so events raised before init runs never
		// reach a receiver.
		if (context != null) {
			context.sendBroadcast(intent, receiverPermission);
		}
	}

	/**
	 * Shortcut for broadcasts that carry only an action and no extras.
	 */
	private static void send(String action) {
		send(new Intent(action));
	}

	/** 最近联系人更新 */
	public static void broadcastRecentlyChange() {
		send(Contexts.RECENTLYCHANGE_RECEIVE);
	}

	/** 震动与提示音 */
	public static void broadcastShakeAndMusic(boolean shake) {
		// Receivers read the flag as a boolean extra under the key shake.
		send(new Intent(Contexts.RECEIVE_SHAKEANDMUSIC_RESULT).putExtra("shake", shake));
	}

	/** 好友变化 */
	public static void broadcastFriendsChange() {
		send(Contexts.FRIENDSCHANGE_RECEIVE);
	}

	/** 服务端消息提醒 */
	public static void BroadcastMessageToast(String message) {
		send(new Intent(Contexts.MESSAGE_TOAST_RECEIVE).putExtra("message", message));
	}

	/** 下载文件提示, friendid 为 0 时只在本地提示; 只发给持有 DOWNLOADFILE_HINT_PERMISSION 的接收方 */
	public static void BroadcastMessageToast(String message, int friendid, String name, String path) {
		// The path argument is stored under the key fileUrl and the name under downfile_name, so
		// receivers must read those keys rather than the parameter names.
		send(new Intent(Contexts.RECEIVE_DOWNLOADFILE_HINT).putExtra("message", message).putExtra("friendid", friendid)
				.putExtra("downfile_name", name).putExtra("fileUrl", path), Contexts.DOWNLOADFILE_HINT_PERMISSION);
	}

	/** 更新消息记录: 0 掉线, 1 网络故障, 2 网络恢复后补登录 */
	public static void BroadcastInfoRefrush(int type) {
		// The type is passed through without any check; receivers decide what each value means.
		send(new Intent(Contexts.INFO_RECEIVE_REFRUSH).putExtra("type", type));
	}

	/** 群组变化, operatetype: 12 删除, 22 修改 */
	public static void broadcastGroupsChange(int groupid, int operatetype) {
		// Both ids are int extras, so receivers need getIntExtra with exactly these keys.
		send(new Intent(Contexts.GROUPSCHANGE_RECEIVE).putExtra("groupid", groupid).putExtra("operatetype",
				operatetype));
	}

	public static void broadCastGroupsChange(Context ctx) {
		send(Contexts.RECEIVE_GROUPSCHANGE_RESULT);
	}

	/** 图片下载完成 */
	public static void broadcastMd5PictureResult(String md5) {
		send(new Intent(Contexts.MD5_DOWNLOAD_RESULT).putExtra("md5value", md5));
	}

	/** 下载进度 */
	public static void broadcastDownProgressResult(int progress, String fileName, long fileId) {
		send(new Intent(Contexts.DOWNPROGRESS_RECEIVE).putExtra("progress", progress)
				.putExtra("downfile_name", fileName).putExtra("downfileid", fileId));
	}

	/** 好友聊天消息 */
	public static void broadcastChatMessage(int chatMessageId, long insertId, int type) {
		// Friend and group chat broadcasts share chatIntent, so both carry the same extra keys and
		// differ only in their action.
		send(chatIntent(Contexts.CHATMESSAGE_RECEIVE, chatMessageId, insertId, type));
	}

	/** 群聊天消息 */
	public static void BroadcastGroupChatMessage(int chatMessageId, long insertId, int type) {
		send(chatIntent(Contexts.CHATGROUPMESSAGE_RECEIVE, chatMessageId, insertId, type));
	}

	/**
	 * insertId is put as a long extra while chatMessageId and type are ints; reading insertId with
	 * getIntExtra would return the default value instead of the id.
	 */
	private static Intent chatIntent(String action, int chatMessageId, long insertId, int type) {
		return new Intent(action).putExtra("chatMessageId", chatMessageId).putExtra("insertId", insertId)
				.putExtra("type", type);
	}

	/** 发送的图片 */
	public static void BroadcastSendPictrue(String path, int type, int len, String time) {
		send(new Intent(Contexts.CHAT_SENDPICTURE_RECEIVE).putExtra("path", path).putExtra("type", type)
				.putExtra("len", len).putExtra("time", time));
	}

	/** 好友消息状态 */
	public static void broadCastChangetFriendMessageState(Context ctx, List<?> records) {
		// The records are copied into a new ArrayList because an Intent extra needs a Serializable
		// and the List parameter may not be one; the elements themselves must also be serializable
		// for the broadcast to be sent.
		send(new Intent(Contexts.RECEIVE_MESSAGESTATE_FRIEND).putExtra("records",
				(Serializable) new ArrayList<Object>(records)));
	}

	/** 好友状态 */
	public static void broadcastFriendChangeState(ArrayList<Integer> friendids) {
		// Stored as an integer array list extra, so receivers read it with
		// getIntegerArrayListExtra.
		send(new Intent(Contexts.FRIENDSTATE_RECEIVE).putIntegerArrayListExtra("friendids", friendids));
	}

	/** 修改好友信息 */
	public static void broadcastFriendChangeInfo(int friendId) {
		send(new Intent(Contexts.FRIENDCHANGEINFO_RECEIVE).putExtra("friendId", friendId));
	}

	/** 企业用户变化 */
	public static void broadcastCorpUserInfoChange(int userId, int dataType) {
		send(new Intent(Contexts.CORPUSERCHANGE_RECEIVE).putExtra("userId", userId).putExtra("dataType", dataType));
	}

	/** 企业列表变化 */
	public static void broadcastCorpChange(int requestid) {
		send(new Intent(Contexts.CORPLISTCHANGE_RECEIVE).putExtra("requestid", requestid));
	}

	/** 删除好友 */
	public static void broadcastFriendsUserDelete(int friendid) {
		send(new Intent(Contexts.FRIENDSUSERDELETE_RECEIVE).putExtra("friendid", friendid));
	}

	/** 登录错误 */
	public static void broadcastLoginError(String errormessage) {
		send(new Intent(Contexts.LOGIN_ERROR_RECEIVE).putExtra("errormessage", errormessage));
	}

	/** 异地登录: 0 在别处登录, 1 多处登录 */
	public static void BroadLoginAnothor(int type) {
		send(new Intent(Contexts.LOGIN_RECEIVER_OTHER).putExtra("type", type));
	}

	/** 聊天界面的用户信息变化 */
	public static void BroadcastUserInfoChangeChat(int id, int type, int status) {
		send(new Intent(Contexts.USERINOF_CHANGE_CHAT).putExtra("id", id).putExtra("type", type).putExtra("status",
				status));
	}

	public static void broadcastCorpUserState() {
		send(Contexts.CORPUSERSTATE_RECEIVE);
	}

	public static void BroadcastCorpUserList() {
		send(Contexts.CORPUSERLIST_RECEIVE);
	}

	public static void broadcastAddFriendGroup() {
		send(Contexts.ADDFRIENDGROUP_RECEIVE);
	}

	public static void broadcastUpdateFriendGroup() {
		send(Contexts.UPDATEFRIENDGROUP_RECEIVE);
	}

	public static void broadcastDeleteFriendGroup() {
		send(Contexts.DELETEFRIENDGROUP_RECEIVE);
	}

	public static void broadcastQuitGroup() {
		send(Contexts.QUITGROUP_RECEIVE);
	}

	public static void broadcastDeleteGroup() {
		send(Contexts.DELETEGROUP_RECEIVE);
	}

	public static void broadcastLogin() {
		send(Contexts.LOGIN_RECEIVE);
	}

	public static void broadcastLoginException() {
		send(Contexts.LOGIN_EXCEPTION_RECEIVE);
	}

	public static void broadcastLoginTimeouException() {
		send(Contexts.RECEIVE_LOGINTIMEOUT_RESULT);
	}

	public static void broadcastServiceExpired() {
		send(Contexts.SERVICE_EXPIRED_RECEIVE);
	}

	public static void broadcastChatChange() {
		send(Contexts.CHATCHANGE_RECEIVE);
	}

	public static void broadcastFriendsUserRemarkChange() {
		send(Contexts.FRIENDSUSERREMARKCHANGE_RECEIVE);
	}

	public static void broadcastFriendsUserMobileGroup() {
		send(Contexts.FRIENDSUSERMOBILEGROUP_RECEIVE);
	}

	public static void broadcastAddFriends() {
		send(Contexts.ADDFRIEND_RECEIVE);
	}

	public static void broadCastDeviceState(Context ctx) {
		send(Contexts.RECEIVE_DEVICESTATE);
	}

	public static void broadCastFriendInfoResult(Context ctx) {
		send(Contexts.ReceiveFriendInfoResult);
	}

	public static void broadcastRequestVideo(BaseProtocol protocol) {
		send(Contexts.REQUEST_VIDEO_RECEIVE);
	}

	public static void broadcastResponsionVideo(BaseProtocol protocol) {
		send(Contexts.RESPONSION_VIDEO_RECEIVE);
	}

	public static void broadcastStopVideo(BaseProtocol protocol) {
		send(Contexts.STOP_VIDEO_RECEIVE);
	}

	public static void broadcastOrganizationSearch(BaseProtocol protocol) {
		// The protocol travels as its JSON text under the key result, so receivers parse it back;
		// a null protocol throws a NullPointerException here.
		send(new Intent(Contexts.ORGANIZATIONSEARCH_RECEIVE).putExtra("result", protocol.toJson().toString()));
	}

	/** 版本升级 */
	public static void BroadcastVersionResult() {
		send(Contexts.VERSION_UPGRADE_RECEIVE);
	}

	/** 个人信息 */
	public static void BroadcastUserInfoResult() {
		send(Contexts.USER_INFO_RECEIVE);
	}

	/** 行业应用列表 */
	public static void BroadIndustryAppList() {
		send(Contexts.INDUSTRY_APP_LIST);
	}

	public static void BroadcastSipUserReceive() {
		send(Contexts.SIP_USER_RECEIVE);
	}

	public static void BroadReceGroupInfo() {
		send(Contexts.GROUPINOF_RECEIVE);
	}

	/** 企业用户状态变化 */
	public static void BroadOrganStateChange(int pos, int state) {
		send(Contexts.ORGAN_RECEIVE_STATE_CHANGE);
	}

	public static void BroadOrganListUpdateFalse() {
		send(Contexts.ORGAN_RECEIVE_LIST_UP_FALSE);
	}
}
