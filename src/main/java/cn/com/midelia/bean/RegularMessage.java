/*
 * Holds a message text, a flag and a vector of MD5 strings, all starting non-null: an empty
 * vector, false and an empty string.
 */
package cn.com.midelia.bean;

import java.util.Vector;

public class RegularMessage {

	private Vector<String> md5 = new Vector<String>();
	
	private boolean is_regular = false;
	
	private String message = "";

	public Vector<String> getMd5() {
		return md5;
	}

	/**
	 * Stores the given vector itself, so a null argument replaces the empty default.
	 */
	public void setMd5(Vector<String> md5) {
		this.md5 = md5;
	}

	public boolean isIs_regular() {
		return is_regular;
	}

	public void setIs_regular(boolean is_regular) {
		this.is_regular = is_regular;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
	
}
