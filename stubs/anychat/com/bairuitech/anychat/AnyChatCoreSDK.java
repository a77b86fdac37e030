/*
 * Stand-in for the AnyChat video SDK (com.bairuitech.anychat), which no registry serves.
 * It makes no video and connects to no server: the app never calls Connect, so no event is
 * ever reported; Login and EnterRoom do nothing and the room is always empty.
 */
package com.bairuitech.anychat;

public class AnyChatCoreSDK {
	private AnyChatBaseEvent baseEvent;

	public void SetBaseEvent(AnyChatBaseEvent e) {
		baseEvent = e;
	}

	public void InitSDK(int osver, int flags) {
	}

	public static int SetSDKOptionInt(int optname, int optval) {
		return 0;
	}

	public int Login(String userName, String password) {
		return -1;
	}

	public int EnterRoom(int roomId, String password) {
		return -1;
	}

	public int[] GetOnlineUser() {
		return new int[0];
	}

	public void Release() {
		baseEvent = null;
	}
}
