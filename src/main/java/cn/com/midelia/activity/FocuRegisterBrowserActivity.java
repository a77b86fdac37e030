/*
 * Hosts a WebView for a registration flow. onCreate reads the target URL, optional parameters,
 * request type, title and method from the launching Intent. openBrowser then sets up JavaScript,
 * alert dialogs and link routing before loading the page by GET or POST. Links ending in
 * "#goback", the registration-info scheme in either letter case, tel: and mailto: are handled
 * natively; same-host links stay in the view and other hosts open in an external viewer. Several
 * exits reset ManageConfig's ANDROID_STATUS to 0 before finishing, and onDestroy tears down the
 * WebView and deletes its databases.
 */
package cn.com.midelia.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CacheManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.midelia.manage.ManageConfig;
import cn.com.midelia.util.AddressReplace;
import cn.com.midelia.util.IntentUtils;
import cn.com.midelia.util.Util;

import java.io.File;

import org.apache.commons.lang.StringUtils;
import org.apache.http.util.EncodingUtils;

public class FocuRegisterBrowserActivity extends BaseActivity {
	private final static String TAG = "FocuBrowserActivity";
	private Context activityContext;
	private final Handler handler = new Handler();
	private WebView _WebView;
	private ProgressBar _ProgressBar;
	private RelativeLayout _TitleRelativeLayout;
	private TextView _TitleTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		activityContext = this;
		super.onCreate(savedInstanceState);

		// Without extras there is nothing to load, so the activity closes before any layout is
		// set; openBrowser relies on _WebView having been found.
		if (null == getIntent() || getIntent().getExtras() == null) {
			this.finish();
			return;
		} else {
			Bundle extras = getIntent().getExtras();
			String requestUrl = extras.getString("requestUrl");
			String requestParameters = extras.getString("requestParameters");
			// requestType defaults to -1, which matches neither switch case, so the layout shows
			// but no page loads; signmethod defaults to 0, which openBrowser treats as GET.
			int requestType = extras.getInt("requestType", -1);
			String titleName = extras.getString("titlename");
			int requestMethod = extras.getInt("signmethod");

			// Double negation: the activity finishes when the URL is null, empty or only
			// whitespace.
			if (!StringUtils.isNotBlank(requestUrl)) {
				this.finish();
				return;
			}
			setContentView(getLayoutId("focu_browser"));

			/* back button init */
			Button _BackButton = (Button) findViewById(this
					.getId("focu_browser_backButton"));
			if (_BackButton != null) {
				_BackButton.setOnClickListener(new BackListener());
			}

			_WebView = (WebView) findViewById(this
					.getId("focu_browser_webView"));
			_ProgressBar = (ProgressBar) findViewById(this
					.getId("focu_browser_progressBar"));

			// The title views are looked up only for a non-blank title, so _TitleRelativeLayout
			// and _TitleTextView stay null otherwise.
			if (StringUtils.isNotBlank(titleName)) {
				_TitleRelativeLayout = (RelativeLayout) findViewById(this
						.getId("focu_browser_titleRelativeLayout"));
				_TitleRelativeLayout.setVisibility(View.VISIBLE);
				_TitleTextView = (TextView) findViewById(this
						.getId("focu_browser_titleTextView"));
				_TitleTextView.setText(titleName);
			}

			// Type 1 substitutes placeholders in the URL itself; type 2 substitutes inside the
			// parameter string and leaves the URL unchanged.
			switch (requestType) {
			case 1:
				if (StringUtils.isNotBlank(requestUrl)) {
					requestUrl = AddressReplace.replcaceParameters(
							activityContext, requestUrl);
				}
				openBrowser(1, requestUrl, null, -1);
				break;
			case 2:

				if (StringUtils.isNotBlank(requestParameters)) {
					requestParameters = AddressReplace.replcaceParameters(
							activityContext, requestParameters);
				}
				openBrowser(2, requestUrl, requestParameters, requestMethod);
				break;
			}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Runtime.getRuntime().gc();
	}

	private void openBrowser(int openWay, String requestUrl,
			String requestParameters, int requestMethod) {

		/* web settings init */
		_WebView.getSettings().setJavaScriptEnabled(true);
		_WebView.getSettings().setDefaultTextEncodingName("utf-8");
		/* web chrome client init */
		_WebView.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					final JsResult result) {
				// Replaces the default JavaScript alert with a non-cancelable dialog; returning
				// true marks the alert as handled, and the page stays blocked until OK calls
				// result.confirm().
				AlertDialog.Builder builder = new AlertDialog.Builder(
						FocuRegisterBrowserActivity.this);
				builder.setTitle(getStringId("focu_hint"));
				builder.setMessage(message);
				builder.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								result.confirm();
							}
						});
				builder.setCancelable(false);
				builder.create();
				builder.show();
				return true;
			}

			@Override
			public void onCloseWindow(WebView window) {
				super.onCloseWindow(window);
			}

		});

		/* default web view client init */
		_WebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The "#goback" check runs first, so a URL with that suffix closes the screen even
				// if it also matches a later branch. Every branch returns true, so the WebView
				// never follows a link on its own, and same-host pages are loaded explicitly
				// through loadUrl.
				if (url.endsWith("#goback")) {
					finish();
				} else if (url.startsWith("WYTREGISTINFO://")) {
					ManageConfig.getInstance().registNumber = url.replace(
							"WYTREGISTINFO://", "");
					registerSuccess(url.replace("WYTREGISTINFO://", ""));
				} else if (url.startsWith("wytregistinfo://")) {
					ManageConfig.getInstance().registNumber = url.replace(
							"wytregistinfo://", "");
					registerSuccess(url.replace("wytregistinfo://", ""));
				} else if (url.startsWith("tel:")) { // 打电话
					// Takes the text after the last colon, so "tel:10086" dials "10086".
					String callnumber = url.substring(
							url.lastIndexOf(":") + 1, url.length());
					IntentUtils.dialPhone(activityContext, callnumber);
				} else if (url.startsWith("mailto:")) { // 发邮件
					String mailaddress = url.substring(
							url.lastIndexOf(":") + 1, url.length());
					IntentUtils.sendEmail(activityContext, mailaddress);
				} else if (StringUtils.equals(Uri.parse(url).getHost(), Uri.parse(StringUtils.defaultString(view.getUrl())).getHost())) {
					view.loadUrl(url);
				} else { // 其他网站的链接用手机浏览器打开, 不带 android 接口
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
				return true;
			}

			// Hides the spinner that onPageStarted showed; the null check covers the field being
			// cleared in onDestroy.
			public void onPageFinished(WebView view, java.lang.String url) {
				super.onPageFinished(view, url);
				if (_ProgressBar != null) {
					_ProgressBar.setVisibility(View.GONE);
				}

			};

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

				Util.SystemToPrintln(TAG, "onPageStartedLcloaseurl=" + url,
						2);

				// Any URL containing "s/a/success.html" counts as a finished operation: a toast, a
				// status reset and finish, with no progress bar shown.
				if (url.indexOf("s/a/success.html") != -1) {

					shortToast(getStringId("focu_operation_success"));

					ManageConfig.getInstance().ANDROID_STATUS = 0;
					finish();

				} else {
					if (_ProgressBar != null) {
						_ProgressBar.setVisibility(View.VISIBLE);
					}
				}

			}

		});

		_WebView.addJavascriptInterface(new AndroidBridge(), "android");// 添加js监听
																		// 这样html就能调用客户端

		_WebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		if (openWay == 1) {
			_WebView.loadUrl(requestUrl);
		} else if (openWay == 2) {
			if (requestParameters != null) {
				if (requestMethod == 1) {
					_WebView.postUrl(requestUrl,
							EncodingUtils.getBytes(requestParameters, "BASE64"));
				} else {
					_WebView.loadUrl(requestUrl + "?" + requestParameters);
				}
			} else {
				_WebView.loadUrl(requestUrl);
			}

		}
	}

	/**
	 * 根据时间戳递归清理文件夹及文件
	 */
	private int clearCacheFolder(File dir, long curTime) {
		// Walks the tree depth-first, so a subfolder is emptied before it is tested for deletion
		// itself. Called with the current time, nearly every entry qualifies. Example: two old
		// files plus one old, empty subfolder returns 3. An exception, such as listFiles returning
		// null, ends the walk and returns the count so far.
		int deletedFiles = 0;
		if (dir != null && dir.isDirectory()) {
			try {
				for (File child : dir.listFiles()) {
					if (child.isDirectory()) {
						deletedFiles += clearCacheFolder(child, curTime);
					}
					if (child.lastModified() < curTime) {
						if (child.delete()) {
							deletedFiles++;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return deletedFiles;
	}

	/**
	 * Page scripts call this object on a WebView thread rather than the UI thread, so callAndroid
	 * posts its work to the handler created on the main thread before it touches the activity.
	 * Only "close" acts: it clears the cache dir, resets ANDROID_STATUS and finishes; any other
	 * value is just logged.
	 */
	private class AndroidBridge {
		public void callAndroid(final String arg) {
			handler.post(new Runnable() {
				public void run() {
					Util.SystemToPrintln(TAG, arg, 2);
					if (arg.equals("close")) {
						Util.SystemToPrintln(TAG, "clearnumberAndroidBridge="
								+ clearCacheFolder(getCacheDir(),
										System.currentTimeMillis()), 2);
						ManageConfig.getInstance().ANDROID_STATUS = 0;
						finish();
					}

				}
			});
		}
	}

	/* handle android key event */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean onKeyDown = false;
		/* back last view */
		if ((keyCode == KeyEvent.KEYCODE_BACK) && _WebView.canGoBack()) {
			_WebView.goBack();

			onKeyDown = true;
		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				ManageConfig.getInstance().ANDROID_STATUS = 0;
				finish();
			}
			onKeyDown = super.onKeyDown(keyCode, event);
		}
		return onKeyDown;
	}

	/**
	 * 释放资源
	 */
	protected void onDestroy() {
		// The WebView is destroyed and all view references are dropped, then WebView's database
		// files are deleted by name. Exceptions are swallowed so a cleanup failure cannot crash
		// teardown.
		super.onDestroy();
		try {
			this._ProgressBar = null;
			if (_WebView != null) {
				_WebView.destroy();
			}
			_WebView = null;
			_TitleRelativeLayout = null;
			_TitleTextView = null;
			activityContext.deleteDatabase("webview.db");
			activityContext.deleteDatabase("webviewCache.db");
			File file = CacheManager.getCacheFileBaseDir();
			if (file != null && file.exists() && file.isDirectory()) {
				for (int i = 0; i < file.listFiles().length; i++) {
					if (file.getName().equals("webviewCache")) {
						file.listFiles()[i].delete();
						break;
					}
				}
			}
		} catch (Exception e) {
		} finally {
			Runtime.getRuntime().gc();
		}
	}

	/**
	 * Formats the number into the focu_register_success string inside a non-cancelable dialog;
	 * pressing OK closes the activity.
	 */
	public void registerSuccess(String loginnumber) {
		new AlertDialog.Builder(activityContext)
				.setTitle(getStringId("focu_hint"))
				.setMessage(
						getString(getStringId("focu_register_success"),
								loginnumber)).setCancelable(false)
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						}).show();
	}
}
