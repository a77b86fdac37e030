/*
 * Settings screen with two checkboxes that store sound and vibration flags through ShareDataUtils
 * under "_loginMute" and "_loginShake". Each toggle writes its value as soon as it changes.
 * initView attaches the listeners first and then sets both boxes from the stored values.
 */
package cn.com.midelia.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.com.midelia.base.BaseActivity;
import cn.com.midelia.util.ShareDataUtils;

// 声音与震动
public class SoundVibrationActivity extends BaseActivity{
	
	/**
	 * Kept so the anonymous listeners can hand this activity to ShareDataUtils.
	 */
	private Context context = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.context = this;
		this.setContentView(R.layout.sound_vibrations);
		this.initView();
	}
	
	private void initView()
	{
		Button _BackButton = (Button) this.findViewById(R.id.sound_vibratiom_btn_back);
		if(_BackButton != null)
			_BackButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					finish();
				}
			});
		
		CheckBox _SoundCheckBox = (CheckBox) this.findViewById(R.id.sound_vibration_checkbox);
		if(_SoundCheckBox != null)
			_SoundCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					
					// Writes on every change, so the stored flag always matches the box without a
					// save step.
					ShareDataUtils.setSharedBooleanData(context, "_loginMute", isChecked);
				}
			});
		
		CheckBox _VibrationCheckBox = (CheckBox) this.findViewById(R.id.sound_vibration_shock_checkbox);
		if(_VibrationCheckBox != null)
			_VibrationCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					ShareDataUtils.setSharedBooleanData(context, "_loginShake", isChecked);
				}
			});
		
		// Because the listeners are already attached, setChecked below also writes the stored
		// value back under the same key.
		boolean mutelogin = ShareDataUtils.getSharedBooleanData(this.context, "_loginMute");
		boolean shake = ShareDataUtils.getSharedBooleanData(this.context, "_loginShake");
		_SoundCheckBox.setChecked(mutelogin);
		_VibrationCheckBox.setChecked(shake);
	}
	
	@Override
	public void onResume() {

		super.onResume();
		// Requests a garbage collection each time the screen returns to the foreground, and again
		// in onDestroy.
		Runtime.getRuntime().gc();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Runtime.getRuntime().gc();
	}

}
