/*
 * Stand-in for the AnyChat video SDK (com.bairuitech.anychat), which no registry serves.
 * It makes no video: the default configuration, with the ARMv6 library off.
 */
package com.bairuitech.anychat.bean;

import android.content.Context;

public class ConfigService {
	public int useARMv6Lib = 0;

	public static ConfigService LoadConfig(Context context) {
		return new ConfigService();
	}
}
