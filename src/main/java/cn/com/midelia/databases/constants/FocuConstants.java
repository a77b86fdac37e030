/*
 * Shared codes and settings for the database layer: the database file name, type codes for recent
 * items, messages, ask messages and search results, file download kinds, data-result ids and two
 * special ids.
 */
package cn.com.midelia.databases.constants;

public class FocuConstants {
	public static final int RECENTLY_USER = 0x001;
	public static final int RECENTLY_GROUP = 0x002;
	public static final int RECENTLY_SYSTEM = 0x003;
	public static final int RECENTLY_APPLY = 0x004;// 最近好友请求
	public static final int RECENTLY_FILE = 0x005;// 最近接收文件
	public static final int RECENTLY_FEEDBACK = 0x006;// 最近反馈

	public static final String DB_NAME = "haoxun_databases.db";

	public static final Integer MESSAGE_TYPE_TEXT = 1;
	public static final Integer MESSAGE_TYPE_SOUND = 2;
	public static final Integer MESSAGE_TYPE_PICTURE = 3;
	public static final Integer MESSAGE_TYPE_FILE = 4;

	/**
	 * AskMessageDaoHelper.getAskMessages selects types 1 and 2 for ordinary requests and types 3
	 * and 4 when isFeedBack is true.
	 */
	public static final Integer ASK_TYPE_USER = 1;
	public static final Integer ASK_TYPE_GROUP = 2;
	public static final Integer ASK_TYPE_USER_FEEDBACK = 3;
	public static final Integer ASK_TYPE_GROUP_FEEDBACK = 4;

	/**
	 * DaoHelper.getFriendAndGroups sets otherType to 1 on friend results and 2 on group results.
	 */
	public static final Integer TYPE_USER = 1;
	public static final Integer TYPE_GROUP = 2;
	
	public static final Integer DOWN_FILE_GENERAL = 0;
	public static final Integer DOWN_FILE_OFFLINE = 1;
	
	public static final Integer DOWN_FILE_COME_USER = 1;//用户离线接收的文件
	public static final Integer DOWN_FILE_COME_GROUP = 2;//群离线接收的文件

	/**
	 * One hour in milliseconds: 60 * 60 * 1000 = 3,600,000, with the L suffix making the product a
	 * long.
	 */
	public static final Long EXPIRE_ENTERPRISE_DEFAULT = 60 * 60 * 1000L;

	public static final int DATA_MEINFORESULT = 1;// RequestMeInfo业务
	public static final int DATA_CONFIGURATIONRESULT = 2;// RequestConfiguration业务
	public static final int DATA_FRIENDGROUPLISTRESULT = 3;// RequestFriendGroupList业务
	public static final int DATA_FRIENDUSERLISTRESULT = 4;// RequestFriendUserList业务
	public static final int DATA_MOBILEGROUPLISTRESULT = 5;// RequestMobileGroupList业务
	public static final int DATA_CORPBRANCHANDUSERRESULT = 6;// RequestCorpBranchAndUser业务
	public static final int DATA_CIRCLEVERSIONRESULT = 7;// RequestCircleVersion业务
	public static final Integer DATA_USERBASEINFO = 8;// RequestUserBaseInfo

	public static final Integer MYDEVICES_GROUPID = -123;
	public static final Integer MYDEVICES_ID = -124;

}
