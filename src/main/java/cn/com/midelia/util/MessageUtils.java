/*
 * Decides whether the signed-in user may chat with another user, checking the friend table first
 * and then circle membership. Circle results are cached per friend id in a shared static map.
 */
package cn.com.midelia.util;

import android.content.Context;

import cn.com.midelia.databases.Circle;
import cn.com.midelia.databases.utils.CircleDaoHelper;
import cn.com.midelia.databases.utils.FriendInfoDaoHelper;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MessageUtils {
	/**
	 * Keyed by friend id as a string. Nothing in this class removes entries, so a cached answer is
	 * reused until other code clears this public map.
	 */
	public static HashMap<String, Boolean> circleHashMap = new HashMap<String, Boolean>();
	
	/**
	 * 判断该好友双方是否圈子中
	 * @param friendId
	 * @return 
	 * 	true : 圈子内的朋友或者圈子外连接的朋友，连接开关是开着的
	 * 	false : 圈子外连接的朋友，连接开关被关闭状态
	 */
	public static boolean isOpenChats(int friendId,Context context){
		final String TAG = "HAOXUNIM";
		int userId = 0;
		try {
			userId = ShareDataUtils.getSharedIntData(context, "_userId");
		} catch (Exception e) {
		}
		// A missing stored id or a failed read leaves userId at 0, which counts as not signed in.
		if (userId<=0){//防止未登录的操作
			return false;
		}
		if (isFriend(userId, friendId)){//本来就是好友
			return true;
		}
		// Only circle-based results are cached; friend-table hits are checked fresh on each call.
		if (circleHashMap.get(String.valueOf(friendId))!=null){
			return circleHashMap.get(String.valueOf(friendId));
		}
		if (context == null){
			return false;
		}
		//不是好友,检查圈子
		int isCloseFriend = 0;
		// A null circle list returns false without caching anything.
		List<Circle> circles  = CircleDaoHelper.getCircles(userId);
		if (circles!=null){
			//朋友所处圈子
			for (int i = 0; i < circles.size(); i++){
				//朋友在圈子中的次数，自己在圈子中的次数
				int friendFlag = 0,userFlag = 0;
				Circle circle = circles.get(i);
				try {
					JSONArray users = new JSONArray(circle.getUsers());
					for (int j = 0; j < users.length(); j++){
						if (Integer.parseInt(users.getString(j))==friendId){
							isCloseFriend += 1;
							friendFlag += 1;
						}else if (Integer.parseInt(users.getString(j))==userId){
							userFlag += 1;
						}
					}
					// The friend must appear exactly once in this circle, and either the user also
					// appears exactly once or the circle is open. Example: users ["5","9"] with
					// userId 5 and friendId 9 give counts of 1 and 1, so the result is true.
					if ((friendFlag==1&&userFlag==1)||(friendFlag==1&&circle.getIsOpen())){
						circleHashMap.put(String.valueOf(friendId), true);
						return true;
					}
				} catch (NumberFormatException e) {
					// A bad id or bad JSON skips the rest of this circle, and the loop moves on to
					// the next circle.
					Util.SystemToPrintln(TAG, "isOpenChats.numberformatexception ->" + e.getMessage(), 2);
				} catch (JSONException e) {
					Util.SystemToPrintln(TAG, "isOpenChats.jsonexception ->" + e.getMessage(), 2);
				}
			}
			//朋友不在任何圈子中,允许聊天
			if (isCloseFriend==0){
				circleHashMap.put(String.valueOf(friendId), true);
				return true;
			}
			// Reached when the friend is in at least one circle but none of those circles allowed
			// the chat.
			circleHashMap.put(String.valueOf(friendId), false);
		}
		return false;
	}
	/**
	 * 判断人员是否在好友表中
	 * @param userId
	 * @param friendId
	 */
	private static boolean isFriend(int userId,int friendId){
		boolean isFriend = false;
		if (FriendInfoDaoHelper.getFriendInfo(userId, friendId)!=null){
			isFriend = true;
		}
		return isFriend;
	}
	
}
