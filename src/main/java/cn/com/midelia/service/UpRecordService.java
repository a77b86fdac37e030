/*
 * Uploads a recorded voice file over HTTP. When the server reports success, it sends a
 * voice-message protocol carrying the returned file URL through the shared ManageConfig client.
 * The recipient, send type and duration come from the start intent's extras, and the upload URL is
 * built by filling placeholders in a configured address. Any failure, whether thrown before the
 * upload starts or reported in the response, ends in the same toast broadcast through
 * SendReceiver.
 */
package cn.com.midelia.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import cn.com.midelia.bean.UpFile;
import cn.com.midelia.context.Contexts;
import cn.com.midelia.databases.constants.FocuConstants;
import cn.com.midelia.im.protocol.chat.AudioRecordChatProtocol;
import cn.com.midelia.manage.ManageConfig;
import cn.com.midelia.receiver.SendReceiver;
import cn.com.midelia.util.AddressReplace;
import cn.com.midelia.util.HttpRequestUtil;
import cn.com.midelia.util.ShareDataUtils;
import cn.com.midelia.util.TimeUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 上传录音文件，成功后把文件地址发给好友(stauts==1)或群(stauts==2)
 */
public class UpRecordService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// An intent without extras, such as a null intent on a service restart, skips the upload
		// and only returns the default result.
		if (intent != null && intent.getExtras() != null) {
			Bundle bundle = intent.getExtras();
			final UpFile upFile = bundle.getParcelable("key");
			final int stauts = bundle.getInt("stauts");
			final int userId = bundle.getInt("userId");
			final int speechTime = bundle.getInt("speechTime");
			// When the file id equals MYDEVICES_ID, the recipient becomes the sender's own userId;
			// otherwise, the file id is used as the recipient id.
			final int receiveId = upFile.getFile_id() == FocuConstants.MYDEVICES_ID ? userId : upFile.getFile_id();
			String url = ShareDataUtils.getSharedStringData(this, "_requestHtmlUrl") + Contexts.actionUpLoadRecord;
			// The friend id, file size and file name placeholders are filled after AddressReplace
			// has substituted its own parameters.
			url = AddressReplace.replcaceParameters(this, url).replace("<%Friend_Id%>", String.valueOf(receiveId))
					.replace("<%File_Size%>", String.valueOf(upFile.getFile_size()))
					.replace("<%File_Name%>", upFile.getName());
			try {
				HttpRequestUtil.upLoad(this, new File(upFile.getPath()), url, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							JSONArray jsonArray = new JSONArray(content);
							// Only the last element of the response array is checked; for example,
							// a two-element array is judged by its element at index 1.
							JSONObject json = jsonArray.getJSONObject(jsonArray.length() - 1);
							if (!json.getBoolean("success")) {
								// A response with success set to false goes through the same
								// failure path as an exception, so the user sees one toast either
								// way.
								onFailure(null, content);
								return;
							}
							AudioRecordChatProtocol protocol = new AudioRecordChatProtocol();
							protocol.setTransType(stauts);
							protocol.setFileName(upFile.getName());
							protocol.setFileUrl(json.getString("url"));
							protocol.setSendTime(TimeUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
							protocol.setUserID(userId);
							protocol.setFriendID(receiveId);
							protocol.setDisplayName(ShareDataUtils.getSharedStringData(UpRecordService.this, "_userName"));
							protocol.setFileSize((int) upFile.getFile_size());
							protocol.setSoundDuration(speechTime);
							protocol.setSendsex(ShareDataUtils.getSharedIntData(UpRecordService.this, "_userSex"));
							// The return value of getInstance is discarded, and CLIENT is then
							// read as a static field.
							ManageConfig.getInstance();
							ManageConfig.CLIENT.sendRecordFile(protocol);
						} catch (Exception e) {
							onFailure(e, content);
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						SendReceiver.BroadcastMessageToast("语音上传失败..");
					}
				});
			} catch (Exception e) {
				SendReceiver.BroadcastMessageToast("语音上传失败..");
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
