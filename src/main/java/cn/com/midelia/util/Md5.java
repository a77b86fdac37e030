/*
 * Returns a lowercase hex MD5 through commons-codec: over a file's bytes when the argument names
 * an existing regular file, otherwise over the string's own UTF-8 bytes.
 */
package cn.com.midelia.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * md5摘要: 文件路径取文件内容的md5, 否则取文字的md5(小写)
 */
public class Md5 {

	public static String md5sum(String str) {
		if (str == null) {
			// Null gives an empty string rather than a hash.
			return "";
		}
		File file = new File(str);
		// Text that happens to match a file path is hashed by content, so the same text can yield
		// different results.
		if (file.isFile()) {
			InputStream in = null;
			try {
				in = new FileInputStream(file);
				return DigestUtils.md5Hex(in);
			} catch (Exception e) {
				e.printStackTrace();
				// A read failure returns "" instead of hashing the text.
				return "";
			} finally {
				try {
					if (in != null)
						in.close();
				} catch (Exception e) {
				}
			}
		}
		return DigestUtils.md5Hex(str);
	}
}
