/*
 * A settings screen with a back button and one checkbox that mirrors the shared boolean preference
 * "_bRevMemberMsg". The box is loaded from the stored value when the view is built. Each toggle
 * writes the new state straight back, so there is no separate save step.
 */
package cn.com.midelia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.com.midelia.base.BaseActivity;
import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.util.ShareDataUtils;

public class GroupMessageSiteActivity extends BaseActivity{
	private Activity activity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		this.setContentView(ResourceUtils.getLayoutId(activity, "group_message_site"));
		this.initView();
	}
	
	private void initView(){
		Button _BackButton = (Button)findViewById(ResourceUtils.getId(activity, "group_message_site_btn_back"));
		if(_BackButton!=null){
			 _BackButton.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					GroupMessageSiteActivity.this.finish();
				}
			 });
		}
		
		CheckBox _SiteCheckBox = (CheckBox)findViewById(ResourceUtils.getId(activity, "group_message_site_checkbox"));
		// The stored value is applied before the listener is attached, so setChecked on the next
		// line does not write the same value back.
		boolean isReceive = ShareDataUtils.getSharedBooleanData(activity, "_bRevMemberMsg");
		_SiteCheckBox.setChecked(isReceive);
		_SiteCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				ShareDataUtils.setSharedBooleanData(activity, "_bRevMemberMsg", isChecked);
			}
		});
	}
	public void onDestroy() {
		super.onDestroy();
		// Asks the runtime for a garbage collection after teardown; the runtime may ignore the
		// request.
		Runtime.getRuntime().gc();
	}
	
}
