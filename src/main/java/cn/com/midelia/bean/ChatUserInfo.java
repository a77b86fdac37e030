/*
 * Carries one chat target, a person, a group or a discussion group as chosen by chatType, with its
 * display data and the CorpEntity or GroupInfo record behind it.
 */
package cn.com.midelia.bean;

import cn.com.midelia.databases.GroupInfo;

/**
 * 处理群聊或者和传递过滤用户的实体类
 * 
 * 
 */
public class ChatUserInfo {

	/**
	 * 聊天类型 0:人员 1:群组 (群聊) 2:讨论组 (群聊)
	 */
	public int chatType;
	
	/**
	 * 用户昵称
	 */
	public String displayName;
	
	/**
	 * 用户id
	 */
	public int dataId;
	/**
	 * 组织id
	 */
	public int institute;
	
	/**
	 * 用户性别
	 */
	public int sex;
	/**
	 * 通讯录用户
	 */
	public CorpEntity corpEntity;

	/**
	 * 群聊组的用户
	 */
	public GroupInfo groupInfo;
	
	/**
	 * 是否含有主持人(0:没有2:为，1其他的情况)
	 */
	public int mainSelected;
	

	/**
	 * Lists every field on one line; the two nested records print through their own toString, and
	 * a null one prints as null.
	 */
	@Override
	public String toString() {
		return "ChatUserInfo [chatType=" + chatType + ", displayName="
				+ displayName + ", dataId=" + dataId + ", institute="
				+ institute + ", sex=" + sex+", corpEntity="+corpEntity+", groupInfo="+groupInfo + ", mainSelected="+mainSelected +"]";
	}

}
