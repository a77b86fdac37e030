/*
 * Shows the about screen with the version name from Util.getVersionName and a back button that
 * closes it.
 */
package cn.com.midelia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import cn.com.midelia.util.Util;

/**
 * 关于
 */
public class FocuGoodFastActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_jingle);
		((TextView) findViewById(R.id.about_jingle_version_number)).setText(Util.getVersionName(this));
		findViewById(R.id.about_jingle_btn_back).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
