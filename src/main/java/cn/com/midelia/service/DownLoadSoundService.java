/*
 * Downloads a voice message attached to an incoming chat message, then records it in the local
 * chat history. onStartCommand starts a DownLoadSoundRunnable only when the intent carries both a
 * DownLoadEntity and a JSON string that parses into an AudioRecordChatProtocol. The runnable adds
 * the login key to type-1 URLs, downloads into the sound directory, and on result 0 or 1 stores a
 * friend or group chat record. It also updates the matching Recently entry and broadcasts refresh,
 * shake or music and, when ManageConfig says the app is in the background, a notification.
 */
package cn.com.midelia.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.widget.Toast;

import cn.com.midelia.bean.CorpEntity;
import cn.com.midelia.bean.DownLoadEntity;
import cn.com.midelia.databases.FriendChatRecord;
import cn.com.midelia.databases.FriendInfo;
import cn.com.midelia.databases.GroupChatRecord;
import cn.com.midelia.databases.GroupInfo;
import cn.com.midelia.databases.Recently;
import cn.com.midelia.databases.constants.FocuConstants;
import cn.com.midelia.databases.utils.FriendChatRecordDaoHelper;
import cn.com.midelia.databases.utils.FriendInfoDaoHelper;
import cn.com.midelia.databases.utils.GroupChatRecordDaoHelper;
import cn.com.midelia.databases.utils.GroupInfoDaoHelper;
import cn.com.midelia.databases.utils.RecentlyDaoHelper;
import cn.com.midelia.db.DB;
import cn.com.midelia.im.protocol.chat.AudioRecordChatProtocol;
import cn.com.midelia.im.protocol.organization.GetOrganizationUserCheckProtocol;
import cn.com.midelia.manage.ManageConfig;
import cn.com.midelia.receiver.SendReceiver;
import cn.com.midelia.socket.HttpDownLoader;
import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.util.ShareDataUtils;
import cn.com.midelia.util.TimeUtils;
import cn.com.midelia.util.Util;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class DownLoadSoundService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onCreate() {
		super.onCreate();
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String sdCardExist = Environment.getExternalStorageState();
		// Without mounted external storage the intent is ignored apart from a short toast.
		if (!sdCardExist.equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "没有SD卡.", Toast.LENGTH_SHORT).show();
		} else {
			if (intent != null) {
				DownLoadEntity downLoadEntity = null;
				AudioRecordChatProtocol audioRecordChatProtocol = null;

				Serializable serializable = intent.getSerializableExtra("downloadentity");
				if (serializable != null && serializable instanceof DownLoadEntity) {
					downLoadEntity = (DownLoadEntity) serializable;
				}

				String more = intent.getStringExtra("audiorecordchatprotocol");

				// A blank or missing JSON string leaves the protocol null, so no download starts.
				if (StringUtils.isNotBlank(more)) {
					try {
						audioRecordChatProtocol = new AudioRecordChatProtocol();
						audioRecordChatProtocol.fromJson(new JSONObject(more));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				if (downLoadEntity != null && audioRecordChatProtocol != null) {
					DownLoadSoundRunnable downLoadRunnable = new DownLoadSoundRunnable(downLoadEntity, audioRecordChatProtocol);
					Thread task = new Thread(downLoadRunnable);
					task.start();
				}
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		Runtime.getRuntime().gc();
	}

	private class DownLoadSoundRunnable implements Runnable {
		public DownLoadEntity downLoadEntity;
		public AudioRecordChatProtocol audioRecordChatProtocol;

		public DownLoadSoundRunnable(DownLoadEntity downLoadEntity, AudioRecordChatProtocol audioRecordChatProtocol) {
			this.downLoadEntity = downLoadEntity;
			this.audioRecordChatProtocol = audioRecordChatProtocol;
		}

		@Override
		public void run() {
			HttpDownLoader httpDownLoader = new HttpDownLoader();

			String path = getString(ResourceUtils.getStringId(DownLoadSoundService.this, "init_sound"));
			// Only fileType 1 gets the login key. The entity's loadUrl is rewritten in place,
			// either by filling the placeholder or by appending "&UNIFIED_LOGIN_KEY=" when it is
			// not already there.
			switch (downLoadEntity.fileType) {
				case 1:
					if (downLoadEntity.loadUrl.indexOf("<%PC_UnifiedLogin%>") != -1) {
						String unifiedLogin = ShareDataUtils.getSharedStringData(getApplication().getApplicationContext(), "_userUnifiedLogin");
						downLoadEntity.loadUrl = downLoadEntity.loadUrl.replace("<%PC_UnifiedLogin%>", unifiedLogin);
					} else {
						if (downLoadEntity.loadUrl.indexOf("&UNIFIED_LOGIN_KEY=") == -1) {
							String unifiedLogin = ShareDataUtils.getSharedStringData(getApplication().getApplicationContext(), "_userUnifiedLogin");
							downLoadEntity.loadUrl += "&UNIFIED_LOGIN_KEY=" + unifiedLogin;
						}
					}
					break;
				default:
					break;
			}

			int result = httpDownLoader.downFile(DownLoadSoundService.this, downLoadEntity.loadUrl, path, downLoadEntity.loadName);

			// Results 0 and 1 both lead to storing the message. Any other result ends the runnable
			// with nothing stored or broadcast.
			switch (result) {
				case 0:
				case 1:

					int userId = ShareDataUtils.getSharedIntData(getApplicationContext(), "_userId");
					//声音文件名
					String resultUrl = audioRecordChatProtocol.getFileName();
					//发送信息的用户id
					int sendUserId = audioRecordChatProtocol.getUserID();
					String sendDisplayName = audioRecordChatProtocol.getDisplayName();

					switch (audioRecordChatProtocol.getTransType()) {
						case 1:
							// The protocol's file name goes into both the message text and the
							// local file field, with the remote URL, size and duration beside
							// them. The send time is parsed with the pattern "yyyy-MM-dd
							// HH:mm:ss".
							FriendChatRecord friendChatRecord = new FriendChatRecord(null, userId, sendUserId, sendDisplayName, resultUrl, FocuConstants.MESSAGE_TYPE_SOUND, false, "", resultUrl, audioRecordChatProtocol.getFileUrl(), Long.valueOf(audioRecordChatProtocol.getFileSize()), audioRecordChatProtocol.getSoundDuration(), false, false, "", "", 0, TimeUtils.getTimeFromString(audioRecordChatProtocol.getSendTime(), "yyyy-MM-dd HH:mm:ss"));
							long friendrowCount = FriendChatRecordDaoHelper.insert(friendChatRecord);

							// An existing Recently entry gets one more unread message and the
							// current time. A new one starts with an unread count of 1. Its name
							// and sex are filled in by the lookup below before it is saved.
							Recently friendRecently = RecentlyDaoHelper.getRecently(userId, sendUserId, FocuConstants.RECENTLY_USER);
							if (friendRecently != null) {
								friendRecently.setUnreadSize(friendRecently.getUnreadSize() + 1);
								friendRecently.setSendDate(new Date());
								friendRecently.setMessage("收到语音信息");
							} else {
								friendRecently = new Recently(null, userId, sendUserId, FocuConstants.RECENTLY_USER, sendDisplayName, -1, "收到语音信息", new Date(), 1);
							}

							// Stays 0 when the sender is found in neither the friend table nor
							// corporate data, and that 0 is what the chat broadcast carries.
							int friendId = 0;
							// The sender's name is resolved in this order: the friend table, the
							// corporate table in DB with type 3, then the in-memory
							// corpSparseArray. If all three miss, the raw display name and sex -1
							// are saved and the organisation details are requested from the
							// server.
							FriendInfo friendInfo = FriendInfoDaoHelper.getFriendInfo(userId, sendUserId);
							if (friendInfo == null) {
								/*
								*数据库里没有好友信息时，查询企业内部人员
								 */
								CorpEntity corpEntity = DB.getInstance(getApplicationContext()).selectCorpEntity(userId, sendUserId, 3);
								if (corpEntity == null) {
									//说明还没有同步企业员工信息。
									corpEntity = ManageConfig.getInstance().corpSparseArray.get(sendUserId);
								}

								if (corpEntity == null) {
									friendRecently.setOtherName(sendDisplayName);
									friendRecently.setOtherSex(-1);
									RecentlyDaoHelper.insertOrReplace(friendRecently);
									//获取针对某指定对象的企业信息
									GetOrganizationUserCheckProtocol getOrganizationUserCheckProtocol = new GetOrganizationUserCheckProtocol();
									getOrganizationUserCheckProtocol.setId(sendUserId);
									ManageConfig.getInstance();
									ManageConfig.CLIENT.getOrganizationUserCheck(getOrganizationUserCheckProtocol);
								} else {
									String tempNickName = corpEntity.corp_nickname;
									// A blank nickname falls back to corp_name, just as a blank
									// friend nickname falls back to the login name below.
									if (!StringUtils.isNotBlank(tempNickName)) {
										tempNickName = corpEntity.corp_name;
									}
									friendRecently.setOtherName(tempNickName);
									friendRecently.setOtherSex(corpEntity.corp_sex);
									RecentlyDaoHelper.insertOrReplace(friendRecently);
									friendId = corpEntity.corp_id;
								}
							} else {
								friendId = friendInfo.getFriendId();
								String tempNickName = friendInfo.getFriendNickName();
								if (!StringUtils.isNotBlank(tempNickName)) {
									tempNickName = friendInfo.getFriendLoginName();
								}
								friendRecently.setOtherName(tempNickName);
								friendRecently.setOtherSex(friendInfo.getFriendSex());
								RecentlyDaoHelper.insertOrReplace(friendRecently);
							}
							//聊天时，刷新聊天列表
							SendReceiver.broadcastChatMessage(friendId, friendrowCount, 1);
							break;
						case 2:
							int gorupId = audioRecordChatProtocol.getFriendID();
							String groupName = "";
							int groupLevel = 0;
							GroupInfo groupInfo = GroupInfoDaoHelper.getGroupInfo(userId, gorupId);
							if (groupInfo != null) {
								groupName = groupInfo.getGroupName();
								groupLevel = groupInfo.getGroupLevel();
							}
							// A group message is stored only when the group is in the local table
							// with a non-blank name. Otherwise nothing is written for it, but the
							// common broadcasts after the switch still fire.
							if (StringUtils.isNotBlank(groupName)) {
								GroupChatRecord groupChatRecord = new GroupChatRecord(null, userId, audioRecordChatProtocol.getFriendID(), sendUserId, audioRecordChatProtocol.getSendsex(), sendDisplayName, "", resultUrl, FocuConstants.MESSAGE_TYPE_SOUND, false, "", audioRecordChatProtocol.getSoundDuration(), resultUrl, "", "", 0, TimeUtils.getTimeFromString(audioRecordChatProtocol.getSendTime(), "yyyy-MM-dd HH:mm:ss"));
								long groupRowCount = GroupChatRecordDaoHelper.insert(groupChatRecord);
								Date tempDate = TimeUtils.getTimeFromString(audioRecordChatProtocol.getSendTime(), "yyyy-MM-dd HH:mm:ss");
								// Unlike the friend case, the group Recently entry uses the parsed
								// send time rather than the current time. The group level is
								// passed where the friend case passes -1.
								Recently groupRecently = RecentlyDaoHelper.getRecently(userId, gorupId, FocuConstants.RECENTLY_GROUP);
								if (groupRecently != null) {
									groupRecently.setUnreadSize(groupRecently.getUnreadSize() + 1);
									groupRecently.setOtherName(groupName);
									groupRecently.setSendDate(tempDate);
									groupRecently.setMessage("收到语音信息");
								} else {
									groupRecently = new Recently(null, userId, gorupId, FocuConstants.RECENTLY_GROUP, groupName, groupLevel, "收到语音信息", tempDate, 1);
								}
								RecentlyDaoHelper.insertOrReplace(groupRecently);
								//群聊时，刷新聊天列表
								SendReceiver.BroadcastGroupChatMessage(gorupId, groupRowCount, 2);
							}
							break;
						default:
							break;
					}
					// These run for every transType once the download succeeded, including unknown
					// types and skipped groups.
					SendReceiver.broadcastRecentlyChange();
					SendReceiver.broadcastShakeAndMusic(false);
					// The notification and message-count broadcast are sent only while
					// IS_BACK_HOME is set, using the sender id and the current MESSAGE_COUNT.
					if (ManageConfig.getInstance().IS_BACK_HOME) {
						ManageConfig.getInstance().changeNotification(sendUserId, audioRecordChatProtocol.getTransType());
						Util.broadMessage(sendUserId, sendDisplayName + ":" + "收到语音信息", ManageConfig.getInstance().MESSAGE_COUNT);
					}
					break;
				default:
					break;
			}
		}
	}
}
