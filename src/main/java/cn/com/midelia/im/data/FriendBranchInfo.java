/*
 * Holds one friend group, made of its protocol record and its member list, and builds a display
 * caption from the group name with online and total counts.
 */
package cn.com.midelia.im.data;

import cn.com.midelia.im.protocol.friend.FriendBranchProtocol;

public class FriendBranchInfo {
	private FriendUserList friendUserList = new FriendUserList();
	private FriendBranchProtocol friendBranchProtocol = new FriendBranchProtocol();

	public int getAllUserCount() {
		return friendUserList.getAllUserCount();
	}

	public int getOnlineUserCount() {
		return friendUserList.getOnlineUserCount();
	}

	public String getCaption() {
		// For a group named Team with 5 members, 2 of them online, the caption is Team(2/5).
		return friendBranchProtocol.getGroupName() + "(" + getOnlineUserCount()
				+ "/" + getAllUserCount() + ")";
	}

	public int getId() {
		return friendBranchProtocol.getId();
	}

	public FriendBranchProtocol getFriendBranchProtocol() {
		return friendBranchProtocol;
	}

	public void updateFriendBranchProtocol(FriendBranchProtocol src) {
		// Copies the fields through a JSON round trip, so this instance is kept and src is not
		// stored.
		friendBranchProtocol.fromJson(src.toJson());
	}

	public FriendUserList getFriendUserList() {
		return friendUserList;
	}

}
