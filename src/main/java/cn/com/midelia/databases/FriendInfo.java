/*
 * Holds one friend entry as a mutable bean: a local id, the owning user id, the friend's id and
 * profile values (nickname, head, login name, email, phones, pinyin, friendWatchword,
 * friendVoipUName), integer codes for sex, validation, group, status and client type, and a Long
 * friendVersion. It contains no logic; values go in through the constructors or setters and come
 * back out unchanged through the getters. Every field is a wrapper type, so any field may be null
 * when it has not been set.
 */
package cn.com.midelia.databases;

import java.io.Serializable;

/**
 * Serializable lets instances go through Java object serialization; all field types here (Long,
 * Integer, String) are serializable themselves.
 */
public class FriendInfo implements Serializable{
	/**
	 * A nullable Long that the one-argument constructor sets on its own, leaving every other field
	 * null.
	 */
	private Long id;
	private Integer userId;
	/**
	 * Both userId and friendId are Integer, and the class keeps them as two unrelated values. It
	 * never checks, for example, that they differ.
	 */
	private Integer friendId;
	private Integer friendSex;
	private String friendNickName;
	private String friendHead;
	private String friendLoginName;
	private String friendEmail;
	private String friendWatchword;
	private Integer friendGroupValidate;
	private Integer friendValidate;
	private String friendPhone;
	private String friendMobile;
	/**
	 * Stored as a plain Integer with no range check; the class gives it no meaning of its own.
	 */
	private Integer friendSelfGroupId;
	private Integer friendStatus;
	private Integer friendClientType;
	private String friendPinyin;
	private String friendVoipUName;
	/**
	 * A Long kept exactly as given. The class never compares or increments it; that is left to
	 * callers.
	 */
	private Long friendVersion;
	
	/**
	 * Creates an entry with all fields null, to be filled in through the setters.
	 */
	public FriendInfo(){}

	public FriendInfo(Long id) {
		this.id = id;
	}

	/**
	 * Parameters follow field declaration order. Many neighbours share a type, such as userId and
	 * friendId, or friendPhone and friendMobile. Passing them in the wrong order still compiles
	 * and silently stores values in the wrong fields.
	 */
	public FriendInfo(Long id, Integer userId, Integer friendId, Integer friendSex, String friendNickName, String friendHead, String friendLoginName, String friendEmail, String friendWatchword, Integer friendGroupValidate, Integer friendValidate, String friendPhone, String friendMobile, Integer friendSelfGroupId, Integer friendStatus, Integer friendClientType, String friendPinyin, String friendVoipUName, Long friendVersion) {
		this.id = id;
		this.userId = userId;
		this.friendId = friendId;
		this.friendSex = friendSex;
		this.friendNickName = friendNickName;
		this.friendHead = friendHead;
		this.friendLoginName = friendLoginName;
		this.friendEmail = friendEmail;
		this.friendWatchword = friendWatchword;
		this.friendGroupValidate = friendGroupValidate;
		this.friendValidate = friendValidate;
		this.friendPhone = friendPhone;
		this.friendMobile = friendMobile;
		this.friendSelfGroupId = friendSelfGroupId;
		this.friendStatus = friendStatus;
		this.friendClientType = friendClientType;
		this.friendPinyin = friendPinyin;
		this.friendVoipUName = friendVoipUName;
		this.friendVersion = friendVersion;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Integer getFriendId() {
		return friendId;
	}

	public void setFriendId(Integer friendId) {
		this.friendId = friendId;
	}

	public Integer getFriendSex() {
		return friendSex;
	}

	public void setFriendSex(Integer friendSex) {
		this.friendSex = friendSex;
	}

	public String getFriendNickName() {
		return friendNickName;
	}

	public void setFriendNickName(String friendNickName) {
		this.friendNickName = friendNickName;
	}

	public String getFriendHead() {
		return friendHead;
	}

	public void setFriendHead(String friendHead) {
		this.friendHead = friendHead;
	}

	public String getFriendLoginName() {
		return friendLoginName;
	}

	public void setFriendLoginName(String friendLoginName) {
		this.friendLoginName = friendLoginName;
	}

	public String getFriendEmail() {
		return friendEmail;
	}

	public void setFriendEmail(String friendEmail) {
		this.friendEmail = friendEmail;
	}

	public String getFriendWatchword() {
		return friendWatchword;
	}

	public void setFriendWatchword(String friendWatchword) {
		this.friendWatchword = friendWatchword;
	}

	public Integer getFriendGroupValidate() {
		return friendGroupValidate;
	}

	public void setFriendGroupValidate(Integer friendGroupValidate) {
		this.friendGroupValidate = friendGroupValidate;
	}

	public Integer getFriendValidate() {
		return friendValidate;
	}

	public void setFriendValidate(Integer friendValidate) {
		this.friendValidate = friendValidate;
	}

	public String getFriendPhone() {
		return friendPhone;
	}

	public void setFriendPhone(String friendPhone) {
		this.friendPhone = friendPhone;
	}

	public String getFriendMobile() {
		return friendMobile;
	}

	public void setFriendMobile(String friendMobile) {
		this.friendMobile = friendMobile;
	}

	public Integer getFriendSelfGroupId() {
		return friendSelfGroupId;
	}

	public void setFriendSelfGroupId(Integer friendSelfGroupId) {
		this.friendSelfGroupId = friendSelfGroupId;
	}

	public Integer getFriendStatus() {
		return friendStatus;
	}

	public void setFriendStatus(Integer friendStatus) {
		this.friendStatus = friendStatus;
	}

	public Integer getFriendClientType() {
		return friendClientType;
	}

	public void setFriendClientType(Integer friendClientType) {
		this.friendClientType = friendClientType;
	}

	public String getFriendPinyin() {
		return friendPinyin;
	}

	public void setFriendPinyin(String friendPinyin) {
		this.friendPinyin = friendPinyin;
	}

	public String getFriendVoipUName() {
		return friendVoipUName;
	}

	public void setFriendVoipUName(String friendVoipUName) {
		this.friendVoipUName = friendVoipUName;
	}

	public Long getFriendVersion() {
		return friendVersion;
	}

	/**
	 * Replaces the stored value directly, with no check against the previous friendVersion.
	 */
	public void setFriendVersion(Long friendVersion) {
		this.friendVersion = friendVersion;
	}

}
