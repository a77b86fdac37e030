/*
 * Sends one form-encoded POST per request and hands the parsed reply to a FocuHttpPostEvent
 * listener. doPostHttp starts a SocketThread, which calls sendPostHttp with a retry count of zero.
 * sendPostHttp posts the session id, wait flag and data, reads a body that may be gzipped, parses
 * it as HttpResult, and checks the returned session id against the stored one before delivering
 * content. Failures send login requests to login-failure broadcasts and other requests to
 * doHeartbeat; the finally block retries certain protocol IDs. sessionID, connectID and
 * lastSuccessTime are shared by every request on one instance.
 */
package cn.com.midelia.socket;

import android.content.Context;
import android.util.Log;

import cn.com.midelia.bean.HttpResult;
import cn.com.midelia.im.IMClient;
import cn.com.midelia.manage.ManageConfig;
import cn.com.midelia.receiver.SendReceiver;
import cn.com.midelia.util.Network;
import cn.com.midelia.util.Util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.apache.commons.lang.StringUtils;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class FocuHttpPost {

	public static String TAG = "FocuHttpPost";
	/**
	 * Shared by all instances; the static block below gives it a 30-second timeout.
	 */
	static AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

	/**
	 * Sent with every request; when empty or blank, the session id of the next parsed reply is
	 * adopted.
	 */
	public String sessionID;
	/**
	 * Counts heartbeats requested after failed waiting requests; only reset when doHeartbeat
	 * forces a logout.
	 */
	public int connectID = 0;
	/**
	 * Milliseconds of the last reply that parsed to an HttpResult; doHeartbeat measures the gap
	 * from this to now.
	 */
	public long lastSuccessTime = 0;

	private Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
	private FocuHttpPostEvent focuHttpPostEvent;

	public FocuHttpPost(FocuHttpPostEvent obj) {
		focuHttpPostEvent = obj;
	}
	public void clearSession() {
		sessionID = "";
	}

	public String getSessionID() {
		return sessionID;
	}

	/**
	 * Returns at once; the request, any retries and their sleeps run on a new SocketThread, so
	 * focuHttpPostEvent is called on that thread.
	 */
	public void doPostHttp(String url,boolean wait, String data) {
		SocketThread socketThread = new SocketThread(this,url, wait, data);
		socketThread.start();
	}

	static
	{
		asyncHttpClient.setTimeout(30000);
	}

	/**
	 * Blocks the calling thread and may call itself again from finally with requestCount plus one.
	 * A call that enters with requestCount 3 and fails reports sendError, so a retried protocol
	 * gets at most four attempts, counted 0, 1, 2 and 3.
	 */
	public void sendPostHttp(String url,boolean wait, String data, int requestCount) {
		boolean isSendSuccessed = false;
		String result = null;
		Util.SystemToPrintln("TEMPHTTP","url = "+url+", data = " +data,Log.INFO);
		try {
			Map<String, String> params = new HashMap<String, String>();		
			params.put("sessionid", sessionID);
			params.put("wait", String.valueOf(wait));
			params.put("data", data);
			params.put("CS", "true");

			HttpParams httpParams = new BasicHttpParams();  
			// Connecting may take 25 seconds and waiting for data 30 seconds; going past either
			// raises the timeout exceptions handled below.
			HttpConnectionParams.setConnectionTimeout(httpParams, 25000);  
			HttpConnectionParams.setSoTimeout(httpParams, 30000);
			
			DefaultHttpClient httpClient = new DefaultHttpClient();  
			
			httpClient.setParams(httpParams);  
			HttpPost httpPost = new HttpPost(url);
			httpPost.setHeader("Range", "bytes =");  
			// The body is only decoded as gzip below if the reply's Content-Encoding says so.
			httpPost.addHeader("Accept-Encoding", "gzip"); 
			List<BasicNameValuePair> postParameters = new ArrayList<BasicNameValuePair>();  
			if (null != params)
			{
				Set<String> set = params.keySet();
				Iterator<String> it = set.iterator();
				while (it.hasNext())
				{
					String key = it.next();
					String value = params.get(key);
					BasicNameValuePair para = new BasicNameValuePair(key, value);
					postParameters.add(para);
				}
				// Clearing the key set also empties params; every pair has already been copied
				// into postParameters.
				set.clear();
			}

			UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(postParameters, "utf-8");  
			httpPost.setEntity(formEntity);
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == 200) {  
				HttpEntity entity = response.getEntity();  
				Header encoding = entity.getContentEncoding();
				if(encoding != null && encoding.getValue() != null && encoding.getValue().contains("gzip")){
					InputStream isRead = entity.getContent();  
					GZIPInputStream gzipInputStream = new GZIPInputStream(isRead);  
					// Lines are joined without their line breaks.
					BufferedReader bfr = new BufferedReader(new InputStreamReader(gzipInputStream)); 
					StringBuffer stringBuffer = new StringBuffer();
					while(true) {
						String lines = bfr.readLine(); 
						if (lines == null) {
							bfr.close();  
							gzipInputStream.close();
							break;
						} else {
							stringBuffer.append(lines);
						}
					}
					result = stringBuffer.toString();
				} else {
					result = EntityUtils.toString(entity);
				}
			}else {
				// A non-200 status still counts as sent, but the empty result skips parsing and
				// delivery.
				result = "";
			}
			// From here on, a failure skips the retry in finally and gets only the catch handling.
			isSendSuccessed = true;
			try {
				// A login request clears the stored session, so the session id in its reply
				// becomes the new one.
				if(isRequestLogin(data)) {
					sessionID = "";
				}
				HttpResult httpResult = null;
				if(StringUtils.isNotBlank(result)) {
					httpResult = gson.fromJson(result, HttpResult.class);
				}
				if (httpResult != null) {
					final String tempSession = httpResult.sessionId;
					final String tempContent = (httpResult.resultData != null) ?
							httpResult.resultData.toString() : "[]";

					// Trace: stored empty and reply "s1", so s1 is adopted and delivered; stored
					// s1 and reply "s2", so the login state is dropped and the method returns
					// without delivering.
					if(StringUtils.isBlank(sessionID)) {
						sessionID = tempSession;
					} else {
						if(!sessionID.equals(tempSession)) {
							// Session changed on the server: drop the login state and notify the UI
							ManageConfig.getInstance().alreadyNetError = 0;
							if (ManageConfig.CLIENT != null) {
								ManageConfig.CLIENT.setLogined(false);
							}
							SendReceiver.BroadcastInfoRefrush(0);
							return;
						}
					}
					// isSame is false when the reply carried a blank session id; a waiting request
					// is then not delivered, but a non-waiting one always is.
					final boolean isSame = StringUtils.isNotBlank(sessionID)&&sessionID.equals(tempSession);
					if (!wait||isSame) {
						focuHttpPostEvent.doReceData(tempContent, wait);
					} 
					lastSuccessTime = System.currentTimeMillis();
				}
			} catch (JsonSyntaxException e) {
				// Rethrown so the generic Exception handler below logs it and routes it to login
				// failure or heartbeat.
				throw new Exception("数据解析失败\r\n" + e.getMessage());
			}			
		} catch (SocketTimeoutException ste) {
			// A timeout on a login request clears the client's logining flag and broadcasts a
			// login timeout; on any other request it goes to doHeartbeat.
			Util.SystemToPrintln("HAOXUNIM", "sendposthttp.sockettimeoutexception ->"+ste.getMessage(), 2);
			if (isRequestLogin(data)) {
				if (ManageConfig.CLIENT != null) {
					ManageConfig.CLIENT.logining = false;
				}
				SendReceiver.broadcastLoginTimeouException();
			} else {
				doHeartbeat(wait);
			}
		} catch (ConnectTimeoutException cte) {
			Util.SystemToPrintln("HAOXUNIM", "sendposthttp.connecttimeoutexception ->"+cte.getMessage(), 2);
			if (isRequestLogin(data)) {
				if (ManageConfig.CLIENT != null) {
					ManageConfig.CLIENT.logining = false;
				}
				SendReceiver.broadcastLoginTimeouException();
			} else {
				doHeartbeat(wait);
			}
		} catch (Exception e) {
			// Other failures follow the same path, but a login request broadcasts a login
			// exception instead of a timeout.
			Util.SystemToPrintln("HAOXUNIM", "sendposthttp.exception ->"+e.getMessage(), 2);
			if (isRequestLogin(data)) {
				if (ManageConfig.CLIENT != null) {
					ManageConfig.CLIENT.logining = false;
				}
				SendReceiver.broadcastLoginException();
			} else {
				doHeartbeat(wait);
			}
		} finally {

			// Retry failed requests for selected protocol IDs
			if(!isSendSuccessed) {
				// Requests with empty data are never retried or reported.
				if (!data.equals("")) {
					Util.SystemToPrintln("TEMPHTTP", "requestCount = "+requestCount+"data = " +data,Log.INFO);
					if(requestCount >= 3) {
						focuHttpPostEvent.sendError(data);
					} else {
						try {
							// Data must be JSON with an integer ID and a body object; otherwise
							// the catch reports sendError.
							JSONObject json = new JSONObject(data);
							int ID = json.getInt("ID");
							json.getJSONObject("body");
							requestCount ++;
							switch (ID) {
							// ID 1, the login request, is neither retried nor reported here.
							case 1:

								break;
							case 10005:
							case 400005:
								// Retries after 200 ms, but only when checkSend sees a network and
								// a client that is not logging in; otherwise the request is
								// reported.
								Thread.sleep(200);
								if (checkSend())
									sendPostHttp(url,wait, data,requestCount);
								else
									focuHttpPostEvent.sendError(data);
								break;
							case 1014:
							case 1000020:
								// Same as the case above, with a one-second pause.
								Thread.sleep(1000);
								if (checkSend())
									sendPostHttp(url,wait, data,requestCount);
								else
									focuHttpPostEvent.sendError(data);
								break;
							default:
								focuHttpPostEvent.sendError(data);
								break;
							}
						} catch (Exception e) {
							focuHttpPostEvent.sendError(data);
						}
					}
				}
			}

			try {
				// Runs after every attempt, including each retry.
				Runtime.getRuntime().gc();
			} catch(Exception e){

			}
		}
	}

	/**
	 * True only when the login activity context exists and reports a network, and the client
	 * exists and is not in the middle of logging in.
	 */
	private boolean checkSend() {
		boolean isNet = false;
		boolean isClient = false;
		
		Context context = ManageConfig.getInstance().loginActivity;
		IMClient client = ManageConfig.CLIENT;
		
		if (context != null) {
			isNet = Network.checkNetWork(context);
		}
		if (client != null) {
			if (!client.logining) {
				isClient = true;
			}
		}
		return isNet&&isClient;
	}

	/**
	 * True only for data that parses as JSON with an integer ID equal to 1; blank or unparsable
	 * data, or a missing ID, gives false.
	 */
	private boolean isRequestLogin(String data) {
		if(StringUtils.isNotBlank(data)) {
			try {
				JSONObject json = new JSONObject(data);
				int resultCode = json.getInt("ID");
				if(resultCode == 1) return true;
			} catch (JSONException e) {
			}
		}
		return false;
	}

	/**
	 * Holds one request's arguments so doPostHttp can run sendPostHttp off the caller's thread.
	 */
	private class SocketThread extends Thread {
		private FocuHttpPost focuHttpPost;
		private String url;
		private boolean wait;
		private String data;
		public SocketThread(FocuHttpPost focuHttpPost,String url, boolean wait, String data) {
			this.focuHttpPost = focuHttpPost;
			this.url = url;
			this.wait = wait;
			this.data = data;
		}

		@Override
		public void run() {
			if (focuHttpPost != null) 
				focuHttpPost.sendPostHttp(url, wait, data,0);
		}
	}

	/**
	 * Acts only when the client is logged in and the failed request was a waiting one.
	 */
	private void doHeartbeat(boolean isWait) {
		IMClient tempImClient = ManageConfig.CLIENT;
		if (tempImClient != null && tempImClient.isLogined()&&isWait) {
			long newTime = System.currentTimeMillis();
			// Example: last success 480000 ms ago (at least 420000) with connectID 5 forces logout
			// and resets the counter; with connectID 4 the counter becomes 5 and another heartbeat
			// is requested.
			if (newTime-lastSuccessTime>=420000&&connectID>=5) {
				ManageConfig.CLIENT.loginOut();
				ManageConfig.getInstance().alreadyNetError = 0;
				ManageConfig.CLIENT.setLogined(false);
				SendReceiver.BroadcastInfoRefrush(0);
				connectID = 0;
			} else {
				connectID += 1;

				try {
					// The heartbeat callback runs after the one-second pause even if the sleep is
					// interrupted.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				} finally{
					if (focuHttpPostEvent != null)
						focuHttpPostEvent.doHeartbeat();
				}
			}
		}
	}
}
