/*
 * Holds one friend's profile, online state and remark records, plus the id of the group the friend
 * sits in. Each update method refreshes a held record in place by copying the source through its
 * JSON form, so references returned by the getters stay current.
 */
package cn.com.midelia.im.data;

import cn.com.midelia.im.protocol.friend.FriendUserProtocol;
import cn.com.midelia.im.protocol.friend.FriendUserRemarkProtocol;
import cn.com.midelia.im.protocol.user.UserStateProtocol;

public class FriendUserInfo {
	private FriendUserProtocol friendUserProtocol = new FriendUserProtocol();
	private UserStateProtocol userStateProtocol = new UserStateProtocol();
	private FriendUserRemarkProtocol friendUserRemarkProtocol = new FriendUserRemarkProtocol();

	/**
	 * Set only through setSelfGroupId; it is not read from any of the records.
	 */
	private int selfGroupId;

	public int getId() {
		// The friend's id comes from the profile record, so it reads -1 until a profile with a
		// positive id is copied in.
		return friendUserProtocol.getUserID();
	}

	public int getSelfGroupId() {
		return selfGroupId;
	}

	public void setSelfGroupId(int selfGroupId) {
		this.selfGroupId = selfGroupId;
	}

	/**
	 * Falls back to the login name when the display name is null or empty; a name of only spaces
	 * is still used as is.
	 */
	public String getDisplayName() {
		return (friendUserProtocol.getDisplayName() == null || friendUserProtocol
				.getDisplayName().equals("")) ? friendUserProtocol
				.getLoginName() : friendUserProtocol.getDisplayName();
	}

	public FriendUserProtocol getFriendUserProtocol() {
		return friendUserProtocol;
	}

	public void updateFriendUserProtocol(FriendUserProtocol src) {
		friendUserProtocol.fromJson(src.toJson());
	}

	public UserStateProtocol getUserStateProtocol() {
		return userStateProtocol;
	}

	public void updateUserStateProtocol(UserStateProtocol src) {
		userStateProtocol.fromJson(src.toJson());
	}

	public FriendUserRemarkProtocol getFriendUserRemarkProtocol() {
		return friendUserRemarkProtocol;
	}

	public void updateFriendUserRemarkProtocol(FriendUserRemarkProtocol src) {
		friendUserRemarkProtocol.fromJson(src.toJson());
	}
}
