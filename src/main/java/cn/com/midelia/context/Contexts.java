/*
 * Gathers the client's shared constants in one interface: key names for login and user values,
 * action codes for web pages, and receive names that senders and listeners match by their exact
 * text. It also holds relative URL templates whose <%Name%> tokens, such as the unified login key
 * or a group id, are replaced before use. Two arrays, keyStrings and addressStrings, pair action
 * codes with those templates by index. Apart from SEND_STOP, derived from SEND_START, and those
 * two arrays, every value is a plain literal, so nothing here holds state or needs a call order.
 */
package cn.com.midelia.context;

/**
 * Holds constants only; a class that implements it can use every name unqualified, and each field
 * of an interface is implicitly public static final, so the modifiers written on them add nothing.
 */
public interface Contexts {
	/**
	 * Ends with a dot so a simple name can be appended directly, e.g. BASE_PACKAGE + "X" gives
	 * "cn.com.midelia.haoxun.X".
	 */
	public static final String BASE_PACKAGE = "cn.com.midelia.haoxun."; // 基本路径
	/**
	 * SEND_START is 0 and the next line derives SEND_STOP as 0 + 1 = 1, so the two codes stay
	 * distinct if SEND_START is changed; code comparing them should use the names, not the
	 * literals.
	 */
	public static final int SEND_START = 0; // 发送开始
	public static final int SEND_STOP = SEND_START + 1; // 发送停止

	public static final int CORPUSERCOUNT = 200;
	/**
	 * Each KEY_ value down to KEY_USERJUMP is a lookup key taken by its literal text; two
	 * constants with equal text would address the same value, and changing the text makes it a
	 * different key.
	 */
	public static final String KEY_IP = " _loginIp";
	public static final String KEY_PORT = "_loginPort";
	public static final String KEY_LOGINNAME = "_loginName";
	public static final String KEY_LOGINPASS = "_loginPass";
	public static final String KEY_REMEMBERPASS = "_loginRememberPass";
	public static final String KEY_AUTOMATIC = "_loginAutomatic";
	public static final String KEY_HIDE = "_loginHide";
	public static final String KEY_SHAKE = "_loginShake";
	public static final String KEY_MUTELOGIN = "_loginMute";
	public static final String KEY_USERID = "_userId";
	public static final String KEY_USEREMAIL = "_userEmail";
	public static final String KEY_USERMOBILE = "_userMobile";
	public static final String KEY_USERSEX = "_userSex";
	public static final String KEY_USERHEAD = "_userHead";
	public static final String KEY_USERNAME = "_userName";
	public static final String KEY_USERSTATE = "_userState";
	public static final String KEY_LOGININFOMATION = "_loginInfomation";
	public static final String KEY_SYSDEFAULTSELFGROUPS = "_sysDefaultSelfGroups";
	public static final String KEY_SENDFILEHINT = "_SendFileHint";
	public static final String KEY_BREVMEMBERMSG = "_bRevMemberMsg";
	public static final String KEY_ADDRESSRESOLUTION = "_addressResolution";
	public static final String KEY_CANGROUPSENDFILE = "_canGroupSendFile";
	public static final String KEY_AUTHORITY_CREATEGROUP = "_authorityCreategroup";
	public static final String KEY_PUSHDEVICETOKEN = "_userPushDevicetoken";
	public static final String KEY_EXISTSMICROBLOG = "_existsMicroblog";
	public static final String KEY_MICROBLOGURL = "_userMicroblogUrl";
	public static final String KEY_MICROBLOGUPLOADPICTUREURL = "_userMicroblogUploadPictureUrl";
	public static final String KEY_MICROBLOGUPLOADFILEURL = "_userMicroblogUploadFileUrl";
	public static final String KEY_NOTALLOWQUITGROUP = "_quitGroup";
	public static final String KEY_ENTERPRISEEXPIRED = "_enterpriseDataExpired";
	public static final String KEY_NOTALLOWSTEALTH = "_notAllowstealth";
	public static final String KEY_USERUNIFIEDLOGIN = "_userUnifiedLogin";
	public static final String KEY_USERISCORPUSER = "_userIsCorpUser";
	public static final String KEY_ENCRYPTIONMESSAGE = "_encryptionMessage";
	public static final String KEY_USERFULLECORPUSER = "_userFullCorpUser";
	public static final String KEY_USERCORPCODE = "_userCorpCode";
	public static final String KEY_REQUESTHTML = "_requestHtmlUrl";
	public static final String KEY_APPSADDRESSRESOLUTION = "_appsAddressResolution";
	public static final String KEY_GETCONTACTSDATA = "";
	public static final String KEY_INITLOADING = "_initLoading";
	public static final String KEY_USERLOGINNUMBER = "_userloginNumner";
	public static final String KEY_USERJUMP = "_jumpActivity108";

	/**
	 * The codes from here to KEY_ACTIONUPHEAD are the ones gathered into keyStrings below;
	 * KEY_ACTIONUPHEAD is the only one without the M_ prefix.
	 */
	public static final String KEY_HTMLADDFRIENDS = "M_SEARCH_ADD_FRIENDS";
	public static final String KEY_HTMLADDGROUPS = "M_SEARCH_JOIN_GROUPS";
	public static final String KEY_HTMLCHANGEPASSWORD = "M_CHANGE_PASSWORD";
	public static final String KEY_HTMLCREATEGROUP = "M_CREATE_GROUPS";
	public static final String KEY_HTMLGETUSERINFO = "M_VIEW_USER_INFO";
	public static final String KEY_HTMLGROUPCHECK = "M_CHANGE_GROUP_VALIDATE_CONFIG";
	public static final String KEY_HTMLRANKCHECK = "M_CHANGE_SELF_VALIDATE_CONFIG";
	public static final String KEY_HTMLGROUPMESSAGE = "M_VIEW_GROUP_CHAT_LOGS";
	public static final String KEY_HTMLUSERMESSAGE = "M_VIEW_O2O_CHAT_LOGS";
	public static final String KEY_HTMLGROUPUSERS = "M_VIEW_GROUP_USERS";
	public static final String KEY_HTMLGROUPINFO = "M_VIEW_GROUP_INFO";
	public static final String KEY_ACTIONGROUPSHARE = "M_VIEW_GROUP_SHARED_DISK";
	public static final String KEY_ADDGROUPUSERS = "M_INVITE_NEW_MEMBERS";
	public static final String KEY_ACTIONUPHEAD = "UploadHead";

	/**
	 * The receive names below use several unrelated prefixes (cn.com.midelia.dingdang, dd.com.focu,
	 * cn.com.midelia.haoxun and others). Only the full string identifies one, so senders and
	 * listeners must share the constant rather than rebuild it from a prefix.
	 */
	public static final String CORPUSERLIST_RECEIVE = "cn.com.midelia.dingdang.corpuserlist.result"; // 企业用户列表接收
	public static final String ORG_RECEIVE_BACK = "dd.com.focu.org.receiveback"; // 企业用户返回

	public static final String ORGAN_RECEIVE_SEARCH = "dd.com.focu.organ.search"; // 根据部门ID查询企业用户列表接收
	public static final String ORGAN_RECEIVE_LIST_UP = "dd.com.focu.organ.update"; // 更新部门接收
	/**
	 * Shares its note with ORGAN_RECEIVE_LIST_UP but is a separate channel, since the value ends
	 * in updatefalse rather than update.
	 */
	public static final String ORGAN_RECEIVE_LIST_UP_FALSE = "dd.com.focu.organ.updatefalse"; // 更新部门接收
	public static final String ORGAN_RECEIVE_STATE_CHANGE = "dd.com.focu.organ.statechange"; // 更新企业用户状态接收

	public static final String CORPUSERSTATE_RECEIVE = "cn.com.midelia.dingdang.corpuserstate.result"; // 企业用户状态
	public static final String FRIENDSTATE_RECEIVE = "cn.com.midelia.dingdang.friendstate.result"; // 好友状态
	public static final String CORPUSERCHANGE_RECEIVE = "cn.com.midelia.dingdang.corpuserchange.result"; // 企业用户变化
	public static final String CHATMESSAGE_RECEIVE = "cn.com.midelia.dingdang.chatmessage.result"; // 用户聊天
	public static final String CHATGROUPMESSAGE_RECEIVE = "cn.com.midelia.dingdang.chatgroupmessage.result"; // 群聊天
	public static final String CHATCHANGE_RECEIVE = "cn.com.midelia.dingdang.chatchange.result"; // 查看聊天记录
	public static final String FRIENDSCHANGE_RECEIVE = "cn.com.midelia.dingdang.friendschange.result"; // 好友变化
	public static final String FRIENDSUSERMOBILEGROUP_RECEIVE = "cn.com.midelia.dingdang.friendsusermobilegroup.result"; // 将好友用户移动到好友分组
	public static final String FRIENDSUSERREMARKCHANGE_RECEIVE = "cn.com.midelia.dingdang.friendsuserremarkchange.result"; // 修改好友备注
	public static final String FRIENDSUSERDELETE_RECEIVE = "cn.com.midelia.dingdang.friendsuserdelete.result"; // 删除好友用户
	public static final String FRIENDCHANGEINFO_RECEIVE = "cn.com.midelia.dingdang.friendchangeinfo.result"; // 修改好友信息
	/**
	 * RECEIVE_GROUPSCHANGE_RESULT further down also ends in groupschange.result, but one sits
	 * under dingdang and the other under haoxun, so they are two different channels.
	 */
	public static final String GROUPSCHANGE_RECEIVE = "cn.com.midelia.dingdang.groupschange.result"; // 群组变化
	public static final String CORPLISTCHANGE_RECEIVE = "cn.com.midelia.dingdang.corplistchange.result"; // 群组企业好友变化
	public static final String QUITGROUP_RECEIVE = "cn.com.midelia.dingdang.quitgroup.result"; // 退出群
	public static final String UPDATEFRIENDGROUP_RECEIVE = "cn.com.midelia.dingdang.updatefriendgroup.result"; // 修改好友分组
	public static final String DELETEFRIENDGROUP_RECEIVE = "cn.com.midelia.dingdang.deletefriendgroup.result"; // 删除好友分组
	public static final String ADDFRIENDGROUP_RECEIVE = "cn.com.midelia.dingdang.addfriendgroup.result"; // 添加好友分组
	public static final String DELETEGROUP_RECEIVE = "cn.com.midelia.dingdang.deletegroup.result"; // 删除群组
	public static final String ADDFRIEND_RECEIVE = "cn.com.midelia.dingdang.addfriend.result"; // 添加好友
	public static final String FILEEXPLORER_RECEIVE = "cn.com.midelia.dingdang.fileexplorer.result"; // 文件管理器
	public static final String ADDRECENTLY_RECEIVE = "cn.com.midelia.dingdang.addrecently.result"; // 添加最近联系人
	public static final String MAINRECENTLY_RECEIVE = "cn.com.midelia.dingdang.mainrecently.result"; // 主界面最近联系人
	public static final String RECENTLYCHANGE_RECEIVE = "cn.com.midelia.dingdang.recentlychange.result"; // 最近联系人更新
	public static final String INFO_RECEIVE_REFRUSH = "cn.com.midelia.dingdang.info.refrush"; // 更新消息记录表
	public static final String MESSAGE_TOAST_RECEIVE = "cn.com.midelia.dingdang.toast.message"; // 服务端消息提醒
	/**
	 * Its text equals BASE_PACKAGE + "info.result", yet it is a separate literal, so editing
	 * BASE_PACKAGE leaves this value unchanged.
	 */
	public static final String USER_INFO_RECEIVE = "cn.com.midelia.haoxun.info.result"; // 个人信息执行操作
	/**
	 * Breaks the dotted pattern of its neighbours: there is no midelia segment and an underscore
	 * stands before result, so matching on a ".result" ending would not include it.
	 */
	public static final String VERSION_UPGRADE_RECEIVE = "cn.com.haoxun.version_upgrade_result"; // 版本升级
	public static final String LOGIN_ERROR_RECEIVE = "cn.com.midelia.dingdang.login.error.result"; // 登录错误返回
	public static final String LOGIN_EXCEPTION_RECEIVE = "cn.com.midelia.dingdang.login.exception.result"; // 登录异常返回
	public static final String SERVICE_EXPIRED_RECEIVE = "cn.com.midelia.dingdang.service.expired.result"; // 使用过期提示框
	/**
	 * The only name here under an android. prefix; it shares none of the app's own package
	 * segments.
	 */
	public static final String SIP_RECEIVE = "android.SipDemo.INCOMING_CALL";// sip电话监听
	public static final String SIP_USER_RECEIVE = "dd.com.focu.sip.user";// sip用户电话信息
	public static final String SIP_MESSAGE_RECEIVE = "dd.com.focu.sip.message";// sip消息
	public static final String USERINFO_CHANGE_RECENTLY = "dd.com.focu.userinfo.recently"; // 用户信息变化(recently)
	/**
	 * The USERINOF_ names are used as spelled; their values all begin with dd.com.focu.userinfo
	 * and differ only in the last segment.
	 */
	public static final String USERINOF_CHANGE_SETFRIEND = "dd.com.focu.userinfo.setfriend"; // 用户信息变化(设置好友)
	public static final String USERINOF_CHANGE_CHAT = "dd.com.focu.userinfo.chat"; // 用户信息变化(聊天基本动作)
	public static final String USERINOF_CHANGE_OPT = "dd.com.focu.userinfo.opt"; // 用户信息变化(设置设备状态)
	public static final String USERINOF_SET_RECEIVE = "dd.com.focu.userinfo.setuser"; // 用户信息设置
	public static final String GUI_RECEIVE_MESSAGE = "dd.com.focu.gui.receivemessage"; // 接收界面信息
	public static final String GUI_RECEIVE_MENU = "dd.com.focu.gui.receivemenu"; // 接收界面菜单信息
	public static final String GUI_RECEIVE_UP_HEAD = "dd.com.focu.gui.upheader"; // 上传头像
	public static final String GUI_RECEIVE_UP_AUTO = "dd.com.focu.gui.upauto"; // 同意设备状态的改变
	public static final String ReceiveFriendidResult = "dd.com.focu.friendid.search";
	public static final String ReceiveFriendInfoResult = "cn.com.midelia.haoxun.friendinfo.result";// 通过查询最近联系人信息后的接收内容
	public static final String ReceiveClearResult = "dd.com.focu.clear.search";
	public static final String CHAT_SENDPICTURE_RECEIVE = "cn.com.midelia.haoxun.sendpicture.result"; // 发送的图片接收
	public static final String ReceiveCollectionResult = "cn.com.midelia.haoxun.collection.result";// 收藏
	/**
	 * Differs from ReceiveCollectionResult only by the 1 in collection1, so both carry the same
	 * note yet are two channels that only an exact comparison keeps apart.
	 */
	public static final String ReceiveCollectionResult1 = "cn.com.midelia.haoxun.collection1.result";// 收藏
	public static final String ReceiveForwardResult = "cn.com.midelia.haoxun.forward.result";// 转发
	public static final String ReceiveReplyResult = "cn.com.midelia.haoxun.reply.result";// 回复
	public static final String ReceiveCommentaryResult = "cn.com.midelia.haoxun.commentary.result";// 评论
	public static final String ReceiveLatestMicroblog = "cn.com.midelia.haoxun.latestmicroblog";// 最新微博
	public static final String ReceiveDeleteCommentaryResult = "cn.com.midelia.haoxun.deletecommentary.result";// 删除评论
	public static final String ReceiveDeleteMicroblog = "cn.com.midelia.haoxun.deletemicroblog";// 删除微博
	public static final String ReceiveUpdateMicroblog = "cn.com.midelia.haoxun.updatemicroblog";// 修改微博

	/**
	 * CHANGE_WIFI_RECEIVE further down, cn.com.midelia.dingdang.change.wifi, is a prefix of this
	 * value, so a startsWith check would confuse the two and only an equals comparison tells them
	 * apart.
	 */
	public static final String CHANGE_WIFI_VIEW_RECEIVE = "cn.com.midelia.dingdang.change.wifi.result"; // wifi传输识图适配

	public static final String LOGIN_RECEIVER_OTHER = "cn.com.midelia.dingdang.loginother"; // 接收异地登陆的接收

	public static final String LOGIN_RECEIVE = "cn.com.midelia.dingdang.login.result"; // 登录返回

	public static final String CHAT_RECEIVE_MESSAGE = "dd.com.focu.chat.receivemessage"; // 窗体接收通知

	public static final String USER_STATE_RECEIVE = "cn.com.midelia.dingdang.state.result";// 更改用户状态接收

	/**
	 * Includes its leading dot so it is appended straight after a base name, as in "rec" +
	 * FILE_OUTPUTFORMAT giving "rec.amr".
	 */
	public static final String FILE_OUTPUTFORMAT = ".amr"; // 录音格式

	public static final String ORGANIZATIONSEARCH_RECEIVE = "cn.com.midelia.dingdang.organizationsearch.result"; // 搜索企业用户

	// wifi配置
	public static final String CHANGE_WIFI_RECEIVE = "cn.com.midelia.dingdang.change.wifi"; // wifi配置接收

	// 上传进度
	public static final String UPPROGRESS_RECEIVE = "cn.com.midelia.haoxun.upprogress.result";
	// 下载进度
	public static final String DOWNPROGRESS_RECEIVE = "cn.com.midelia.haoxun.downprogress.result";
	// 群组变化结果
	public static final String RECEIVE_GROUPSCHANGE_RESULT = "cn.com.midelia.haoxun.groupschange.result";
	// 设备状态接收
	public static final String RECEIVE_DEVICESTATE = "cn.com.midelia.haoxun.devicestate.result";
	// 发送短视频
	public static final String REQUEST_VIDEO_RECEIVE = "cn.com.midelia.haoxun.request.video.result";
	/**
	 * Stop and response for short video follow the same haoxun video.result form as
	 * REQUEST_VIDEO_RECEIVE, differing only in the stop or responsion segment.
	 */
	public static final String STOP_VIDEO_RECEIVE = "cn.com.midelia.haoxun.stop.video.result";
	public static final String RESPONSION_VIDEO_RECEIVE = "cn.com.midelia.haoxun.responsion.video.result";

	public static final int faces_page_count = 48;

	// 接收新消息初始表情转换
	public static final String receiveFace = "/[自定义表情]"; // 表情转化

	// 网页端口
	public static final int html_port = 8380;

	// 网页地址模板
	public static final String htmlAddFriends = "s/a/dd/info/search_addfriend.html?UNIFIED_LOGIN_KEY=<%ME_UnifiedLogin%>&User_UserName=<%User_UserName%>&ClientKey=<%ClientKey%>";
	/**
	 * Like htmlAddFriends, each html template is a path with no host or port, so a full address
	 * needs both put in front; its <%Name%> tokens must be replaced with the exact token text,
	 * case included.
	 */
	public static final String htmlAddGroups = "s/a/ee/info/search_group.html?UNIFIED_LOGIN_KEY=<%ME_UnifiedLogin%>&User_UserName=<%User_UserName%>&ClientKey=<%ClientKey%>";
	public static final String htmlChangePassWord = "s/a/change_pwd.html?UNIFIED_LOGIN_KEY=<%ME_UnifiedLogin%>&User_UserName=<%User_UserName%>&ClientKey=<%ClientKey%>";
	public static final String htmlCreateGroup = "s/a/create_group.html?UNIFIED_LOGIN_KEY=<%ME_UnifiedLogin%>&User_UserName=<%User_UserName%>&ClientKey=<%ClientKey%>";
	public static final String htmlGetUserInfo = "s/a/personal_info.html?UNIFIED_LOGIN_KEY=<%ME_UnifiedLogin%>&User_UserName=<%User_UserName%>&ClientKey=<%ClientKey%>";
	public static final String htmlGroupCheck = "s/a/group_checking.html?UNIFIED_LOGIN_KEY=<%ME_UnifiedLogin%>&User_UserName=<%User_UserName%>&ClientKey=<%ClientKey%>&groupId=<%GroupId%>";
	/**
	 * Unlike the other templates with a query, this one has no User_UserName parameter, only the
	 * login key, ClientKey and GroupId tokens.
	 */
	public static final String htmlGroupInfo = "s/a/group-info.html?UNIFIED_LOGIN_KEY=<%ME_UnifiedLogin%>&ClientKey=<%ClientKey%>&groupId=<%GroupId%>";
	public static final String htmlGroupMessage = "s/a/group/chat/group_chatlogs.html?UNIFIED_LOGIN_KEY=<%ME_UnifiedLogin%>&User_UserName=<%User_UserName%>&ClientKey=<%ClientKey%>&groupId=<%GroupId%>";
	public static final String htmlGroupUsers = "s/a/group-user.html?UNIFIED_LOGIN_KEY=<%ME_UnifiedLogin%>&User_UserName=<%User_UserName%>&ClientKey=<%ClientKey%>&groupId=<%GroupId%>";
	public static final String htmlRankcheck = "s/a/rankcheck.html?UNIFIED_LOGIN_KEY=<%ME_UnifiedLogin%>&User_UserName=<%User_UserName%>&ClientKey=<%ClientKey%>";
	/**
	 * A plain page path with no query and no tokens, so it needs no substitution.
	 */
	public static final String htmlSuccess = "s/a/success.html";
	/**
	 * The friend token here is <%FriendId%>, while the upload actions below use <%Friend_Id%>; a
	 * substitution keyed on one spelling leaves the other untouched.
	 */
	public static final String htmlUserMessage = "s/a/message_logging.html?UNIFIED_LOGIN_KEY=<%ME_UnifiedLogin%>&User_UserName=<%User_UserName%>&ClientKey=<%ClientKey%>&friend=<%FriendId%>";

	/**
	 * Array order matters, not declaration order: GROUPINFO comes before GROUPMESSAGE and
	 * RANKCHECK before USERMESSAGE. Entries 0 to 11 line up by index with addressStrings, e.g.
	 * index 5 is KEY_HTMLGROUPCHECK and addressStrings[5] is the group_checking.html template, so
	 * reordering one array means reordering the other.
	 */
	public static final String[] keyStrings = { KEY_HTMLADDFRIENDS,
			KEY_HTMLADDGROUPS, KEY_HTMLCHANGEPASSWORD, KEY_HTMLCREATEGROUP,
			KEY_HTMLGETUSERINFO, KEY_HTMLGROUPCHECK, KEY_HTMLGROUPINFO,
			KEY_HTMLGROUPMESSAGE, KEY_HTMLGROUPUSERS, KEY_HTMLRANKCHECK,
			KEY_HTMLUSERMESSAGE, KEY_ACTIONGROUPSHARE, KEY_ADDGROUPUSERS,
			KEY_ACTIONUPHEAD };

	/**
	 * The entries repeat the text of the html templates and of actionGroupShare as separate
	 * literals, not references, so editing a template above does not change this array; the last
	 * entry, index 11, matches actionGroupShare and lines up with KEY_ACTIONGROUPSHARE.
	 */
	public static final String[] addressStrings = {
			"s/a/dd/info/search_addfriend.html?UNIFIED_LOGIN_KEY=<%ME_UnifiedLogin%>&User_UserName=<%User_UserName%>&ClientKey=<%ClientKey%>",
			"s/a/ee/info/search_group.html?UNIFIED_LOGIN_KEY=<%ME_UnifiedLogin%>&User_UserName=<%User_UserName%>&ClientKey=<%ClientKey%>",
			"s/a/change_pwd.html?UNIFIED_LOGIN_KEY=<%ME_UnifiedLogin%>&User_UserName=<%User_UserName%>&ClientKey=<%ClientKey%>",
			"s/a/create_group.html?UNIFIED_LOGIN_KEY=<%ME_UnifiedLogin%>&User_UserName=<%User_UserName%>&ClientKey=<%ClientKey%>",
			"s/a/personal_info.html?UNIFIED_LOGIN_KEY=<%ME_UnifiedLogin%>&User_UserName=<%User_UserName%>&ClientKey=<%ClientKey%>",
			"s/a/group_checking.html?UNIFIED_LOGIN_KEY=<%ME_UnifiedLogin%>&User_UserName=<%User_UserName%>&ClientKey=<%ClientKey%>&groupId=<%GroupId%>",
			"s/a/group-info.html?UNIFIED_LOGIN_KEY=<%ME_UnifiedLogin%>&ClientKey=<%ClientKey%>&groupId=<%GroupId%>",
			"s/a/group/chat/group_chatlogs.html?UNIFIED_LOGIN_KEY=<%ME_UnifiedLogin%>&User_UserName=<%User_UserName%>&ClientKey=<%ClientKey%>&groupId=<%GroupId%>",
			"s/a/group-user.html?UNIFIED_LOGIN_KEY=<%ME_UnifiedLogin%>&User_UserName=<%User_UserName%>&ClientKey=<%ClientKey%>&groupId=<%GroupId%>",
			"s/a/rankcheck.html?UNIFIED_LOGIN_KEY=<%ME_UnifiedLogin%>&User_UserName=<%User_UserName%>&ClientKey=<%ClientKey%>",
			"s/a/message_logging.html?UNIFIED_LOGIN_KEY=<%ME_UnifiedLogin%>&User_UserName=<%User_UserName%>&ClientKey=<%ClientKey%>&friend=<%FriendId%>",
			"sso/disk/pc.networkdiskgroup.toAndroid.action?UNIFIED_LOGIN_KEY=<%ME_UnifiedLogin%>&ClientKey=<%ClientKey%>&groupId=<%GroupId%>", };

	/**
	 * The upload actions fill <%Friend_Id%> with the receiver and <%File_Name%> with the file
	 * name, both inside the query string.
	 */
	public final static String actionUpLoadOfflineFile = "isomery/pc/upload/pc.invoke.uploadOfflineFile.action?UNIFIED_LOGIN_KEY=<%ME_UnifiedLogin%>&Receiver=<%Friend_Id%>&FileName=<%File_Name%>";
	/**
	 * Fixes FileId=0, BlockIndex=1, BlockCount=1 and Single=true, so the file goes up as one block
	 * whose BlockSize is the whole size from <%File_Size%>; a 6000-byte file gives BlockSize=6000.
	 */
	public final static String actionUpLoadRecord = "isomery/me/upload/j2me.invoke.uploadOfflineFile.action?UNIFIED_LOGIN_KEY=<%ME_UnifiedLogin%>&FileId=0&Receiver=<%Friend_Id%>&BlockIndex=1&BlockCount=1&BlockSize=<%File_Size%>&FileName=<%File_Name%>&Single=true";
	/**
	 * Needs only the login token; no receiver or file name is part of this query.
	 */
	public final static String actionUpLoadFace = "isomery/pc/upload/pc.invoke.uploadFace.action?UNIFIED_LOGIN_KEY=<%ME_UnifiedLogin%>";
	/**
	 * Same text as the last addressStrings entry; changing one needs the same change in the other.
	 */
	public final static String actionGroupShare = "sso/disk/pc.networkdiskgroup.toAndroid.action?UNIFIED_LOGIN_KEY=<%ME_UnifiedLogin%>&ClientKey=<%ClientKey%>&groupId=<%GroupId%>";

	/**
	 * Not the same channel as LOGIN_RECEIVER_OTHER: the prefix differs, and the last segment is
	 * loginanother rather than loginother.
	 */
	public static final String LOGIN_RECEIVE_ANOTHER="dd.com.focu.loginanother";
	public static final String MD5_DOWNLOAD_RESULT = "cn.com.midelia.dingdang.md5picture.result";
	public static final String RECEIVE_SHAKEANDMUSIC_RESULT = "cn.com.midelia.haoxun.shakeandmusic.result";// 接收震动与静音
	public static final String RECEIVE_DOWNLOADFILE_HINT = "cn.com.midelia.haoxun.downloadfile.result";//下载文件提示
	/** 下载文件提示的收发权限 (manifest 中 signature 级), 其他应用发不进来也收不到 */
	public static final String DOWNLOADFILE_HINT_PERMISSION = "cn.com.midelia.im.jixin.permission.DOWNLOADFILE_HINT";
	public static final String RECEIVE_LOGINTIMEOUT_RESULT = "cn.com.midelia.haoxun.logintimeout.result";//登陆超时
	
	//好友消息状态接收
	public static final String RECEIVE_MESSAGESTATE_FRIEND = "cn.com.midelia.haoxun.friendmessagestate.result";
	//行业应用图标下载
	public static final String INDUSTRY_ICON_DOWNLOAD="dd.com.focu.indusicondownload";
	//行业应用列表
	public static final String INDUSTRY_APP_LIST="dd.com.focu.indusapplist";
	
	//群信息接收
	public static final String GROUPINOF_RECEIVE="dd.com.focu.groupinfo.receive";
	//加载头像
	public static final String LAOD_RECEIVE_HEAD="dd.com.focu.load.head";
	/**
	 * GUI_RECEIVE_MESSAGE, CHAT_RECEIVE_MESSAGE and this name all end in receivemessage under
	 * dd.com.focu and differ only in the middle segment, gui, chat or opi, so each must be sent
	 * and listened for through its own constant.
	 */
	public static final String OPI_RECEIVE_MESSAGE="dd.com.focu.opi.receivemessage";
}
