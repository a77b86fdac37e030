/*
 * Uploads one local file as a single multipart/form-data part over HttpURLConnection and returns
 * the server's reply body as UTF-8 text, or null when the status is not 200. The part header is
 * written first, then the file is streamed in 4096-byte chunks, then the closing boundary. The
 * response is read only after the request body stream is closed, and the connection is always
 * disconnected at the end.
 */
package cn.com.midelia.socket;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 以multipart表单上传一个本地文件，返回服务器的应答文本
 */
public class HttpUpBySocket {
	/**
	 * Each part delimiter is this value with two leading dashes; the final delimiter also gets two
	 * trailing dashes.
	 */
	private static final String BOUNDARY = "---------focuupload";

	/**
	 * @param url 上传地址
	 * @param path 文件完整路径
	 * @param index 上传序号，作为表单名的后缀
	 */
	public static String uploadPhotoPost(String url, String path, int index) throws Exception {
		// FormFile supplies the field name ("upload" plus the index, e.g. upload3 for index 3),
		// file name, content type and the file to stream.
		FormFile formFile = new FormFile(path, "upload" + index);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setDoOutput(true);
		// A connect wait over 25 s or a read wait over 30 s throws out of the method instead of
		// returning null.
		conn.setConnectTimeout(25000);
		conn.setReadTimeout(30000);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
		OutputStream out = conn.getOutputStream();
		out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + formFile.formName
				+ "\"; filename=\"" + formFile.fileName + "\"\r\nContent-Type: " + formFile.contentType
				+ "\r\n\r\n").getBytes("UTF-8"));
		InputStream in = new FileInputStream(formFile.file);
		byte[] buffer = new byte[4096];
		int len;
		try {
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				formFile.sendByte += len;
			}
		} finally {
			in.close();
		}
		out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		// Closing the stream ends the request body; getResponseCode below then waits for the
		// server's reply.
		out.close();
		try {
			// Any status other than 200 returns null without reading the body; the finally block
			// still disconnects.
			if (conn.getResponseCode() != 200) {
				return null;
			}
			InputStream result = conn.getInputStream();
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				while ((len = result.read(buffer)) != -1) {
					bytes.write(buffer, 0, len);
				}
				return bytes.toString("UTF-8");
			} finally {
				result.close();
			}
		} finally {
			conn.disconnect();
		}
	}
}
