/*
 * Stand-in for the AnyChat video SDK (com.bairuitech.anychat), which no registry serves.
 * It makes no video: the screen only says so and is closed with Back.
 */
package com.bairuitech.anychat.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class VideoActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setGravity(Gravity.CENTER);
		text.setText("本版本不支持视频通话");
		setContentView(text);
	}
}
