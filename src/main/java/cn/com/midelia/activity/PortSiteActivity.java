/*
 * Lets the user view and change the server IP and port kept in shared preferences. onCreate takes
 * the defaults from the init_ip and init_port resources. It prefills both fields with the saved
 * values, using the defaults when none are saved. Reset wipes the local database and DAO data and
 * stores the defaults. OK validates the fields, wipes local data only when the IP changed, and
 * saves both values. Back, cancel, reset and a successful OK set ManageConfig's ANDROID_STATUS to
 * 0 and finish.
 */
package cn.com.midelia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.midelia.context.MyApplication;
import cn.com.midelia.databases.utils.DaoHelper;
import cn.com.midelia.db.DB;
import cn.com.midelia.manage.ManageConfig;
import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.util.ShareDataUtils;
import cn.com.midelia.util.ToastUtils;

import org.apache.commons.lang.StringUtils;

public class PortSiteActivity extends Activity {
	public static String Tag = "PortSiteActivity";

	private Activity activityContext;

	private Button _BackButton;
	private Button _ResetButton;
	private Button _OkButton;
	private Button _CancelButton;
	private EditText ip_editText;
	private EditText port_editText;
	private String saveIp;
	private int savePort;
	private String defaultIp;
	/**
	 * Used when the init_port resource is blank.
	 */
	private int defaultPort = 8131;

	

	public class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int vid = v.getId();
			if (vid == R.id.site_back_btn) {
				ManageConfig.getInstance().ANDROID_STATUS=0;
				// 返回
				finish();
			} else if (vid == R.id.defaulting_btn) {
				ManageConfig.getInstance().ANDROID_STATUS=0;
				// Reset wipes local data every time, whereas OK does so only on an IP change.
				DB.getInstance(activityContext).delete();
				DaoHelper.deleteAll(activityContext);
				// 恢复默认
				ShareDataUtils.setSharedStringData(activityContext,
						" _loginIp", defaultIp);
				ShareDataUtils.setSharedIntData(activityContext,
						"_loginPort", defaultPort);
				Toast.makeText(activityContext, R.string.set_server_reok, Toast.LENGTH_SHORT)
				.show();
				finish();
			} else if (vid == R.id.determine_btn) {
				if(validate()){
					// 确定
					String ip = ip_editText.getText().toString();
					// Compared with the IP read in onCreate, so a change to the port alone keeps
					// local data. An IP change also clears the DaoSession's cached entities.
					if (!saveIp.equals(ip)) {
						DB.getInstance(activityContext).delete();
						DaoHelper.deleteAll(activityContext);
						MyApplication.getInstance().getDaoSession().clear();
					}
					ManageConfig.getInstance().ANDROID_STATUS=0;
					ShareDataUtils.setSharedStringData(activityContext,
							" _loginIp", ip);
					ShareDataUtils.setSharedIntData(activityContext,
							"_loginPort", Integer.parseInt(port_editText.getText().toString()));
					Toast.makeText(activityContext, R.string.set_server_success, Toast.LENGTH_SHORT)
							.show();
					finish();
				}
			} else if (vid == R.id.cancel_btn) {
				ManageConfig.getInstance().ANDROID_STATUS=0;
				// 取消
				Toast.makeText(activityContext, R.string.set_server_not, Toast.LENGTH_SHORT)
				.show();
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityContext = this;
		// Layout and view ids are resolved by name through ResourceUtils rather than through R
		// constants.
		setContentView(ResourceUtils.getLayoutId(activityContext, "site"));
		defaultIp = getString(ResourceUtils.getStringId(activityContext,
				"init_ip"));
		String port = getString(ResourceUtils.getStringId(activityContext,
				"init_port"));
		// A blank resource keeps the 8131 default.
		if (StringUtils.isNotBlank(port)) {
			defaultPort = Integer.parseInt(port);
		}
		saveIp = ShareDataUtils
				.getSharedStringData(activityContext, " _loginIp",defaultIp);
		savePort = ShareDataUtils.getSharedIntData(activityContext, "_loginPort",
				defaultPort);

		initUI();
	}

	public void initUI() {
		ip_editText = (EditText) findViewById(ResourceUtils.getId(
				activityContext, "ip_editText1"));
		ip_editText.setText(saveIp);
		// Puts the cursor after the prefilled IP.
		Spannable text = (Spannable) ip_editText.getText();
		Selection.setSelection(text, text.length());
		port_editText = (EditText) findViewById(ResourceUtils.getId(
				activityContext, "port_editText2"));
		port_editText.setText(String.valueOf(savePort));

		_BackButton = (Button) findViewById(ResourceUtils.getId(
				activityContext, "site_back_btn"));
		_ResetButton = (Button) findViewById(ResourceUtils.getId(
				activityContext, "defaulting_btn"));
		_OkButton = (Button) findViewById(ResourceUtils.getId(activityContext,
				"determine_btn"));
		_CancelButton = (Button) findViewById(ResourceUtils.getId(
				activityContext, "cancel_btn"));
		MyOnClickListener onClickListener = new MyOnClickListener();
		_BackButton.setOnClickListener(onClickListener);
		_ResetButton.setOnClickListener(onClickListener);
		_OkButton.setOnClickListener(onClickListener);
		_CancelButton.setOnClickListener(onClickListener);
	}

	/**
	 * Checks the IP first and then the port, showing one toast for the first invalid field. Returns
	 * true only when both are non-blank and the port parses as an int.
	 */
	public boolean validate() {
		boolean flag = false;
		String ip = ip_editText.getText().toString();
		if (StringUtils.isBlank(ip)) {
			ToastUtils.showShortToast(activityContext, R.string.ip);
		} else {
			String port = port_editText.getText().toString();
			if (StringUtils.isBlank(port)) {
				ToastUtils.showShortToast(activityContext, R.string.port_not_null);
			} else {
				try {
					// Any int passes, such as 70000 or -1, because no range is checked.
					Integer.parseInt(port);
					flag = true;
				} catch (NumberFormatException e) {
					ToastUtils.showShortToast(activityContext, R.string.port_not_null);
				}
			}
		}
		return flag;
	}
}
