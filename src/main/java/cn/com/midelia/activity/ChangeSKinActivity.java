/*
 * Shows the fixed skin-change layout changeskin and does nothing beyond setting that content view.
 */
package cn.com.midelia.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 换肤
 */
public class ChangeSKinActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changeskin);
	}
}
