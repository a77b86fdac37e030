/*
 * Holds one friend group built from the interface data: the group's id, name, total and online
 * counts, a sort position, and the FriendInfo records in it.
 */
package cn.com.midelia.bean;

import cn.com.midelia.databases.FriendInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 好友的名字和分组实体类(对接口获取的数据进行处理)
 * 
 * 
 */
public class FriendAndGroupEntity implements Serializable{

	private static final long serialVersionUID = 1L;

	
	public int group_id; //组的id
	public String group_name; //组的名字
	
	public int group_allcount; //组总人数
	public int group_olinecount ; //在线人数
	public long group_position ; //排序
	
	/**
	 * Stays null unless the full constructor or a caller sets it. The constructor stores the
	 * caller's list itself, not a copy, so later changes to that list show here.
	 */
	public ArrayList<FriendInfo> friendEntities ;//好友列表信息表

	
	
public FriendAndGroupEntity() {
	}

public FriendAndGroupEntity(int group_id, String group_name, int group_allcount,
		int group_olinecount, long group_position,
		ArrayList<FriendInfo> friendEntities) {
	super();
	this.group_id = group_id;
	this.group_name = group_name;
	this.group_allcount = group_allcount;
	this.group_olinecount = group_olinecount;
	this.group_position = group_position;
	this.friendEntities = friendEntities;
}

/**
 * A null friend list prints as null; otherwise each FriendInfo prints through the list's toString.
 */
@Override
public String toString() {
	return "FriendAndGroupEntity [group_id=" + group_id + ", group_name="
			+ group_name + ", group_allcount=" + group_allcount
			+ ", group_olinecount=" + group_olinecount + ", group_position="
			+ group_position + ", friendEntities="
			+ (friendEntities != null ? friendEntities.toString() : friendEntities) + "]";
}



	
}
