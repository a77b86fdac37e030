/*
 * Fetches HTTP resources either as one string or as files written through FileUtils, and closes
 * each stream it opens in a finally block. The file methods follow one pattern: build a FileUtils
 * for the context, sometimes return early when the file already exists, open the stream, pass it
 * to a FileUtils write method, and map the outcome to a status value. The remaining methods open a
 * stream or read the declared content length for callers that drive the transfer themselves.
 */
package cn.com.midelia.socket;

import android.content.Context;

import cn.com.midelia.util.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class HttpDownLoader {

	/**
	 * 功能:从网络url读取数据String
	 */
	public String download(String urlStr) {
		// readLine strips line terminators and the lines are joined with nothing between them, so
		// a body of two lines "a" and "b" comes back as "ab". Any exception makes the result null
		// rather than a partial string.
		StringBuffer sb = new StringBuffer();
		String line = null;
		BufferedReader buffer = null;
		try {
			URL url = new URL(urlStr);
			HttpURLConnection urlConn = (HttpURLConnection)url.openConnection();
			buffer = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
			while((line = buffer.readLine()) != null) {
				sb.append(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				buffer.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
	
	
	/**
	 * 功能:下载文件到sd卡
	 */
	public int downFile(Context ctx,String urlStr, String path, String fileName) {
		InputStream inputStream = null;
		try {
			// Status codes: 1 when the file is already present and nothing is downloaded, -1 when
			// opening or writing throws or FileUtils returns no file, and 0 after a successful
			// write.
			FileUtils fileUtils = new FileUtils(ctx);
				if(fileUtils.isFileExist(fileName,path)){
					return 1;
				}
				inputStream = getInputStreamFromUrl(urlStr);
				File resultFile = fileUtils.write2SDFromInput(path, fileName,inputStream);
				if (resultFile == null) {
					return -1;
				}
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} finally {
			try {
				if(inputStream != null){
					inputStream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 0;
	}
	
	public String downPicture(Context ctx,String urlStr, String path, String fileName) {
			InputStream inputStream = null;
			String rtnStr = "";
			try {
				// Unlike downFile there is no existence check, so a download is always attempted.
				// The result is the written file's absolute path, or an empty string on any
				// failure.
				FileUtils fileUtils = new FileUtils(ctx);
					inputStream = getInputStreamFromUrl(urlStr);
					File resultFile = fileUtils.write2SDFromInput(path, fileName,inputStream);
					if (resultFile == null) {
						return rtnStr;
					}
					rtnStr = resultFile.getAbsolutePath();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if(inputStream != null){
						inputStream.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return rtnStr;
	}
	
	/**
	 * 功能:下载文件
	 */
	public String downFilePath(Context ctx,String urlStr, String path, String fileName,long file_size,long file_id) {
		InputStream inputStream = null;
		String rtnStr = "";
		try {
			FileUtils fileUtils = new FileUtils(ctx);
			// Returns "1" when the file exists, "2" when FileUtils returns no file, the absolute
			// path on success, and an empty string when an exception is caught.
			if(fileUtils.isFileExist(fileName,path)){
				return "1";
			}else{
				 URL url=new URL(urlStr);
				  URLConnection connection=url.openConnection();
				  connection.connect();		 
				  inputStream=connection.getInputStream();
				  // getContentLength gives -1 when the server sends no length, and then a positive
				  // caller-supplied file_size is used instead. For example, a response with no
				  // length and a file_size of 2048 passes 2048 to the progress writer, along with
				  // file_id.
				  long filesize = connection.getContentLength();
				  if(filesize <= 0 && file_size > 0){
					  filesize = file_size;
				  }
                 if(inputStream==null){
                      throw new RuntimeException("inputStream is null");
                 }
                 File resultFile = fileUtils.write2SDFromInputProgress(path, fileName,inputStream,filesize,file_id);
				if (resultFile == null) {
					return "2";
				}
				rtnStr = resultFile.getAbsolutePath();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if(inputStream != null){
					inputStream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rtnStr;
	}
	
	
	/**
	 * 功能:从http上读取文件的io流
	 */
	public InputStream getInputStreamFromUrl(String urlStr)
	throws MalformedURLException, IOException {
		URL url = new URL(urlStr);
		HttpURLConnection urlConn = (HttpURLConnection)url.openConnection();
		return urlConn.getInputStream();
	}
	
	public InputStream getInputStreamFromUrlProgress(String name,String urlStr) throws MalformedURLException, IOException{  
	         URL url=new URL(urlStr);  
		HttpURLConnection urlConn = (HttpURLConnection)url.openConnection();	
	     return urlConn.getInputStream();
	 }   
	
	public long getInputStreamFromUrlFileSize(String name,String urlStr) throws MalformedURLException, IOException{  
        URL url = new URL(urlStr);
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        try {
            // Reading the length makes the connection send its request. The value is -1 when no
            // length is declared, and the connection is disconnected either way.
            return urlConnection.getContentLength();
        } finally {
            urlConnection.disconnect();
        }
    }
}
