/*
 * HTTP messaging client built on FocuHttpPost. sendProtocol wraps a protocol as a JSON object with
 * "ID" and "body" fields and posts it. Replies come back through doReceData, which parses a JSON
 * array and passes each non-heartbeat entry to FocuClientHttpEvent. While the heartbeat flag is
 * on, each reply marked wait triggers the next heartbeat post, so startHeartbeat begins a loop of
 * polls and stopHeartbeat ends it after the current one.
 */
package cn.com.midelia.im;

import cn.com.midelia.im.protocol.BaseProtocol;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.socket.FocuHttpPost;
import cn.com.midelia.socket.FocuHttpPostEvent;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * http请求客户端， 用于发送和接收消息
 */
public class FocuClientHttp implements FocuHttpPostEvent {

	private FocuClientHttpEvent httpEvent;
	public FocuHttpPost focuHttpPost = new FocuHttpPost(this);
	/**
	 * True from startHeartbeat until stopHeartbeat; doReceData reads it to decide whether to post
	 * again.
	 */
	private boolean heartbeated = false;
	private boolean haveSendHeartbeat = false;
	private String host = "10.9.8.251";
	private int port = 8131;

	public FocuClientHttp(FocuClientHttpEvent httpEvent) {
		this.httpEvent = httpEvent;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void sendData(String data) {
	}

	/**
	 * The guard stops a second call from starting a parallel chain of heartbeat posts.
	 */
	public void startHeartbeat() {
		if (!heartbeated) {
			heartbeated = true;
			doHeartbeat();
		}
	}

	public void stopHeartbeat() {
		heartbeated = false;
	}

	public void clearSession() {
		focuHttpPost.clearSession();
	}

	/**
	 * Expects a JSON array of objects, e.g. [{"ID":7,"body":{...}}], which results in
	 * httpEvent.doProtocol(7, body). The try wraps the whole loop, so one malformed entry stops
	 * the entries after it while earlier ones have already been sent.
	 */
	public void doProtocol(String result) {

		try {
			JSONArray array = new JSONArray(result);

			for (int i = 0; i < array.length(); i++) {
				JSONObject object = new JSONObject(array.getString(i));
				int protocolID = object.getInt("ID");
				// protocol 5 carries no body and is not forwarded
				if (protocolID != ConProtocol.conHeartbeat) {
					JSONObject objectBody = object.getJSONObject("body");
					httpEvent.doProtocol(protocolID, objectBody);
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void sendProtocol(int protocolID, BaseProtocol protocol) {
		String data = getSendProtocol(protocolID, protocol);
		// Sends with the flag false; doHeartbeat uses true with an empty body.
		focuHttpPost.doPostHttp("http://" + host + ":" + port, false, data);
	}

	/**
	 * protocol must be non-null, since toJson is called on it. Each put failure is only printed,
	 * so the returned string can lack "ID" or "body".
	 */
	public String getSendProtocol(int protocolID, BaseProtocol protocol) {

		JSONObject object = new JSONObject();
		try {
			object.put("ID", protocolID);
		} catch (JSONException e) {

			e.printStackTrace();
		}

		try {
			object.put("body", protocol.toJson());
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return object.toString();
	}

	@Override
	public void doHeartbeat() {
		haveSendHeartbeat = true;
		focuHttpPost.doPostHttp("http://" + host + ":" + port, true, "");
		haveSendHeartbeat = false;
	}

	@Override
	public void doReceData(String data, boolean wait) {

		if (StringUtils.isNotBlank(data)) {
			doProtocol(data);
		}

		if (heartbeated && wait) {
			focuHttpPost.connectID = 0;
			try {
				doHeartbeat();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void sendError(String data) {
		httpEvent.sendError(data);
	}

}
