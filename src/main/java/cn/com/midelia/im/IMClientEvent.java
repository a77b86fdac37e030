/*
 * Callback contract that the IM client calls to hand events to the app. It covers login state,
 * personal friends, groups, organization, SIP users, industry apps, chat, system messages, friend
 * requests, offline files and recordings. Most callbacks take a typed protocol object; the rest
 * take an id or nothing.
 */
package cn.com.midelia.im;

import cn.com.midelia.im.protocol.chat.AudioRecordChatProtocol;
import cn.com.midelia.im.protocol.friend.AddFriendUserProtocol;
import cn.com.midelia.im.protocol.friend.AddFriendUserResultProtocol;
import cn.com.midelia.im.protocol.friend.CustomFaceUrlProtocol;
import cn.com.midelia.im.protocol.friend.FriendUserProtocol;
import cn.com.midelia.im.protocol.friend.MessageProtocol;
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
import cn.com.midelia.im.protocol.organization.GetOrganizationUserCheckResultProtocol;
import cn.com.midelia.im.protocol.organization.GetSubDiectoryResultProtocol;
import cn.com.midelia.im.protocol.organization.ReciveOrgStateChangeProtocol;
import cn.com.midelia.im.protocol.p2p.file.OfflineFileProtocol;
import cn.com.midelia.im.protocol.sipphone.GetSipUserListResultProtocol;
import cn.com.midelia.im.protocol.systemmessage.SystemMessageProtocol;

/**
 * IMClientEvent接口
 */
public interface IMClientEvent {
	/**
	 * Takes a port string and a long, the same parameter types as FocuEncrypt.checkTime; the
	 * boolean result is the implementer's answer.
	 */
	public boolean receCheckTime(String port, long ifs);

	/**
	 * loginOut, logined and logNoNetConnect take no arguments and only signal a state change.
	 */
	public void loginOut();

	public void logined();

	public void logNoNetConnect();

	/**
	 * Receives the same LoginResultProtocol type as loginResult but returns a boolean to the
	 * caller, unlike loginResult.
	 */
	public boolean receCheckVersion(LoginResultProtocol object);

	public void loginResult(LoginResultProtocol object);

	// ---------------------------------------个人好友,变更---------------------------
	/**
	 * 收到个人好友信息
	 * 
	 * @param object
	 */
	public void receiveCorpEntityChange(FriendUserProtocol object);

	/**
	 * 更新分个人好有分组名称
	 * 
	 * @param userId
	 */
	public void receChangeFriendUserBranch(int userId);

	/**
	 * 删除好友
	 * 
	 * @param friendUserId
	 */
	public void receDeleteFriend(int friendUserId);

	/**
	 * 修改好友备注
	 * 
	 * @param userId
	 *            好友用户I/D
	 */
	public void receUpdateFriendUserRemark(int userId);

	/**
	 * 修改个人基本信息
	 * 
	 * @param userId
	 */
	public void receChangeUserBaseInfo(int userId);

	/**
	 * 收到用户自定义头像地址
	 * 
	 * @param object
	 */
	public void receiveCustomFaceUrl(CustomFaceUrlProtocol object);

	// ---------------------------------------群组----------------------------------
	/**
	 * 收到创建群组结果通知
	 * 
	 * @param object
	 */
	public void receCreateGroupResult(CreateGroupResultProtocol object);

	/**
	 * 收到群信息
	 * 
	 * @param groupId
	 */
	public void receGroupInfo(int groupId);

	/**
	 * 收到入群申请
	 * 
	 * @param object
	 */
	public void receJoinGroup(JoinGroupProtocol object);

	/**
	 * 收到入群申请结果
	 * 
	 * @param object
	 */
	public void receJoinGroupResult(JoinGroupResultProtocol object);

	/**
	 * 收到群日志
	 * 
	 * @param object
	 */
	public void receiveGroupLog(GroupLogProtocol object);

	/**
	 * 收到解散群
	 * 
	 * @param object
	 */
	public void receDeleteGroup(DeleteGroupProtocol object);

	/**
	 * 收到群组消息
	 * 
	 * @param object
	 */
	public void receGroupMessage(GroupMessageProtocol object);

	/**
	 * 踢出群通知
	 * 
	 * @param object
	 */
	public void receRemoveGroup(RemoveGroupProtocol object);

	/**
	 * Group counterpart of receiveCustomFaceUrl, taking a GroupCustomFaceUrlProtocol.
	 */
	public void receiveGroupCustomFaceUrl(GroupCustomFaceUrlProtocol object);

	// -----------------------------组织--------------------------------------
	public void receOrganizationStateChange(ReciveOrgStateChangeProtocol object);

	/**
	 * Receives a GetOrganizationUserCheckResultProtocol.
	 */
	public void receOrganizationUserCheck(GetOrganizationUserCheckResultProtocol object);

	/**
	 * Besides the subdirectory result, the caller passes an isChange flag that the implementer
	 * receives unchanged.
	 */
	public void receOrganizationGetSubDirectory(GetSubDiectoryResultProtocol object,boolean isChange);

	/**
	 * Receives the result of an organization search as a GetOrganizationSearchResultProtocol.
	 */
	public void receiveOrganizationSearch(GetOrganizationSearchResultProtocol object);

	/**
	 * 账号在别处登录
	 */
	public void receLoginAnother();
	// -----------------------------------SIP 电话---------------------------------
	/**
	 * 收到SIP用户列表
	 * 
	 * @param object
	 */
	public void receSipUserList(GetSipUserListResultProtocol object);

	// -----------------------------行业应用---------------------------------------
	/**
	 * 接收行业应用列表
	 * 
	 * @param object
	 */
	public void receIndustryAppList(GetIndustryAppListProtocolResult object);

	// ------------------------------聊天消息---------------------------------------
	/**
	 * 收到聊天
	 * 
	 * @param object
	 */
	public void receMessageProtocol(MessageProtocol object);

	// ------------------------------系统消息---------------------------------------
	/**
	 * 收到系统消息
	 * 
	 * @param object
	 */
	public void receiveSystemMessage(SystemMessageProtocol object);

	/**
	 * Receives a RingProtocol with no further documented contract.
	 */
	public void receiveRing(RingProtocol object);

	// ----------------------------------好友申请---------------------------------
	public void receAddFriendUser(AddFriendUserProtocol object);

	// ---------------------------------增加好友结果------------------------------------
	public void receAddFriendUserResult(AddFriendUserResultProtocol object);

	// ---------------------------------群离线文件------------------------------------
	public void groupOfflinFileResult(GroupOfflinFileProtocol object);

	// ---------------------------------离线文件------------------------------------
	public void receOfflineFile(OfflineFileProtocol object);

	// ---------------------------------录音------------------------------------
	public void receRecordFile(AudioRecordChatProtocol object);

}
