/*
 * A base response handler that Base64-decodes the body into a UTF-8 string and passes it to the
 * subclass's onSuccess(int, String). Failures are ignored unless a subclass overrides onFailure.
 */
package cn.com.midelia.microblog.util;

import android.util.Base64;

import cn.com.midelia.util.Util;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 微博Json转换方法的Handler.
 * 
 * 
 */
public abstract class MicroblogResponseHandler extends AsyncHttpResponseHandler {
	@Override
	public void onFailure(Throwable error, String content) {

	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		String result = "";

		try {
			byte[] decodeBytes = Base64.decode(responseBody, Base64.DEFAULT);
			result = new String(decodeBytes, "UTF-8");
		} catch (Exception e) {
			result = "{\"ret\":-1,\"msg\":\"解析数据出错\"}";
		} finally {
			Util.SystemToPrintln("System.out", "result = " + result, 2);

			// This call is in finally, so it runs even when decoding fails, and the subclass then
			// receives the ret -1 JSON error.
			this.onSuccess(statusCode, result);
		}
	}

	public abstract void onSuccess(int statusCode, String content);
}
