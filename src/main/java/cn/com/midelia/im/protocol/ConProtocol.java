/*
 * Assigns fixed integer codes to the requests, replies and notifications of the instant-messaging
 * protocol, so both ends agree on what a message number means. The interface holds only constants,
 * with no methods or state. Banner comments group the codes into numeric bands by feature area,
 * such as basic session control, user management, friends, groups, organization, calls and
 * peer-to-peer connections. Within a band, a reply code is usually its request code plus one, for
 * example conLogin 1 and conLoginResult 2. conServiceExpired is the only negative value, -1.
 */
package cn.com.midelia.im.protocol;

/**
 * Fields of an interface are implicitly public, static and final, so writing those modifiers on
 * each constant changes nothing. Each value is a compile-time constant expression, so the Java
 * compiler copies the number into every class that reads it. After a value is changed here, every
 * class that uses it must be recompiled, or it keeps the old number. These constants are also
 * valid switch case labels, and the labels within one switch must have distinct values.
 */
public interface ConProtocol {
	// *****************************基础操作(1-99) *****************************//
	/**
	 * 服务已过期
	 */
	public static final int   conServiceExpired = -1;
	/**
	 * 调度IM服务器信息
	 */
	public static final int   conDispatchIMServerInfo = 10;
	/**
	 * 调度IM服务器信息结果
	 */
	public static final int   conDispatchIMServerInfoResult = 11;
	/**
	 * 登录
	 */
	public static final int   conLogin = 1;
	/**
	 * 登录结果
	 */
	public static final int   conLoginResult = 2;
	/**
	 * 退出
	 */
	public static final int   conQuit = 3;
	/**
	 * 被迫退出
	 */
	public static final int   conLoginAnother = 4;
	/**
	 * 心跳
	 */
	public static final int   conHeartbeat = 5;
	/**
	 * //打开网页
	 */
	public static final int   conOpenWin = 6;
	/**
	 * //升级
	 */
	public static final int   conUpgrade = 7;
	/**
	 * 首次登录
	 */
	public static final int   conFirstLogin = 100;
	//****************************负载均衡服务*****************************//
	public static final int   conLoadBalancing = 1000;
	//****************************保存聊天记录*****************************//
	/**
	 * 保存聊天记录
	 */
	public static final int   conSaveChatLog = 200;
	//****************************端对端客户端ID*****************************//
	/**
	 * 语音端对端客户端ID
	 */
	public static final int   conP2PIDAudio = 900004;
	/**
	 * 视频端对端客户端ID
	 */
	public static final int   conP2PIDVideo = 900008;
	/**
	 * 文件端对端客户端ID
	 */
	public static final int   conP2PIDFile = 900012;
	/**
	 * 远程桌面端对端客户端ID
	 */
	public static final int   conP2PIDRemote = 900016;
	/**
	 * 白板端对端客户端ID
	 */
	public static final int   conP2PIDWhiteboard = 900034;
	
	//*****************************用户管理(20001-29999) *****************************//
	/** 
	 * 修改用户基本信息
	 */
	public static final int conChangeUserBaseInfo = 20001;
	/**
	 * 修改用户基本信息结果
	 */
	public static final int conChangeUserBaseInfoResult = 20002;
	/** 
	 * 修改用户业务名片信息
	 */
	public static final int conChangeUserCardInfo = 20003;
	/**
	 * 修改用户业务名片信息结果
	 */
	public static final int conChangeUserCardInfoResult = 20004;
	/** 
	 * 修改用户信息
	 */
	public static final int conChangeUserInfo = 20005;
	/**
	 * 修改用户信息结果
	 */
	public static final int conChangeUserInfoResult = 20006;
	/**
	 * 获取聊天记录
	 */
	public static final int conGetHisMessage = 20007;
	/**
	 * 根据ID查询用户信息（原登录ID查询）
	 */
	public static final int conGetUserInfoByID = 20010;
	/**
	 * 根据ID查询用户信息结果（原登录ID查询）
	 */
	public static final int conGetUserInfoByIDResult = 20011;
	/**
	 * 获取随机号码
	 */
	public static final int conGetRandomUser = 20012;
	/**
	 * 获取随机号码结果
	 */
	public static final int conGetRandomUserResult = 20013;
	/**
	 * 获取自己的信息
	 */
	public static final int conGetMeInfo = 20020;
	/**
	 * 获取自己的信息结果
	 */
	public static final int conGetMeInfoResult = 20021;
	/**
	 * 备忘录内容
	 */
	public static final int conMemo = 20022;
	/**
	 * 获取备忘录内容
	 */
	public static final int conGetMemo = 20023;
	/**
	 * 查询关键字
	 */
	public static final int conSearchKeyWords = 20024;
	/**
	 * 查询关键字返回
	 */
	public static final int conSearchKeyWordsResult = 20025;
	/**
	 * 收藏内容
	 */
	public static final int conFavorites = 20026;
	/**
	 * 获取收藏内容
	 */
	public static final int conGetFavorites = 20027;
	/**
	 * 短信服务
	 */
	public static final int conSMS = 20028;
	/**
	 * 短信服务返回
	 */
	public static final int conSMSResult = 20029;
	/**
	 * 获取服务器时间
	 */
	public static final int conGetServerTime = 20035;
	/**
	 * 获取服务器时间结果
	 */
	public static final int conGetServerTimeResult = 20036;
	/**
	 * 查询广告地址
	 */
	public static final int conGetAdvUrl = 20037;
	/**
	 * 获取用户自定义客户端设置信息
	 */
	public static final int conGetUserClientSetting = 20038;
	/**
	 * 查询用户自定义客户端设置信息
	 */
	public static final int conUserClientSetting = 20039;
	/**
	 * 查询等级图片Url
	 */
	public static final int conGetGradeImgUrl = 20040;
	/**
	 *  请求验证电话签名
	 */
	public static final int conAccountInfo = 20041;
	/**
	 * 请求验证电话签名结果
	 */
	public static final int conAccountInfoResult = 20042;
	/**
	 * 加入群组
	 */
	public static final int conJoinGroup = 21012;
	/**
	 * 被加入群组
	 */
	public static final int conBeJoinGroup = 21013;
	/**
	 * 加入群组结果
	 */
	public static final int conJoinGroupResult = 21016;
	//*****************************用户管理(30001-39999) *****************************//
	/**
	 * 查应用事件列表
	 */
	public static final int conGetApplicationsList = 30001;
	/**
	 * 查应用事件列表结果
	 */
	public static final int conGetApplicationsListResult = 30002;
	/**
	 * 获取客户端配置关键字（如应用地址，消息树下线推送地址等）
	 */
	public static final int conGetConfiguration = 30003;
	/**
	 * 获取客户端配置关键字（如应用地址，消息树下线推送地址等）结果
	 */
	public static final int conGetConfigurationResult = 30004;
	/**
	 * 返回应用事件（没有跳转消息等）
	 */
	public static final int conApplicationsEvents = 30005;
	/**
	 * 应用事件代理（如审批等）
	 */
	public static final int conAgencyEventApplicationList = 30006;
	//*****************************系统消息(31000-31099) *****************************//
	/**
	 * 外部客户端系统消息列表查询
	 */
	public static final int conSystemMessageList = 31001;
	/**
	 * 外部客户端系统消息
	 */
	public static final int conSystemMessage = 31002;
	/**
	 * 系统消息反馈
	 */
	public static final int conSystemMessageFeedback = 31003;
	//*****************************最新资讯（32001-32099） *****************************//
	/**
	 * 查询帮助和指南地址
	 */
	public static final int conGetHelpUrl = 32001;
	/**
	 * 查询帮助和指南地址结果
	 */
	public static final int conGetHelpUrlResult = 32002;
	/**
	 * 查询免费注册地址
	 */
	public static final int conGetRegistrationUrl = 32003;
	/**
	 * 查询免费注册地址结果
	 */
	public static final int conGetRegistrationUrlResult = 32004;
	/**
	 * 点击查询新手指南
	 */
	public static final int conNewUserGuides = 32006;
	/**
	 * 获取忘记密码网址
	 */
	public static final int conGetForgotPasswordUrl = 32007;
	/**
	 * 获取忘记密码网址结果
	 */
	public static final int conGetForgotPasswordUrlResult = 32008;
	/**
	 * 获取服务反馈网址
	 */
	public static final int conGetSuggestionFeedbackUrl = 32009;
	/**
	 * 获取服务反馈网址结果
	 */
	public static final int conGetSuggestionFeedbackUrlResult = 32010;
	/**
	 * 获取签名和头像绝对值地址
	 */
	public static final int conGetFaceUrl = 32011;
	/**
	 * 获取签名和头像绝对值地址结果
	 */
	public static final int conGetFaceUrlResult = 32012;
	/**
	 * 客户端查询功能列表
	 */
	public static final int conGetGroupTypeList = 32013;
	/**
	 * 客户端查询功能列表结果
	 */
	public static final int conGetGroupTypeListResult = 32014;
	/**
	 * 获取敏感词汇列表
	 */
	public static final int conGetFilterContent = 32015;
	/**
	 * 获取敏感词汇列表结果
	 */
	public static final int conGetFilterContentResult = 32016;
	/**
	 * 向服务器报警，报警服务器有敏感词汇
	 */
	public static final int conWarnFilterContent = 32017;
	/**
	 * 订制APP应用
	 */
	public static final int conOrderApp = 32018;
	/**
	 * 获取聊天框广告
	 */
	public static final int conGetChatCharactersAdvert = 32019;
	/**
	 * 获取聊天框广告结果
	 */
	public static final int conGetChatCharactersAdvertResult = 32020;
	/**
	 * 获取亲登录页广告
	 */
	public static final int conGetAdverClickAndShow = 32021;
	/**
	 * 获取精品资讯
	 */
	public static final int conGetMarketInformation = 32022;
	/**
	 * 获取精品资讯结果
	 */
	public static final int conGetMarketInformationResult = 32023;
	/**
	 * 查询通讯录配置
	 */
	public static final int conGetAddressInformationList = 32024;
	/**
	 * 查询通讯录配置结果
	 */
	public static final int conGetAddressInformationResult = 32025;
	/**
	 * 查询用户类型配置
	 */
	public static final int conGetUserTypeList = 32026;
	/**
	 * 查询用户类型配置结果
	 */
	public static final int conGetUserTypeListResult = 32027;
	/**
	 * 查询皮肤列表
	 */
	public static final int conGetSkinList = 32028;
	/**
	 * 查询皮肤列表结果
	 */
	public static final int conGetSkinListResult = 32029;
	/**
	 * 获取同应用，多端口的应用事件列表
	 */
	public static final int conGetEventsAppList = 32030;
	/**
	 * 获取同应用，多端口的应用事件列表结果
	 */
	public static final int conGetEventsAppListResult = 32031;
	/**
	 * 删除用户应用事件
	 */
	public static final int conDelAppEvents = 32032;
	/**
	 * 删除用户应用事件结果
	 */
	public static final int conDelAppEventsResult = 32033;
	/**
	 * 添加用户应用事件
	 */
	public static final int conAddAppEvents = 32034;
	/**
	 * 用户登录成功后的初始化参数
	 */
	public static final int conLoginEvent = 32036;
	/**
	 * 客户端注销事件
	 */
	public static final int conLoginOutEvent = 32037;
	/**
	 * 获取未登录的营销平台地址
	 */
	public static final int conGetUnLoginedSuggestionFeedbackUrl = 320091;
	//*****************************访客相关操作（80001-80999） *****************************//
	/**
	 * 访客聊天用户登录
	 */
	public static final int conVisitChatLogin = 80101;
	/**
	 * 访客聊天用户登录1
	 */
	public static final int conVisitChatLogin2 = 80104;
	/**
	 * 访客聊天用户登录结果
	 */
	public static final int conVisitChatLoginResult = 80102;
	/**
	 * 访客聊天用户退出
	 */
	public static final int conVisitChatOut = 80103;
	/**
	 * 登录用户（登录）
	 */
	public static final int conVisitLogin = 80001;
	/**
	 * 登录用户结果（登录结果）
	 */
	public static final int conVisitLoginResult = 80002;
	/**
	 * 访客退出（登录退出）
	 */
	public static final int conVisitOut = 80003;
	/**
	 * 用户心跳（用户心跳）
	 */
	public static final int conVisitHeartbeat = 80004;
	
	//*****************************结对聊天（81000-81099） *****************************//
	/**
	 * 修改自服务状态
	 */
	public static final int conChangeCustomerServiceState = 81001;
	/**
	 * 获取服务人加入结对工作组的信息
	 */
	public static final int conCustomerServiceMessage = 81002;
	/**
	 * 访客信息
	 */
	public static final int conVisitInfo = 81003;
	/**
	 * 请求结对客服访问
	 */
	public static final int conRequestVisitVisitTalk = 81004;
	
	/**
	 * 结对客服响应访问
	 */
	public static final int conResponseVisitTalkVisitTalk = 81005;
	/**
	 * 开始结对客服服务
	 */
	public static final int conBeginVisitTalk = 81006;
	/**
	 * 结束结对客服服务
	 */
	public static final int conEndVisitTalk = 81007;
	
	//*****************************设备与手机相关 *****************************//
	/**
	 * IOS上报设备信息
	 */
	public static final int conIPhoneDeviceInfo = 850000;
	/**
	 * 判断手机是否注册借口
	 */
	public static final int conMobileGetGroupList = 1010001;
	/**
	 * 判断手机是否注册借口结果
	 */
	public static final int conMobileGetGroupListResult = 1010002;
	//*****************************结对聊天（82000-82099） *****************************//
	/**
	 * 访客获取用户信息
	 */
	public static final int conVisitGetUserInfo = 82001;
	/**
	 * 访客获取用户信息结果
	 */
	public static final int conVisitGetUserInfoResult = 82002;
	//*****************************通讯录好友相关操作（100000-150000） *****************************//
	/**
	 * 获取好友分组列表
	 */
	public static final int conGetFriendGroupList = 100100;
	/**
	 * 获取好友分组列表结果
	 */
	public static final int conGetFriendGroupListResult = 100100;
	/**
	 * 更新一条好友分组信息
	 */
	public static final int conUpdateFriendBranch = 100020;
	/**
	 * 更新一条好友分组信息结果
	 */
	public static final int conUpdateFriendBranchResult = 100021;
	/**
	 * 删除一条好友分组信息
	 */
	public static final int conDeleteFriendBranch = 100022;
	/**
	 * 删除一条好友分组信息结果
	 */
	public static final int conDeleteFriendBranchResult = 100023;
	/**
	 * 增加一条好友分组信息
	 */
	public static final int conAddFriendBranch = 100018;
	/**
	 * 增加一条好友分组信息结果
	 */
	public static final int conAddFriendBranchResult = 100019;
	/**
	 * 修改一条好友信息
	 */
	public static final int conUpdateFriendUser = 100012;
	/**
	 * 修改一条好友信息结果
	 */
	public static final int conUpdateFriendUserResult = 100013;
	/**
	 * 删除好友信息
	 */
	public static final int conDeleteFriendUser = 100014;
	/**
	 * 删除好友信息结果
	 */
	public static final int conDeleteFriendUserResult = 100015;
	/**
	 * 修改好友信息备注
	 */
	public static final int conUpdateUserRemark = 100016;
	/**
	 * 修改好友信息备注结果
	 */
	public static final int conUpdateUserRemarkResult = 100017;
	/**
	 * 好友信息
	 */
	public static final int conFriendUserInfo = 10006;
	/**
	 *  根据登录ID搜索用户信息
	 */
	public static final int conFindUserInfoByLogin = 20031;
	/**
	 * 根据登录ID搜索用户信息结果
	 */
	public static final int conFindUserInfoByLoginResult = 20032;
	/*
	 *  取得天气
	 */
	public static final int conWeather = 20033;
	/**
	 * 取得天气结果
	 */
	public static final int conWeatherResult = 20034;
	
	//*****************************通讯录群组相关操作（1000000-1500000） *****************************//
	/**
	 * 取得群组列表
	 */
	public static final int conGetGroupList = 1000001;
	/**
	 * 取得群组列表结果
	 */
	public static final int conGetGroupListResult = 1000002;
	/**
	 * 取得群组信息
	 */
	public static final int conGetGroupInfo = 1000003;
	/**
	 * 取得群组信息结果
	 */
	public static final int conGetGroupInfoResult = 1000004;
	/**
	 * 改变群组状态
	 */
	public static final int conGroupUserState = 1000005;
	/**
	 * 更新群组信息
	 */
	public static final int conUpdateGroupInfo = 1000008;
	/**
	 * 更新群组信息结果
	 */
	public static final int conUpdateGroupInfoResult = 1000009;
	/**
	 * 删除群组
	 */
	public static final int conDeleteGroup = 1000010;
	/**
	 * 删除群组结果
	 */
	public static final int conDeleteGroupResult = 1000011;
	/**
	 * 退出群组
	 */
	public static final int conQuitGroup = 1000012;
	/**
	 * 退出群组结果
	 */
	public static final int conQuitGroupResult = 1000013;
	/**
	 * 删除分组用户
	 */
	public static final int conDeleteGroupUser = 1000014;
	/**
	 * 删除分组用户结果
	 */
	public static final int conDeleteGroupUserResult = 1000015;
	/**
	 * 添加新的分组用户
	 */
	public static final int conUpdateGroupUser = 1000016;
	/**
	 * 添加新的分组用户结果
	 */
	public static final int conUpdateGroupUserResult = 1000017;
	/**
	 * 添加群组
	 */
	public static final int conAddGroup = 1000023;
	/**
	 * 添加群组结果
	 */
	public static final int conAddGroupResult = 1000024;
	/**
	 * 群组信息
	 */
	public static final int conGroupInfo = 1000025;
	/**
	 * 移除群组
	 */
	public static final int conRemoveGroup = 1000026;
	/**
	 * 群组自定义表情路径
	 */
	public static final int conGroupCustomFaceUrl = 1000027;
	/**
	 * 群组删除用户
	 */
	public static final int conGroupDeleteUser = 1000028;
	/**
	 * 获取群组用户列表
	 */
	public static final int conGetGroupUserList = 1000029;
	/**
	 * 获取群组用户列表结果
	 */
	public static final int conGetGroupUserListResult = 1000030;
	/**
	 * 获取群组用户信息
	 */
	public static final int conGetGroupUserInfo = 1000031;
	/**
	 * 获取群组用户信息结果
	 */
	public static final int conGetGroupUserInfoResult = 1000032;
	/**
	 * 获取成员状态列表
	 */
	public static final int conGetGroupUserStateList  = 1000033;
	/**
	 * 获取成员状态信息结果
	 */
	public static final int conGetGroupUserStateListResult = 1000034;
	
	//*****************************通讯录公司相关操作（400000-500000） *****************************//
	/**
	 * 获取公司部门用户列表
	 */
	public static final int conCorpGetBranchUserList = 400001;
	/**
	 * 获取公司部门用户列表结果
	 */
	public static final int conCorpGetBranchUserListResult = 400002;
	/**
	 * 公司用户状态列表
	 */
	public static final int conCorpUserStateList = 400003;
	/**
	 * 公司用户状态
	 */
	public static final int conCorpUserState = 400004;
	/**
	 * 获取公司用户状态列表
	 */
	public static final int conGetCorpUserStateList = 400005;
	/**
	 * 获取公司用户权限
	 */
	public static final int conGetCorpUserAuthority = 400006;
	/**
	 * 获取公司用户权限结果
	 */
	public static final int conGetCorpUserAuthorityResult = 400007;
	/**
	 * 更新公司部门用户
	 */
	public static final int conUpdateCorpBranchUser = 400010;
	/**
	 * 获取公司用户信息
	 */
	public static final int conCorpGetUserInfo = 400011;
	/**
	 * 公司用户信息
	 */
	public static final int conCorpUserInfo = 400012;
	/**
	 * 检查公司用户列表版本
	 */
	public static final int conCheckCorpUserListVersion = 400013;
	
	//*****************************圈子相关操作 *****************************//
	/**
	 * 获取圈子版本
	 */
	public static final int conGetCircleVersion = 410000;
	/**
	 * 获取圈子版本结果
	 */
	public static final int conGetCircleVersionResult = 410001;
	/**
	 * 获取圈子信息
	 */
	public static final int conGetCircleInfo = 410002;
	/**
	 * 获取圈子信息结果
	 */
	public static final int conGetCircleInfoResult = 410003;
	
	//*****************************客户端密钥 *****************************//
	/**
	 * 获取客户端密钥
	 */
	public static final int conGetClientKey = 300001;
	/**
	 * 获取客户端密钥结果
	 */
	public static final int conGetClientKeyResult = 300002;
	
	//*****************************群组设置相关 *****************************//
	/**
	 * 获取群组操作记录
	 */
	public static final int conGroupLog = 1000035;
	/**
	 * 获取群组操作记录
	 */
	public static final int conGroupHtmlLog = 1000036;
	/**
	 * 取得群配置信息
	 */
	public static final int conGetGroupConfiguration = 1000037;
	/**
	 * 取得群名片
	 */
	public static final int conGetGroupUserCard = 1000038;
	/**
	 * 修改群配置信息
	 */
	public static final int conUpdateGroupConfiguration = 1000039;
	/**
	 * 更新业务信息
	 */
	public static final int conUpdateGroupUserCard = 1000040;
	/**
	 * 修改群名片
	 */
	public static final int conGroupUserCard = 1000042;
	/**
	 * 设置模板
	 */
	public static final int conGroupConfiguration = 1000041;
	/**
	 * 分配群管理员
	 */
	public static final int conAssignmentGroup = 1000044;
	/**
	 * 分配群分配群管理员结果
	 */
	public static final int conAssignmentGroupResult = 1000045;
	/**
	 * 查找群
	 */
	public static final int conGetFindGroupInfo = 1000046;
	/**
	 * 查找群结果
	 */
	public static final int conGetFindGroupInfoResult = 1000047;
	/**
	 * 添加群用户
	 */
	public static final int conAddGroupUser = 1000048;
	/**
	 * 群消息状态
	 */
	public static final int conGroupMessageState = 861012;
	/**
	 * 群消息丢失
	 */
	public static final int conGroupMessageLose = 1000049;
	/**
	 * 设置匿名群聊
	 */
	public static final int conReceiveAnonymityGroupMessage = 1000050;
	/**
	 * 设置匿名群聊结果
	 */
	public static final int conReceiveAnonymityGroupMessageResult = 1000051;
	/**
	 * 开启群聊天室
	 */
	public static final int conOpenGroupChat = 861014;
	/**
	 * 开启群聊天室结果
	 */
	public static final int conOpenGroupChatResult = 861015;
	/**
	 * 获取群等级列表
	 */
	public static final int conGetGroupGradeList = 1000080;
	/**
	 * 获取群等级列表结果
	 */
	public static final int conGetGroupGradeListResult = 1000081;
	
	//*****************************到家APP（600000-700000） *****************************//
	/**
	 * 到家获取用户信息
	 */
	public static final int conGetUserInfo = 600003;
	/**
	 * Reply code for conGetUserInfo: it is 600003 plus one, following the request-then-result
	 * numbering used through this interface, and it falls inside the 600000–700000 band named in
	 * the banner above. conGetUserInfoByIDResult, at 20011, is a separate code in the
	 * user-management band despite the similar name.
	 */
	public static final int conGetUserInfoResult = 600004;
	//*****************************组织架构相关操作 *****************************//
	/**
	 * 获取组织架构子目录
	 */
	public static final int conOrganizationGetSubDirectory = 800001;
	/**
	 * 获取组织架构子目录结果
	 */
	public static final int conOrganizationGetSubDirectoryResult = 800002;
	/**
	 * 组织架构用户检查
	 */
	public static final int conOrganizationUserCheck = 800003;
	/**
	 * 组织架构用户检查结果
	 */
	public static final int conOrganizationUserCheckResult = 800004;
	/**
	 * 组织架构用户状态改变
	 */
	public static final int conOrganizationUserStateChange = 800005;
	/**
	 * 组织架构搜索
	 */
	public static final int conOrganizationSearch = 800006;
	/**
	 * 组织架构搜索结果
	 */
	public static final int conOrganizationSearchResult = 800007;
	/**
	 * 组织架构可见性
	 */
	public static final int conOrganizationVisibility = 800008;
	/**
	 * 组织架构可见性结果
	 */
	public static final int conOrganizationVisibilityResult = 800009;
	/**
	 * 获取行业应用列表
	 */
	public static final int conGetIndustryAppList = 810001;
	/**
	 * 获取行业应用列表结果
	 */
	public static final int conGetIndustryAppListResult = 810002;
	//*****************************聊天室相关操作 *****************************//
	/**
	 * 聊天室用户状态
	 */
	public static final int conChatRoomUserState = 820001;
	/**
	 * 聊天室用户信息
	 */
	public static final int conChatRoomUserInfo = 820002;
	/**
	 * 聊天室添加用户
	 */
	public static final int conChatRoomUserAdd = 820003;
	/**
	 * 聊天室删除用户
	 */
	public static final int conChatRoomUserDelete = 820004;
	/**
	 * 打开群聊天室
	 */
	public static final int conGroupChatRoomOpen = 820005;
	/**
	 * 打开群聊天室结果
	 */
	public static final int conGroupChatRoomOpenResult = 820006;
	/**
	 * 关闭群聊天室
	 */
	public static final int conGroupChatRoomClose = 820007;
	/**
	 * 获取SIP用户列表
	 */
	public static final int conGetSipUserList = 830001;
	/**
	 * 获取SIP用户列表结果
	 */
	public static final int conGetSipUserListResult = 830002;
	//*****************************会话相关操作(800000-900000) *****************************//
	/**
	 * 设置好友拨打PIN 和是否禁止好友拨打
	 */
	public static final int conTransferPhone = 860003;
	/**
	 * 设置好友拨打PIN 和是否禁止好友拨打结果
	 */
	public static final int conTransferPhoneResult = 860004;
	/**
	 * 获取好友是否禁止拨打状态和PIN
	 */
	public static final int conGetTransferPhone = 860005;
	/**
	 * 拨打电话
	 */
	public static final int conMakeCall = 860001;
	/**
	 * 拨打电话结果
	 */
	public static final int conMakeCallResult = 860002;
	/**
	 * 获取用户信息HTML
	 */
	public static final int conGetUserInfoHtml = 860006;
	/**
	 * 认证服务
	 */
	public static final int conUserInfoHtml = 860007;
	/**
	 * 查询自己的通话状态
	 */
	public static final int conMakeCallState = 860010;
	/**
	 * 查询自己的通话状态结果
	 */
	public static final int conMakeCallStates = 860011;
	/**
	 * 电话通话操作
	 */
	public static final int conMakeCallOperation = 860012;
	/**
	 * 查询通话历史
	 */
	public static final int conMakeCallGetHistorical = 860013;
	/**
	 * 查询通话历史结果
	 */
	public static final int conMakeCallGetHistoricalResult = 860014;
	/**
	 * 查询会议通话历史结果
	 */
	public static final int conMakeCallMeetingGetHistoricalResult = 860015;
	//*****************************聊天记录相关（1000000-1500000） *****************************//
	/**
	 * 获取文件离线
	 */
	public static final int conGroupOfflinFile = 1000070;
	/**
	 * 创建讨论组
	 */
	public static final int conCreateDiscuss = 1000060;
	/**
	 * 创建讨论组结果
	 */
	public static final int conCreateDiscussResult = 1000061;
	
	
	//*****************************新状态相关（860000-870000） *****************************//
	/**
	 * 消息状态查询
	 */
	public static final int conMessageState = 861011;
	/**
	 * 消息精确搜索
	 */
	public static final int conPreciseSearch = 861001;
	/**
	 * 消息精确搜索结果
	 */
	public static final int conPreciseSearchResult = 861002;
	/**
	 * 我的设备状态
	 */
	public static final int conMyEquipmentState = 861013;
	
	//*****************************用户管理(exe客户端) *****************************//
	/**
	 * 客户端升级 (exe)
	 */
	public static final int conUpdateNewVersion = 901000;
	/**
	 * 客户端升级结果(exe)
	 */
	public static final int conUpdateNewVersionResult = 901001;
	/**
	 * 是否接收外部客户端web消息(exe)
	 */
	public static final int conAllowRecWebMsg = 901002;
	/**
	 * 拒绝接收不是好友消息结果(exe)
	 */
	public static final int conReceIsNotFriendResult = 901003;
	
	//*****************************Web匿名登录相关操作 *****************************//
	/**
	 * Web登录
	 */
	public static final int conWebAnonymousLogin = 200001;
	/**
	 * Web登录结果
	 */
	public static final int conWebAnonymousLoginResult = 200002;
	/**
	 * 单聊
	 */
	public static final int conWebOpenChat = 200003;
	/**
	 * 单聊回复
	 */
	public static final int conWebOpenChatResult = 200004;
	
	//*****************************好友信息 *****************************//
	/**
	 * 获取好友列表状态结果
	 */
	public static final int congetFriendUserListStateResult = 10003;
	/**
	 * 获取群好友列表状态,基本信息
	 */
	public static final int conGetFriendUserList = 10001;
	/**
	 * 获取群好友列表状态,基本信息结果
	 */
	public static final int conGetFriendUserListResult = 10002;
	/**
	 * 获取群好友列表状态
	 */
	public static final int conFriendUserState = 10004;
	/**
	 * 获取好友信息
	 */
	public static final int conGetFriendUserInfo = 10005;
	//*****************************其他组 *****************************//
	/**
	 * 获取群好友列表基本信息
	 */
	public static final int conFriendUserBaseInfo = 10007;
	/**
	 * 主动添加好友
	 */
	public static final int conAddFriendUser = 10008;
	/**
	 * 主动添加好友认证
	 */
	public static final int conAddFriendUserAuthentication = 10009;
	/**
	 * 主动添加好友回应
	 */
	public static final int conAddFriendUserResult = 10010;
	/**
	 * 被动添加好友
	 */
	public static final int conBeAddFriendUser = 100011;
	/**
	 * 添加通讯录中的好友
	 */
	public static final int conAddContactsUser = 100109;
	/**
	 * 删除通讯录中的好友
	 */
	public static final int conDeleteContactsUser = 100110;
	/**
	 * 删除通讯录中的好友结果
	 */
	public static final int conDeleteContactsUserResult = 100111;
	/**
	 * 修改通讯录中的好友结果
	 */
	public static final int conModifyContactsUserResult = 100112;
	/**
	 * 修改通讯录中的好友
	 */
	public static final int conModifyContactsUser = 100113;
	/**
	 * 获取通讯录好友列表
	 */
	public static final int conGetContactsUserList = 100107;
	/**
	 * 获取通讯录好友列表结果
	 */
	public static final int conGetContactsUserListResult = 100108;
	/**
	 * 请求适配版本配置
	 */
	public static final int conAdapter = 100114;
	/**
	 * 请求适配版本配置结果
	 */
	public static final int conAdapterResult = 100115;
	/**
	 * системное сообщение
	 */
	public static final int conRing  = 100024;
	/**
	 * 获得自定义表情相对路径
	 */
	public static final int conCustomFaceUrl   = 100025;
	/**
	 * 批量修改用户基本信息
	 */
	public static final int conFriendUserInfos = 100026;
	/**
	 * 获取好友在线离线状态
	 */
	public static final int conGetOnLineState = 100027;
	/**
	 * 获取好友在线离线状态结果
	 */
	public static final int conGetOnLineStateResult = 100028;
	/**
	 * 获取附加请求VALUE
	 */
	public static final int conAdditionalValue = 100102;
	/**
	 * 好友聊天统计
	 */
	public static final int conFriendChatStatistics = 100103;
	/**
	 * 获取所有客服列表（某个租户）
	 */
	public static final int conSysCustomerServiceList = 100104;
	/**
	 * 获取有效客服列表
	 */
	public static final int conSysCustomerServiceStateList = 100105;
	/**
	 * 客服状态改变通知
	 */
	public static final int conSysCustomerServiceState = 100106;
	
	//*****************************Web2客户端相关操作（500001-550001） *****************************//
	/**
	 * Web2用户登录
	 */
	public static final int conWeb2Login = 500001;
	/**
	 * Web2用户登录结果
	 */
	public static final int conWeb2LoginResult = 500002;
	/**
	 * Web2用户点对点聊天登录
	 */
	public static final int conWeb2OpenWebChat = 500003;
	/**
	 * Web2用户点对点聊天登录结果
	 */
	public static final int conWeb2OpenWebChatResult = 500004;
	/**
	 * Web2获取历史聊天记录
	 */
	public static final int conWeb2GetHisMessage = 500010;
	
	
	//****************************** 离线文件
	/**
	 * G模式指令 获取离线文件路径
	 */
	public static final int conOutLineFileNotice = 10303;
	/**
	 * G模式指令 开始传送文件(文件名等)
	 */
	public static final int conStartOfflineFile = 10304;
	
	
	
	//**************************** 输入状态
	/**
	 * 输入状态
	 */
	public static final int conInputState = 10158;
	//***************************** 消息签收反馈
	/**
	 * 消息签收反馈
	 */
	public static final int conMesSignFeedBack = 1017;
	//***************************** 协议转发
	/**
	 * 发送协议转发（多人）
	 */
	public static final int conMultiSendMesAndFile = 1015;
	/**
	 * 接收协议转发（多人）
	 */
	public static final int conMultiMesAndFile = 1016;
	/**
	 * 向好友发送消息
	 */
	public static final int conSendFriendUserMessage = 1014;
	/**
	 * 向群中发送消息
	 */
	public static final int conSendGroupMessage = 1000020;
	//***************************** web传送文件
	/**
	 * 发送协议转发(web)
	 */
	public static final int conMultiSendMesAndFileResult = 1018;
	//*************************** 多人视频
	/**
	 * 发送讨论组视频
	 */
	public static final int conMultiVideo = 900042;
	/**
	 * 发送讨论组视频结果
	 */
	public static final int conMultiVideoResult = 900043;
	
	//***************************** 端对端连接
	/**
	 * 请求与对端客户端建立音频连接
	 */
	public static final int conRequestAudio = 900001;
	/**
	 * 响应对端客户端（连接音频）
	 */
	public static final int conResponsionAudio = 900002;
	/**
	 * 关闭与对端客户端连接（音频）
	 */
	public static final int conStopAudio = 900003;
	/**
	 * 请求与对端客户端建立视频连接
	 */
	public static final int conRequestVideo = 900005;
	/**
	 * 响应对端客户端（连接视频）
	 */
	public static final int conResponsionVideo = 900006;
	/**
	 * 关闭与对端客户端连接（视频）
	 */
	public static final int conStopVideo = 900007;

	/**
	 * 请求与对端客户端建立文件连接
	 */
	public static final int conRequestFile = 900009;
	/**
	 * 响应对端客户端（连接文件）
	 */
	public static final int conResponsionFile = 900010;
	/**
	 * 关闭与对端客户端连接（文件）
	 */
	public static final int conStopFile = 900011;
	/**
	 * 请求与对端客户端建立远程桌面连接
	 */
	public static final int conRequestRemote = 900013;
	/**
	 * 响应对端客户端（远程桌面）
	 */
	public static final int conResponsionRemote = 900014;
	/**
	 * 关闭与对端客户端连接（远程桌面）
	 */
	public static final int conStopRemote = 900015;
	/**
	 * 远程桌面请求控制
	 */
	public static final int conRequestControlRemote = 900017;
	/**
	 * 远程桌面响应控制
	 */
	public static final int conResponsionControlRemote = 900018;
	/**
	 * 远程桌面建立数据连接
	 */
	public static final int conStartControlRemote = 900019;
	/**
	 * 远程桌面关闭数据连接
	 */
	public static final int conStopControlRemote = 900020;
	/**
	 * 查询好友文件目录
	 */
	public static final int conRequestDirectory = 900021;
	/**
	 * 请求与对端客户端建立白板连接
	 */
	public static final int conRequestWhiteboard = 900031;
	/**
	 * 响应对端客户端（白板）
	 */
	public static final int conResponsionWhiteboard = 900032;
	/**
	 * 关闭与对端客户端连接（白板）
	 */
	public static final int conStopWhiteboard = 900033;
	
	/**
	 * 获取P2P服务器信息
	 */
	public static final int conGetP2PServerInfo = 900035;
	/**
	 * 获取P2P服务器信息结果
	 */
	public static final int conGetP2PServerInfoResult = 900036;
	
	/**
	 * P2P音频聊天终止通知
	 */
	public static final int conAudioRecordChatNotice = 900050;
	
	/**
	 * 请求音乐数据分享
	 */
	public static final int conRequestMusicShare = 900040;
	
	/**
	 * 音乐数据分享回应
	 */
	public static final int conResponsionMusicShare = 900041;
}
