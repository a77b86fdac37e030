/*
 * Sends microblog requests through one shared asynchronous HTTP client. get wraps a method name, a
 * user account, the fixed version 1.0 and a payload object in a JSON envelope. It Base64-encodes
 * that envelope and sends it to the content URL as the single data query parameter, for a
 * MicroblogResponseHandler to decode. upLoad posts a file and the company code to an image or
 * attachment URL, chosen by type.
 */
package cn.com.midelia.microblog.util;

import android.content.Context;
import android.util.Base64;

import cn.com.midelia.microblog.MicroblogConfig;
import cn.com.midelia.microblog.bean.RequestToJson;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;

/**
 * 微博网络请求的Util类.
 * 
 */
public class MicroblogHttpUtil {

	/**
	 * Created once in the static block and shared by every call, so the 30-second timeout applies
	 * to all requests.
	 */
	private static AsyncHttpClient asyncHttpClient = null;

	private static Gson gson = null;

	static {
		asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.setTimeout(30 * 1000);

		gson = new Gson();
	}

	/**
	 * get请求.
	 * 
	 * @param context
	 * @param requestMethod
	 * @param userAccount
	 * @param object
	 * @param microblogResponseHandler
	 */
	public static void get(Context context, String requestMethod, String userAccount, Object object,
			MicroblogResponseHandler microblogResponseHandler) {

		RequestToJson dataToJson = new RequestToJson();
		dataToJson.setA(requestMethod);
		dataToJson.setU(userAccount);
		dataToJson.setV("1.0");
		dataToJson.setT(object);
		String data = gson.toJson(dataToJson, RequestToJson.class);

		byte[] dataBytes = null;
		try {
			// Base64.DEFAULT adds line breaks to long output, and they stay in the parameter
			// value.
			dataBytes = Base64.encode(data.getBytes("UTF-8"), Base64.DEFAULT);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		String encodedData = null;
		try {
			encodedData = new String(dataBytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		RequestParams requestParams = new RequestParams();
		requestParams.add("data", encodedData);

		asyncHttpClient.get(MicroblogConfig.getContentURL(context),
				requestParams, microblogResponseHandler);
	}

	/**
	 * 上传文件.
	 * 
	 * @param context
	 * @param file
	 * @param uploadType   1 上传图片  2 上传附件
	 * @param asyncHttpResponseHandler
	 * @throws FileNotFoundException
	 */
	public static void upLoad(Context context, File file, int uploadType, AsyncHttpResponseHandler asyncHttpResponseHandler)
			throws FileNotFoundException {
		RequestParams requestParams = new RequestParams();
		
		// The file part is added only for an existing regular file; otherwise only corpCode is
		// posted.
		if (file != null && file.isFile()) {
			requestParams.put("upload", file);
		}
		
		requestParams.put("corpCode", MicroblogConfig.getCorpCode(context));

		String requestUrl = "";
		
		// Any type other than 1 or 2 leaves the url empty.
		if(uploadType == 1){
			requestUrl = MicroblogConfig.getUploadURL(context);
		}else if(uploadType == 2){
			requestUrl = MicroblogConfig.getUpLoadFile(context);
		}
		
		asyncHttpClient.post(requestUrl, requestParams, asyncHttpResponseHandler);
	}
}
