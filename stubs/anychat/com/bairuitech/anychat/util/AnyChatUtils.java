/*
 * Stand-in for the AnyChat video SDK (com.bairuitech.anychat), which no registry serves.
 * It makes no video, so there is no video configuration to apply.
 */
package com.bairuitech.anychat.util;

import android.content.Context;

public class AnyChatUtils {
	public static void ApplyVideoConfig(Context context) {
	}
}
