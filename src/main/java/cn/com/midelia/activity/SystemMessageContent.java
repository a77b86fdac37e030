/*
 * Shows one system message in a WebView, either by loading a URL (type 0) or by rendering an HTML
 * string (type 1) taken from the extras, with an optional title. A non-blank URL is first passed
 * through AddressReplace. openBrowser sets up JavaScript, UTF-8 text, layout and a cache mode
 * chosen by network state. It turns page alerts into toasts and keeps links inside the view, and
 * it shows a progress dialog while pages load. The screen closes when a known success page starts,
 * and loading is cancelled on SSL errors.
 */
package cn.com.midelia.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import cn.com.midelia.manage.ManageConfig;
import cn.com.midelia.util.AddressReplace;
import cn.com.midelia.util.Network;
import cn.com.midelia.util.ToastUtils;
import cn.com.midelia.util.Util;

import java.io.File;

import org.apache.commons.lang.StringUtils;

public class SystemMessageContent extends Activity {

	private Activity context;
	/** 获取的系统内容 */
	private String content;
	/** 获取的类型 */
	private int type;
	/** 获取标题 */
	private String title;
	/** 获取请求地址 */
	private String requestUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.system_message_content);
		if (getIntent() != null && getIntent().getExtras() != null) {
			Bundle bundle = getIntent().getExtras();
			content = bundle.getString("content");
			type = bundle.getInt("type");
			title = bundle.getString("title");
			requestUrl = bundle.getString("url");
			if (StringUtils.isNotBlank(requestUrl)) {
				requestUrl = AddressReplace.replace(context, requestUrl);
			}
		}
		initUI();
		// Bundle.getInt gives 0 when "type" is missing, so such a bundle takes the URL path; any
		// value other than 0 or 1 leaves the view empty.
		switch (type) {
		case 0:
			openBrowser(requestUrl);
			break;
		case 1:
			openBrowserString(content);
			break;
		}

	}

	private WebView _WebView;

	private void initUI() {
		_WebView = (WebView) this.findViewById(R.id.system_message_content_webview); 
		TextView _TitleText = (TextView)this.findViewById(R.id.textView1);
		if(StringUtils.isNotBlank(title))
			_TitleText.setText(title);
		
		Button _BackButton = (Button)this.findViewById(R.id.system_message_content_back_btn);
		_BackButton.setOnClickListener(new View.OnClickListener() { 
			
			@Override
			public void onClick(View v) {
				// stopLoading sits in try/finally so finish runs even if it throws.
				try
				{
					if(_WebView != null)
						_WebView.stopLoading(); 
				}
				catch (Exception e) {
				}finally{
					finish();
				}
			}
		});
	}
	
	@Override
	public void onResume() {

		super.onResume();
		Runtime.getRuntime().gc();
	}

	@Override
	public void onDestroy() {
		

		super.onDestroy();
		try
		{
			this._WebView = null;
		}
		catch (Exception e) {
		}finally{
			Runtime.getRuntime().gc();
		}
	}


	/**
	 * 递归删除修改时间早于指定时间戳的文件
	 * 
	 * @param dir 要清理的目录
	 * @param numDays 时间戳，早于它的文件被删除
	 * @return 删除的文件数
	 */
	private int clearCacheFolder(File dir, long numDays) {
		// numDays is compared with lastModified in milliseconds, so it works as a cutoff time: a
		// cutoff of now minus 86400000 removes files untouched for a day. Subfolders are emptied
		// first, the folder itself is then tried, and nested deletions are added to the count.
		int deletedFiles = 0;
		if (dir != null && dir.isDirectory()) {
			try {
				for (File child : dir.listFiles()) {
					if (child.isDirectory()) {
						deletedFiles += clearCacheFolder(child, numDays);
					}
					if (child.lastModified() < numDays) {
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
	 * 打开浏览器
	 * 
	 * @param url 要加载的地址
	 */
	private void openBrowser(String url) {

		WebSettings webSettings = _WebView.getSettings();
		/** 设置支持JavaScript */
		webSettings.setJavaScriptEnabled(true);
		/** 设置编码为UTF-8，解决乱码问题 */
		webSettings.setDefaultTextEncodingName("utf-8");
		/** 设置布局图片拉伸 */
		webSettings
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		/** 调整焦距 */
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		/** 设置网页缓存策略 */
		if (Network.checkNetWork(context)) {
			webSettings.setCacheMode(WebSettings.LOAD_NORMAL);
		} else {
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		/** 设置Web视图 */
		_WebView.setWebChromeClient(new WebChromeClient() {
			/***
			 * 获取js对话框
			 * 
			 **/
			public boolean onJsAlert(WebView view, String url, String message,
					final JsResult result) {
				ToastUtils.showShortToast(context, message);
				// Confirming lets the page's alert call return; returning true stops the default
				// dialog.
				result.confirm();
				return true;
			}
		});
		_WebView.setWebViewClient(new WebViewClient() {
			/** 所有跳转的链接都在此方法中回调 */
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link in this same view and returning true keeps navigation inside
				// the activity.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				Util.closeProgressDialog();

			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

				// Reaching the success page under the configured host sets ANDROID_STATUS to 0 and
				// closes without a dialog; any other page start opens a progress dialog that
				// onPageFinished closes.
				if (url.equals(ManageConfig.getInstance().CLIENT
						.getHtmlHostPort()
						+ "s/a/success.html")) {
					ManageConfig.getInstance().ANDROID_STATUS = 0;
					finish();
				} else {
					Util.startProgressDialog(SystemMessageContent.this, false,
							true);
				}

			}

			/****
			 * 
			 * SSL证书错误时取消加载
			 */
			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Cancelling stops the page with the certificate error from loading.
				handler.cancel();
			}

		});
		_WebView.loadUrl(url);
	}

	/**
	 * A null base URL loads the HTML string as text/html in UTF-8, without using a network
	 * address.
	 */
	private void openBrowserString(String result) {
		/** 加载HTML内容 */
		_WebView.loadDataWithBaseURL(null, result, "text/html", "utf-8", null);
	}



}
