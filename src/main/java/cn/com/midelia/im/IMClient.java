/*
 * Runs the client side of an instant-messaging session. Outgoing methods hand protocol objects to
 * a FocuClientHttp transport. doProtocol turns each incoming JSON reply into a protocol object and
 * routes it to a handler by protocol ID. Handlers write results into DAO-backed tables and shared
 * preferences, then notify the UI through SendReceiver broadcasts or the IMClientEvent callback. A
 * successful login starts a chain: own info, configuration, friend branches, friend list, friend
 * details, then the corporate directory or the group list, then circles and client keys. Each step
 * replays a cached DataVersion snapshot or asks the server, and sendError retries failed requests
 * or drops the session through loginError.
 */
package cn.com.midelia.im;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.com.midelia.bean.CorpEntity;
import cn.com.midelia.bean.RegularMessage;
import cn.com.midelia.context.Contexts;
import cn.com.midelia.databases.AskMessage;
import cn.com.midelia.databases.Circle;
import cn.com.midelia.databases.DataVersion;
import cn.com.midelia.databases.FriendChatRecord;
import cn.com.midelia.databases.FriendGroup;
import cn.com.midelia.databases.FriendInfo;
import cn.com.midelia.databases.GroupInfo;
import cn.com.midelia.databases.HeadUrl;
import cn.com.midelia.databases.HistoryMessage;
import cn.com.midelia.databases.HtmlAddress;
import cn.com.midelia.databases.PictureInfo;
import cn.com.midelia.databases.Recently;
import cn.com.midelia.databases.UserAccount;
import cn.com.midelia.databases.UserInfo;
import cn.com.midelia.databases.constants.FocuConstants;
import cn.com.midelia.databases.utils.AskMessageDaoHelper;
import cn.com.midelia.databases.utils.CircleDaoHelper;
import cn.com.midelia.databases.utils.DataVersionDaoHelper;
import cn.com.midelia.databases.utils.FriendChatRecordDaoHelper;
import cn.com.midelia.databases.utils.FriendGroupDaoHelper;
import cn.com.midelia.databases.utils.FriendInfoDaoHelper;
import cn.com.midelia.databases.utils.GroupChatRecordDaoHelper;
import cn.com.midelia.databases.utils.GroupInfoDaoHelper;
import cn.com.midelia.databases.utils.HeadUrlDaoHelper;
import cn.com.midelia.databases.utils.HistoryMessageDaoHelper;
import cn.com.midelia.databases.utils.HtmlAddressDaoHelper;
import cn.com.midelia.databases.utils.PictureInfoDaoHelper;
import cn.com.midelia.databases.utils.RecentlyDaoHelper;
import cn.com.midelia.databases.utils.UserAccountDaoHelper;
import cn.com.midelia.databases.utils.UserInfoDaoHelper;
import cn.com.midelia.db.DB;
import cn.com.midelia.im.data.FriendBranchInfo;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.authority.GetClientKeyProtocol;
import cn.com.midelia.im.protocol.authority.GetClientKeyResultProtocol;
import cn.com.midelia.im.protocol.chat.AudioRecordChatProtocol;
import cn.com.midelia.im.protocol.circle.GetCircleInfoProtocol;
import cn.com.midelia.im.protocol.circle.GetCircleInfoResultProtocol;
import cn.com.midelia.im.protocol.circle.GetCircleVersionProtocol;
import cn.com.midelia.im.protocol.circle.GetCircleVersionResultProtocol;
import cn.com.midelia.im.protocol.configuration.ConfigurationProtocol;
import cn.com.midelia.im.protocol.configuration.ConfigurationURLProtocol;
import cn.com.midelia.im.protocol.configuration.GetConfigurationProtocol;
import cn.com.midelia.im.protocol.configuration.GetConfigurationResultProtocol;
import cn.com.midelia.im.protocol.configuration.GetFaceUrlProtocol;
import cn.com.midelia.im.protocol.configuration.GetFaceUrlResultProtocol;
import cn.com.midelia.im.protocol.configuration.GetFilterContentProtocol;
import cn.com.midelia.im.protocol.configuration.GetFilterContentResultProtocol;
import cn.com.midelia.im.protocol.corp.CorpUserProtocol;
import cn.com.midelia.im.protocol.corp.CorpUserStateListProtocol;
import cn.com.midelia.im.protocol.corp.CorpUserStateProtocol;
import cn.com.midelia.im.protocol.corp.GetCorpBranchAndUserProtocol;
import cn.com.midelia.im.protocol.corp.GetCorpBranchAndUserResultProtocol;
import cn.com.midelia.im.protocol.corp.GetCorpUserStatesProtocol;
import cn.com.midelia.im.protocol.friend.AddFriendBranchProtocol;
import cn.com.midelia.im.protocol.friend.AddFriendBranchResultProtocol;
import cn.com.midelia.im.protocol.friend.AddFriendUserAuthenticationProtocol;
import cn.com.midelia.im.protocol.friend.AddFriendUserProtocol;
import cn.com.midelia.im.protocol.friend.AddFriendUserResultProtocol;
import cn.com.midelia.im.protocol.friend.BeAddFriendUserResultProtocol;
import cn.com.midelia.im.protocol.friend.CustomFaceUrlProtocol;
import cn.com.midelia.im.protocol.friend.DeleteFriendBranchProtocol;
import cn.com.midelia.im.protocol.friend.DeleteFriendBranchResultProtocol;
import cn.com.midelia.im.protocol.friend.DeleteFriendResultProtocol;
import cn.com.midelia.im.protocol.friend.DeleteFriendUserProtocol;
import cn.com.midelia.im.protocol.friend.FriendBranchProtocol;
import cn.com.midelia.im.protocol.friend.FriendListUserStateProtocol;
import cn.com.midelia.im.protocol.friend.FriendUserProtocol;
import cn.com.midelia.im.protocol.friend.FriendUserRemarkProtocol;
import cn.com.midelia.im.protocol.friend.FriendUserTidyProtocol;
import cn.com.midelia.im.protocol.friend.FriendUsersResultProtocol;
import cn.com.midelia.im.protocol.friend.GetFriendGroupListProtocol;
import cn.com.midelia.im.protocol.friend.GetFriendGroupListResultProtocol;
import cn.com.midelia.im.protocol.friend.GetFriendUserInfoProtocol;
import cn.com.midelia.im.protocol.friend.GetFriendUserListProtocol;
import cn.com.midelia.im.protocol.friend.GetFriendUserListResultProtocol;
import cn.com.midelia.im.protocol.friend.MessageProtocol;
import cn.com.midelia.im.protocol.friend.MessageStateProtocol;
import cn.com.midelia.im.protocol.friend.RingProtocol;
import cn.com.midelia.im.protocol.friend.UpdateFriendBranchProtocol;
import cn.com.midelia.im.protocol.friend.UpdateFriendBranchResultProtocol;
import cn.com.midelia.im.protocol.friend.UpdateFriendUserProtocol;
import cn.com.midelia.im.protocol.friend.UpdateFriendUserRemarkResultProtocol;
import cn.com.midelia.im.protocol.friend.UpdateFriendUserResultProtocol;
import cn.com.midelia.im.protocol.group.CreateGroupProtocol;
import cn.com.midelia.im.protocol.group.DeleteGroupProtocol;
import cn.com.midelia.im.protocol.group.GetGroupInfoProtocol;
import cn.com.midelia.im.protocol.group.GetGroupListProtocol;
import cn.com.midelia.im.protocol.group.GroupCustomFaceUrlProtocol;
import cn.com.midelia.im.protocol.group.GroupInfoProtocol;
import cn.com.midelia.im.protocol.group.GroupLogProtocol;
import cn.com.midelia.im.protocol.group.GroupMessageProtocol;
import cn.com.midelia.im.protocol.group.GroupMessageStateProtocol;
import cn.com.midelia.im.protocol.group.GroupOfflinFileProtocol;
import cn.com.midelia.im.protocol.group.GroupUserListProtocol;
import cn.com.midelia.im.protocol.group.JoinGroupProtocol;
import cn.com.midelia.im.protocol.group.JoinGroupResultProtocol;
import cn.com.midelia.im.protocol.group.QuitGroupProtocol;
import cn.com.midelia.im.protocol.group.QuitGroupResultProtocol;
import cn.com.midelia.im.protocol.group.RemoveGroupProtocol;
import cn.com.midelia.im.protocol.group.mobile.MobileGroupInfoListProtocol;
import cn.com.midelia.im.protocol.group.mobile.MobileGroupInfoProtocol;
import cn.com.midelia.im.protocol.industry.GetIndustryAppListProtocol;
import cn.com.midelia.im.protocol.industry.GetIndustryAppListProtocolResult;
import cn.com.midelia.im.protocol.login.LoginProtocol;
import cn.com.midelia.im.protocol.login.LoginResultProtocol;
import cn.com.midelia.im.protocol.login.QuitProtocol;
import cn.com.midelia.im.protocol.me.MeUserInfoProtocol;
import cn.com.midelia.im.protocol.organization.GetOrganizationSearchProtocol;
import cn.com.midelia.im.protocol.organization.GetOrganizationSearchResultProtocol;
import cn.com.midelia.im.protocol.organization.GetOrganizationUserCheckProtocol;
import cn.com.midelia.im.protocol.organization.GetOrganizationUserCheckResultProtocol;
import cn.com.midelia.im.protocol.organization.GetSubDiectoryResultProtocol;
import cn.com.midelia.im.protocol.organization.GetSubDirectoryProtocol;
import cn.com.midelia.im.protocol.organization.ReciveOrgStateChangeProtocol;
import cn.com.midelia.im.protocol.p2p.file.OfflineFileProtocol;
import cn.com.midelia.im.protocol.p2p.video.RequestVideoProtocol;
import cn.com.midelia.im.protocol.p2p.video.ResponsionVideoProtocol;
import cn.com.midelia.im.protocol.p2p.video.StopVideoProtocol;
import cn.com.midelia.im.protocol.sipphone.GetSipUserListProtocol;
import cn.com.midelia.im.protocol.sipphone.GetSipUserListResultProtocol;
import cn.com.midelia.im.protocol.systemmessage.SysMessageFeedbackProtocol;
import cn.com.midelia.im.protocol.systemmessage.SystemMessageProtocol;
import cn.com.midelia.im.protocol.user.ChangeUserBaseInfoProtocol;
import cn.com.midelia.im.protocol.user.ChangeUserBaseInfoResultProtocol;
import cn.com.midelia.im.protocol.user.GetHisMessageProtocol;
import cn.com.midelia.im.protocol.user.GetMeInfoProtocol;
import cn.com.midelia.im.protocol.user.GetMeInfoResultProtocol;
import cn.com.midelia.im.protocol.user.UserAuthorityProtocol;
import cn.com.midelia.im.protocol.user.UserBaseProtocol;
import cn.com.midelia.im.protocol.user.UserStateProtocol;
import cn.com.midelia.im.protocol.version.DataVersionProtocol;
import cn.com.midelia.manage.FocuTempData;
import cn.com.midelia.manage.ManageConfig;
import cn.com.midelia.receiver.SendReceiver;
import cn.com.midelia.thread.CheckNetworkThread;
import cn.com.midelia.util.AddressReplace;
import cn.com.midelia.util.DataUtils;
import cn.com.midelia.util.FileUtils;
import cn.com.midelia.util.FocuPinyinUtil;
import cn.com.midelia.util.MessageUtils;
import cn.com.midelia.util.Network;
import cn.com.midelia.util.RegularUtils;
import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.util.ShareDataUtils;
import cn.com.midelia.util.TimeUtils;
import cn.com.midelia.util.Util;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements FocuClientHttpEvent, so the http transport calls back into doProtocol for every reply
 * and into sendError for every failed request. The logined, logining and errorNetwork flags are
 * read and changed both by the send methods here and by the login chain handlers.
 */
public class IMClient implements FocuClientHttpEvent {

	public static final String TAG = IMClient.class.getSimpleName();

	/**
	 * Kept alongside the transport: setHost and setPort write each value both here and into http,
	 * so the two copies stay in step only if callers use those setters.
	 */
	private String host;
	private int port;

	/**
	 * 是否正在登录
	 * */
	public boolean logining = false;
	/**
	 * 当前客户端是否已经登录
	 * */
	protected boolean logined = false;
	/**
	 * 登录总数
	 * */
	public int logincount = -1;
	/**
	 * 客户端是否出错
	 * */
	public boolean errorNetwork = false;

	/**
	 * Built in the field initializer with this as the event sink, so every reply and send error of
	 * this client comes back through doProtocol and sendError.
	 */
	public FocuClientHttp http = new FocuClientHttp(this);
	// ----------------客户端基本参数-------------------//
	// 消息序列号信息
	public int MESSAGE_INDEX = 0;
	
	/**
	 * 判断登录态是否从后台回来
	 * */
	public boolean IS_BACK_HOME = false;

	/**
	 * web服务器的地址
	 * */
	private String HtmlHostPort;
	/**
	 * 客户端版本信息
	 * */
	private DataVersionProtocol dataVersionProtocol = new DataVersionProtocol();

	/**
	 * Pool of single-use client keys. It is replaced from the login result, appended to by
	 * getClientKeyResult and drained one key at a time from the front by getClientKey. Vector's
	 * methods are synchronized, which matters because key requests are also issued from a
	 * background thread in mobileGroupInfoListResult.
	 */
	private Vector<Object> clientKeys = new Vector<Object>();
	/**
	 * Target pool size. getClientKey refills when fewer than 10 / 2 = 5 keys remain and asks only
	 * for the shortfall.
	 */
	private int clientKeyLength = 10;

	/**
	 * Started once by loginResult when the field is null. loginOut and doLoginAnother set its
	 * terminated flag and drop the reference, so the next successful login starts a fresh thread.
	 */
	protected CheckNetworkThread checkNetworkThread;
	private LoginDetectionThread loginDetectionThread;

	/**
	 * Captured in login before the password in the protocol is replaced by its encrypted form.
	 * getMeInfoResult later stores both in UserAccount, so the stored password is the value the
	 * caller passed in.
	 */
	private String loginName;
	private String password;

	/**
	 * 事件控制类
	 * */
	protected IMClientEvent event;

	/**
	 * event receives every UI-facing callback. It must be non-null, because the guarded senders
	 * and many handlers call it without a null check.
	 */
	public IMClient(IMClientEvent event) {
		this.event = event;
		this.logined = false;
	}

	public String getHtmlHostPort() {
		return HtmlHostPort;
	}

	public boolean isLogined() {
		return logined;
	}

	/**
	 * A true-to-false change sets errorNetwork. Every call, including one that sets true, stops
	 * the heartbeat, so only getFriendUserListResult in the login chain starts it again.
	 */
	public void setLogined(boolean logined) {
		if (this.logined == true && logined == false) {
			errorNetwork = true;
		}
		this.logined = logined;
		http.stopHeartbeat();
	}

	public void setHtmlHostPort(String htmlHostPort) {
		HtmlHostPort = htmlHostPort;
	}
	/**
	 * Set from the login result. getUnifiedLogin maps null or blank to an empty string, so callers
	 * never receive null.
	 */
	private String unifiedLogin;

	public String getUnifiedLogin() {
		if (StringUtils.isBlank(unifiedLogin)) {
			return "";
		}
		return unifiedLogin;
	}


	/**
	 * 从已有的容器中取出一个key，剩余的key不足一半时，
	 * 先向服务器请求补充。取出的元素会从向量中删除
	 * */
	public String getClientKey() {
		// An empty string is returned when no key is available.
		String clientKey = "";
		// 先判断向量中是否够多
		if (clientKeys.size() < (clientKeyLength / 2)) {
			// 去服务器上把keys拉下来
			GetClientKeyProtocol getClientKeyProtocol = new GetClientKeyProtocol();
			// Asks for the shortfall only. With a target of 10 and 4 keys left, 6 keys are
			// requested.
			getClientKeyProtocol.setKeyCount(clientKeyLength - clientKeys.size());
			getClientKeysFromServer(getClientKeyProtocol);
		}
		// The refill reply arrives later through getClientKeyResult, so it does not help this
		// call. The oldest key is removed as it is returned, so each key is handed out at most
		// once.
		if (clientKeys.size() > 0) {
			clientKey = (String) clientKeys.elementAt(0);
			clientKeys.removeElementAt(0);
		}
		return clientKey;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
		http.setHost(host);
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
		http.setPort(port);
	}

	/**
	 * Mirrors isCorpUser() of the last successful login. The handlers read the copy saved as
	 * _userIsCorpUser in shared data instead.
	 */
	private boolean CorpUser;

	public boolean isCorpUser() {
		return CorpUser;
	}

	/*
	 * 供客户端发送协议的方法
	 */
	public void login(LoginProtocol loginProtocol) {
		// 保存登录名和密码
		this.loginName = loginProtocol.getLoginName();// 登录名
		this.password = loginProtocol.getPassword();// 密码

		// Sets logining and clears errorNetwork before the request goes out. checkSend refuses
		// retries while logining is set, and loginResult clears it on every outcome.
		logining = true;
		errorNetwork = false;

		// Stops the heartbeat and clears the session so the login request does not reuse an
		// earlier session. The heartbeat restarts only near the end of the login chain, in
		// getFriendUserListResult.
		http.stopHeartbeat();
		http.clearSession();

		// Encrypt type 1 marks the password field as FocuEncrypt.Focu_Enc output. The caller's
		// protocol object is modified in place.
		loginProtocol.setEncryptType(1); // 密码加密传输
		loginProtocol.setPassword(FocuEncrypt.Focu_Enc(loginProtocol.getPassword()));
		http.sendProtocol(ConProtocol.conLogin, loginProtocol);
	}

	/**
	 * Clears all three state flags before sending conQuit, so the guarded senders reject calls at
	 * once. The quit request itself is sent without a login check.
	 */
	public void loginOut() {
		if(checkNetworkThread != null){
			checkNetworkThread.terminated = true;
			checkNetworkThread = null;
		}
		logining = false;
		errorNetwork = false;
		logined = false;
		
		http.stopHeartbeat();
		
		QuitProtocol quitProtocol = new QuitProtocol();
		http.sendProtocol(ConProtocol.conQuit, quitProtocol);
	}

	/*
	 * 修改好友的别名
	 */
	public void changeFriendRemark(FriendUserRemarkProtocol friendUserRemarkProtocol) {
		// Guard shared by most outgoing requests. When not logged in, the request is dropped and
		// event.logNoNetConnect() is called instead; nothing is queued for later.
		if (!isLogined()) {
			event.logNoNetConnect();
			return;
		}
		http.sendProtocol(ConProtocol.conUpdateUserRemark, friendUserRemarkProtocol);
	}

	/**
	 * 搜索联系人(im)
	 * */
	public void getOrganizationSearch(GetOrganizationSearchProtocol getOrganizationSearchProtocol) {
		if (!isLogined()) {
			event.logNoNetConnect();
			return;
		}
		http.sendProtocol(ConProtocol.conOrganizationSearch, getOrganizationSearchProtocol);
	}

	/**
	 * 发送离线文件
	 * */
	public void sendOfflineFile(OfflineFileProtocol offlineFileProtocol) {
		if (!isLogined()) {
			event.logNoNetConnect();
			return;
		}
		http.sendProtocol(ConProtocol.conOutLineFileNotice, offlineFileProtocol);
	}

	/**
	 * 录音文件
	 * */
	public void sendRecordFile(AudioRecordChatProtocol audioRecordChatProtocol) {
		if (!isLogined()) {
			event.logNoNetConnect();
			return;
		}
		http.sendProtocol(ConProtocol.conAudioRecordChatNotice, audioRecordChatProtocol);
	}

	/**
	 * 系统消息反馈
	 * */
	public void sendSysMessageFeedback(SysMessageFeedbackProtocol sysMessageFeedbackProtocol) {
		if (!isLogined()) {
			event.logNoNetConnect();
			return;
		}
		http.sendProtocol(ConProtocol.conSystemMessageFeedback, sysMessageFeedbackProtocol);
	}

	/**
	 * 获取敏感过滤字
	 * */
	public void getFilter(GetFilterContentProtocol getFilterContentProtocol) {
		if (!isLogined()) {
			event.logNoNetConnect();
			return;
		}
		http.sendProtocol(ConProtocol.conGetFilterContent, getFilterContentProtocol);
	}

	/*
	 * 改变好友用户所在的分组ID
	 */
	public void changeFriendUserBranch(UpdateFriendUserProtocol updateFriendUserProtocol) {
		if (!isLogined()) {
			event.logNoNetConnect();
			return;
		}
		http.sendProtocol(ConProtocol.conUpdateFriendUser, updateFriendUserProtocol);
	}

	/*
	 * 删除好友
	 */
	public void deleteFriendUser(DeleteFriendUserProtocol deleteFriendUserProtocol) {
		if (!isLogined()) {
			event.logNoNetConnect();
			return;
		}
		http.sendProtocol(ConProtocol.conDeleteFriendUser, deleteFriendUserProtocol);
	}

	/*
	 * 用户修改用户状态(在线、离线、忙碌)
	 */
	public void changeState(UserStateProtocol userStateProtocol) {
		if (!isLogined()) {
			event.logNoNetConnect();
			return;
		}
		http.sendProtocol(ConProtocol.conFriendUserState, userStateProtocol);
	}

	/**
	 * 检查（组织结构）通讯录好友的状态 (IM)
	 * */
	public void getOrganizationUserCheck(GetOrganizationUserCheckProtocol getOrganizationUserCheckProtocol) {
		if (!isLogined()) {
			event.logNoNetConnect();
			return;
		}
		http.sendProtocol(ConProtocol.conOrganizationUserCheck, getOrganizationUserCheckProtocol);
	}

	/*
	 * 向服务器请求客户端密钥
	 */
	public void getClientKeysFromServer(GetClientKeyProtocol getClientKeyProtocol) {
		// Because of this guard, the refill that getClientKey triggers is silently skipped while
		// logged out, and the pool is not topped up.
		if (!isLogined()) {
			event.logNoNetConnect();
			return;
		}
		http.sendProtocol(ConProtocol.conGetClientKey, getClientKeyProtocol);
	}

	/*
	 * 用户发送修改个人信息的请求(头像、签名、昵称等等)
	 */
	public void changeUserBaseInfo(ChangeUserBaseInfoProtocol changeUserBaseInfoProtocol) {
		if (!isLogined()) {
			event.logNoNetConnect();
			return;
		}
		http.sendProtocol(ConProtocol.conChangeUserBaseInfo, changeUserBaseInfoProtocol);
	}

	/*
	 * 用户发送消息
	 */
	public void sendMessge(MessageProtocol messageProtocol) {
		if (!isLogined()) {
			event.logNoNetConnect();
			return;
		}
		// When _encryptionMessage is set from the EncryptionMessage configuration item, the
		// content is replaced by FocuEncrypt.ProtocolEnc1 output and encryption type 1 is set on
		// the caller's object. messageResult and sendError decrypt with ProtocolDec1 when they see
		// type 1.
		if (isEncryptionMessage()) {
			messageProtocol.setEncryptionType(1);
			messageProtocol.setContent(FocuEncrypt.ProtocolEnc1(messageProtocol.getContent()));
		}
		http.sendProtocol(ConProtocol.conSendFriendUserMessage, messageProtocol);
	}

	/*
	 * 用户发送添加好友的验证(通过、拒绝、回复)
	 */
	public void sendAddFriendUserAuthentication(AddFriendUserAuthenticationProtocol addFriendUserAuthenticationProtocol) {
		if (!isLogined()) {
			event.logNoNetConnect();
			return;
		}
		http.sendProtocol(ConProtocol.conAddFriendUserAuthentication, addFriendUserAuthenticationProtocol);
	}

	/*
	 * 用户发送加入群的消息(回复)
	 */
	public void sendJoinGroupResult(JoinGroupResultProtocol joinGroupResultProtocol) {
		if (!isLogined()) {
			event.logNoNetConnect();
			return;
		}
		http.sendProtocol(ConProtocol.conJoinGroupResult, joinGroupResultProtocol);
	}

	/**
	 * 获取子目录下的东西(IM)
	 * */
	public void getOrganizationSubDirectory(GetSubDirectoryProtocol getSubDirectoryProtocol) {
		if (!isLogined()) {
			event.logNoNetConnect();
			return;
		}
		http.sendProtocol(ConProtocol.conOrganizationGetSubDirectory, getSubDirectoryProtocol);
	}

	/**
	 * 获取组织结构
	 * */
	public void getCorpBranchAndUser(GetCorpBranchAndUserProtocol getCorpBranchAndUserProtocol) {
		if (!isLogined()) {
			event.logNoNetConnect();
			return;
		}
		http.sendProtocol(ConProtocol.conCorpGetBranchUserList, getCorpBranchAndUserProtocol);
	}

	/**
	 * 获取组织结构用户 所有人的状态
	 * */
	public void getCorpBranchAndUserState(GetCorpUserStatesProtocol protocol) {
		// Sends without the isLogined check. getCorpBranchAndUserResult calls it after replaying a
		// cached directory, to fetch every member's state.
		http.sendProtocol(ConProtocol.conGetCorpUserStateList, protocol);
	}

	/**
	 * 获取sip用user列表
	 * */
	public void getSipUserList(GetSipUserListProtocol getSipUserListProtocol) {
		if (!isLogined()) {
			event.logNoNetConnect();
			return;
		}
		http.sendProtocol(ConProtocol.conGetSipUserList, getSipUserListProtocol);
	}

	/**
	 * 发送行业应用请求
	 * */
	public void getIndustryAppList(GetIndustryAppListProtocol getIndustryAppListProtocol) {
		if (!isLogined()) {
			event.logNoNetConnect();
			return;
		}
		http.sendProtocol(ConProtocol.conGetIndustryAppList, getIndustryAppListProtocol);
	}

	/**
	 * 发送获取系统配置的请求
	 * */
	protected void getConfiguration() {
		// Sent without a login check. sendError calls it to retry a failed configuration request.
		GetConfigurationProtocol getConfigurationProtocol = new GetConfigurationProtocol();
		http.sendProtocol(ConProtocol.conGetConfiguration, getConfigurationProtocol);
	}

	/**
	 * 发送获取好友组的请求
	 * */
	protected void getFriendGroupList() {
		// Sent without a login check. sendError calls it for retries, while the normal login chain
		// sends the same request from getConfigurationResult.
		GetFriendGroupListProtocol getFriendGroupListProtocol = new GetFriendGroupListProtocol();
		http.sendProtocol(ConProtocol.conGetFriendGroupList, getFriendGroupListProtocol);
	}

	/**
	 * 发送获取好友列表的请求 发送过去的协议没有参数
	 * */
	protected void getFriendList() {
		// Called at the end of every getFriendGroupListResult. The friend list therefore always
		// comes from the server, and its reply continues the chain in getFriendUserListResult.
		GetFriendUserListProtocol getFriendUserListProtocol = new GetFriendUserListProtocol();
		http.sendProtocol(ConProtocol.conGetFriendUserList, getFriendUserListProtocol);
	}

	/*
	 * 获取用户群组列表
	 */
	public void receGroupList() {
		// The reply, conMobileGetGroupListResult, goes to mobileGroupInfoListResult with type 1.
		// getCorpData, getCorpBranchAndUserResult and sendError call this as a fallback.
		GetGroupListProtocol getGroupListProtocol = new GetGroupListProtocol();
		http.sendProtocol(ConProtocol.conMobileGetGroupList, getGroupListProtocol);
	}

	/*
	 * 获取详细的群组信息
	 */
	public void getGroupInfo(GetGroupInfoProtocol getGroupInfoProtocol) {
		http.sendProtocol(ConProtocol.conGetGroupInfo, getGroupInfoProtocol);
	}

	/**
	 * 发送群组Xmpp消息
	 * */
	public void sendGroupMessage(GroupMessageProtocol groupMessageProtocol) {
		if (!isLogined()) {
			event.logNoNetConnect();
			return;
		}
		// Same encryption rule as sendMessge: the content is replaced in place and type 1 is set
		// only when the _encryptionMessage flag is true.
		if (isEncryptionMessage()) {
			groupMessageProtocol.setEncryptionType(1);
			groupMessageProtocol.setContent(FocuEncrypt.ProtocolEnc1(groupMessageProtocol.getContent()));
		}
		http.sendProtocol(ConProtocol.conSendGroupMessage, groupMessageProtocol);
	}

	/**
	 * 获取历史消息
	 * */
	public void getHisMessage(Context context) {
		GetHisMessageProtocol getHisMessageProtocol = new GetHisMessageProtocol();
		// 拿到最新的客户端消息ID，和服务器的消息ID，以便区分消息
		if (context != null) {
			int userID = ShareDataUtils.getSharedIntData(context, "_userId");// 用户id
			HistoryMessage historyMessage = HistoryMessageDaoHelper.getHistoryMessageDao(userID);
			if (historyMessage != null) {
				getHisMessageProtocol.setLastGroupMessageClientId(historyMessage.getLastGroupclientId());
				getHisMessageProtocol.setLastGroupMessageServerId(historyMessage.getLastGroupServerId());
				getHisMessageProtocol.setLastMessageClientId(historyMessage.getLastClientId());
				getHisMessageProtocol.setLastMessageServerId(historyMessage.getLastServerId());
			}
		}
		http.sendProtocol(ConProtocol.conGetHisMessage, getHisMessageProtocol);
	}

	/**
	 * 创建分组
	 * */
	public void sendCreateGroup(CreateGroupProtocol createGroupProtocol) {
		http.sendProtocol(ConProtocol.conAddGroup, createGroupProtocol);
	}

	/**
	 * 获取通讯圈版本
	 * */
	public void getCircleVersion(GetCircleVersionProtocol getCircleVersionProtocol) {
		// Called from a short-lived thread in mobileGroupInfoListResult and from sendError. The
		// reply is handled by getCircleVersionResult.
		http.sendProtocol(ConProtocol.conGetCircleVersion, getCircleVersionProtocol);
	}

	/**
	 * 获取通讯圈信息
	 * */
	public void getCircleInfo(GetCircleInfoProtocol getCircleInfoProtocol) {
		http.sendProtocol(ConProtocol.conGetCircleInfo, getCircleInfoProtocol);
	}

	/**
	 * 上传自定义表情
	 * */
	public void sendCustomFaceUrl(CustomFaceUrlProtocol customFaceUrlProtocol) {
		http.sendProtocol(ConProtocol.conCustomFaceUrl, customFaceUrlProtocol);
	}

	/**
	 * 上传群组自定义表情
	 * */
	public void sendGroupCustomFaceUrl(GroupCustomFaceUrlProtocol groupCustomFaceUrlProtocol) {
		http.sendProtocol(ConProtocol.conGroupCustomFaceUrl, groupCustomFaceUrlProtocol);
	}

	/**
	 * 获取表情
	 * */
	public void getFaceUrl(GetFaceUrlProtocol getFaceUrlProtocol) {
		http.sendProtocol(ConProtocol.conGetFaceUrl, getFaceUrlProtocol);
	}

	/**
	 * 获取好友用户信息
	 * */
	public void getFriendUserInfo(GetFriendUserInfoProtocol getFriendUserInfoProtocol) {
		http.sendProtocol(ConProtocol.conGetFriendUserInfo, getFriendUserInfoProtocol);
	}

	/**
	 * 退出讨论组
	 * */
	public void sendQuitGroup(QuitGroupProtocol quitGroupProtocol) {
		http.sendProtocol(ConProtocol.conQuitGroup, quitGroupProtocol);
	}

	/**
	 * 添加好友
	 * */
	public void sendAddFriend(AddFriendUserProtocol addFriendUserProtocol) {
		http.sendProtocol(ConProtocol.conAddFriendUser, addFriendUserProtocol);
	}

	/**
	 * 申请加入群组
	 * */
	public void sendAddGroup(JoinGroupProtocol joinGroupProtocol) {
		http.sendProtocol(ConProtocol.conJoinGroup, joinGroupProtocol);
	}

	/**
	 * 修改分组信息
	 * */
	public void sendUpdateFriendBranch(UpdateFriendBranchProtocol updateFriendBranchProtocol) {
		http.sendProtocol(ConProtocol.conUpdateFriendBranch, updateFriendBranchProtocol);
	}

	/**
	 * 添加分组信息
	 * */
	public void sendAddFriendBranch(AddFriendBranchProtocol addFriendBranchProtocol) {
		http.sendProtocol(ConProtocol.conAddFriendBranch, addFriendBranchProtocol);
	}

	/**
	 * 删除分组
	 * */
	public void sendDeleteFriendBranch(DeleteFriendBranchProtocol deleteFriendBranchProtocol) {
		http.sendProtocol(ConProtocol.conDeleteFriendBranch, deleteFriendBranchProtocol);
	}

	/**
	 * 删除组
	 * */
	public void sendDeleteGroup(DeleteGroupProtocol deleteGroupProtocol) {
		http.sendProtocol(ConProtocol.conDeleteGroup, deleteGroupProtocol);
	}

	/**
	 * 群组文件发送接口
	 * */
	public void sendGroupOfflinFile(GroupOfflinFileProtocol groupOfflinFileProtocol) {
		if (!isLogined()) {
			event.logNoNetConnect();
			return;
		}
		http.sendProtocol(ConProtocol.conGroupOfflinFile, groupOfflinFileProtocol);
	}

	/**
	 * 请求视屏
	 * */
	public void sendRequestVideo(RequestVideoProtocol requestVideoProtocol) {
		if (!isLogined()) {
			event.logNoNetConnect();
			return;
		}
		http.sendProtocol(ConProtocol.conRequestVideo, requestVideoProtocol);
	}

	/**
	 * 回复视屏
	 * */
	public void sendResponsionVideo(ResponsionVideoProtocol responsionVideoProtocol) {
		if (!isLogined()) {
			event.logNoNetConnect();
			return;
		}
		http.sendProtocol(ConProtocol.conResponsionVideo, responsionVideoProtocol);
	}

	/**
	 * 停止视屏聊天
	 * */
	public void sendStopVideo(StopVideoProtocol stopVideoProtocol) {
		http.sendProtocol(ConProtocol.conStopVideo, stopVideoProtocol);
	}

	/**
	 * 对方是否接受了消息
	 * */
	public void sendFriendMessageState(MessageStateProtocol responsionProtocol) {
		http.sendProtocol(ConProtocol.conMessageState, responsionProtocol);
	}

	/**
	 * 对方是否接受了消息
	 * */
	public void sendGroupMessageState(GroupMessageStateProtocol responsionProtocol) {
		http.sendProtocol(ConProtocol.conGroupMessageState, responsionProtocol);
	}

	// ---------------客户端接收协议的处理方法--------------------//

	/**
	 * 接收协议并处理 根据协议号，把整理好的消息协议类
	 * */
	@Override
	public void doProtocol(int protocolID, JSONObject json) {
		Util.SystemToPrintln("TEMPHTTP", "protocolID == " + protocolID, 2);
		Util.SystemToPrintln("TEMPHTTP", "json" + json.toString(), 2);

		// Each case builds the protocol class for the ID, fills it with fromJson and passes it to
		// one handler. The two friend-branch result cases pass the raw json and parse inside the
		// handler. IDs not listed reach default and are ignored.
		switch (protocolID) {
		case ConProtocol.conLoginResult:// 用户登录结果的回复
			LoginResultProtocol loginResultProtocol = new LoginResultProtocol();
			loginResultProtocol.fromJson(json);
			loginResult(loginResultProtocol);
			break;
		case ConProtocol.conLoginAnother:// 用户被提示在其他地方已经登录
			doLoginAnother();
			break;
		case ConProtocol.conGetFriendUserListResult:// 用户好友用户和分组信息的回复
			GetFriendUserListResultProtocol getFriendUserListResultProtocol = new GetFriendUserListResultProtocol();
			getFriendUserListResultProtocol.fromJson(json);
			// Type 1 marks live server data. The same handlers are called with 0 when the login
			// chain replays a cached DataVersion snapshot.
			getFriendUserListResult(getFriendUserListResultProtocol, 1);
			break;
		case ConProtocol.congetFriendUserListStateResult:// 获取好友列表时，每个好友的状态回复
			FriendListUserStateProtocol friendListUserStateProtocol = new FriendListUserStateProtocol();
			friendListUserStateProtocol.fromJson(json);
			friendListUserStateResult(friendListUserStateProtocol);
			break;
		case ConProtocol.conFriendUserState:// 用户状态改变
			UserStateProtocol userStateProtocol = new UserStateProtocol();
			userStateProtocol.fromJson(json);
			userStateResult(userStateProtocol);
			break;
		case ConProtocol.conFriendUserInfo:// 获取好友信息的回复
			FriendUserProtocol friendUserProtocol = new FriendUserProtocol();
			friendUserProtocol.fromJson(json);
			friendUserResult(friendUserProtocol);
			break;
		case ConProtocol.conAddFriendUser:// 添加好友的回复
			AddFriendUserProtocol addFriendUserProtocol = new AddFriendUserProtocol();
			addFriendUserProtocol.fromJson(json);
			addFriendUserResult(addFriendUserProtocol);
			break;
		case ConProtocol.conAddFriendUserResult:// 申请添加好友（被对方申请添加为好友）
			AddFriendUserResultProtocol addFriendUserResultProtocol = new AddFriendUserResultProtocol();
			addFriendUserResultProtocol.fromJson(json);
			doAddFriendUserResult(addFriendUserResultProtocol);
			break;
		case ConProtocol.conSendFriendUserMessage:// 好友消息
			MessageProtocol messageProtocol = new MessageProtocol();
			messageProtocol.fromJson(json);
			messageResult(messageProtocol);
			break;
		case ConProtocol.conOutLineFileNotice:// 离线文件接收
			OfflineFileProtocol offlineFileProtocol = new OfflineFileProtocol();
			offlineFileProtocol.fromJson(json);
			offlineFileResult(offlineFileProtocol);
			break;
		case ConProtocol.conChangeUserBaseInfoResult:// 用户修改基本信息的回复
			ChangeUserBaseInfoResultProtocol changeUserBaseInfoResultProtocol = new ChangeUserBaseInfoResultProtocol();
			changeUserBaseInfoResultProtocol.fromJson(json);
			changeUserBaseInfoResult(changeUserBaseInfoResultProtocol);
			break;
		case ConProtocol.conGetMeInfoResult:// 获取用户基本信息的回复
			GetMeInfoResultProtocol getMeInfoResultProtocol = new GetMeInfoResultProtocol();
			getMeInfoResultProtocol.fromJson(json);
			getMeInfoResult(getMeInfoResultProtocol, 1);
			break;
		case ConProtocol.conJoinGroup:// 用户加入群组
			JoinGroupProtocol joinGroupProtocol = new JoinGroupProtocol();
			joinGroupProtocol.fromJson(json);
			joinGroupResult(joinGroupProtocol);
			break;
		case ConProtocol.conJoinGroupResult:// 加入群组执行结果
			JoinGroupResultProtocol htmlJoinGroupResultProtocol = new JoinGroupResultProtocol();
			htmlJoinGroupResultProtocol.fromJson(json);
			htmlJoinGroupResult(htmlJoinGroupResultProtocol);
			break;
		case ConProtocol.conGetConfigurationResult:// 服务器配置
			GetConfigurationResultProtocol getConfigurationResultProtocol = new GetConfigurationResultProtocol();
			getConfigurationResultProtocol.fromJson(json);
			getConfigurationResult(getConfigurationResultProtocol, 1);
			break;
		case ConProtocol.conSystemMessage:// 系统消息回复
			SystemMessageProtocol systemMessageProtocol = new SystemMessageProtocol();
			systemMessageProtocol.fromJson(json);
			systemMessageResult(systemMessageProtocol);
			break;
		case ConProtocol.conFriendUserInfos:// 好友用户详细信息列表
			FriendUsersResultProtocol friendUsersResultProtocol = new FriendUsersResultProtocol();
			friendUsersResultProtocol.fromJson(json);
			friendUsersResult(friendUsersResultProtocol);
			break;
		case ConProtocol.conOrganizationUserCheckResult:// 组织结构好友状态回复
			GetOrganizationUserCheckResultProtocol getOrganizationUserCheckResultProtocol = new GetOrganizationUserCheckResultProtocol();
			getOrganizationUserCheckResultProtocol.fromJson(json);
			getOrganizationUserCheckResult(getOrganizationUserCheckResultProtocol);
			break;
		case ConProtocol.conOrganizationGetSubDirectoryResult:// 获取组织结构下的东西(IM)
			GetSubDiectoryResultProtocol getSubDiectoryResultProtocol = new GetSubDiectoryResultProtocol();
			getSubDiectoryResultProtocol.fromJson(json);
			getSubDiectoryResult(getSubDiectoryResultProtocol);
			break;
		case ConProtocol.conGetSipUserListResult:// 获取sip用户列表
			GetSipUserListResultProtocol getSipUserListResultProtocol = new GetSipUserListResultProtocol();
			getSipUserListResultProtocol.fromJson(json);
			getSipUserListResult(getSipUserListResultProtocol);
			break;
		case ConProtocol.conGetIndustryAppListResult:// 行业应用
			GetIndustryAppListProtocolResult getIndustryAppListProtocolResult = new GetIndustryAppListProtocolResult();
			getIndustryAppListProtocolResult.fromJson(json);
			getIndustryAppListResult(getIndustryAppListProtocolResult);
			break;
		case ConProtocol.conOrganizationUserStateChange:// （远程删除、移动、移除等操作的时候）对方状态改变，及时通知
			ReciveOrgStateChangeProtocol reciveOrgStateChangeProtocol = new ReciveOrgStateChangeProtocol();
			reciveOrgStateChangeProtocol.fromJson(json);
			reciveOrgStateChangeResult(reciveOrgStateChangeProtocol);
			break;
		case ConProtocol.conUpdateUserRemarkResult:// 修改好友的别名的回复
			UpdateFriendUserRemarkResultProtocol updateFriendUserRemarkResultProtocol = new UpdateFriendUserRemarkResultProtocol();
			updateFriendUserRemarkResultProtocol.fromJson(json);
			updateFriendUserRemarkResult(updateFriendUserRemarkResultProtocol);
			break;
		case ConProtocol.conDeleteFriendUserResult:// 删除好友的回复
			DeleteFriendResultProtocol deleteFriendResultProtocol = new DeleteFriendResultProtocol();
			deleteFriendResultProtocol.fromJson(json);
			deleteFriendResult(deleteFriendResultProtocol);
			break;
		case ConProtocol.conGetClientKeyResult:// 返回客户端对应密钥的回复
			GetClientKeyResultProtocol getClientKeyResultProtocol = new GetClientKeyResultProtocol();
			getClientKeyResultProtocol.fromJson(json);
			getClientKeyResult(getClientKeyResultProtocol);
			break;
		case ConProtocol.conMessageState:// 回应是否对方接受了消息
			MessageStateProtocol messageStateProtocol = new MessageStateProtocol();
			messageStateProtocol.fromJson(json);
			friendMessageState(messageStateProtocol);
			break;
		case ConProtocol.conUpdateFriendUserResult:// 移动好友所在分组的回复
			UpdateFriendUserResultProtocol updateFriendUserResultProtocol = new UpdateFriendUserResultProtocol();
			updateFriendUserResultProtocol.fromJson(json);
			updateFriendUserResult(updateFriendUserResultProtocol);
			break;
		case ConProtocol.conMobileGetGroupListResult:// 用户群组列表的回复
			MobileGroupInfoListProtocol mobileGroupInfoListProtocol = new MobileGroupInfoListProtocol();
			mobileGroupInfoListProtocol.fromJson(json);
			mobileGroupInfoListResult( mobileGroupInfoListProtocol, 1);
			break;
		case ConProtocol.conGroupInfo:// 获取详细组信息的回复
			GroupInfoProtocol groupInfoProtocol = new GroupInfoProtocol();
			groupInfoProtocol.fromJson(json);
			groupInfoResult(groupInfoProtocol);
			break;
		case ConProtocol.conSendGroupMessage:// 群组Xmpp推送消息
			GroupMessageProtocol groupMessageProtocol = new GroupMessageProtocol();
			groupMessageProtocol.fromJson(json);
			groupMessageResult(groupMessageProtocol);
			break;
		case ConProtocol.conDeleteGroup:// 解散群组的请求
			DeleteGroupProtocol deleteGroupProtocol = new DeleteGroupProtocol();
			deleteGroupProtocol.fromJson(json);
			deleteGroupResult(deleteGroupProtocol);
			break;
		case ConProtocol.conRemoveGroup:// 从某群被移出
			RemoveGroupProtocol removeGroupProtocol = new RemoveGroupProtocol();
			removeGroupProtocol.fromJson(json);
			removeGroupResult(removeGroupProtocol);
			break;
		case ConProtocol.conGetGroupUserListResult:// 获取某群组的用户列表的回复
			GroupUserListProtocol groupUserListProtocol = new GroupUserListProtocol();
			groupUserListProtocol.fromJson(json);
			groupUserList(groupUserListProtocol);
			break;
		case ConProtocol.conGetFaceUrlResult:// 获取表情的回复
			GetFaceUrlResultProtocol getFaceUrlResultProtocol = new GetFaceUrlResultProtocol();
			getFaceUrlResultProtocol.fromJson(json);
			getFaceUrlResult(getFaceUrlResultProtocol);
			break;
		case ConProtocol.conGroupLog:// 群组操作日志
			GroupLogProtocol groupLogProtocol = new GroupLogProtocol();
			groupLogProtocol.fromJson(json);
			groupLogResult(groupLogProtocol);
			break;
		case ConProtocol.conGetFilterContentResult:// 接受敏感词
			GetFilterContentResultProtocol getFilterContentResultProtocol = new GetFilterContentResultProtocol();
			getFilterContentResultProtocol.fromJson(json);
			getFilterContentResult(getFilterContentResultProtocol);
			break;
		case ConProtocol.conGetFriendGroupListResult:// 获取好友组信息的回复
			GetFriendGroupListResultProtocol getFriendGroupListResultProtocol2 = new GetFriendGroupListResultProtocol();
			getFriendGroupListResultProtocol2.fromJson(json);
			getFriendGroupListResult(getFriendGroupListResultProtocol2, 1);
			break;
		case ConProtocol.conUpdateFriendBranchResult:// 用户更改自定义分组名称结果
			updateFriendBranchResult(json);
			break;
		case ConProtocol.conAddFriendBranchResult:// 添加自定义分组回复
			AddFriendBranchResultProtocol addFriendBranchResultProtocol = new AddFriendBranchResultProtocol();
			addFriendBranchResultProtocol.fromJson(json);
			addFriendBranchResult(addFriendBranchResultProtocol);
			break;
		case ConProtocol.conDeleteFriendBranchResult:// 删除自定义分组的回复
			deleteFriendBranchResult(json);
			break;
		case ConProtocol.conQuitGroupResult:// 用户退出某群的回复
			QuitGroupResultProtocol quitGroupResultProtocol = new QuitGroupResultProtocol();
			quitGroupResultProtocol.fromJson(json);
			quitGroupResult(quitGroupResultProtocol);
			break;
		case ConProtocol.conGetCircleVersionResult:// 获取已经创建的圈版本信息
			GetCircleVersionResultProtocol getCircleVersionResultProtocol = new GetCircleVersionResultProtocol();
			getCircleVersionResultProtocol.fromJson(json);
			getCircleVersionResult(getCircleVersionResultProtocol, 1);
			break;
		case ConProtocol.conGetCircleInfoResult:// 获取已经创建的圈信息
			GetCircleInfoResultProtocol getCircleInfoResultProtocol = new GetCircleInfoResultProtocol();
			getCircleInfoResultProtocol.fromJson(json);
			getCircleInfoResult(getCircleInfoResultProtocol);
			break;
		case ConProtocol.conCustomFaceUrl:// 后台返回自定义表情
			CustomFaceUrlProtocol customFaceUrlProtocol = new CustomFaceUrlProtocol();
			customFaceUrlProtocol.fromJson(json);
			CustomFaceUrlResult(customFaceUrlProtocol);
			break;
		case ConProtocol.conGroupCustomFaceUrl:// 后台返回群组自定义表情
			GroupCustomFaceUrlProtocol groupCustomFaceUrlProtocol = new GroupCustomFaceUrlProtocol();
			groupCustomFaceUrlProtocol.fromJson(json);
			groupCustomFaceUrlResult(groupCustomFaceUrlProtocol);
			break;
		case ConProtocol.conRequestVideo:// 请求视频，被请求方收到的
			RequestVideoProtocol requestVideoProtocol = new RequestVideoProtocol();
			requestVideoProtocol.fromJson(json);
			requestVideo(requestVideoProtocol);
			break;
		case ConProtocol.conResponsionVideo:// 回复视频，申请方接到请求的回复
			ResponsionVideoProtocol responsionVideoProtocol = new ResponsionVideoProtocol();
			responsionVideoProtocol.fromJson(json);
			responsionVideo(responsionVideoProtocol);
			break;
		case ConProtocol.conStopVideo:// 视频停止
			StopVideoProtocol stopVideoProtocol = new StopVideoProtocol();
			stopVideoProtocol.fromJson(json);
			stopVideo(stopVideoProtocol);
			break;
		case ConProtocol.conGroupOfflinFile:// 群组离线文件发送通知
			GroupOfflinFileProtocol groupOfflinFileProtocol = new GroupOfflinFileProtocol();
			groupOfflinFileProtocol.fromJson(json);
			groupOfflinFileResult(groupOfflinFileProtocol);
			break;
		case ConProtocol.conAudioRecordChatNotice:// 录音文件传送
			AudioRecordChatProtocol audioRecordChatProtocol = new AudioRecordChatProtocol();
			audioRecordChatProtocol.fromJson(json);
			audioRecordChatResult(audioRecordChatProtocol);
			break;
		case ConProtocol.conRing:
			RingProtocol ringProtocol = new RingProtocol();
			ringProtocol.fromJson(json);
			ringResult(ringProtocol);
			break;
		// ----------企业客户端-------------------//
		case ConProtocol.conOrganizationSearchResult:// 企业客户端搜索结果
			GetOrganizationSearchResultProtocol getOrganizationSearchResultProtocol = new GetOrganizationSearchResultProtocol();
			getOrganizationSearchResultProtocol.fromJson(json);
			getOrganizationSearchResult(getOrganizationSearchResultProtocol);
			break;
		case ConProtocol.conCorpUserState:// 企业客户端接收好友的状态
			CorpUserStateProtocol corpUserStateProtocol = new CorpUserStateProtocol();
			corpUserStateProtocol.fromJson(json);
			corpUserStateResult(corpUserStateProtocol);
			break;
		case ConProtocol.conCorpUserStateList:// 企业客户端接收所有好友的状态
			CorpUserStateListProtocol corpUserStateListProtocol = new CorpUserStateListProtocol();
			corpUserStateListProtocol.fromJson(json);
			corpUserStateListResult(corpUserStateListProtocol);
			break;
		case ConProtocol.conCorpGetBranchUserListResult:// 获取组织结构返回结果
			GetCorpBranchAndUserResultProtocol getCorpBranchAndUserResultProtocol = new GetCorpBranchAndUserResultProtocol();
			getCorpBranchAndUserResultProtocol.fromJson(json);
			getCorpBranchAndUserResult(getCorpBranchAndUserResultProtocol,1);
			break;
		// Reuses UserStateProtocol for the state of this account's other logged-in devices; the
		// reply goes to deviceState.
		case ConProtocol.conMyEquipmentState:// 多端登录，切换设备状态
			UserStateProtocol deviceStateProtocol = new UserStateProtocol();
			deviceStateProtocol.fromJson(json);
			deviceState(deviceStateProtocol);
			break;
		default:
			break;
		}
	}

	/**
	 * 委托服务处理广播这条消息
	 * */
	private void deviceState(UserStateProtocol resultProtocol) {
		// Stored in the static FocuTempData field before the broadcast, so receivers that read the
		// field see the new value.
		FocuTempData.mydevicesState = resultProtocol.getUserState();
		SendReceiver.broadCastDeviceState(getActivity());
	}

	/**
	 * 接收是否对方收到了消息
	 * */
	private void friendMessageState(MessageStateProtocol resultProtocol) {
		// data is a JSON array of objects with clientid, serverid and state keys. A missing key
		// leaves an empty string or 0.
		String data = resultProtocol.getData();
		try {
			if (StringUtils.isNotBlank(data)) {
				JSONArray jsonArray = new JSONArray(data);
				if (jsonArray.length() > 0) {
					List<FriendChatRecord> arrayList = new ArrayList<FriendChatRecord>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						String clientid = "";
						String serverid = "";
						int state = 0;
						if (jsonObject.has("clientid")) {
							clientid = jsonObject.getString("clientid");
						}
						if (jsonObject.has("serverid")) {
							serverid = jsonObject.getString("serverid");
						}
						if (jsonObject.has("state")) {
							state = jsonObject.getInt("state");
						}
						// An entry without a clientid cannot be matched to a local
						// FriendChatRecord and is skipped.
						if (StringUtils.isNotBlank(clientid)) {
							FriendChatRecord chatRecord = FriendChatRecordDaoHelper.getChatRecord(clientid);
							if (chatRecord != null) {
								// 状态为2的记录不再更新
								if (chatRecord.getMessageStatus() != 2) {
									// A serverid is written only when the reply carries one, so an
									// earlier value is kept.
									if (StringUtils.isNotBlank(serverid))
										chatRecord.setServerId(serverid);
									chatRecord.setMessageStatus(state);
									arrayList.add(chatRecord);
								}
							}
						}
					}
					// Rows are saved in one update call. The broadcast runs even when the list is
					// empty, as long as the array itself had entries. A JSONException part way
					// through drops every row already collected, silently.
					if (arrayList.size() > 0)
						FriendChatRecordDaoHelper.update(arrayList);
					SendReceiver.broadCastChangetFriendMessageState(getActivity(), arrayList);
				}
			}
		} catch (JSONException e) {
		}
	}

	/**
	 * 停止视屏
	 * */
	private void stopVideo(StopVideoProtocol stopVideoProtocol) {
		SendReceiver.broadcastStopVideo(stopVideoProtocol);
	}

	/**
	 * 回复视屏
	 * */
	private void responsionVideo(ResponsionVideoProtocol responsionVideoProtocol) {
		// A refusal is turned into a synthetic incoming message from the responder with fixed
		// text. It passes through messageResult like any received message, then the broadcast goes
		// out for both answers.
		if (!responsionVideoProtocol.isResponsion()) {
			// 不接受视屏申请
			MessageProtocol messageProtocol = new MessageProtocol();
			messageProtocol.setSendID(responsionVideoProtocol.getSendID());
			messageProtocol.setSendTime(TimeUtils.getCurrentTime(null));
			messageProtocol.setContent("拒绝视频通话.");
			messageResult(messageProtocol);
		}
		SendReceiver.broadcastResponsionVideo(responsionVideoProtocol);
	}

	/**
	 * 请求视屏
	 * */
	private void requestVideo(RequestVideoProtocol requestVideoProtocol) {
		SendReceiver.broadcastRequestVideo(requestVideoProtocol);
	}

	/**
	 * 结果群组离线文件
	 * */
	private void groupOfflinFileResult(GroupOfflinFileProtocol groupOfflinFileProtocol) {
		// Notices are dropped unless the CanGroupSendFile configuration item was saved as true.
		// The file URL is passed through AddressReplace before the event sees it.
		if (ShareDataUtils.getSharedBooleanData(ManageConfig.getInstance().loginActivity, "_canGroupSendFile")) {
			groupOfflinFileProtocol.setFileUrl(AddressReplace.replace(ManageConfig.getInstance().loginActivity, groupOfflinFileProtocol.getFileUrl()));
			event.groupOfflinFileResult(groupOfflinFileProtocol);
		}
	}

	/**
	 * 别人把你加为好友，本地没有对方信息时向服务器获取
	 * */
	private void beAddFriendUserResult(BeAddFriendUserResultProtocol beAddFriendUserResultProtocol) {
		if (beAddFriendUserResultProtocol == null)
			return;

		if (beAddFriendUserResultProtocol.getOtherID() > 0) {
			int userID = ShareDataUtils.getSharedIntData(getActivity(), "_userId");// 用户id
			int otherID = beAddFriendUserResultProtocol.getOtherID();
			FriendInfo friendInfo = FriendInfoDaoHelper.getFriendInfo(userID, otherID);
			if (friendInfo == null) {
				GetFriendUserInfoProtocol getFriendUserInfoProtocol = new GetFriendUserInfoProtocol();
				getFriendUserInfoProtocol.setId(otherID);
				getFriendUserInfo(getFriendUserInfoProtocol);
			}
		}
	}

	/**
	 * 群的操作日志
	 */
	private void groupLogResult(GroupLogProtocol groupLogProtocol) {
		// Blank logs are not forwarded.
		if (StringUtils.isNotBlank(groupLogProtocol.getLog())) {
			event.receiveGroupLog(groupLogProtocol);
		}
	}

	/**
	 * 获取某群组的用户列表的回复
	 * */
	private void groupUserList(GroupUserListProtocol groupUserListProtocol) {
		int userId = ShareDataUtils.getSharedIntData(getActivity(), "_userId");//用户id
		if (groupUserListProtocol == null)
			return;
		// Only requests group details when the group has no local row. The member list in this
		// reply is not stored.
		if (groupUserListProtocol.getGroupID() > 0) {
			int groupID = groupUserListProtocol.getGroupID();
			GroupInfo groupInfo = GroupInfoDaoHelper.getGroupInfo(userId, groupID);
			if (groupInfo == null) {
				GetGroupInfoProtocol getGroupInfoProtocol = new GetGroupInfoProtocol();
				getGroupInfoProtocol.setId(groupID);
				getGroupInfo(getGroupInfoProtocol);
			}
		}
	}

	/**
	 * 用户加入群组Return
	 * */
	private void htmlJoinGroupResult(JoinGroupResultProtocol joinGroupResultProtocol) {
		int userId = ShareDataUtils.getSharedIntData(ManageConfig.getInstance().loginActivity,"_userId");//用户id
		int groupId = joinGroupResultProtocol.getGroupId();
		// On agreement with no local row, a placeholder GroupInfo with version -1 is inserted so
		// the group shows at once, then full details are requested. groupInfoResult writes the
		// real row when they arrive.
		if (joinGroupResultProtocol.isAgree()) {
			GroupInfo _groupInfo = GroupInfoDaoHelper.getGroupInfo(userId, groupId);
			if (_groupInfo == null) {
				String groupName = joinGroupResultProtocol.getGroupName();
				String groupPinyin =  getPinyinList(groupName);
				_groupInfo = new GroupInfo(null, userId, groupId, groupName, "", "", "", "", 0, 0, 0, 0, 0, joinGroupResultProtocol.getGroupNumber(), groupPinyin, -1);
				long id = GroupInfoDaoHelper.insertGroupInfo(_groupInfo);
				if (id > 0) {
					SendReceiver.broadcastGroupsChange(groupId, 22);
				}
				GetGroupInfoProtocol getGroupInfoProtocol = new GetGroupInfoProtocol();
				getGroupInfoProtocol.setId(groupId);
				getGroupInfo(getGroupInfoProtocol);
			}
		}

		// A feedback AskMessage is stored whether or not the request was agreed, with the refuse
		// reason as its text.
		String content = joinGroupResultProtocol.getRefuseReason();
		AskMessage askMessage = new AskMessage(null, userId, 0, "", "", content, 0, FocuConstants.ASK_TYPE_GROUP_FEEDBACK, "", "", new Date());
		long askId = AskMessageDaoHelper.insert(askMessage);
		if (askId > 0) {
			// Feedback items share one Recently row with data ID -96 and type RECENTLY_FEEDBACK.
			// An existing row gets its unread count raised by one and the latest text; otherwise a
			// new row starts with unread count 1.
			Recently recently = RecentlyDaoHelper.getRecently(userId, -96, FocuConstants.RECENTLY_FEEDBACK);
			if (recently != null) {
				recently.setUnreadSize(recently.getUnreadSize() + 1);
				recently.setMessage(content);
				recently.setSendDate(new Date());
			} else {
				String contextName = "反馈信息";
				recently = new Recently(null, userId, -96, FocuConstants.RECENTLY_FEEDBACK, contextName, 0, content, new Date(), 1);
			}
			long recenltlyId = RecentlyDaoHelper.insertOrReplace(recently);
			if (recenltlyId > 0) {
				SendReceiver.broadcastRecentlyChange();
			}
		}
	}

	/*
	 * 删除自定义组回复
	 */
	private void deleteFriendBranchResult(JSONObject json) {
		DeleteFriendBranchResultProtocol resultProtocol = new DeleteFriendBranchResultProtocol();
		resultProtocol.fromJson(json);
		// Members of the deleted branch are appended to the default branch, ID 0, before the
		// branch row is deleted. For example, default [3,5] plus deleted [7] becomes [3,5,7] with
		// count 3. This only happens when both rows exist.
		if (resultProtocol.getResultProtocol().getErrorID() == 0) {// 删除成功
			DeleteFriendBranchProtocol deleteFriendBranchProtocol = resultProtocol.getDeleteFriendBranchProtocol();
			int uId = ShareDataUtils.getSharedIntData(getActivity(), "_userId");//用户id
			int fId = deleteFriendBranchProtocol.getId();
			FriendGroup delFriendGroup = FriendGroupDaoHelper.getFriendGroup(uId, fId);
			FriendGroup defaultGroup = FriendGroupDaoHelper.getFriendGroup(uId, 0);
			if (delFriendGroup != null && defaultGroup != null) {
				ArrayList<Integer> arrayList = DataUtils.stringToarray(delFriendGroup.getUsers());
				if (arrayList.size() > 0 && defaultGroup != null) {
					ArrayList<Integer> userArrayList = DataUtils.stringToarray(defaultGroup.getUsers());
					userArrayList.addAll(arrayList);
					defaultGroup.setAllCount(userArrayList.size());
					defaultGroup.setUsers(DataUtils.arrayToString(userArrayList));
					FriendGroupDaoHelper.update(defaultGroup);
				}
			}
			FriendGroupDaoHelper.delete(delFriendGroup);
			SendReceiver.broadcastDeleteFriendGroup();
			SendReceiver.broadcastFriendsChange();
		}
	}

	/*
	 * 更新自定义组回复
	 */
	private void updateFriendBranchResult(JSONObject json) {
		UpdateFriendBranchResultProtocol updateFriendBranchResultProtocol = new UpdateFriendBranchResultProtocol();
		updateFriendBranchResultProtocol.fromJson(json);
		// Only the name and position change locally. The two broadcasts go out even when no local
		// row matched the ID.
		if (updateFriendBranchResultProtocol.getResultProtocol().getErrorID() == 0) {// 修改成功
			UpdateFriendBranchProtocol updateFriendBranchProtocol = updateFriendBranchResultProtocol.getUpdateFriendBranchProtocol();
			int userID = ShareDataUtils
					.getSharedIntData(getActivity(), "_userId");//用户id
			int id = updateFriendBranchProtocol.getId();

			FriendGroup updateFriendGroup = FriendGroupDaoHelper.getFriendGroup(userID, id);
			if (updateFriendGroup != null) {
				updateFriendGroup.setGroupName(updateFriendBranchProtocol.getGroupName());
				updateFriendGroup.setPosition(updateFriendBranchProtocol.getPosition());
				FriendGroupDaoHelper.update(updateFriendGroup);
			}
			SendReceiver.broadcastUpdateFriendGroup();
			SendReceiver.broadcastFriendsChange();
		}
	}

	/*
	 * 添加自定义组回复
	 */
	private void addFriendBranchResult(AddFriendBranchResultProtocol addFriendBranchResultProtocol) {
		int userID = ShareDataUtils.getSharedIntData(ManageConfig.getInstance().loginActivity, "_userId");//用户id
		// The new branch starts empty: its user string serialises an empty list and its count is
		// DataUtils.arrayLength of that list. Its ID comes from the result's getBranchID, not from
		// the request.
		if (addFriendBranchResultProtocol.getResultProtocol().getErrorID() == 0) {// 添加成功

			AddFriendBranchProtocol addFriendBranchProtocol = addFriendBranchResultProtocol.getAddFriendBranchProtocol();
			ArrayList<Integer> users = new ArrayList<Integer>();
			FriendGroup addfriendGroup = new FriendGroup(null, userID, addFriendBranchResultProtocol.getBranchID(), addFriendBranchProtocol.getGroupName(), DataUtils.arrayLength(users), 0, addFriendBranchProtocol.getPosition(), DataUtils.arrayToString(users));
			FriendGroupDaoHelper.insertOrReplace(addfriendGroup);

			SendReceiver.broadcastAddFriendGroup();
			SendReceiver.broadcastFriendsChange();
		}

	}

	/*
	 * 就收到用户退出群的回复
	 */
	private void quitGroupResult(QuitGroupResultProtocol quitGroupResultProtocol) {
		if (quitGroupResultProtocol.getResultProtocol().getErrorID() == 0) {
			// 退群成功
			int groupId = quitGroupResultProtocol.getId();
			// Removes the group row, its Recently entry and its chat records.
			// broadcastGroupsChange gets 12, the same code the delete and remove handlers pass,
			// while the insert paths pass 22.
			int userId = ShareDataUtils.getSharedIntData(ManageConfig.getInstance().loginActivity, "_userId");//用户id
			quitGroupResultProtocol.getExplain();

			GroupInfoDaoHelper.deleteGroupInfo(userId, groupId);
			RecentlyDaoHelper.delete(userId, groupId, FocuConstants.RECENTLY_GROUP);
			GroupChatRecordDaoHelper.deleteChatRecord(userId, groupId);

			SendReceiver.broadcastQuitGroup();
			SendReceiver.broadcastRecentlyChange();
			SendReceiver.broadcastGroupsChange(groupId, 12);

		}
	}
	
	/**
	 * The URL is rewritten through AddressReplace on the calling thread. The download and database
	 * work run on a new thread, so network I/O does not block protocol dispatch.
	 */
	private void getFaceUrlResult(final GetFaceUrlResultProtocol getFaceUrlResultProtocol) {

		getFaceUrlResultProtocol.setUrl(AddressReplace.replace(ManageConfig.getInstance().loginActivity,getFaceUrlResultProtocol.getUrl()));

		new Thread(new Runnable() {
			@Override
			public void run() {
				Activity activity = getActivity();
				if (activity != null) {
					try {
						String tempMd5 = getFaceUrlResultProtocol.getMd5();
						String tempUrl = getFaceUrlResultProtocol.getUrl();
						PictureInfo pictureInfo = PictureInfoDaoHelper.getPictureInfo(tempMd5);
						// The MD5 is the cache key. An unknown MD5 leads to a download and an
						// insert. A known MD5 with a blank path or a missing file leads to a new
						// download and an update. A known MD5 whose file exists needs no work.
						if (pictureInfo == null) {
							String path = downLoadPicture(activity, tempUrl, activity.getString(ResourceUtils.getStringId(activity, "init_picture")), tempUrl.substring(tempUrl.lastIndexOf("/")));
							pictureInfo = new PictureInfo(null, tempMd5, tempUrl, path);
							long mapPictureId = PictureInfoDaoHelper.insert(pictureInfo);
							// Broadcasts only when the row was stored and the download produced a
							// path. A failed download still inserts a row with an empty path, and
							// the else branch retries it on the next reply for that MD5.
							if (mapPictureId > 0 && StringUtils.isNotBlank(path)) {
								SendReceiver.broadcastMd5PictureResult(tempMd5);
							}
						} else {
							String path = pictureInfo.getFilePath();
							if (StringUtils.isBlank(path) || !new File(path).exists()) {
								path = downLoadPicture(activity, tempUrl, activity.getString(ResourceUtils.getStringId(activity, "init_picture")), tempUrl.substring(tempUrl.lastIndexOf("/")));
								pictureInfo.setDownloadUrl(tempUrl);
								pictureInfo.setFilePath(path);
								boolean flag = PictureInfoDaoHelper.update(pictureInfo);
								if (flag && StringUtils.isNotBlank(path)) {
									SendReceiver.broadcastMd5PictureResult(tempMd5);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	/**
	 * Returns the absolute path of the written file. It returns an empty string when any exception
	 * occurs or when FileUtils returns null. The input stream is closed in finally, and errors on
	 * close are ignored.
	 */
	public String downLoadPicture(Context context, String urlStr, String path, String fileName) {
		String fullName = "";
		InputStream inputStream = null;
		try {
			FileUtils fileUtils = new FileUtils(context);
			URL url = new URL(urlStr);
			HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
			inputStream = urlConn.getInputStream();
			File resultFile = fileUtils.write2SDFromInput(path, fileName, inputStream);
			if (resultFile != null) {
				fullName = resultFile.getAbsolutePath();
			}
		} catch (Exception e) {
			e.printStackTrace();
			fullName = "";
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
				}
			}
		}
		return fullName;
	}

	/*
	 * 获取已经创建的通讯圈版本 type:1接收服务器数据 0使用本地缓存
	 */
	private void getCircleVersionResult(GetCircleVersionResultProtocol resultProtocol, int type) {
		int userId = ShareDataUtils.getSharedIntData(getActivity(), "_userId");
		// With type 0 nothing is rebuilt; the stored circles stay as they are and only the gc call
		// runs.
		if(type != 0){
			insertDataVersion(FocuConstants.DATA_CIRCLEVERSIONRESULT, userId, resultProtocol.toJson().toString(), resultProtocol.getVersion());
			try {
				// All circles of this user are deleted and the in-memory
				// MessageUtils.circleHashMap is cleared before rebuilding, so circles missing from
				// the reply disappear.
				CircleDaoHelper.delete(userId);
				MessageUtils.circleHashMap.clear();
				int circleId;
				int userVersion;
				GetCircleInfoProtocol getCircleInfoProtocol = new GetCircleInfoProtocol();
				String circleVersions = resultProtocol.getCircleVersions();
				if (StringUtils.isNotBlank(circleVersions)) {
					JSONArray jsonArray = new JSONArray(circleVersions);
					if (jsonArray != null && jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							circleId = -1;
							userVersion = -1;
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							if (jsonObject != null) {
								if (jsonObject.has("id")) {
									circleId = jsonObject.getInt("id");
								}
								if (jsonObject.has("version")) {
									userVersion = jsonObject.getInt("version");
								}
							}
							// Entries without a positive id are skipped, including those with no
							// id key, which stay at -1.
							if (circleId > 0) {
								// Each circle is inserted as a placeholder with the user list "[]"
								// and closed, then its details are requested. getCircleInfoResult
								// fills in the users and the open flag.
								Circle circle = new Circle(null, userId, circleId, "[]", false,(long) userVersion);
								CircleDaoHelper.insert(circle);
								// One request object is reused across iterations, so initialize()
								// is called before each new ID is set.
								getCircleInfoProtocol.initialize();
								getCircleInfoProtocol.setId(circleId);
								getCircleInfo(getCircleInfoProtocol);
							}
						}
					}
				}
			} catch (Exception e) {
			}
		}
		Runtime.getRuntime().gc();
	}

	/*
	 * 获取已经创建的通讯圈信息
	 */
	private void getCircleInfoResult(GetCircleInfoResultProtocol getCircleInfoResultProtocol) {
		int userId = ShareDataUtils.getSharedIntData(getActivity(), "_userId");
		int id = getCircleInfoResultProtocol.getId();
		String users = getCircleInfoResultProtocol.getUserList();
		boolean isOpen = getCircleInfoResultProtocol.isOpen();
		// Updates the placeholder from getCircleVersionResult when one exists, keeping its stored
		// version. Otherwise it inserts a new row with the reply's version.
		Circle circle = CircleDaoHelper.getCircle(userId, id);
		if (circle != null) {
			circle.setIsOpen(isOpen);
			circle.setUsers(users);
			CircleDaoHelper.update(circle);
		} else {
			circle = new Circle(null, userId, id, users, isOpen,(long) getCircleInfoResultProtocol.getVersion());
			CircleDaoHelper.insert(circle);
		}
	}


	/*
	 * 用户发送请求添加好友的回复(用户查找并退回一个查找的结果)
	 */
	public void doAddFriendUserResult(AddFriendUserResultProtocol addFriendUserResultProtocol) {
		event.receAddFriendUserResult(addFriendUserResultProtocol);
	}

	/*
	 * 用户登录结果
	 */
	public void loginResult(LoginResultProtocol loginResultProtocol) {
		// FocuTempData is cleared first, on failed logins too.
		FocuTempData.clear();
		
		if (loginResultProtocol.getResultProtocol().getErrorID() == 0) {
			int userID = loginResultProtocol.getUserID();// 用户ID
			// The serial number is decoded with Util.android_Dec. The event then checks it
			// together with the server's current time.
			String serialNumber = Util.android_Dec(loginResultProtocol.getSerialNumber());// 注册返回的流水号

			boolean isCheckTime = doCheckTime(serialNumber, loginResultProtocol.getCurrentDataTime());
			boolean isCheckVersion = doCheckVersion(loginResultProtocol);

			// If either check fails, loginOut ends the session, which also sends conQuit, before
			// any login state is saved.
			if (!isCheckTime || !isCheckVersion) {
				logining = false;
				loginOut();
				return;
			}
				
			saveShared("_userPushDevicetoken",loginResultProtocol.getPushDeviceToken());
			//用户信息
			saveShared("_userId", userID);
			saveShared("_userState",loginResultProtocol.getUserStateProtocol().getUserState());
			saveShared("_userIsCorpUser", loginResultProtocol.isCorpUser());// 是否是企业用户
			saveShared("_userUnifiedLogin", loginResultProtocol.getUnifiedLogin());
			saveShared("_userCorpCode", loginResultProtocol.getCorpCode());
			
			final int userId = userID;
			// Puts the user's own state into statusMap on a separate thread, tagged 1, while
			// friend-list states are tagged 0.
			new Thread(){
				@Override
				public void run() {
					FocuTempData.statusMap.put(userId, new FocuTempData.TempStatus(loginResultProtocol.getUserStateProtocol().getUserState(),
							1));
				};
			}.start();
			
			
			boolean fullCorpUser = true;
			// More than 200 corporate users turns full mode off: 150 keeps fullCorpUser true and
			// 250 makes it false. getCorpData, friendUserResult and corpUserStateResult branch on
			// the saved flag.
			if (loginResultProtocol.getCorpUserCount() > 200) {// 用户数大于200，不按全量企业用户处理
				fullCorpUser = false;
			}
			saveShared("_userFullCorpUser", fullCorpUser);
			// logincount starts at -1, so it reads 0 after the first successful login.
			this.logincount++;
			this.logining = false;
			this.logined = true;

			if(checkNetworkThread == null){
				checkNetworkThread = new CheckNetworkThread();
				checkNetworkThread.start();
			}
			// Copies the server's data versions. Every later cache check compares a stored
			// DataVersion row against these values.
			dataVersionProtocol.fromJson(loginResultProtocol.getDataVersionProtocol().toJson());
			// The pool is replaced, not added to, with the keys delivered in the login result.
			clientKeys.clear();
			for (int i = 0; i < loginResultProtocol.getClientKey().length; i++) {
				clientKeys.addElement(loginResultProtocol.getClientKey()[i]);
			}

			this.unifiedLogin = loginResultProtocol.getUnifiedLogin();// 行业code
			CorpUser = loginResultProtocol.isCorpUser();
			GetMeInfoProtocol getMeInfoProtocol;
			try {
				// The looked-up snapshot is discarded and the local stays null, so the check below
				// always throws. The catch then sends conGetMeInfo, and the reply continues the
				// chain in getMeInfoResult with type 1.
				getDataVersion(FocuConstants.DATA_MEINFORESULT, userID);
				// 个人信息不使用本地缓存，始终向服务器请求
				DataVersion dataVersion = null;
				if (dataVersion == null || dataVersion.getDataVersion() == null || dataVersion.getDataVersion().intValue() < dataVersionProtocol.getMeUserInfoVersion()) {
					throw new Exception("");
				}
				JSONObject json = new JSONObject(dataVersion.getDataContent());
				GetMeInfoResultProtocol resultProtocol = new GetMeInfoResultProtocol();
				resultProtocol.fromJson(json);
				getMeInfoResult(resultProtocol,0);
			} catch (Exception e1) {
				getMeInfoProtocol = new GetMeInfoProtocol();
				http.sendProtocol(ConProtocol.conGetMeInfo, getMeInfoProtocol);
			}
		} else {
			// error
			logining = false;
			// Error ID 6 only runs the version check and logs out when it fails; when it passes,
			// nothing else happens. It never reaches event.loginResult. Every other error clears
			// the saved _loginPass and is reported to the event.
			if (loginResultProtocol.getResultProtocol().getErrorID() == 6) {
				boolean isCheckVersion = doCheckVersion(loginResultProtocol);
				if (!isCheckVersion) {
					loginOut();
					return;
				}
			} else {
				saveShared("_loginPass", "");
				event.loginResult(loginResultProtocol);
			}
		}
		Runtime.getRuntime().gc();
	}

	/**
	 * 获取用户详细信息回复(只存 userId,displayName,sex等)
	 * 
	 * @param type
	 *            1接收服务器数据 0使用本地缓存
	 * */
	public void getMeInfoResult(GetMeInfoResultProtocol getMeInfoResultProtocol, int type) {
		// Reads the user card as well as the base info, so both must be present in the reply.
		MeUserInfoProtocol meUserInfoProtocol = getMeInfoResultProtocol.getMeUserInfo();
		UserBaseProtocol userBaseProtocol = meUserInfoProtocol.getUserBase();
		int userID = userBaseProtocol.getUserID();// 用户ID
		String displayName = userBaseProtocol.getDisplayName();
		// A null display name falls back to the card's true name. A blank but non-null name is
		// kept.
		if (displayName == null) {
			displayName = meUserInfoProtocol.getUserCard().getTrueName();
		}

		// Only live data refreshes the snapshot and the UserInfo row. The DATA_USERBASEINFO row
		// below is written for both types, with version 0.
		if (type != 0) {
			insertDataVersion(FocuConstants.DATA_MEINFORESULT,userID,getMeInfoResultProtocol.toJson().toString(),getMeInfoResultProtocol.getVersion());
			UserInfo userInfo = new UserInfo(null, userID, displayName, userBaseProtocol.getLoginName(), userBaseProtocol.getWatchword(), userBaseProtocol.getSex());
			UserInfoDaoHelper.insertOrReplace(userInfo);
		}
		DataVersion dataVersion = new DataVersion(null, userID, FocuConstants.DATA_USERBASEINFO, userBaseProtocol.toJson().toString(), 0);
		DataVersionDaoHelper.insertOrReplace(dataVersion);

		// Links this user ID to the login name and password captured in login.
		UserAccount user = new UserAccount(null, userID, loginName, password);
		UserAccountDaoHelper.insertOrReplace(user);
		saveShared("_userName", displayName);
		saveShared("_userSex", userBaseProtocol.getSex());
		saveShared("_userHead", userBaseProtocol.getHeadFileName());
		saveShared("_userloginNumner", userBaseProtocol.getLoginNumber());
		// A relative head path is built with the current HtmlHostPort, which configuration has not
		// refreshed yet at this step. getConfigurationResult repeats the call for the user's own
		// head after the host is settled.
		operationHeadUrl(userID, FocuConstants.TYPE_USER, userBaseProtocol.getLoginName(), userBaseProtocol.getHeadFileName());

		// The mobile number prefers the base info and falls back to the card, while the email
		// prefers the card and falls back to the base info.
		String mobile = userBaseProtocol.getMobile();
		if (StringUtils.isBlank(mobile)) {
			mobile = meUserInfoProtocol.getUserCard().getMobile();
		}
		saveShared("_userMobile", mobile);

		String email = meUserInfoProtocol.getUserCard().getEmail();
		if (StringUtils.isBlank(email)) {
			email = userBaseProtocol.getEmail();
		}
		saveShared("_userEmail", email);

		// Only allow_create_groups is read, and the loop stops at the first match. Boolean.valueOf
		// turns any text other than "true", in any case, into false. Without that entry, the saved
		// value from earlier stays unchanged.
		UserAuthorityProtocol []  authoritys = userBaseProtocol.getAuths();
		for (int i = 0; i < authoritys.length; i++) {
			if (authoritys[i] != null) {
				String code = authoritys[i].getCode();
				String value = authoritys[i].getValue();
				if (code.equalsIgnoreCase("allow_create_groups")) {
					boolean authorityCreategroup = Boolean.valueOf(value);
					saveShared("_authorityCreategroup", authorityCreategroup);
					break;
				}
			}
		}
		try {
			DataVersion _dataVersion = getDataVersion(FocuConstants.DATA_CONFIGURATIONRESULT, userID);
			// Cached configuration is replayed with type 0 only when its stored version is at
			// least getSysConfigVersion(). For example, stored 4 against server 5 throws and sends
			// a new request. Bad JSON in the cache also lands in the catch.
			if (_dataVersion == null || _dataVersion.getDataVersion() == null || _dataVersion.getDataVersion().intValue() < dataVersionProtocol.getSysConfigVersion()) {
				throw new Exception("");
			}
			JSONObject json = new JSONObject(_dataVersion.getDataContent());
			GetConfigurationResultProtocol resultProtocol = new GetConfigurationResultProtocol();
			resultProtocol.fromJson(json);
			getConfigurationResult(resultProtocol, 0);
		} catch (Exception e1) {
			GetConfigurationProtocol getConfigurationProtocol = new GetConfigurationProtocol();
			http.sendProtocol(ConProtocol.conGetConfiguration, getConfigurationProtocol);
		}
		Runtime.getRuntime().gc();
	}

	/**
	 * ShareDataUtils保存工具
	 * */
	private void saveShared(String name, String value) {
		// All four overloads write through the Activity held by ManageConfig, so they depend on
		// loginActivity being set.
		ShareDataUtils.setSharedStringData(getActivity(), name, value);
	}

	/**
	 * ShareDataUtils保存工具
	 * */
	private void saveShared(String name, int value) {
		ShareDataUtils.setSharedIntData(getActivity(), name, value);
	}

	/**
	 * ShareDataUtils保存工具
	 * */
	private void saveShared(String name, long value) {
		ShareDataUtils.setSharedlongData(getActivity(), name, value);
	}

	/**
	 * ShareDataUtils保存工具
	 * */
	private void saveShared(String name, boolean value) {
		ShareDataUtils.setSharedBooleanData(getActivity(), name, value);
	}

	/**
	 * 获取对应的Activity
	 * */
	private Activity getActivity() {
		// Every shared-data read and write in this class goes through this Activity.
		return ManageConfig.getInstance().loginActivity;
	}
	
	private boolean isEncryptionMessage(){
		// Without an Activity, messages are neither encrypted on send nor decrypted on receipt.
		return getActivity() == null ? false : ShareDataUtils.getSharedBooleanData(getActivity(), "_encryptionMessage");
	}
	
	/**
	 * 服务器配置回复，保存配置项和功能地址
	 * @param type 1接收服务器数据 0使用本地缓存
	 * */
	public void getConfigurationResult(GetConfigurationResultProtocol getConfigurationResultProtocol,int type) {
		int userID = ShareDataUtils.getSharedIntData(getActivity(), "_userId");
		// The login number saved by getMeInfoResult; it is used below as the name for the user's
		// own head URL.
		String loginNumner = ShareDataUtils.getSharedStringData(getActivity(), "_userloginNumner");
		// Live data only: the reply is stored as a snapshot, and each recognised item is saved
		// under its own shared key.
		if(type != 0){
		//服务器配置版本
			insertDataVersion(FocuConstants.DATA_CONFIGURATIONRESULT,userID,getConfigurationResultProtocol.toJson().toString(),getConfigurationResultProtocol.getVersion());
		
		// 服务器配置
			ConfigurationProtocol []configurationProtocols = getConfigurationResultProtocol.getConfigs();
			for (int i = 0; i < configurationProtocols.length; i++) {
				String tempName = configurationProtocols[i].getName();
				String tempValue = configurationProtocols[i].getValue();
				// Items with blank values are skipped, so a value saved earlier under that name
				// survives.
				if (StringUtils.isNotBlank(tempValue)) {
					if (tempName.equalsIgnoreCase("Domain")) {
						HtmlHostPort = tempValue;
					} else if (tempName.equalsIgnoreCase("AddressResolution")) {
						saveShared("_addressResolution", tempValue);
					} else if (tempName.equalsIgnoreCase("SYS_DEFAULT_SELF_GROUPS")) {
						saveShared("_sysDefaultSelfGroups",tempValue);
					} else if (tempName.equalsIgnoreCase("CanGroupSendFile")) {
						saveShared("_canGroupSendFile", Boolean.valueOf(tempValue));
					} else if (tempName.equalsIgnoreCase("NotAllowQuitGroup")) {
						saveShared("_quitGroup", Boolean.valueOf(tempValue));
					} else if (tempName.equalsIgnoreCase("NotAllowStealth")) {
						saveShared("_notAllowstealth",Boolean.valueOf(tempValue));
					} else if (tempName.equalsIgnoreCase("HaveSNS")) {
						saveShared("_existsMicroblog",Boolean.parseBoolean(tempValue));
					}else if(tempName.equalsIgnoreCase("AppsAddressResolution")){
						saveShared("_appsAddressResolution", tempValue);
					}else if(tempName.equalsIgnoreCase("EnterpriseDataExpired")){
						// Non-numeric text makes Long.valueOf throw NumberFormatException out of
						// this method.
						saveShared("_enterpriseDataExpired", Long.valueOf(tempValue));
					}else if(tempName.equalsIgnoreCase("EncryptionMessage")){
						// Only the trimmed string "1" turns encryption on; any other text saves
						// false.
						saveShared("_encryptionMessage", tempValue.trim().equals("1"));
					}else if(tempName.equalsIgnoreCase("SendFileHint")){
						saveShared("_SendFileHint", Boolean.valueOf(tempValue));
					}
				}
			}
			// The Domain value is passed through AddressReplace and saved as _requestHtmlUrl.
			HtmlHostPort = AddressReplace.replace(getActivity(), HtmlHostPort);
			saveShared("_requestHtmlUrl", HtmlHostPort);
			// All HtmlAddress rows are deleted before they are rebuilt from the reply.
			HtmlAddressDaoHelper.delete();
			//功能配置
			ConfigurationURLProtocol[]configurationURLProtocols = getConfigurationResultProtocol.getConfigUrls();
			boolean haveChangePassord = false;
			int altersLength = Contexts.keyStrings.length;
			for (int i = 0; i < configurationURLProtocols.length; i++) {
				ConfigurationURLProtocol configurationURLProtocol = configurationURLProtocols[i];

				if (configurationURLProtocol != null) {
					String configuration = configurationURLProtocol.getConfiguration();
					// Records whether the reply offers M_CHANGE_PASSWORD, so the row for it is
					// removed below when it does not.
					if (StringUtils.isNotBlank(configuration) && configuration.equalsIgnoreCase("M_CHANGE_PASSWORD")) {
						haveChangePassord = true;
					}

					// A configured URL is stored only when its configuration name matches one of
					// Contexts.keyStrings, ignoring case.
					for (int j = 0; j < altersLength; j++) {
						String key = Contexts.keyStrings[j];
						if (configuration.equalsIgnoreCase(key)) {
							AddressReplace.insertHtmlAddress(getActivity(), configurationURLProtocol, key);
						}
					}
				}
			}
			if (!haveChangePassord) {
				HtmlAddressDaoHelper.delete(userID,"M_CHANGE_PASSWORD");
			}
			
			int addressLength = Contexts.addressStrings.length;
			// A key with no stored address gets the default HtmlHostPort +
			// Contexts.addressStrings[i]. Key i pairs with suffix i, and only as many pairs as the
			// shorter array holds are filled.
			for (int i = 0; i < altersLength && i < addressLength; i++) {
				String alterKey = Contexts.keyStrings[i];
				HtmlAddress oldHtmlAddress = HtmlAddressDaoHelper.getHtmlAddress(userID, alterKey);
				if(oldHtmlAddress == null){//如果数据库没有
					HtmlAddress htmlAddress = new HtmlAddress(null, userID, alterKey, HtmlHostPort+ Contexts.addressStrings[i]);
					HtmlAddressDaoHelper.insert(getActivity(), htmlAddress);
				}
			}
		}
		
		
		// For both types, HtmlHostPort is reloaded from shared data. When it is blank, the Domain
		// item of this reply is used, so a cached replay still yields a host.
		HtmlHostPort = ShareDataUtils.getSharedStringData(
				getActivity(), "_requestHtmlUrl");
		if (StringUtils.isBlank(HtmlHostPort)) {
			// 服务器配置
			ConfigurationProtocol []configurationProtocols = getConfigurationResultProtocol.getConfigs();
			for (int i = 0; i < configurationProtocols.length; i++) {
				String tempName = configurationProtocols[i].getName();
				// Matches "domain" in any case; the first match wins.
				if (tempName.toLowerCase().equals("Domain".toLowerCase())) {
					String tempValue = configurationProtocols[i].getValue();
					HtmlHostPort = tempValue;
					break;
				}
			}
		} 
		HtmlHostPort = AddressReplace.replace(getActivity(), HtmlHostPort);
		saveShared("_requestHtmlUrl", HtmlHostPort);
		Log.e("IMClient", "HtmlHostPort = " + HtmlHostPort);
		
		// 获取文件服务器路径，和头像名称，拼成具体路径写到数据库
		String headPath = ShareDataUtils.getSharedStringData(getActivity(), "_userHead");
		// Rebuilds the user's own head URL with the now-settled host, keyed by the login number.
		operationHeadUrl(userID, FocuConstants.TYPE_USER, loginNumner, headPath);
		try {
			DataVersion _dataVersion = getDataVersion(FocuConstants.DATA_FRIENDGROUPLISTRESULT, userID);
			// The same cache rule as above, using getUserGroupListVersion(). A cached branch list
			// continues the chain directly; otherwise the server's reply continues it.
			if (_dataVersion == null || _dataVersion.getDataVersion() == null || _dataVersion.getDataVersion().intValue() < dataVersionProtocol.getUserGroupListVersion()) {
				throw new Exception("");
			}
			JSONObject json = new JSONObject(_dataVersion.getDataContent());
			GetFriendGroupListResultProtocol resultProtocol = new GetFriendGroupListResultProtocol();
			resultProtocol.fromJson(json);
			getFriendGroupListResult(resultProtocol, 0);
		} catch (Exception e1) {
			GetFriendGroupListProtocol getFriendGroupListProtocol = new GetFriendGroupListProtocol();
			http.sendProtocol(ConProtocol.conGetFriendGroupList, getFriendGroupListProtocol);
		}
		Runtime.getRuntime().gc();
	}

	/*
	 * 获取系统自定义组信息并保存。同时发送获取好友列表的请求。
	 * @param type 1接收服务器数据 0使用本地缓存
	 */
	public void getFriendGroupListResult(GetFriendGroupListResultProtocol getFriendGroupListResultProtocol, int type) {
		int userId = ShareDataUtils.getSharedIntData(getActivity(), "_userId");// 用户id
		// Live data wipes every branch of the user and rebuilds the list from two sources: first
		// the default branches in _sysDefaultSelfGroups, then the server's own branches.
		if(type != 0){
			insertDataVersion(FocuConstants.DATA_FRIENDGROUPLISTRESULT, userId, getFriendGroupListResultProtocol.toJson().toString(), getFriendGroupListResultProtocol.getVersion());
			FriendGroupDaoHelper.delete(userId);
			
			try {
				String shareDefaultFriendGroups = ShareDataUtils.getSharedStringData(getActivity(), "_sysDefaultSelfGroups","");
				if (StringUtils.isNotBlank(shareDefaultFriendGroups)) {
					JSONArray jsonArray = new JSONArray(shareDefaultFriendGroups);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						FriendBranchInfo friendBranchInfo = new FriendBranchInfo();
						friendBranchInfo.getFriendBranchProtocol().fromJson(jsonObject);
						// Branches are written with no members and zero counts.
						// getFriendUserListResult fills in the members once the friend list
						// arrives.
						FriendGroup friendGroup = new FriendGroup(null, userId, 
								friendBranchInfo.getId(), friendBranchInfo.getFriendBranchProtocol().getGroupName(), 0, 0, friendBranchInfo.getFriendBranchProtocol().getPosition(), "");
						FriendGroupDaoHelper.insertOrReplace(friendGroup);
					}
				} 
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			FriendBranchProtocol[]friendBranchsProtocol = getFriendGroupListResultProtocol.getFriendBranchsProtocol();
			for (int i = 0; i < friendBranchsProtocol.length; i++) {
				FriendBranchInfo friendBranchInfo = new FriendBranchInfo();
				friendBranchInfo.updateFriendBranchProtocol(friendBranchsProtocol[i]);
				FriendGroup friendGroup = new FriendGroup(null, userId, friendBranchInfo.getId(), 
						friendBranchInfo.getFriendBranchProtocol().getGroupName(), 0, 0, friendBranchInfo.getFriendBranchProtocol().getPosition(), "");
				FriendGroupDaoHelper.insertOrReplace(friendGroup);
			}
		}
		// Runs for both types, so the friend list is always requested from the server.
		getFriendList();
		Runtime.getRuntime().gc();
	}

	/**
	 * 存储好友用户资料
	 * @param type 1接收服务器数据 0使用本地缓存
	 * */
	public void getFriendUserListResult(GetFriendUserListResultProtocol getFriendUserListResultProtocol, int type) {
		int userId = ShareDataUtils.getSharedIntData(getActivity(), "_userId");//用户id
		FriendUserTidyProtocol[] friendUsersProtocol = getFriendUserListResultProtocol.getFriendUsersProtocol();
		// Live data only: the snapshot is stored, every branch is reset to zero members, and then
		// each friend is added to its branch.
		if(type != 0){
			insertDataVersion(FocuConstants.DATA_FRIENDUSERLISTRESULT, userId, getFriendUserListResultProtocol.toJson().toString(), getFriendUserListResultProtocol.getFriendVersion());
		
			ArrayList<FriendGroup> groupsList = FriendGroupDaoHelper.getFriendGroups(userId);
			for (int i = 0; i < groupsList.size(); i++) {// 组内人数统计置0
				FriendGroup tempFriendGroup = groupsList.get(i);
				tempFriendGroup.setAllCount(0);
				tempFriendGroup.setOlineCount(0);
				tempFriendGroup.setUsers("");
				FriendGroupDaoHelper.update(tempFriendGroup);
			}

			for (int i = 0; i < friendUsersProtocol.length; i++) {
				FriendUserTidyProtocol tidyFriendUser = friendUsersProtocol[i];

				int tempUserId = tidyFriendUser.getId();// 好友用户id
				// The user's own ID is skipped if the server lists it.
				if (tempUserId == userId) {
					continue;
				}
				// 判断本地是否存在该组，如果不存在，则放在默认分组(0)
				int groupId = tidyFriendUser.getBranchID();// 好友用户对应的分组Id
				// A branch ID with no local row falls back to the default branch, ID 0. If the
				// default branch is also missing, the friend gets no branch entry and no
				// FriendInfo row.
				FriendGroup group = FriendGroupDaoHelper.getFriendGroup(userId, groupId);
				if (group == null) {
					group = FriendGroupDaoHelper.getFriendGroup(userId, 0);
				}
				if (group != null) {
					ArrayList<Integer> groupUser = DataUtils.stringToarray(group.getUsers());
					boolean id_isContain = false;
					Integer sid = tempUserId;
					// IDs already in the member list are not added again, and the count is
					// recomputed only when an ID is added.
					if (groupUser.contains(sid)) {
						id_isContain = true;
					}
					if (!id_isContain) {
						groupUser.add(sid);
						group.setAllCount(groupUser.size());
						group.setUsers(DataUtils.arrayToString(groupUser));
						groupUser.clear();
						FriendGroupDaoHelper.update(group);
					}
					String remark = tidyFriendUser.getRemark();// 用户好友备注

					int unionId = tidyFriendUser.getBranchID();
					String loginName = tidyFriendUser.getLoginName();

					// Pinyin is built from the remark, so friends without a remark get an empty
					// search string here until friendUsersResult rebuilds it from the display
					// name.
					String pinyin = getPinyinList(remark);
					FriendInfo _friendInfo = FriendInfoDaoHelper.getFriendInfo(userId, tempUserId);
					if (_friendInfo != null) {
						// An existing row keeps its nickname and pinyin when the remark is blank;
						// its branch ID is updated in every case.
						if (StringUtils.isNotBlank(remark)) {
							_friendInfo.setFriendNickName(remark);
							_friendInfo.setFriendPinyin(pinyin);
						}
						_friendInfo.setFriendSelfGroupId(unionId);
						FriendInfoDaoHelper.update(_friendInfo);
					} else {
						// New rows take the remark as their name and version -2L. That is below
						// any non-negative server version, so the check below requests full
						// details for them.
						FriendInfo fInfo = new FriendInfo(null, userId, tempUserId, 0, remark, "", loginName, "", "", 0, 0, "", "", unionId, 0, 0, pinyin, "", -2L);
						FriendInfoDaoHelper.insert(fInfo);
					}
				}
			}

			SendReceiver.broadcastFriendsChange();
		}
		
		// Runs for both types. It collects friends that have no local row, or whose local version
		// is below the version in the list.
		Vector<Integer> ids = new Vector<Integer>();
		for (int i = 0; i < friendUsersProtocol.length; i++) {
			int id = friendUsersProtocol[i].getId();

			// 从数据库中获取好友信息
			FriendInfo friendInfo = FriendInfoDaoHelper.getFriendInfo(userId,id);
			if ((friendInfo == null) || friendInfo.getFriendVersion() < friendUsersProtocol[i].getVersion()) {
				Integer userid = id;
				ids.add(userid);
			}
		}

		// The first heartbeat start since login stopped it.
		http.startHeartbeat();

		// With stale friends, their details are requested in one batch and friendUsersResult
		// continues the chain. With none, getCorpData runs directly.
		if (ids.size() > 0) {
			int[] id = new int[ids.size()];
			for (int i = 0; i < ids.size(); i++) {
				id[i] = ids.elementAt(i);
			}
			GetFriendUserInfoProtocol getFriendUserInfoProtocol = new GetFriendUserInfoProtocol();
			getFriendUserInfoProtocol.setIds(id);
			http.sendProtocol(ConProtocol.conGetFriendUserInfo,getFriendUserInfoProtocol);
			ids.clear();
		}else{
			getCorpData();
		}

		Runtime.getRuntime().gc();
	}

	/**
	 * 更新好友用户详细资料
	 * */
	public void friendUsersResult(FriendUsersResultProtocol friendUsersResultProtocol) {
		
		int userId = ShareDataUtils.getSharedIntData(getActivity(), "_userId");//用户id
		// Updates only friends that already have a FriendInfo row. Unknown IDs get a head URL and
		// nothing else. Each updated row takes the reply's version, so the next list comparison
		// sees it as current.
		for (int i = 0; i < friendUsersResultProtocol.getFriendUsers().length; i++) {
			FriendUserProtocol friendUserProtocol = friendUsersResultProtocol.getFriendUsers()[i];

			int _id = friendUserProtocol.getUserID();
			String loginName = friendUserProtocol.getLoginName();
			String name = friendUserProtocol.getDisplayName();
			String pinyinList = getPinyinList(name);

			FriendInfo friendInfo = FriendInfoDaoHelper.getFriendInfo(userId,_id);
			if (friendInfo != null) {
				friendInfo.setFriendNickName(friendUserProtocol.getDisplayName());// 好友用户显示名称
				friendInfo.setFriendWatchword(friendUserProtocol.getWatchword());// 好友用户个人签名
				friendInfo.setFriendSex(friendUserProtocol.getSex());// 好友用户性别
				friendInfo.setFriendValidate(friendUserProtocol.getAddFriendType());// 好友用户被添加为好友的方式
				friendInfo.setFriendGroupValidate(friendUserProtocol
						.getBeaddGroupType());// 好友用户被邀请加入讨论组的方式
				friendInfo.setFriendSelfGroupId(friendUserProtocol
						.getSelfGroupID());// 好友用户在自定义组ID
				friendInfo.setFriendVersion((long)friendUserProtocol.getVersion());// 好友用户数据版本信息
				friendInfo.setFriendEmail(friendUserProtocol.getEmail());// 好友用户的Email
				// Client type is reset to 0 on every update.
				friendInfo.setFriendClientType(0);
				friendInfo.setFriendPhone(friendUserProtocol.getTel());
				friendInfo.setFriendMobile(friendUserProtocol.getMobile());
				friendInfo.setFriendPinyin(pinyinList);
				FriendInfoDaoHelper.update(friendInfo);
			}

			// 头像
			String headPath = friendUserProtocol.getHeadFileName();
			operationHeadUrl(_id, FocuConstants.TYPE_USER, loginName, headPath);
		}
		// Runs after every conFriendUserInfos reply, not only the one from the login chain, so the
		// corporate or group step repeats each time.
		getCorpData();
		Runtime.getRuntime().gc();
	}
	
	
	private void getCorpData(){
		boolean userIsCorpUser = ShareDataUtils.getSharedBooleanData(getActivity(), "_userIsCorpUser");
		boolean fullCorpUser = ShareDataUtils.getSharedBooleanData(getActivity(), "_userFullCorpUser");
		int userId = ShareDataUtils.getSharedIntData(getActivity(), "_userId");//用户id
		// Full corporate users load the directory, from cache when its version is current or else
		// from the server, and reach event.logined() from getCorpBranchAndUserResult. Everyone
		// else gets logined() here and then loads the group list.
		if (userIsCorpUser && fullCorpUser) {// 全量客户端才处理 组织结构
			try {
				DataVersion _dataVersion = getDataVersion(FocuConstants.DATA_CORPBRANCHANDUSERRESULT, userId);
				if (_dataVersion == null || _dataVersion.getDataVersion() == null || _dataVersion.getDataVersion().intValue() < dataVersionProtocol.getCorpInfoVersion()) {
					throw new Exception("");
				}
				JSONObject json = new JSONObject(_dataVersion.getDataContent());
				GetCorpBranchAndUserResultProtocol resultProtocol = new GetCorpBranchAndUserResultProtocol();
				resultProtocol.fromJson(json);
				getCorpBranchAndUserResult(resultProtocol,0);
			} catch (Exception e1) {
				GetCorpBranchAndUserProtocol getCorpBranchAndUserProtocol = new GetCorpBranchAndUserProtocol();
				getCorpBranchAndUser(getCorpBranchAndUserProtocol);
			}
		} else {
			event.logined();
			try {
				DataVersion _dataVersion = getDataVersion(FocuConstants.DATA_MOBILEGROUPLISTRESULT, userId);
				// The same cache rule, using getGroupListVersion(). A current snapshot is replayed
				// with type 0; otherwise the list is requested.
				if (_dataVersion == null || _dataVersion.getDataVersion() == null || _dataVersion.getDataVersion().intValue() < dataVersionProtocol.getGroupListVersion()) {
					throw new Exception("");
				}
				JSONObject json = new JSONObject(_dataVersion.getDataContent());
				MobileGroupInfoListProtocol requestProtocol = new MobileGroupInfoListProtocol();
				requestProtocol.fromJson(json);
				mobileGroupInfoListResult(requestProtocol, 0);
			} catch (Exception e1) {
				receGroupList();
			}
		}
	}

	/**
	 * 接收用户状态列表的回复
	 * */
	public void friendListUserStateResult(FriendListUserStateProtocol friendListUserStateProtocol) {
		UserStateProtocol[] usersProtocol = friendListUserStateProtocol.getUserStatesProtocol();
		// States go only into the in-memory statusMap; nothing is written to the database. One
		// broadcast carries all the IDs.
		if (usersProtocol != null && usersProtocol.length > 0) {
			ArrayList<Integer> list = new ArrayList<Integer>();
			for (int i = 0; i < usersProtocol.length; i++) {
				UserStateProtocol iUserStateProtocol = usersProtocol[i];
				int userId = iUserStateProtocol.getId();
				list.add(userId);
				FocuTempData.statusMap.put(userId, new FocuTempData.TempStatus(iUserStateProtocol.getUserState(), 0));
			}
			if (list.size() > 0) {
				SendReceiver.broadcastFriendChangeState(list);
			}
		}
		Runtime.getRuntime().gc();
	}

	/**
	 * 接收其他用户状态
	 * */
	public void userStateResult(UserStateProtocol userStateProtocol) {
		// 来源用户ID
		int fromUserId = userStateProtocol.getId();
		// Updates from users without a local FriendInfo row are ignored.
		int userState = userStateProtocol.getUserState();
		int userId = ShareDataUtils.getSharedIntData(getActivity(),"_userId");// 用户id
		FriendInfo _friendInfo = FriendInfoDaoHelper.getFriendInfo(userId,
				fromUserId);
		if (_friendInfo != null) {
			FocuTempData.statusMap.put(fromUserId, new FocuTempData.TempStatus(userState, userStateProtocol.getClientSoftInfo().getClientSoftMajorType()));
			// A version in the update above the stored friend version triggers a detail fetch for
			// that one ID.
			if (userStateProtocol.getVersion() > _friendInfo.getFriendVersion()) {
				GetFriendUserInfoProtocol getFriendUserInfoProtocol = new GetFriendUserInfoProtocol();
				getFriendUserInfoProtocol.setId(fromUserId);
				getFriendUserInfo(getFriendUserInfoProtocol);
			}
			ArrayList<Integer> list = new ArrayList<Integer>();
			list.add(fromUserId);
			SendReceiver.broadcastFriendChangeState(list);
		}
		Runtime.getRuntime().gc();
	}

	/**
	 * 好友用户信息回复
	 * */
	public void friendUserResult(FriendUserProtocol friendUserProtocol) {
		// Handles single-friend details. It updates the head URL, the friend row and branch
		// membership, the corporate directory entry and the Recently row, then broadcasts.
		int userId = ShareDataUtils.getSharedIntData(getActivity(),"_userId");// 保存登陆的用户id
		int tempUserId = friendUserProtocol.getUserID();
		String loginName = friendUserProtocol.getLoginName();
		String headFilePath = friendUserProtocol.getHeadFileName();
		int selfGroupID = friendUserProtocol.getSelfGroupID();
		String tempDisplayName = friendUserProtocol.getDisplayName();
		int tempSex = friendUserProtocol.getSex();
		// 头像
		operationHeadUrl(tempUserId, FocuConstants.TYPE_USER, loginName, headFilePath);
		String pinyin = getPinyinList(tempDisplayName);
		boolean isChange = false;
		FriendInfo friendInfo;
		// 首先判断好友是否在这个组里面。存在判断是否需要更新该组信息
		friendInfo = FriendInfoDaoHelper.getFriendInfo(userId, tempUserId, selfGroupID);
		// The first lookup matches user and branch together. A hit means the branch is unchanged,
		// so only the row is rewritten.
		if (friendInfo != null) {// 好友已在该组中
			insertFriendInfo(friendUserProtocol, userId, tempUserId, selfGroupID, pinyin, friendInfo);
		} else {
			// 判断好友的分组信息是否已被更新
			Integer sid = tempUserId;
			// The friend is rebranched when there is no row or the stored branch ID is negative. A
			// row in another non-negative branch is rewritten but keeps its stored branch.
			friendInfo = FriendInfoDaoHelper.getFriendInfo(userId,tempUserId);// 单单通过userid查询
			if (friendInfo == null || (friendInfo.getFriendSelfGroupId() < 0 && friendInfo.getFriendSelfGroupId() != 5)) {
				if (friendInfo != null) {
					// When a row existed, the friend is removed from the old branch's member list
					// before being added to the new one.
					FriendGroup oldGroup = FriendGroupDaoHelper.getFriendGroup(userId, friendInfo.getFriendSelfGroupId());
					if (oldGroup != null) {
						ArrayList<Integer> oldUsers = DataUtils.stringToarray(oldGroup.getUsers());
						if (oldUsers != null && oldUsers.size() > 0 && oldUsers.contains(sid)) {
							oldUsers.remove(sid);
							oldGroup.setAllCount(oldUsers.size());
							oldGroup.setUsers(DataUtils.arrayToString(oldUsers));
							FriendGroupDaoHelper.update(oldGroup);
						}
					}
				}
				// 找到新的分组，不存在时放入默认分组
				FriendGroup group = FriendGroupDaoHelper.getFriendGroup(userId, selfGroupID);
				// An unknown target branch falls back to the default branch 0. When neither
				// exists, no row is written and isChange stays false.
				if (group == null) {
					group = FriendGroupDaoHelper.getFriendGroup(userId, 0);
				}
				if (group != null) {
					isChange = true;
					ArrayList<Integer> groupUser = DataUtils.stringToarray(group.getUsers());
					if (!groupUser.contains(sid)) {
						groupUser.add(sid);
						group.setAllCount(groupUser.size());
						group.setUsers(DataUtils.arrayToString(groupUser));
						groupUser.clear();
						groupUser = null;
						FriendGroupDaoHelper.update(group);
					}
					// 插入好友信息
					insertFriendInfo(friendUserProtocol, userId, tempUserId, selfGroupID, pinyin, friendInfo);
				}

			} else {
				// 插入好友信息，保留原分组
				insertFriendInfo(friendUserProtocol, userId, tempUserId, friendInfo.getFriendSelfGroupId(), pinyin, friendInfo);
			}
		}
		boolean isCorp = ShareDataUtils.getSharedBooleanData(getActivity(),"_userIsCorpUser");// 是否是企业用户
		if (isCorp) {
			/* 全量客户端直接更新本地组织结构 */
			if (ShareDataUtils.getSharedBooleanData(getActivity(),"_userFullCorpUser")) {
				// Full mode edits the local corporate entity, looked up with type 3, only when the
				// signature or sex differs, then broadcasts. Partial mode hands the whole protocol
				// to the event instead.
				CorpEntity corpEntity = getDB().selectCorpEntity(userId,tempUserId,3);
				if (corpEntity != null) {
					if (!corpEntity.corp_signature.equals(friendUserProtocol.getWatchword())|| corpEntity.corp_sex != tempSex) {
						corpEntity.corp_signature = friendUserProtocol.getWatchword();
						corpEntity.corp_sex = tempSex;
						getDB().insertCorpEntity(userId, corpEntity);
						SendReceiver.broadcastCorpUserInfoChange(tempUserId,1);
					}
				}
			} else {
				event.receiveCorpEntityChange(friendUserProtocol);
			}
		}
		Recently re = RecentlyDaoHelper.getRecently(userId, tempUserId,FocuConstants.RECENTLY_USER);
		// Keeps the Recently row's name and sex in step with the friend's details.
		if (re != null && (!re.getOtherName().equals(tempDisplayName) || re.getOtherSex() != tempSex)) {
			re.setOtherName(tempDisplayName);
			re.setOtherSex(tempSex);
			RecentlyDaoHelper.insertOrReplace(re);
			SendReceiver.broadcastRecentlyChange();
		}
		// A branch move sends the full friends-changed broadcast; otherwise only this friend's
		// change is broadcast.
		if (isChange) {
			SendReceiver.broadcastFriendsChange();
		} else {// 好友信息已更新 其他变动，更新做相应改动
			SendReceiver.broadcastFriendChangeInfo(tempUserId);
		}
		Runtime.getRuntime().gc();
	}

	/**
	 * 插入或者更新好友信息
	 * */
	private void insertFriendInfo(FriendUserProtocol friendUserProtocol,int doWhoId, int tempUserId, int selfGroupID, String pinyinList, FriendInfo friendInfo) {
		FriendInfo new_friendInfo = new FriendInfo(null, doWhoId, tempUserId, friendUserProtocol.getSex(), friendUserProtocol.getDisplayName(), "",
				friendUserProtocol.getLoginName(), friendUserProtocol.getEmail(), friendUserProtocol.getWatchword(), friendUserProtocol.getBeaddGroupType(),
				friendUserProtocol.getAddFriendType(), friendUserProtocol.getTel(), friendUserProtocol.getMobile(), selfGroupID, 0,
				0, pinyinList, friendUserProtocol.getVoipUName(), (long) friendUserProtocol.getVersion());
		// Builds a full replacement row. Reusing the existing primary key makes insertOrReplace
		// overwrite the old row instead of adding a second one.
		if (friendInfo != null) {// 升级
			new_friendInfo.setId(friendInfo.getId());
		}
		FriendInfoDaoHelper.insertOrReplace(new_friendInfo);
	}

	/**
	 * 修改头像Url,并更改数据库
	 * */
	private void operationHeadUrl(int dataId, int dataType, String loginName,String path) {
		// Head URLs are keyed by data ID and type, so user and group heads are kept apart.
		HeadUrl headUrl = HeadUrlDaoHelper.getHeadUrl(dataId, dataType);
		if (StringUtils.isNotBlank(path)) {
			String picturePath;
			if (path.startsWith("http")) {
				picturePath = AddressReplace.replace(getActivity(), path);
			} else {
				picturePath = HtmlHostPort + path;
			}
			// 已存在且地址不一致时更新，不存在时插入
			if (headUrl != null) {
				// An existing row is rewritten only when the URL differs, ignoring case.
				if (!headUrl.getUrl().equalsIgnoreCase(picturePath)) {
					headUrl.setUrl(picturePath);
					HeadUrlDaoHelper.update(headUrl);
				}
			} else {
				headUrl = new HeadUrl(null, (long) dataId, dataType,
						loginName, picturePath);
				HeadUrlDaoHelper.insert(headUrl);
			}
		} else {
			// A blank path deletes any stored head URL for this ID.
			if (headUrl != null) {
				HeadUrlDaoHelper.delete(headUrl);
			}
		}
	}

	/**
	 * 接收用户信息回复
	 * */
	public void messageResult(MessageProtocol messageProtocol) {
		try {
			// A decryption failure is swallowed and the content is left as it arrived.
			if (isEncryptionMessage() && messageProtocol.getEncryptionType() == 1) {
				messageProtocol.setContent(FocuEncrypt.ProtocolDec1(messageProtocol.getContent()));
			}
		} catch (Exception e) {
		}

		String mContent = messageProtocol.getContent();
		// Blank messages are dropped before any other work.
		if (StringUtils.isBlank(mContent))
			return;
		// Content-format-1 messages containing any of these file-action phrases are dropped.
		if (messageProtocol.getContentFormat() == 1) {
			if (mContent.contains("打开文件") || mContent.contains("打开目录") || mContent.contains("查看文件"))
				return;
		}

		// Each picture MD5 found in the content triggers a face-URL request. getFaceUrlResult
		// downloads and caches the image.
		RegularMessage regularMessage = RegularUtils.testMessagePic(messageProtocol.getContent());
		if (regularMessage.isIs_regular()) {
			Vector<String> md5s = regularMessage.getMd5();
			for (int i = 0; i < md5s.size(); i++) {
				GetFaceUrlProtocol getFaceUrlProtocol = new GetFaceUrlProtocol();
				getFaceUrlProtocol.setMd5(md5s.get(i));
				getFaceUrl(getFaceUrlProtocol);
			}
		}
		int userId = ShareDataUtils.getSharedIntData(getActivity(), "_userId");// 保存登陆的用户id
		int sendUserId = messageProtocol.getSendID();

		// The sender's head URL is refreshed, with a blank login name, only when both IDs are
		// known and the sender is not this user.
		if (userId != 0 && sendUserId != 0 && userId != sendUserId) {
			operationHeadUrl(sendUserId, FocuConstants.TYPE_USER, "",
					messageProtocol.getSendHeadFileName());
		}
	
		
		event.receMessageProtocol(messageProtocol);
		Runtime.getRuntime().gc();
	}

	/**
	 * 返回客户的群组列表
	 * @param type 1接收服务器数据 0使用本地缓存
	 * */
	public void mobileGroupInfoListResult(MobileGroupInfoListProtocol groupInfoProtocols,int type) {
		int userId = ShareDataUtils.getSharedIntData(getActivity(), "_userId");// 保存登陆的用户id

		int count = 0;
		MobileGroupInfoProtocol[] groupInfos = groupInfoProtocols.getMobileGroupInfoList();

		List<GroupInfo> groupInfoList = GroupInfoDaoHelper.getGroupInfos(userId);
		count = groupInfoList.size();
		// A cached replay whose group count matches the local table skips the rebuild. Live data,
		// or a cached count that differs, deletes every group and inserts them again from the
		// reply.
		if (type == 0 && count == groupInfos.length) {// 判断当前是请求还是查询。
			// 请求数据库和接收的一样。
		} else {
			if(type != 0){
				// Only live data is stored as the group list snapshot.
				insertDataVersion(FocuConstants.DATA_MOBILEGROUPLISTRESULT, userId, groupInfoProtocols.toJson().toString(), groupInfoProtocols.getVersion());
			}
			GroupInfoDaoHelper.deleteGroupInfo(userId);
			for (int i = 0; i < groupInfos.length; i++) {
				MobileGroupInfoProtocol groupInfo = groupInfos[i];

				String groupName = groupInfo.getCaption();
				Integer id = groupInfo.getId();// 讨论组ID
				int groupLevel = groupInfo.getGroupLevel();// 群组等级
				String pinyinList = getPinyinList(groupName);
				GroupInfo gInfo = GroupInfoDaoHelper.getGroupInfo(userId, id);
				if (gInfo == null) {
					// New rows get version -2, so the version check below requests details for
					// them.
					gInfo = new GroupInfo(null, userId, id, groupName, "", "", "", "", 0, 0, 0, 0, groupLevel, "", pinyinList, -2);
					GroupInfoDaoHelper.insertGroupInfo(gInfo);
				} else {
					gInfo.setGroupName(groupName);
					gInfo.setGroupLevel(groupLevel);
					gInfo.setGroupPinyin(pinyinList);
					GroupInfoDaoHelper.updateGroupId(gInfo);
				}
			}
			List<Recently> recentlyList = RecentlyDaoHelper.getRecently(userId);
			if (recentlyList != null && recentlyList.size() > 0) {
				for (int i = 0; i < recentlyList.size(); i++) {
					// 判断群组是否被移除。
					Recently recently = recentlyList.get(i);
					// Group Recently rows whose data ID is not in the reply are deleted, and an
					// empty reply removes every group row. The inner loop deletes only when its
					// last index is reached without a match.
					if (recently.getDataType() == FocuConstants.RECENTLY_GROUP) {
						if (groupInfos.length == 0) {
							RecentlyDaoHelper.delete(recently);
						}
						for (int j = 0; j < groupInfos.length; j++) {
							MobileGroupInfoProtocol groupInfo = groupInfos[j];
							int idInt = groupInfo.getId();// 讨论组ID
							if (idInt == recently.getDataId()) {
								break;
							}
							if (j == (groupInfos.length - 1)) {
								RecentlyDaoHelper.delete(recently);
							}
						}
					}
				}
				// The group change broadcast is sent only when the user had Recently rows.
				SendReceiver.broadCastGroupsChange(getActivity());
			}
		}
		// Runs for both types. Each group with no row or a lower version gets its own detail
		// request.
		ArrayList<Integer> idsList = new ArrayList<Integer>();
		for (int i = 0; i < groupInfos.length; i++) {
			int id = groupInfos[i].getId();
			GroupInfo _groupInfo = GroupInfoDaoHelper.getGroupInfo(userId, id);
			if (_groupInfo == null || _groupInfo.getGroupVersion() < groupInfos[i].getVersion()) {
				idsList.add(id);
			}
		}
		if (idsList.size() > 0) {
			for (int i = 0; i < idsList.size(); i++) {
				GetGroupInfoProtocol getGroupInfoProtocol = new GetGroupInfoProtocol();
				int id = idsList.get(i);
				getGroupInfoProtocol.setId(id);
				getGroupInfo(getGroupInfoProtocol);
			}
		}
		// Every call ends by requesting circle versions and 10 client keys on two short-lived
		// threads. The keys are appended to the pool, so it can grow past clientKeyLength.
		new Thread() {
			@Override
			public void run() {
				// 频道信息
				GetCircleVersionProtocol getCircleVersionProtocol = new GetCircleVersionProtocol();
				getCircleVersion(getCircleVersionProtocol);
			};
		}.start();
		new Thread() {
			@Override
			public void run() {
				GetClientKeyProtocol getClientKeyProtocol = new GetClientKeyProtocol();
				getClientKeyProtocol.setKeyCount(10);
				getClientKeysFromServer(getClientKeyProtocol);
			};
		}.start();
		Runtime.getRuntime().gc();
	}

	/**
	 * 群组Xmpp消息
	 * */
	public void groupMessageResult(GroupMessageProtocol groupMessageProtocol) {
		// Decryption failures are swallowed. Unlike messageResult, blank content is not filtered.
		try {
			if (isEncryptionMessage() && groupMessageProtocol.getEncryptionType() == 1) {
				groupMessageProtocol.setContent(FocuEncrypt.ProtocolDec1(groupMessageProtocol.getContent()));
			}
		} catch (Exception e) {
		}
		RegularMessage regularMessage = RegularUtils.testMessagePic(groupMessageProtocol.getContent());
		if (regularMessage.isIs_regular()) {
			Vector<String> md5s = regularMessage.getMd5();
			for (int i = 0; i < md5s.size(); i++) {
				GetFaceUrlProtocol getFaceUrlProtocol = new GetFaceUrlProtocol();
				getFaceUrlProtocol.setMd5(md5s.get(i));
				getFaceUrl(getFaceUrlProtocol);
			}
		}

		String headPath = groupMessageProtocol.getSendHeadFileName();
		int sendUserId = groupMessageProtocol.getSendID();
		// The sender's head URL is refreshed under the sender's login name, including when the
		// sender is this user.
		operationHeadUrl(sendUserId, FocuConstants.TYPE_USER,
				groupMessageProtocol.getSendLoginName(), headPath);
		event.receGroupMessage(groupMessageProtocol);
	}

	/**
	 * 接收获取组织机构结构下的回复
	 * */
	public void getSubDiectoryResult(GetSubDiectoryResultProtocol getSubDiectoryResultProtocol) {
		event.receOrganizationGetSubDirectory(getSubDiectoryResultProtocol, true);
	}

	/**
	 * 组织机构好友状态回复
	 * */
	public void getOrganizationUserCheckResult(GetOrganizationUserCheckResultProtocol getOrganizationUserCheckResultProtocol) {
		// Type 0 is handled as a friend. The reply's JSON is parsed again as FriendUserProtocol
		// and its user state is applied as a pushed update, before the event is told.
		if (getOrganizationUserCheckResultProtocol.getType() == 0) {
			FriendUserProtocol friendUserProtocol = new FriendUserProtocol();
			friendUserProtocol.fromJson(getOrganizationUserCheckResultProtocol.toJson());
			friendUserResult(friendUserProtocol);
			userStateResult(getOrganizationUserCheckResultProtocol.getUserStateProtocol());
		}
		event.receOrganizationUserCheck(getOrganizationUserCheckResultProtocol);
	}

	/*
	 * （远程删除、移动、移除等操作的时候）对方状态改变，及时通知
	 */
	public void reciveOrgStateChangeResult(ReciveOrgStateChangeProtocol reciveOrgStateChangeProtocol) {
		event.receOrganizationStateChange(reciveOrgStateChangeProtocol);
	}

	/**
	 * 接收请求密钥的回复
	 * */
	public void getClientKeyResult(GetClientKeyResultProtocol getClientKeyResultProtocol) {
		// Keys are appended, not replaced.
		for (int i = 0; i < getClientKeyResultProtocol.getClientKey().length; i++) {
			clientKeys.addElement(getClientKeyResultProtocol.getClientKey()[i]);
		}
	}
	
	/**
	 * 当前帐号已经在其他地方登录
	 * */
	public void doLoginAnother() {
		// Stops the network thread and the heartbeat but leaves logined unchanged; the event
		// decides what happens next.
		if(checkNetworkThread != null){
			checkNetworkThread.terminated = true;
			checkNetworkThread = null;
		}
		http.stopHeartbeat();
		event.receLoginAnother();
	}

	/**
	 * 修改用户信息的回复
	 * */
	public void changeUserBaseInfoResult(ChangeUserBaseInfoResultProtocol changeUserBaseInfoResultProtocol) {
		if (changeUserBaseInfoResultProtocol.getResultProtocol().getErrorID() == 0) {// 修改成功
			int userId = ShareDataUtils.getSharedIntData(ManageConfig.getInstance().loginActivity, "_userId");//用户id
			ChangeUserBaseInfoProtocol changeUserBaseInfoProtocol = changeUserBaseInfoResultProtocol.getChangeUserBaseInfoProtocol();
			String tempDisplayName = changeUserBaseInfoProtocol.getDisplayName();
			// The display name is saved only when non-blank. Mobile, email, sex and head are saved
			// as sent, blanks included.
			if(StringUtils.isNotBlank(tempDisplayName)){
				saveShared("_userName", tempDisplayName);
			}
			saveShared("_userMobile", changeUserBaseInfoProtocol.getMobile());
			saveShared("_userEmail", changeUserBaseInfoProtocol.getEmail());
			saveShared("_userSex", changeUserBaseInfoProtocol.getSex());
			saveShared("_userHead", changeUserBaseInfoProtocol.getHeadFileName());
			//头像
			operationHeadUrl(changeUserBaseInfoProtocol.getUserID(), FocuConstants.TYPE_USER, changeUserBaseInfoProtocol.getLoginName(), changeUserBaseInfoProtocol.getHeadFileName());
			
			UserInfo userInfo = new UserInfo(null, userId, tempDisplayName, changeUserBaseInfoProtocol.getLoginName(), changeUserBaseInfoProtocol.getWatchword(), changeUserBaseInfoProtocol.getSex());
			UserInfoDaoHelper.insertOrReplace(userInfo);
			// Closes the progress dialog only on success; a failure goes to the event with its
			// error ID.
			Util.closeProgressDialog();// 关闭进度条
			SendReceiver.BroadcastUserInfoResult();
		} else {
			event.receChangeUserBaseInfo(changeUserBaseInfoResultProtocol.getResultProtocol().getErrorID());
		}
		Runtime.getRuntime().gc();
	}
	
	/**
	 * 接收行业应用列表回复
	 * */
	public void getIndustryAppListResult(GetIndustryAppListProtocolResult getIndustryAppListProtocolResult) {
		event.receIndustryAppList(getIndustryAppListProtocolResult);
	}

	/**
	 * 修改好友备注名的结果
	 * */
	public void updateFriendUserRemarkResult(UpdateFriendUserRemarkResultProtocol updateFriendUserRemarkResultProtocol) {
		if (updateFriendUserRemarkResultProtocol.getResultProtocol().getErrorID() == 0) {// 修改成功
			int id = updateFriendUserRemarkResultProtocol.getUserRemarkProtocol().getId();
			String name = updateFriendUserRemarkResultProtocol.getUserRemarkProtocol().getDispalyName();
			int userID = ShareDataUtils.getSharedIntData(ManageConfig.getInstance().loginActivity, "_userId");//用户id
			FriendInfo friendInfo = FriendInfoDaoHelper.getFriendInfo(userID,id);
			if (friendInfo != null) {
				// A blank name leaves the nickname and pinyin alone. Chat records and the Recently
				// row still receive the name as given.
				if (StringUtils.isNotBlank(name)) {
					friendInfo.setFriendNickName(name);
					friendInfo.setFriendPinyin(getPinyinList(name));
				}
				FriendInfoDaoHelper.update(friendInfo);
				FriendChatRecordDaoHelper.updateName(userID, id, name);
				RecentlyDaoHelper.update(userID, id, FocuConstants.RECENTLY_USER, name);
				SendReceiver.broadcastFriendsUserRemarkChange();
				SendReceiver.broadcastFriendChangeInfo(id);
				SendReceiver.broadcastRecentlyChange();
				SendReceiver.broadcastFriendsChange();
			}
		}else{
			event.receUpdateFriendUserRemark(updateFriendUserRemarkResultProtocol.getResultProtocol().getErrorID());
		}

	}

	/**
	 * 接受删除好友结果
	 * */
	public void deleteFriendResult(DeleteFriendResultProtocol deleteFriendResultProtocol) {
		if (deleteFriendResultProtocol.getResultProtocol().getErrorID() == 0) {// 删除成功
			int userID = ShareDataUtils.getSharedIntData(getActivity(),"_userId");//用户id
			int otherID = deleteFriendResultProtocol.getOtherID();

			// Removes the friend row, the Recently entry and the chat records, then takes the ID
			// out of every branch's member list.
			FriendInfoDaoHelper.delete(userID, otherID);
			RecentlyDaoHelper.delete(userID, otherID, FocuConstants.RECENTLY_USER);
			FriendChatRecordDaoHelper.delete(userID, otherID);
			Integer sid = otherID;
			ArrayList<FriendGroup> groups = FriendGroupDaoHelper.getFriendGroups(userID);
			for (int i = 0; i < groups.size(); i++) {
				FriendGroup friendGroup = groups.get(i);
				ArrayList<Integer> list = DataUtils.stringToarray(friendGroup.getUsers());
				if (list.contains(sid)) {
					list.remove(sid);
					friendGroup.setAllCount(list.size());
					friendGroup.setUsers(DataUtils.arrayToString(list));
					FriendGroupDaoHelper.update(friendGroup);
				}
			}
			SendReceiver.broadcastFriendsUserDelete(deleteFriendResultProtocol.getOtherID());
			SendReceiver.broadcastFriendsChange();
			SendReceiver.broadcastRecentlyChange();
		} else {
			Util.closeProgressDialog();
			event.receDeleteFriend(deleteFriendResultProtocol.getResultProtocol().getErrorID());
		}
	}

	/**
	 * 修改好友所在组，成功后在把数据库进行对应的修改
	 * */
	public void updateFriendUserResult(UpdateFriendUserResultProtocol updateFriendUserResultProtocol) {
		if (updateFriendUserResultProtocol.getResultProtocol().getErrorID() == 0) {// 修改成功
			int userId = ShareDataUtils.getSharedIntData(getActivity(), "_userId");//用户id
			int id = updateFriendUserResultProtocol.getUpdateFriendUserProtocol().getId();
			// The branch echoed from the request is where the friend ends up: the friend is added
			// to it and it becomes the stored branch ID.
			int oldBranchID = updateFriendUserResultProtocol.getUpdateFriendUserProtocol().getBranchID();
			FriendInfo friendInfo = FriendInfoDaoHelper.getFriendInfo(userId, id);
			if (friendInfo != null) {
				Integer sid = id;
				FriendGroup oldGroup = null;
				ArrayList<FriendGroup> groups = FriendGroupDaoHelper.getFriendGroups(userId);
				// The friend is first removed from every branch, which also clears copies left in
				// more than one branch.
				for (int i = 0; i < groups.size(); i++) {
					oldGroup = groups.get(i);
					if (oldGroup != null) {
						ArrayList<Integer> oldUsers = DataUtils.stringToarray(oldGroup.getUsers());
						if (oldUsers.contains(sid)) {
							oldUsers.remove(sid);
							oldGroup.setAllCount(oldUsers.size());
							oldGroup.setUsers(DataUtils.arrayToString(oldUsers));
							oldUsers.clear();
							oldUsers = null;
							FriendGroupDaoHelper.update(oldGroup);
						}
					}
				}

				oldGroup = FriendGroupDaoHelper.getFriendGroup(userId, oldBranchID);
				if (oldGroup != null) {
					ArrayList<Integer> groupUser = DataUtils.stringToarray(oldGroup.getUsers());
					if (!groupUser.contains(sid)) {
						groupUser.add(sid);
						oldGroup.setAllCount(groupUser.size());
						oldGroup.setUsers(DataUtils.arrayToString(groupUser));
						groupUser.clear();
						groupUser = null;
						FriendGroupDaoHelper.update(oldGroup);
					}
				}
				friendInfo.setFriendSelfGroupId(oldBranchID);
				FriendInfoDaoHelper.update(friendInfo);
				SendReceiver.broadcastFriendsUserMobileGroup();
				SendReceiver.broadcastFriendsChange();
			}
		} 
		
		// The event gets the error ID on success and on failure.
		event.receChangeFriendUserBranch(updateFriendUserResultProtocol.getResultProtocol().getErrorID());
	}

	/**
	 * 添加好友回复处理
	 * */
	public void addFriendUserResult(AddFriendUserProtocol addFriendUserProtocol) {
		event.receAddFriendUser(addFriendUserProtocol);
	}

	/**
	 * 接收敏感词结果
	 * */
	public void getFilterContentResult(GetFilterContentResultProtocol getFilterContentResultProtocol) {
	}

	/**
	 * 检查版本
	 * */
	public boolean doCheckVersion(LoginResultProtocol loginResultProtocol) {
		// Delegates to the event. false makes loginResult log out.
		return event.receCheckVersion(loginResultProtocol);
	}

	/**
	 * 获取拼音列表
	 * */
	private String getPinyinList(String list) {
		// Blank input gives an empty string. Otherwise the full pinyin readings plus the
		// first-letter spelling are joined into one searchable string with the separator passed
		// below.
		String pinyinStr = "";
		if (StringUtils.isNotBlank(list)) {
			Set<String> pinyin = FocuPinyinUtil.getPinyin(list);
			pinyin.add(FocuPinyinUtil.getFirstSpell(list));
			pinyinStr = FocuPinyinUtil.makeStringByStringSet(pinyin, "\020");
		}
		return pinyinStr;
	}

	/**
	 * Writes the full group row with the server's version through insertOrReplace, refreshes the
	 * group head and keeps the Recently name in step.
	 */
	public void groupInfoResult(GroupInfoProtocol groupInfoProtocol) {
		// 处理群组详细信息
		int userID = ShareDataUtils.getSharedIntData(getActivity(), "_userId");//用户id
		// 保存头像Url
		String groupHeadPath = groupInfoProtocol.getGroupHeadUrl();
		String groupName = groupInfoProtocol.getTeamCaption();
		int groupId = groupInfoProtocol.getId();
		// Group heads use the group type and a blank login name.
		operationHeadUrl(groupId, FocuConstants.TYPE_GROUP, "",
				groupHeadPath);
		String pinyinList = getPinyinList(groupName);
		GroupInfo iGroupInfo = new GroupInfo(null, userID, groupId, groupName,
				groupInfoProtocol.getRemark(), "",
				groupInfoProtocol.getTeamCallBoard(),
				groupInfoProtocol.getTeamIntro(),
				groupInfoProtocol.getTeamValidate(),
				groupInfoProtocol.getCreateUserID(),
				groupInfoProtocol.getGroupType(),
				groupInfoProtocol.getParentGroupType(),
				groupInfoProtocol.getGroupLevel(), groupInfoProtocol.getNumber(), pinyinList,
				groupInfoProtocol.getVersion());
		long intsertOrReplace = GroupInfoDaoHelper.insertOrReplace(iGroupInfo);

		// Broadcasts only when insertOrReplace reports a positive row ID.
		if (intsertOrReplace > 0) {
			SendReceiver.broadcastGroupsChange(groupId, 22);
		}

		// 刷新
		Recently recently = RecentlyDaoHelper.getRecently(userID, groupId, FocuConstants.RECENTLY_GROUP);
		// The renamed Recently row is saved without a broadcast.
		if (recently != null) {
			if (!(recently.getOtherName()).equals(groupName)) {
				recently.setOtherName(groupName);
				RecentlyDaoHelper.update(recently);
			}
		}
	}

	/**
	 * 加入组请求
	 * */
	public void joinGroupResult(JoinGroupProtocol joinGroupProtocol) {
		event.receJoinGroup(joinGroupProtocol);
	}

	/**
	 * 加入组结果回复
	 * */
	public void doAddjoinGroupResult(JoinGroupResultProtocol joinGroupResultProtocol) {
		// A blank log means nothing is forwarded.
		if (StringUtils.isBlank(joinGroupResultProtocol.getLog()))
			return;
		event.receJoinGroupResult(joinGroupResultProtocol);
	}

	/**
	 * 解散讨论组回复
	 * */
	public void deleteGroupResult(DeleteGroupProtocol deleteGroupProtocol) {
		int groupID = deleteGroupProtocol.getId();
		int userId = ShareDataUtils.getSharedIntData(ManageConfig.getInstance().loginActivity, "_userId");//用户id
		// Dependent rows are cleaned only when the group row was actually deleted; otherwise only
		// the progress dialog is closed.
		boolean flag = GroupInfoDaoHelper.deleteGroupInfo(userId, groupID);
		if (flag) {
			GroupChatRecordDaoHelper.deleteChatRecord(userId, groupID);
			RecentlyDaoHelper.delete(userId, groupID, FocuConstants.RECENTLY_GROUP);
			SendReceiver.broadcastGroupsChange(groupID, 12);
			SendReceiver.broadcastDeleteGroup();
			SendReceiver.broadcastRecentlyChange();
		} else {
			try {
				Util.closeProgressDialog();// 关闭进度条
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 移除讨论组回复
	 * */
	public void removeGroupResult(RemoveGroupProtocol removeGroupProtocol) {
		int groupID = removeGroupProtocol.getId();
		int userId = ShareDataUtils.getSharedIntData(ManageConfig.getInstance().loginActivity,"_userId");//用户id
		GroupInfo groupInfo = GroupInfoDaoHelper.getGroupInfo(userId, groupID);
		// Builds a feedback text that names the group, using one label for level 1 and another for
		// other levels, and records it like htmlJoinGroupResult does.
		if(groupInfo != null){
			StringBuffer sb = new StringBuffer();
			sb.append("您已被移出");
			sb.append(groupInfo.getGroupLevel() == 1?"讨论组":"群");
			sb.append(":");
			sb.append(groupInfo.getGroupName());
			
			String content = sb.toString();
			AskMessage askMessage = new AskMessage(null, userId, 0, "", "", content, 0, FocuConstants.ASK_TYPE_GROUP_FEEDBACK, "", "", new Date());
			long askId = AskMessageDaoHelper.insert(askMessage);
			if (askId > 0) {
				Recently recently = RecentlyDaoHelper.getRecently(userId, -96, FocuConstants.RECENTLY_FEEDBACK);
				if (recently != null) {
					recently.setUnreadSize(recently.getUnreadSize() + 1);
					recently.setMessage(content);
					recently.setSendDate(new Date());
					RecentlyDaoHelper.update(recently);
				} else {
					String contextName = "反馈信息";
					recently = new Recently(null, userId, -96, FocuConstants.RECENTLY_FEEDBACK, contextName, 0, content, new Date(), 1);
					RecentlyDaoHelper.insert(recently);
				}
			}
		}
		// The Recently broadcast is sent even when the group had no local row.
		SendReceiver.broadcastRecentlyChange();
		// Deletion uses the row looked up above, and dependent rows are cleaned only when it
		// succeeds.
		boolean flag = GroupInfoDaoHelper.deleteGroupInfo(groupInfo);
		if (flag) {
			GroupChatRecordDaoHelper.deleteChatRecord(userId, groupID);
			RecentlyDaoHelper.delete(userId, groupID, FocuConstants.RECENTLY_GROUP);
			SendReceiver.broadcastGroupsChange(groupID,12);
		} else {
			try {
				Util.closeProgressDialog();// 关闭进度条
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 离线文件
	 * */
	public void offlineFileResult(OfflineFileProtocol offlineFileProtocol) {
		String url = offlineFileProtocol.getFileUrl();
		// Rewrites the file URL through AddressReplace before the event sees it.
		url = AddressReplace.replace(ManageConfig.getInstance().loginActivity, url);
		offlineFileProtocol.setFileUrl(url);
		event.receOfflineFile(offlineFileProtocol);
	}

	/**
	 * 录音文件接收
	 * */
	public void audioRecordChatResult(AudioRecordChatProtocol audioRecordChatProtocol) {
		String url = audioRecordChatProtocol.getFileUrl();
		// Same URL rewrite as for offline files.
		url = AddressReplace.replace(ManageConfig.getInstance().loginActivity, url);
		audioRecordChatProtocol.setFileUrl(url);
		event.receRecordFile(audioRecordChatProtocol);
	}

	/**
	 * 获取sip用户列表
	 * */
	public void getSipUserListResult(GetSipUserListResultProtocol getSipUserListResultProtocol) {
		event.receSipUserList(getSipUserListResultProtocol);
	}
	
	/**
	 * Notifies both the event and broadcast receivers of the search result.
	 */
	public void getOrganizationSearchResult(GetOrganizationSearchResultProtocol getOrganizationSearchResultProtocol){
		event.receiveOrganizationSearch(getOrganizationSearchResultProtocol);
		SendReceiver.broadcastOrganizationSearch(getOrganizationSearchResultProtocol);
	}
	
	/**
	 * 企业客户端接收好友的状态
	 * @param corpUserStateProtocol
	 */
	public void corpUserStateResult(CorpUserStateProtocol corpUserStateProtocol) {
		// Applied only in full corporate mode. Partial-mode clients ignore single state pushes.
		if(ShareDataUtils.getSharedBooleanData(getActivity(), "_userIsCorpUser")
				&&ShareDataUtils.getSharedBooleanData(getActivity(), "_userFullCorpUser")){
			FocuTempData.statusMap.put(corpUserStateProtocol.getId(), new FocuTempData.TempStatus(corpUserStateProtocol.getUserState(), corpUserStateProtocol.getClientSoftInfo().getClientSoftMajorType()));
			SendReceiver.broadcastCorpUserState();
		}
	}
	
	/**
	 * 获取企业客户端所有人的状态
	 * @param corpUserStateListProtocol
	 */
	public void corpUserStateListResult(CorpUserStateListProtocol corpUserStateListProtocol) {
		CorpUserStateProtocol[] corpUserStateProtocols = corpUserStateListProtocol.getCorpUserStateProtocolList();
		// Unlike the single-state handler, this runs without checking the corporate mode flags.
		// One broadcast covers the whole list.
		if(corpUserStateProtocols != null && corpUserStateProtocols.length > 0) {
			for(int i = 0 ; i < corpUserStateProtocols.length ; i ++) {
				CorpUserStateProtocol corpUserStateProtocol = corpUserStateProtocols[i];
				FocuTempData.statusMap.put(corpUserStateProtocol.getId(), new FocuTempData.TempStatus(corpUserStateProtocol.getUserState(),corpUserStateProtocol.getClientSoftInfo().getClientSoftMajorType()));
			}
			SendReceiver.broadcastCorpUserState();
		}
	}

	/**
	 * 企业客户端获取组织结构返回
	 * @param type 1接收服务器数据 0使用本地缓存
	 */
	public void getCorpBranchAndUserResult(final GetCorpBranchAndUserResultProtocol getCorpBranchAndUserResultProtocol,int type) {
		int userId = ShareDataUtils.getSharedIntData(getActivity(), "_userId");//用户id
		// Live data stores the snapshot, empties the whole corp_list table (the condition matches
		// every row) and inserts the new directory. Member head URLs are written on a background
		// thread.
		if(type != 0){
			insertDataVersion(FocuConstants.DATA_CORPBRANCHANDUSERRESULT, userId, getCorpBranchAndUserResultProtocol.toJson().toString(), getCorpBranchAndUserResultProtocol.getVersion());
		
			getDB().delete("corp_list", " 1=1 ");
			getDB().insertCorpEntity(userId, getCorpBranchAndUserResultProtocol);
			new Thread(new Runnable() {
				@Override
				public void run() {
					CorpUserProtocol[] userList = getCorpBranchAndUserResultProtocol.getUserList();
					Context tempContext = ManageConfig.getInstance().loginActivity;
					if (tempContext != null) {
						for (int i = 0; i < userList.length; i++) {
							CorpUserProtocol iList = userList[i];
							int dataId = iList.getId();
							String loginName = iList.getLoginName();// 好友用户登陆名称
							String headPath = iList.getHeadFileName();
							operationHeadUrl(dataId,FocuConstants.TYPE_USER, loginName, headPath);
						}
					}

				}
			}).start();
			SendReceiver.BroadcastCorpUserList();
		}else{
			// A cached replay rebuilds only when the stored entity count differs from users plus
			// branches. For example, 40 users plus 5 branches against 45 stored rows skips the
			// rebuild. Member states are then requested in both cases.
			if (getDB().selectCorpEntityCount(userId) != getCorpBranchAndUserResultProtocol.getUserList().length + getCorpBranchAndUserResultProtocol.getBranchList().length) {
				getDB().delete("corp_list", " 1=1 ");
				getDB().insertCorpEntity(userId,getCorpBranchAndUserResultProtocol);
				SendReceiver.BroadcastCorpUserList();
			}
			GetCorpUserStatesProtocol protocol = new GetCorpUserStatesProtocol();
			getCorpBranchAndUserState(protocol);
		}
		
		// Signals the login to the event, then loads the group list from a current snapshot or
		// from the server.
		event.logined();
		try {
			DataVersion _dataVersion = getDataVersion(FocuConstants.DATA_MOBILEGROUPLISTRESULT, userId);
			if (_dataVersion == null || _dataVersion.getDataVersion() == null || _dataVersion.getDataVersion().intValue() < dataVersionProtocol.getGroupListVersion()) {
				throw new Exception("");
			}
			JSONObject json = new JSONObject(_dataVersion.getDataContent());
			MobileGroupInfoListProtocol groupInfoProtocols = new MobileGroupInfoListProtocol();
			groupInfoProtocols.fromJson(json);
			mobileGroupInfoListResult(groupInfoProtocols,0);
		} catch (Exception e1) {
			receGroupList();
		}
	}
	
     /**
      * 接收自定义表情url和Md5码
      * @param customFaceUrlProtocol
      */
	public void CustomFaceUrlResult(CustomFaceUrlProtocol customFaceUrlProtocol) {
		
		// Md5Url holds a JSON object with URL and MD5 keys. The URL is rewritten and the object
		// serialised again. A parse failure is logged and the protocol is passed on unchanged.
		try {
			JSONObject urlConnectionJson = new JSONObject(customFaceUrlProtocol.getMd5Url());
			String tempUrl = urlConnectionJson.getString("URL");
			String tempMd5 = urlConnectionJson.getString("MD5");
			tempUrl = AddressReplace.replace(ManageConfig.getInstance().loginActivity, tempUrl);
			JSONObject json = new JSONObject();
			json.put("URL", tempUrl);
			json.put("MD5", tempMd5);
			customFaceUrlProtocol.setMd5Url(json.toString());
			Log.e("IMClient", customFaceUrlProtocol.toJson().toString());
		} catch (Exception e) {
			Log.e("IMClient", "doReceiveCustomFaceUrl --> "+ e.getMessage());
		}
		
		event.receiveCustomFaceUrl(customFaceUrlProtocol);
	}
	
	/**
	 * 获取群组自定义表情
	 * @param groupCustomFaceUrlProtocol
	 */
	public void groupCustomFaceUrlResult(GroupCustomFaceUrlProtocol groupCustomFaceUrlProtocol) {
		// Same URL rewrite as CustomFaceUrlResult, for group faces.
		try { 
			JSONObject urlConnectionJson = new JSONObject(groupCustomFaceUrlProtocol.getMd5Url());
			String tempUrl = urlConnectionJson.getString("URL");
			String tempMd5 = urlConnectionJson.getString("MD5");
			tempUrl = AddressReplace.replace(ManageConfig.getInstance().loginActivity, tempUrl);
			JSONObject json = new JSONObject();
			json.put("URL", tempUrl);
			json.put("MD5", tempMd5);
			groupCustomFaceUrlProtocol.setMd5Url(json.toString());
			Log.e("IMClient", groupCustomFaceUrlProtocol.toJson().toString());
		} catch (Exception e) {
			Log.e("IMClient", "doReceiveCustomFaceUrl --> "+ e.getMessage());
		}
		event.receiveGroupCustomFaceUrl(groupCustomFaceUrlProtocol);
	}
	
	/**
	 * 系统消息
	 * @param systemMessageProtocol
	 */
	public void systemMessageResult(SystemMessageProtocol systemMessageProtocol) {
		event.receiveSystemMessage(systemMessageProtocol);
	}
	
	/**
	 * 接收Ring消息
	 * @param ringProtocol
	 */
	public void ringResult(RingProtocol ringProtocol) {
		event.receiveRing(ringProtocol);
	}

	/**
	 * Delegates to the event. false makes loginResult log out.
	 */
	public boolean doCheckTime(String serialNumber, long currentDataTime) {
		return event.receCheckTime(serialNumber, currentDataTime);
	}

	public String getLoginName() {
		return loginName;
	}

	public String getPassword() {
		return password;
	}
	
	/**
	 * errors is JSON carrying the failed protocol ID and its body. Login-chain requests are
	 * retried when checkSend allows, and otherwise drop the session through loginError.
	 */
	@Override
	public void sendError(String errors){
		int userID = ShareDataUtils.getSharedIntData(getActivity(), "_userId");
		try {
			JSONObject errorJson = new JSONObject(errors);
			int ID = errorJson.getInt("ID");
			JSONObject errorbody = errorJson.getJSONObject("body");
			switch (ID) {
			case ConProtocol.conLogin:
				loginError();
				break;
			case ConProtocol.conGetConfiguration:
				if(checkSend()){
					getConfiguration();
				}else{
					loginError();
				}
				break;
			case ConProtocol.conGetFriendGroupList: 
				if(checkSend()){
					getFriendGroupList();
				}else{
					loginError();
				}
				break;
			case ConProtocol.conGetFriendUserList: 
				if(checkSend()){
					getFriendList();
				}else{
					loginError();
				}
				break;
			case ConProtocol.conGetFriendUserInfo:
				GetFriendUserInfoProtocol getFriendUserInfoProtocol = new GetFriendUserInfoProtocol();
				getFriendUserInfoProtocol.fromJson(errorbody);
				int other = getFriendUserInfoProtocol.getId();
				// A failure whose echoed id is not positive drops the session. A failure for one
				// positive ID is ignored.
				if(other <= 0){
					loginError();
				}
				break;
			case ConProtocol.conGetMeInfo:
				if(checkSend()){
	 				GetMeInfoProtocol getMeInfoProtocol = new GetMeInfoProtocol();
					http.sendProtocol(ConProtocol.conGetMeInfo, getMeInfoProtocol);
				}else{
					loginError();
				}
				break;
			case ConProtocol.conGetHisMessage:// 获取离线消息
				if(checkSend()){
					getHisMessage(getActivity());
				}else{
					loginError();
				}
				break;
			case ConProtocol.conSendGroupMessage:// 群组消息
				// A failed group message is decrypted and replaced with a failure notice. Picture
				// messages get fixed text, and others keep their text after a prefix. It is marked
				// as a send error from this user and fed back through groupMessageResult so it
				// shows in the chat.
				GroupMessageProtocol groupMessageProtocol = new GroupMessageProtocol();
				groupMessageProtocol.fromJson(errorbody);
				try {
					if (isEncryptionMessage() && groupMessageProtocol.getEncryptionType() == 1) {
						groupMessageProtocol.setContent(FocuEncrypt.ProtocolDec1(groupMessageProtocol.getContent()));
						groupMessageProtocol.setEncryptionType(0);
					}
				} catch (Exception e) {
				}
				RegularMessage groupRegularMessage = RegularUtils.testMessagePic(groupMessageProtocol.getContent());
				if (groupRegularMessage.isIs_regular()) {
					groupMessageProtocol.setContent("图片发送失败!");
				}else{
					groupMessageProtocol.setContent("消息发送失败："+groupMessageProtocol.getContent());
				}
				groupMessageProtocol.setSendID(userID);
				groupMessageProtocol.setSendError(true);
				groupMessageResult(groupMessageProtocol);
				break;
			case ConProtocol.conSendFriendUserMessage:// 好友消息
				MessageProtocol messageProtocol = new MessageProtocol();
				messageProtocol.fromJson(errorbody);
				
				try {
					if (isEncryptionMessage() && messageProtocol.getEncryptionType() == 1) {
						messageProtocol.setContent(FocuEncrypt.ProtocolDec1(messageProtocol.getContent()));
						messageProtocol.setEncryptionType(0);
					}
				} catch (Exception e) {
				}
				RegularMessage friendRegularMessage = RegularUtils.testMessagePic(messageProtocol.getContent());
				if (friendRegularMessage.isIs_regular()) {
					messageProtocol.setContent("图片发送失败!");
				}else{
					messageProtocol.setContent("消息发送失败："+messageProtocol.getContent());
				}
				// Sender and receiver are swapped, so the notice appears in this user's
				// conversation with the original recipient.
				messageProtocol.setSendID(messageProtocol.getReceID());
				messageProtocol.setReceID(userID);
				messageProtocol.setSendError(true);
				messageResult(messageProtocol);
				break;
			case ConProtocol.conMobileGetGroupList:// 获取MobileGroupInfo列表
				if(checkSend()){
					receGroupList();
				}else{
					loginError();
				}
				break;
			case ConProtocol.conGetGroupInfo: // 获取详细组信息
				if(checkSend()){
					GetGroupInfoProtocol getGroupInfoProtocol = new GetGroupInfoProtocol();
					getGroupInfoProtocol.fromJson(errorbody);
					getGroupInfo(getGroupInfoProtocol);
				}else{
					loginError();
				}
				break;
			case ConProtocol.conCustomFaceUrl: //自定义表情
				// Face, stop-video and circle-version failures are retried only when checkSend
				// allows, and never drop the session.
				if(checkSend()){
					CustomFaceUrlProtocol customFaceUrlProtocol = new CustomFaceUrlProtocol();
					customFaceUrlProtocol.fromJson(errorbody);
					sendCustomFaceUrl(customFaceUrlProtocol);
				}
				break;
			case ConProtocol.conGroupCustomFaceUrl: //群组自定义表情
				if(checkSend()){
					GroupCustomFaceUrlProtocol groupCustomFaceUrlProtocol = new GroupCustomFaceUrlProtocol();
					groupCustomFaceUrlProtocol.fromJson(errorbody);
					sendGroupCustomFaceUrl(groupCustomFaceUrlProtocol);
				}
				break;
			case ConProtocol.conStopVideo:
				if(checkSend()){
					StopVideoProtocol stopVideoProtocol = new StopVideoProtocol();
					stopVideoProtocol.fromJson(errorbody);
					sendStopVideo(stopVideoProtocol);
				}
				break;
			case ConProtocol.conGetCircleVersion:
				if(checkSend()){
					final GetCircleVersionProtocol circleVertionProtocol = new GetCircleVersionProtocol();
					getCircleVersion(circleVertionProtocol);
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			// Any parse or handler exception is printed and the error is otherwise dropped.
			e.printStackTrace();
		}
		Runtime.getRuntime().gc();
	}
	
	/**
	 * True only when an Activity exists, Network.checkNetWork reports a connection, logined is set
	 * and logining is clear; isLogining holds !logining.
	 */
	private boolean checkSend(){
		boolean hasNetWork = ManageConfig.getInstance().loginActivity != null;
		boolean isConnection = hasNetWork && Network.checkNetWork(ManageConfig.getInstance().loginActivity); 
		boolean isLogin = isLogined();
		boolean isLogining = !logining;
		return isConnection && isLogin && isLogining;
	}
	
	/**
	 * Resets the network error counter and sets logined false on ManageConfig.CLIENT. When that
	 * client was logged in, this also sets errorNetwork; either way it stops the heartbeat. Then a
	 * refresh is broadcast with 0.
	 */
	public void loginError(){
		ManageConfig.getInstance().alreadyNetError = 0;
		ManageConfig.CLIENT.setLogined(false);
		SendReceiver.BroadcastInfoRefrush(0);
	}
	private DB getDB(){
		return DB.getInstance(ManageConfig.getInstance().loginActivity);
	}
	
	/**
	 * 插入和更新版本
	 * */
	private void insertDataVersion(int dataType,int doWhoid,String content,int verison) {
		// Stores the JSON text and version that the cache checks later compare against
		// dataVersionProtocol.
		DataVersion dataVersion = new DataVersion(null, doWhoid, dataType, content, verison);
		DataVersionDaoHelper.insertOrReplace(dataVersion);
	}
	
	/**
	 * 获取版本数据
	 * */
	private DataVersion getDataVersion(int dataType,int doWhoid){
		// The helper takes the user ID first and the data type second.
		return DataVersionDaoHelper.getDataVersion(doWhoid, dataType);
	}
}
