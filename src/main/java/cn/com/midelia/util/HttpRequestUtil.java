/*
 * Sends uploads and downloads through one AsyncHttpClient shared by all calls, created in the
 * static block with a 30-second timeout. Requests run asynchronously and report their results to
 * the handler the caller passes in.
 */
package cn.com.midelia.util;

import android.content.Context;
import android.webkit.MimeTypeMap;

import cn.com.midelia.microblog.MicroblogConfig;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 跟服务器通讯， 上传，下载
 * 
 */
public class HttpRequestUtil {
	private static AsyncHttpClient asyncHttpClient;
	static{
		asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.setTimeout(30*1000);
	}
	
	public static void upLoad(final Context ctx, File file, String serverUrl, AsyncHttpResponseHandler handler) throws FileNotFoundException {
		RequestParams rp = new RequestParams();
		// The file part is added only for an existing regular file. corpCode is sent either way,
		// so the post still goes out without a file.
		if (file != null && file.isFile()) {
			rp.put("upload", file);
		}
		rp.put("corpCode",MicroblogConfig.getCorpCode(ctx));
		asyncHttpClient.post(serverUrl, rp, handler);
	}
	
	public static void downLoad(String serverUrl, BinaryHttpResponseHandler handler) {
		asyncHttpClient.get(serverUrl, handler);  
	}
	
	
	public static void uploadHead(final Context context, final File file,String serverUrl, AsyncHttpResponseHandler handler) throws FileNotFoundException {
		RequestParams rp = new RequestParams();		
		String fileName=file.getName();
		String postFix=""; //后缀名 
		int dot = fileName.lastIndexOf(".");
		// The MIME type comes from the text after the last dot, so "head.png" gives "png". A name
		// with no dot is uploaded with the library's default type.
		if(dot !=-1){
			postFix=fileName.substring(dot+1);
			MimeTypeMap mime = MimeTypeMap.getSingleton();
			String type = mime.getMimeTypeFromExtension(postFix);
			rp.put("upload", file,type);
		}else{
			rp.put("upload", file);
		}
		asyncHttpClient.post(serverUrl, rp, handler); 
	}

}
