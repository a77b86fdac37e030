/*
 * Started service that, when no stored login flag is set and ManageConfig has no CLIENT, posts the
 * user id and push token to an HTTP server on a background thread. It parses the JSON reply and
 * turns each protocol-1014 entry into a broadcast through Util.broadMessage. Host and port come
 * from string resources, overridden by shared preferences. MESSAGE_INDEX is shared by the
 * onStartCommand path and the worker thread. It is reset for each batch and counts messages within
 * it. onDestroy cancels the AlarmManager broadcast aimed at AlarmRecevier.
 */
package cn.com.midelia.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.com.midelia.im.FocuEncrypt;
import cn.com.midelia.im.protocol.friend.MessageProtocol;
import cn.com.midelia.manage.ManageConfig;
import cn.com.midelia.receiver.AlarmRecevier;
import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.util.ShareDataUtils;
import cn.com.midelia.util.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlarmService extends Service{
	private static final String Tag = "AlarmService";
	private Context serviceContext;

	@Override
	public IBinder onBind(Intent intent){
		return null;
	}   

	@Override   
	public void onCreate()   {   
		Util.SystemToPrintln(Tag,"AlarmService.onCreate -->",2);
		super.onCreate();   
	}   

	@Override  
	public void onDestroy() {  
		Util.SystemToPrintln(Tag,"AlarmService.onDestroy -->",2);
		// 取消AlarmManager的定时器  
		Intent intent2 = new Intent(this, AlarmRecevier.class);  
		// The cancel matches alarms whose PendingIntent has the same target component and request
		// code 0.
		PendingIntent pendingIntent2 = PendingIntent.getBroadcast(this, 0, intent2, 0);  
		AlarmManager alarmManager2 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);  
		alarmManager2.cancel(pendingIntent2);  
		super.onDestroy();  
	}   

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Util.SystemToPrintln(Tag,"AlarmService.onStartCommand -->"+getClass()+", ManageConfig.getInstance().CLIENT = "+ManageConfig.CLIENT,2);
		this.serviceContext = this;
		String ip = getString(ResourceUtils.getStringId(serviceContext, "init_ip"));
		String portStr = getString(ResourceUtils.getStringId(serviceContext, "init_port"));

		// 8131 is used only when the port resource is blank; a non-numeric value makes parseInt
		// throw NumberFormatException.
		int port = 8131;
		if(StringUtils.isNotBlank(portStr)){
			port = Integer.parseInt(portStr);
		}
		// Stored preference values, when present, replace the resource host and port.
		ip = ShareDataUtils.getSharedStringData(serviceContext, " _loginIp", ip);
		port = ShareDataUtils.getSharedIntData(serviceContext, "_loginPort", port);

		boolean  isLogin=ShareDataUtils.getSharedBooleanData(this, "_loginInfomation");
		// The server is polled only when the user is not logged in and no CLIENT exists; otherwise
		// only the message counter is reset.
		if(!isLogin&&ManageConfig.getInstance().CLIENT == null){
			final String url = "http://"+ip+":"+port;
			// Network I/O runs off the main thread, because Android rejects network calls made on
			// the main thread.
			new Thread(){
				public void run() {
					sendPostHttp(url,ShareDataUtils.getSharedIntData(serviceContext, "_userId"), ShareDataUtils.getSharedStringData(serviceContext, "_userPushDevicetoken"));
				}
			}.start();
		}else{
			MESSAGE_INDEX = 0;
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Sends a form-encoded POST with four fields. Only a reply whose "result" is non-zero has its
	 * "data" passed to doProtocol; a zero or missing result is ignored. Network and JSON errors
	 * are only printed.
	 */
	private void sendPostHttp(String url, int userId, String pushdevicetoken) {
		// 根据地址创建请求
		Util.SystemToPrintln(Tag,"url == "+url+", userId == "+userId+", pushdevicetoken == "+pushdevicetoken,2);
		Map<String, String> parmas = new HashMap<String, String>();
		parmas.put("wait", "false");
		parmas.put("pushDeviceToken", pushdevicetoken);
		parmas.put("userId", userId+"");
		parmas.put("CS", "true");
		DefaultHttpClient httpClient = new DefaultHttpClient();
		BasicHttpParams httpParams = new BasicHttpParams();
		// 40 s to connect and 60 s of socket inactivity before the request fails with an
		// IOException.
		int REQUEST_TIMEOUT = 40*1000;// 设置请求超时40秒钟 根据业务调整
		int SO_TIMEOUT = 60*1000; // 设置等待数据超时时间60秒钟 根据业务调整
		HttpConnectionParams.setConnectionTimeout(httpParams, REQUEST_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParams, SO_TIMEOUT);
		httpClient.setParams(httpParams);
		HttpPost httpPost = new HttpPost(url);
		ArrayList<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		if (parmas != null) {
			Set<String> keys = parmas.keySet();
			for (Iterator<String> i = keys.iterator(); i.hasNext();) {
				String key = i.next();
				pairs.add(new BasicNameValuePair(key, parmas.get(key)));
			}
		}

		try {
			// The form fields are URL-encoded as UTF-8.
			UrlEncodedFormEntity p_entity = new UrlEncodedFormEntity(pairs, "utf-8");
			httpPost.setEntity(p_entity);
			HttpResponse response = httpClient.execute(httpPost);
			HttpEntity entity = response.getEntity();
			InputStream content = entity.getContent();
			String contentStr = convertStreamToString(content);
			try {
				JSONObject json = new JSONObject(contentStr);
				if(json.has("result")){
					int returnResult = json.getInt("result");
					if(returnResult != 0){
						String returnData = json.getString("data");
						doProtocol(returnData);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Expects a JSON array whose elements are objects with an integer "ID" and an object "body".
	 * The counter is reset first, so in each batch the broadcast indexes start at 1: two 1014
	 * entries get indexes 1 and 2. A JSONException on any element stops the rest of the batch.
	 */
	public void doProtocol(String returnData) {
		Util.SystemToPrintln(Tag,"returnData == "+returnData,2);
		try {
			MESSAGE_INDEX = 0;
			JSONArray jsonArray = new JSONArray(returnData);
			for(int i =0; i<jsonArray.length(); i++){
				JSONObject json = new JSONObject(jsonArray.getString(i));
	            int protocolID = json.getInt("ID");
	            JSONObject jsonBody = json.getJSONObject("body");
	            doProtocol(protocolID, jsonBody);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private int MESSAGE_INDEX= 0; 
    /**
     * Only protocol 1014 is handled; any other ID is logged and dropped.
     */
    private void doProtocol(int protocolID, JSONObject json) {
    	Util.SystemToPrintln(Tag,"protocolID == "+protocolID+", json == "+json.toString(),2);
        switch (protocolID) {
        case 1014:{ // 消息协议
            MessageProtocol messageProtocol = new MessageProtocol();
            messageProtocol.fromJson(json);
            try{
                // Content is decrypted only when the encryption preference is on and the message's
                // encryption type is 1; if decryption throws, the content stays as received.
                if(this.isEncryptionMessage()){
                    if(messageProtocol.getEncryptionType()==1){
                                messageProtocol.setContent(FocuEncrypt.ProtocolDec1(messageProtocol.getContent()));
                    }
                }
            }catch(Exception e){
                
            }
            MESSAGE_INDEX++;
			// The broadcast text is "sender name:content", tagged with the running index for this
			// batch.
			Util.broadMessage(this, messageProtocol.getSendID(), messageProtocol.getSendName()+":"+messageProtocol.getContent(), MESSAGE_INDEX);
            break;
        }
        }
    }
    
    private boolean isEncryptionMessage(){
        return ShareDataUtils.getSharedBooleanData(this.getApplicationContext(), "_encryptionMessage");
    }
    
		
		
		
		
	/**
	 * Joins the lines without separators and decodes with the platform default charset; the stream
	 * is closed in finally even after a read error.
	 */
	private String convertStreamToString(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	// 启动线程
	public void doPostHttp(String url, int userId, String pushdevicetoken) {
		// Does the same request as the anonymous thread in onStartCommand, through the named
		// SocketThread.
		SocketThread requestThread = new SocketThread(url, userId, pushdevicetoken);
		requestThread.start();
	}

	// 网络请求线程
	private class SocketThread extends Thread {

		private String requestUrl;
		private int userId;
		private String pushToken;

		public SocketThread(String requestUrl, int userId, String pushToken) {
			this.requestUrl = requestUrl;
			this.userId = userId;
			this.pushToken = pushToken;
		}

		@Override
		public void run() {
			// Runs the POST and reply handling on this worker thread.
			sendPostHttp(requestUrl, userId, pushToken);
		}

	}
}
