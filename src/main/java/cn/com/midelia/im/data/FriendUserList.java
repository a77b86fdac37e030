/*
 * Keeps an ordered list of friend entries, with lookup and removal by user id and counts of all
 * members and online members.
 */
package cn.com.midelia.im.data;

import java.util.Enumeration;
import java.util.Vector;

public class FriendUserList {
	private Vector friendUserList = new Vector();

	public void addFriendUserInfo(FriendUserInfo friendUserInfo) {
		friendUserList.addElement(friendUserInfo);
	}

	public Vector getFriendUserList() {
		return friendUserList;
	}

	/**
	 * Linear scan that returns the first entry with a matching id, or null if there is none; if an
	 * id was added twice, only the first entry is found.
	 */
	public FriendUserInfo findByID(int id) {
		FriendUserInfo result = null;

		Enumeration n = friendUserList.elements();
		while (n.hasMoreElements()) {
			FriendUserInfo friendUserInfo = (FriendUserInfo) n.nextElement();

			if (friendUserInfo.getId() == id) {
				result = friendUserInfo;
				break;
			}
		}

		return result;
	}

	/**
	 * Removes the first entry with this user id; nothing happens when none matches.
	 */
	public void deleteFriendBranch(int id) {
		FriendUserInfo friendBranchInfo = findByID(id);
		if (friendBranchInfo != null) {
			friendUserList.removeElement(friendBranchInfo);
		}
	}

	public void clear() {
		friendUserList.removeAllElements();
	}

	public int getAllUserCount() {
		return friendUserList.size();
	}

	/**
	 * For entries with states 1, 0, 3 and 2, the result is 2.
	 */
	public int getOnlineUserCount() {
		int result = 0;

		Enumeration n = friendUserList.elements();
		while (n.hasMoreElements()) {
			FriendUserInfo friendUserInfo = (FriendUserInfo) n.nextElement();
			
			// states 0 and 3 are not counted as online
			if (friendUserInfo.getUserStateProtocol().getUserState() != 0 && 
					friendUserInfo.getUserStateProtocol().getUserState() != 3)
			{
				result ++;
			}
		}

		return result;
	}

}
