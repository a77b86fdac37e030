/*
 * Builds lowercase initials by replacing each character above 128 that pinyin4j knows with the
 * first letter of its first reading. Every other character passes through, and the whole result is
 * lowercased.
 */
package cn.com.midelia.util;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 取每个汉字的拼音首字母(小写), 其他字符原样(小写)
 */
public class PinyinFirstLetterUtil {

	public static String getFirstLetter(String str) {
		if (str == null) {
			// Null gives an empty string.
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (char c : str.toCharArray()) {
			// Characters up to 128 skip the lookup; for characters with several readings only the
			// first one counts.
			String[] pinyin = c > 128 ? PinyinHelper.toHanyuPinyinStringArray(c) : null;
			if (pinyin != null && pinyin.length > 0) {
				sb.append(pinyin[0].charAt(0));
			} else {
				sb.append(c);
			}
		}
		return sb.toString().toLowerCase();
	}
}
