/*
 * Callbacks from FocuClientHttp: one per decoded protocol id with its JSON body, and one for send
 * errors.
 */
package cn.com.midelia.im;

import org.json.JSONObject;

/**
 * FocuClientHttpEvent接口
 */
public interface FocuClientHttpEvent {
	public void doProtocol(int protocolID, JSONObject object);

	public void sendError(String data);
}
