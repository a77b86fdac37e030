/*
 * Formats and parses dates with SimpleDateFormat, building a new formatter on each call, and
 * produces timestamp names and call-duration text.
 */
package cn.com.midelia.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式转换
 */
public class TimeUtils {
	private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 按格式解析时间文本, 解析不了返回当前时间
	 */
	public static Date getTimeFromString(String time, String pattern) {
		try {
			// Unparseable text, or a null time or pattern, yields the current time instead of an
			// error, so callers cannot tell bad input from "now".
			return new SimpleDateFormat(pattern).parse(time);
		} catch (ParseException e) {
			return new Date();
		} catch (NullPointerException e) {
			return new Date();
		}
	}

	/**
	 * 按格式输出时间, 时间为空返回""
	 */
	public static String getStringFromTime(Date date, String pattern) {
		if (date == null) {
			// Null date gives "" rather than throwing.
			return "";
		}
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * 当前时间, 格式为空时用 yyyy-MM-dd HH:mm:ss
	 */
	public static String getCurrentTime(String pattern) {
		// Null or empty pattern falls back to yyyy-MM-dd HH:mm:ss.
		if (pattern == null || pattern.length() == 0) {
			pattern = DEFAULT_PATTERN;
		}
		return getStringFromTime(new Date(), pattern);
	}

	/**
	 * 重名文件的时间后缀
	 */
	public static String getTime() {
		// 14 digits with one-second precision, so two calls within the same second return the same
		// text.
		return getCurrentTime("yyyyMMddHHmmss");
	}

	/**
	 * 通话时长, 如 65 秒为 01:05, 超过一小时为 1:01:05
	 */
	public static String getTime(int second) {
		// E.g. 3725 s gives h 1, m 2, s 5, formatted "1:02:05"; 65 s gives "01:05".
		int h = second / 3600;
		int m = second % 3600 / 60;
		int s = second % 60;
		if (h > 0) {
			return String.format("%d:%02d:%02d", h, m, s);
		}
		return String.format("%02d:%02d", m, s);
	}

	/**
	 * 录音文件名
	 */
	public static String getRecordName() {
		// 17 digits including milliseconds.
		return getCurrentTime("yyyyMMddHHmmssSSS");
	}
}
