package cn.com.midelia.bean;

/**
 * 搜索好友群组实体类
 * 
 * 
 */
public class SearchFriendAndGroup {

	/**
	 * This coding differs from CorpEntity.corp_sex: here 0 means group, 1 male, 2 female.
	 */
	public int sex;    //群组的照片 0代表群组，1代表男士，2代表女士
	public String watchword;  //群成员的数量 男，人 代表群组，其他表示签名
	public int otherId;    //其他的id     好友的话表示好友Id 群组的话表示群组的id
	public String otherName; // 群组的名称 
	public int otherSelfGroup; //好友分组id  默认为0 群组的话 默认为0
	public String otherLoginName; //登录名字
	public int otherType; //聊天类型  0:人员 1:群组 2:讨论组
	
	
}
