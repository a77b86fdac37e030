/*
 * Callbacks FocuHttpPost uses for content, failed requests and heartbeats.
 */
package cn.com.midelia.socket;

public interface FocuHttpPostEvent {

	public void doReceData(String body, boolean wait);

	public void sendError(String data);

	public void doHeartbeat(); 
}
