/*
 * Holds one result of the friend and group search: an id, login name, nickname, sex, signature,
 * the friend's own group id and a type flag that tells single chat from group chat. The fields are
 * public and also wrapped by getter and setter pairs, so code may read or write them either way
 * with the same effect.
 */
package cn.com.midelia.bean;

import java.io.Serializable;

/**
 * 
 * 增加一个显示好友群组 搜索 的 实体类
 */
public class FriendGroupSearchEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	public int friendgroup_id; //组的id
	public String friendgroup_loginname; //组的登录用户名称
	public String friend_nickname ;//用户的昵称
	public int friend_sex ;//用户的性别
	public String friend_watchword ;//用户的签名
	public int friend_selfgroupid ; //用户的分组
	public int type; //判断是单聊还是群聊
	
	
	public int getFriendgroup_id() {
		return friendgroup_id;
	}
	public void setFriendgroup_id(int friendgroup_id) {
		this.friendgroup_id = friendgroup_id;
	}
	public String getFriendgroup_loginname() {
		return friendgroup_loginname;
	}
	public void setFriendgroup_loginname(String friendgroup_loginname) {
		this.friendgroup_loginname = friendgroup_loginname;
	}
	public String getFriend_nickname() {
		return friend_nickname;
	}
	public void setFriend_nickname(String friend_nickname) {
		this.friend_nickname = friend_nickname;
	}
	public int getFriend_sex() {
		return friend_sex;
	}
	public void setFriend_sex(int friend_sex) {
		this.friend_sex = friend_sex;
	}
	public String getFriend_watchword() {
		return friend_watchword;
	}
	public void setFriend_watchword(String friend_watchword) {
		this.friend_watchword = friend_watchword;
	}
	public int getFriend_selfgroupid() {
		return friend_selfgroupid;
	}
	public void setFriend_selfgroupid(int friend_selfgroupid) {
		this.friend_selfgroupid = friend_selfgroupid;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	/**
	 * Exposes the serialization version constant, which is fixed at 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
