/*
 * Uploads a chat picture in the background and announces the result. onStartCommand copies the
 * target's id, name, send time and sex from the intent into service fields. It then starts an
 * UpLoadThread, which snapshots those fields when it is built. The thread posts the file to the
 * upload URL and retries up to three attempts. On success it sends the returned image URL and MD5
 * to the friend or group over the client connection. It then stores the message in the local chat
 * table, refreshes the recent-conversation entry and broadcasts the outcome.
 */
package cn.com.midelia.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.widget.Toast;

import cn.com.midelia.bean.UpFile;
import cn.com.midelia.databases.FriendChatRecord;
import cn.com.midelia.databases.GroupChatRecord;
import cn.com.midelia.databases.Recently;
import cn.com.midelia.databases.constants.FocuConstants;
import cn.com.midelia.databases.utils.FriendChatRecordDaoHelper;
import cn.com.midelia.databases.utils.GroupChatRecordDaoHelper;
import cn.com.midelia.databases.utils.RecentlyDaoHelper;
import cn.com.midelia.im.protocol.friend.CustomFaceUrlProtocol;
import cn.com.midelia.im.protocol.group.GroupCustomFaceUrlProtocol;
import cn.com.midelia.manage.ManageConfig;
import cn.com.midelia.receiver.SendReceiver;
import cn.com.midelia.socket.HttpUpBySocket;
import cn.com.midelia.util.ShareDataUtils;
import cn.com.midelia.util.TimeUtils;

import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpLoadPhotosService extends Service {
	/**
	 * These fields are only a hand-off from onStartCommand to the next UpLoadThread. A later start
	 * command overwrites them.
	 */
	private int friend_id = 0;
	private String friend_name = null;
	private String time = null;
	private int sex = 0;
	private int userId = -1;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The own user id is read once per service instance. It is used as sender and as the
		// receiver for the own-devices target.
		userId = ShareDataUtils.getSharedIntData(this, "_userId");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		/***
		 * stauts==1 是好友, ==2 是群
		 */
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Toast.makeText(getApplication().getApplicationContext(), "没有SD卡",
					Toast.LENGTH_SHORT).show();
		} else {
			try {
				if (intent != null) {
					if (intent.getExtras() != null) {
						Bundle bundle = intent.getExtras();
						UpFile upFile = bundle.getParcelable("key");
						String path = bundle.getString("path");
						// The chat type is read from the "stauts" key, and the name from
						// "freind_name". Senders must use these exact spellings.
						int chatType = bundle.getInt("stauts");
						friend_id = bundle.getInt("friend_id");
						friend_name = bundle.getString("freind_name");
						time = bundle.getString("time");
						sex = bundle.getInt("sex");
						UpLoadThread upLoadThread = new UpLoadThread(upFile,
								chatType, path);
						Thread thread = new Thread(upLoadThread);
						thread.start();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	private class UpLoadThread implements Runnable {
		/**
		 * Field initializers run when the thread object is constructed. So each upload keeps the
		 * values of the command that created it, even if another command arrives before it runs.
		 */
		private int friend_id = UpLoadPhotosService.this.friend_id;
		private String friend_name = UpLoadPhotosService.this.friend_name;
		private String time = UpLoadPhotosService.this.time;
		private int sex = UpLoadPhotosService.this.sex;
		private UpFile upFile = null;
		private int chatType;
		private String pictruepath = null;

		public UpLoadThread(UpFile upFile, int chatType, String path) {
			super();
			this.upFile = upFile;
			this.chatType = chatType;
			this.pictruepath = path;
		}

		@Override
		public void run() {
			String upLoadFile_Url = ShareDataUtils.getSharedStringData(
					getApplication().getApplicationContext(),
					"_requestHtmlUrl")
					+ "isomery/pc/upload/pc.invoke.uploadFace.action?UNIFIED_LOGIN_KEY=<%ME_UnifiedLogin%>";
			// The placeholder is swapped for the stored unified-login value before the first
			// attempt.
			if (upLoadFile_Url.lastIndexOf("<%ME_UnifiedLogin%>") != -1) {
				upLoadFile_Url = upLoadFile_Url.replace(
						"<%ME_UnifiedLogin%>",
						ShareDataUtils.getSharedStringData(
								getApplication().getApplicationContext(),
								"_userUnifiedLogin"));
			}
			upLoadPhoto(upLoadFile_Url, 0);
		}

		/**
		 * 上传照片
		 * 
		 * @param upLoadFile_Url
		 */
		private void upLoadPhoto(String upLoadFile_Url, int requestCount) {
			// requestCount starts at 0, so attempts 0, 1 and 2 are made. The call with count 3
			// only shows the failure toast.
			if (requestCount >= 3) {
				SendReceiver.BroadcastMessageToast("图片上传失败..");
				return;
			}
			String resultup2 = null;
			// Any exception from the upload leaves resultup2 null, which takes the sleep-and-retry
			// branch.
			try {
				resultup2 = HttpUpBySocket.uploadPhotoPost(upLoadFile_Url,
						upFile.getPath(), upFile.getIndex());
			} catch (Exception e) {
			}
			System.out.println(" resultup2 == " + resultup2);
			if (resultup2 != null) {
				try {
					JSONObject json = null;
					int receiveId;
					// An upload addressed to the own-devices id is sent to the current user
					// instead.
					if (upFile.getFile_id() == FocuConstants.MYDEVICES_ID) {
						receiveId = userId;
					} else {
						receiveId = upFile.getFile_id();
					}
					JSONArray jsonArray = new JSONArray(resultup2);
					// The response is a JSON array, and only its last element is checked for
					// success.
					for (int i = 0; i < jsonArray.length(); i++) {
						json = jsonArray.getJSONObject(i);
					}
					if (json.getBoolean("success")) {
						switch (chatType) {
						case 1:// 好友
							// The server URL and the file's MD5 are sent as a JSON string, so the
							// friend can fetch the picture.
							CustomFaceUrlProtocol customFaceUrlProtocol = new CustomFaceUrlProtocol();
							JSONObject jsonObject = new JSONObject();
							jsonObject.put("MD5",
									upFile.getMd5());
							jsonObject
									.put("URL",
											json.getString("url"));
							customFaceUrlProtocol.setReceID(receiveId);
							customFaceUrlProtocol.setMd5Url(jsonObject
									.toString());
							ManageConfig.getInstance().CLIENT
									.sendCustomFaceUrl(customFaceUrlProtocol);
							// 保存到自己的本地数据库
							FriendChatRecordDaoHelper
									.insert(new FriendChatRecord(null, userId,
											friend_id, friend_name, pictruepath,
											FocuConstants.MESSAGE_TYPE_PICTURE,
											true, "", "", "", (long) 0, 0,
											false, false, "", "", 0, new Date()));
							break;
						case 2:// 群
							// Same payload as the friend case, but receiveId is used as the group
							// id. The sender's sex, name and login number come from shared
							// preferences.
							GroupCustomFaceUrlProtocol groupCustomFaceUrlProtocol = new GroupCustomFaceUrlProtocol();
							JSONObject jsonObject2 = new JSONObject();
							jsonObject2.put("MD5",
									upFile.getMd5());
							jsonObject2
									.put("URL",
											json.getString("url"));
							groupCustomFaceUrlProtocol.setGroupID(receiveId);
							groupCustomFaceUrlProtocol.setMd5Url(jsonObject2
									.toString());
							ManageConfig.getInstance().CLIENT
									.sendGroupCustomFaceUrl(groupCustomFaceUrlProtocol);
							// 保存到自己的本地数据库
							GroupChatRecordDaoHelper
									.insert(new GroupChatRecord(
											null,
											userId,
											friend_id,
											userId,
											ShareDataUtils.getSharedIntData(
													getApplicationContext(),
													"_userSex", 0),
											ShareDataUtils
													.getSharedStringData(
															getApplicationContext(),
															"_userName"),
											ShareDataUtils
													.getSharedStringData(
															getApplicationContext(),
															"_userloginNumner"),
											pictruepath,
											FocuConstants.MESSAGE_TYPE_PICTURE,
											true, "", 0, "", "", "", 0,
											new Date()));
							break;
						}
						// A friend_id of -1 skips the recent-conversation update. The picture-sent
						// broadcast below still goes out.
						if (friend_id != -1) {
							Recently tempRecently = RecentlyDaoHelper
									.getRecently(userId, friend_id, chatType);
							if (tempRecently == null) {
								tempRecently = new Recently(null, userId,
										friend_id, chatType, "", sex, "", null, 0);
							}
							if (StringUtils.isNotBlank(friend_name)) {
								tempRecently.setOtherName(friend_name);
							}
							tempRecently.setUnreadSize(0);
							// The intent's time string must match yyyy-MM-dd HH:mm:ss to become
							// the conversation's send date.
							tempRecently.setSendDate(TimeUtils
									.getTimeFromString(time,
											"yyyy-MM-dd HH:mm:ss"));
							tempRecently.setMessage("图片");
							RecentlyDaoHelper.insertOrReplace(tempRecently);
							SendReceiver.broadcastRecentlyChange();// 通知我的消息改变
						}
						// 通知图片发送成功
						SendReceiver.BroadcastSendPictrue(pictruepath, chatType,
								2, "");
						pictruepath = null;
						chatType = 0;
					} else {
						// A response with success false waits one second before the next attempt.
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						upLoadPhoto(upLoadFile_Url, requestCount + 1);
					}

				} catch (JSONException e) {
					e.printStackTrace();
					// A malformed response retries at once, without the one-second pause.
					upLoadPhoto(upLoadFile_Url, requestCount + 1);
				}
			} else {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				upLoadPhoto(upLoadFile_Url, requestCount + 1);
			}
		}
	}

}
