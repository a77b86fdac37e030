/*
 * Holds fixed client-wide settings, including the video call wait time.
 */
package cn.com.midelia.manage;

/**
 * 
 * 进行客户端的一些配置.
 * 
 *
 */
public class FocuConfig {
	
	public static final int startVideoResult = 3;
	
	/**
	 * 视频会话呼叫等待时间
	 */
	public static final int callWaitTime = 60;
}
