/*
 * Login screen. It fills the name, password and options from shared preferences, saves them again
 * in login, and hands a LoginProtocol to ManageConfig.CLIENT while LoadingActivity is shown. The
 * outcome arrives as broadcasts caught by five receivers registered in onCreate. Each receiver
 * closes the loading screen and then opens MainActivity, shows an error, offers an update, or does
 * nothing more. The button calls login with status 0; -1 is used when the name and password come
 * in the intent or automatic login applies.
 */
package cn.com.midelia.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.midelia.base.BaseActivity;
import cn.com.midelia.databases.UserAccount;
import cn.com.midelia.databases.constants.FocuConstants;
import cn.com.midelia.databases.utils.HeadUrlDaoHelper;
import cn.com.midelia.databases.utils.UserAccountDaoHelper;
import cn.com.midelia.im.IMClient;
import cn.com.midelia.im.protocol.login.LoginProtocol;
import cn.com.midelia.manage.ManageConfig;
import cn.com.midelia.service.DownLoadNewVersionService;
import cn.com.midelia.util.FocuUtil;
import cn.com.midelia.util.ShareDataUtils;
import cn.com.midelia.util.ToastUtils;
import cn.com.midelia.util.Util;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 登录界面
 */
public class LoggedActivity extends BaseActivity {

	public static String Tag = "LoggedActivity";
	private Activity activityContext;
	private EditText nameEditText;
	private EditText passEditText;
	private CheckBox rememberPassCheckBox;
	private CheckBox automaticCheckBox;
	private ImageView headImageView;
	private ImageView statusImageView;
	/**
	 * Created on each showAccounts call and dismissed by the adapter's click handlers.
	 */
	private PopupWindow accountWindow;
	// 隐身登录
	private boolean isHide;

	/**
	 * Registered together in registerReceivers and unregistered in onDestroy.
	 */
	private LoginResultReceiver loginResultReceiver = new LoginResultReceiver();
	private LoginErrorReceiver loginErrorReceiver = new LoginErrorReceiver();
	private LoginExceptionReceiver loginExceptionReceiver = new LoginExceptionReceiver();
	private VersionUpgradeReceive versionUpgradeReceive = new VersionUpgradeReceive();
	private ServiceExpiredReceiver serviceExpiredReceiver = new ServiceExpiredReceiver();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// 进程被杀，BaseActivity已转到主界面
			return;
		}
		activityContext = this;
		setContentView(R.layout.focu_logged);

		nameEditText = (EditText) findViewById(R.id.focu_logged_nameEditText);
		passEditText = (EditText) findViewById(R.id.focu_logged_passEditText);
		rememberPassCheckBox = (CheckBox) findViewById(R.id.focu_logged_rememberPassCheckBox);
		automaticCheckBox = (CheckBox) findViewById(R.id.focu_logged_automaticCheckBox);
		headImageView = (ImageView) findViewById(R.id.focu_logged_headImageView);
		statusImageView = (ImageView) findViewById(R.id.focu_logged_statusImageView);

		String name = ShareDataUtils.getSharedStringData(this, "_loginName");
		String pass = ShareDataUtils.getSharedStringData(this, "_loginPass");
		boolean remember = ShareDataUtils.getSharedBooleanData(this, "_loginRememberPass");
		boolean automatic = ShareDataUtils.getSharedBooleanData(this, "_loginAutomatic");
		isHide = ShareDataUtils.getSharedBooleanData(this, "_loginHide");
		// 密码错误后清空密码
		if (ManageConfig.getInstance().isLoginPassError) {
			pass = "";
			// The flag is reset after use, so a later start shows the saved password again.
			ManageConfig.getInstance().isLoginPassError = false;
		}
		nameEditText.setText(name);
		// login always saves the password, but it is shown here only when remember is on.
		passEditText.setText(remember ? pass : "");
		rememberPassCheckBox.setChecked(remember);
		automaticCheckBox.setChecked(automatic);
		showStatus();
		showHead(name);

		findViewById(R.id.focu_logged_edit_delete).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				nameEditText.setText("");
				passEditText.setText("");
			}
		});
		findViewById(R.id.focu_logged_edit_user_account).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showAccounts(v);
			}
		});
		statusImageView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Toggles hidden login; the choice is saved on the next login and sent as user
				// state 3 instead of 1.
				isHide = !isHide;
				showStatus();
			}
		});
		automaticCheckBox.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// 自动登录需要记住密码
				if (automaticCheckBox.isChecked()) {
					rememberPassCheckBox.setChecked(true);
				}
			}
		});
		((Button) findViewById(R.id.focu_logged_loginButton)).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				login(0);
			}
		});
		findViewById(R.id.focu_logged_network_set).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(activityContext, PortSiteActivity.class));
			}
		});
		Button registerButton = (Button) findViewById(R.id.focu_logged_registerButton);
		// init_showregister goes through Boolean.parseBoolean, so only the text true, in any
		// letter case, shows the register button; any other value hides it.
		if (Boolean.parseBoolean(getString(R.string.init_showregister))) {
			registerButton.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(activityContext, FocuRegisterBrowserActivity.class);
					// The registration page receives the HTML base address and requestType 1.
					intent.putExtra("requestUrl", getHtmlHostPort());
					intent.putExtra("requestType", 1);
					intent.putExtra("titlename", getString(R.string.focu_register_title));
					startActivity(intent);
				}
			});
		} else {
			registerButton.setVisibility(View.GONE);
		}

		registerReceivers();

		String extraName = getIntent().getStringExtra("loginname");
		String extraPass = getIntent().getStringExtra("loginpass");
		// Credentials passed in the intent log in at once. Otherwise automatic login runs only
		// when the option is on, _loginInfomation is false and the password field is filled, which
		// needs remember, since the field is empty without it.
		if (StringUtils.isNotBlank(extraName) && StringUtils.isNotBlank(extraPass)) {
			nameEditText.setText(extraName);
			passEditText.setText(extraPass);
			login(-1);
		} else if (automatic && !ShareDataUtils.getSharedBooleanData(this, "_loginInfomation")
				&& StringUtils.isNotBlank(passEditText.getText().toString())) {
			login(-1);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// 注册成功后带回的号码
		if (ManageConfig.getInstance().registNumber != null) {
			nameEditText.setText(ManageConfig.getInstance().registNumber);
			passEditText.setText("");
			// Cleared after use, so a later resume does not overwrite what the user has typed.
			ManageConfig.getInstance().registNumber = null;
		}
	}

	private void showStatus() {
		statusImageView.setImageResource(isHide ? R.drawable.status_hide : R.drawable.status_online);
	}

	private void showHead(String name) {
		// A blank name, or an account missing from the local table, falls back to the default man
		// image.
		UserAccount account = StringUtils.isNotBlank(name) ? UserAccountDaoHelper.getUserAccount(name) : null;
		String head = account != null ? HeadUrlDaoHelper.getUrlPath(account.getUserId(), FocuConstants.TYPE_USER) : "";
		if (StringUtils.isNotBlank(head)) {
			ImageLoader.getInstance().displayImage(head, headImageView);
		} else {
			headImageView.setImageResource(R.drawable.default_man);
		}
	}

	private String getIp() {
		// Read under the key " _loginIp" exactly as spelled, leading space included, with the
		// init_ip resource as fallback.
		return ShareDataUtils.getSharedStringData(this, " _loginIp", getString(R.string.init_ip));
	}

	private String getHtmlHostPort() {
		// Joins the IP, the init_htmlport resource and the path /FocuIMManage/ into an HTTP
		// address used for registration and given to the client.
		return "http://" + getIp() + ":" + getString(R.string.init_htmlport) + "/FocuIMManage/";
	}

	/**
	 * 登录
	 * 
	 * @param status LoadingActivity的返回方式：-1自动登录，0手动登录
	 */
	private void login(int status) {
		String name = nameEditText.getText().toString().trim();
		String pass = passEditText.getText().toString();
		// The name is trimmed and must not be blank. The password is taken untrimmed, so its
		// spaces count, but one made only of spaces is rejected as blank.
		if (StringUtils.isBlank(name)) {
			ToastUtils.showShortToast(this, getString(R.string.account_nut_null));
			return;
		}
		if (StringUtils.isBlank(pass)) {
			ToastUtils.showShortToast(this, getString(R.string.password_nut_null));
			return;
		}
		ShareDataUtils.setSharedStringData(this, "_loginName", name);
		ShareDataUtils.setSharedStringData(this, "_loginPass", pass);
		ShareDataUtils.setSharedBooleanData(this, "_loginRememberPass", rememberPassCheckBox.isChecked());
		ShareDataUtils.setSharedBooleanData(this, "_loginAutomatic", automaticCheckBox.isChecked());
		ShareDataUtils.setSharedBooleanData(this, "_loginHide", isHide);
		// _loginInfomation is reset to false on every login, and onCreate's automatic-login check
		// needs it false.
		ShareDataUtils.setSharedBooleanData(this, "_loginInfomation", false);

		ManageConfig config = ManageConfig.getInstance();
		// Points the shared config at this screen and resets the result flags so errors from an
		// earlier attempt do not carry over.
		config.loginActivity = this;
		config.isLoginError = false;
		config.forceUpdate = false;
		config.isServiceExpired = false;
		// A client that is logging in or logged in is kept; a new IMClient is made only when none
		// exists or the old one is neither.
		if (ManageConfig.CLIENT == null || !(ManageConfig.CLIENT.logining || ManageConfig.CLIENT.isLogined())) {
			ManageConfig.CLIENT = new IMClient(config);
		}

		LoginProtocol loginProtocol = new LoginProtocol();
		loginProtocol.setLoginName(name);
		loginProtocol.setPassword(pass);
		// 3 requests hidden status; 1 requests normal online status.
		loginProtocol.setUserState(isHide ? 3 : 1);
		loginProtocol.getClientSoftInfo().setClientSoftMajorType(3);
		loginProtocol.getClientSoftInfo().setOs("Android SDK:" + Build.VERSION.SDK + " RELEASE:" + Build.VERSION.RELEASE);
		loginProtocol.getClientSoftInfo().setClientVersion(Util.getVersionName(this));
		loginProtocol.getClientSoftInfo().setMac(FocuUtil.getMacAddress(this));
		String port = getString(R.string.init_port);
		ManageConfig.CLIENT.setHtmlHostPort(getHtmlHostPort());
		ManageConfig.CLIENT.setHost(getIp());
		// The port is the saved _loginPort, else init_port parsed as a number, else 8131 when
		// init_port is blank; a non-numeric init_port makes parseInt throw.
		ManageConfig.CLIENT.setPort(ShareDataUtils.getSharedIntData(this, "_loginPort",
				StringUtils.isNotBlank(port) ? Integer.parseInt(port) : 8131));
		loginProtocol.setVersion(Util.getVersion(this));

		// The loading screen is started before login so that it is already up when a result
		// broadcast calls closeLoading.
		Intent intent = new Intent(this, LoadingActivity.class);
		intent.putExtra("status", status);
		startActivity(intent);
		ManageConfig.CLIENT.login(loginProtocol);
	}

	/**
	 * 已登录过的帐号列表
	 */
	private void showAccounts(View anchor) {
		final List<UserAccount> accounts = UserAccountDaoHelper.getUserAccounts();
		// With no stored accounts, no popup is shown.
		if (accounts.isEmpty()) {
			return;
		}
		ListView listView = new ListView(this);
		listView.setAdapter(new AccountAdapter(accounts));
		// The popup matches the name field's width once the field is laid out; before that
		// getWidth returns 0, and the popup wraps its content.
		accountWindow = new PopupWindow(listView, nameEditText.getWidth() > 0 ? nameEditText.getWidth()
				: ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		accountWindow.showAsDropDown(nameEditText);
	}

	private class AccountAdapter extends BaseAdapter {
		private List<UserAccount> accounts;

		AccountAdapter(List<UserAccount> accounts) {
			this.accounts = accounts;
		}

		public int getCount() {
			return accounts.size();
		}

		public Object getItem(int position) {
			return accounts.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			final UserAccount account = accounts.get(position);
			// A fresh row is inflated for every position; convertView is not reused.
			View view = LayoutInflater.from(activityContext).inflate(R.layout.logged_user_account, null);
			String head = HeadUrlDaoHelper.getUrlPath(account.getUserId(), FocuConstants.TYPE_USER);
			if (StringUtils.isNotBlank(head)) {
				ImageLoader.getInstance().displayImage(head, (ImageView) view.findViewById(R.id.logged_user_account_head));
			}
			((TextView) view.findViewById(R.id.logged_user_account_account)).setText(account.getAccount());
			view.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					nameEditText.setText(account.getAccount());
					// Choosing an account fills in its stored password and head image and closes
					// the popup.
					passEditText.setText(account.getPassword());
					showHead(account.getAccount());
					accountWindow.dismiss();
				}
			});
			view.findViewById(R.id.logged_user_account_delete).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					UserAccountDaoHelper.delete(account.getUserId());
					// Deletes the account from the local table and from the list that showAccounts
					// passed in; the popup closes once the list is empty.
					accounts.remove(account);
					notifyDataSetChanged();
					if (accounts.isEmpty()) {
						accountWindow.dismiss();
					}
				}
			});
			return view;
		}
	}

	private void closeLoading() {
		// LoadingActivity.loadingActivity is a static reference; when it is null, there is no
		// loading screen to close.
		if (LoadingActivity.loadingActivity != null) {
			LoadingActivity.loadingActivity.finish();
		}
	}

	private void alertMessage(String message) {
		new AlertDialog.Builder(activityContext).setTitle(R.string.app_name).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	/**
	 * 登录成功
	 */
	private class LoginResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			closeLoading();
			Intent mainIntent = new Intent(activityContext, MainActivity.class);
			// MainActivity is opened with isLoggedMain true, and this screen then finishes.
			mainIntent.putExtra("isLoggedMain", true);
			startActivity(mainIntent);
			finish();
		}
	}

	/**
	 * 登录错误
	 */
	private class LoginErrorReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			closeLoading();
			// A wrong password clears the field and the flag. The server's message is shown, or a
			// default text when it is blank.
			if (ManageConfig.getInstance().isLoginPassError) {
				passEditText.setText("");
				ManageConfig.getInstance().isLoginPassError = false;
			}
			String message = intent.getStringExtra("errormessage");
			alertMessage(StringUtils.isNotBlank(message) ? message : getString(R.string.focu_login_exception));
		}
	}

	/**
	 * 登录异常、超时
	 */
	private class LoginExceptionReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			closeLoading();
			alertMessage(getString(R.string.focu_login_abnormal));
		}
	}

	/**
	 * 版本升级
	 */
	private class VersionUpgradeReceive extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			closeLoading();
			// The dialog cannot be cancelled, so the user must answer. OK starts
			// DownLoadNewVersionService with the update URL and an apk name; init_apkname app with
			// version 2.1 gives app_v2.1.apk.
			new AlertDialog.Builder(activityContext).setTitle(R.string.app_name).setMessage(R.string.if_update)
					.setCancelable(false).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intent service = new Intent(activityContext, DownLoadNewVersionService.class);
							service.putExtra("url", ManageConfig.getInstance().updateUrl);
							service.putExtra("apk_name", getString(R.string.init_apkname) + "_v"
									+ ManageConfig.getInstance().updateVersion + ".apk");
							startService(service);
						}
					}).setNegativeButton(android.R.string.cancel, null).show();
		}
	}

	/**
	 * 使用期限已过
	 */
	private class ServiceExpiredReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only closes the loading screen; no message is shown here.
			closeLoading();
		}
	}

	private void registerReceivers() {
		registerReceiver(loginResultReceiver, new IntentFilter("cn.com.midelia.dingdang.login.result"));
		registerReceiver(loginErrorReceiver, new IntentFilter("cn.com.midelia.dingdang.login.error.result"));
		IntentFilter exceptionFilter = new IntentFilter("cn.com.midelia.dingdang.login.exception.result");
		// The exception filter also receives the login-timeout action, so both cases show the same
		// abnormal-login alert.
		exceptionFilter.addAction("cn.com.midelia.haoxun.logintimeout.result");
		registerReceiver(loginExceptionReceiver, exceptionFilter);
		registerReceiver(versionUpgradeReceive, new IntentFilter("cn.com.haoxun.version_upgrade_result"));
		registerReceiver(serviceExpiredReceiver, new IntentFilter("cn.com.midelia.dingdang.service.expired.result"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Wrapped because onCreate returns before registerReceivers when restoring state;
		// unregistering a receiver that was never registered throws, which skips the remaining
		// calls.
		try {
			unregisterReceiver(loginResultReceiver);
			unregisterReceiver(loginErrorReceiver);
			unregisterReceiver(loginExceptionReceiver);
			unregisterReceiver(versionUpgradeReceive);
			unregisterReceiver(serviceExpiredReceiver);
		} catch (Exception e) {
		}
	}
}
