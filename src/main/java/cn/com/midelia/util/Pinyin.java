/*
 * Passes the text to FocuPinyinUtil.getPinyin and joins the resulting set with single spaces
 * through makeStringByStringSet.
 */
package cn.com.midelia.util;

/**
 * 汉字转全拼(多音字的各种读法用空格隔开)
 */
public class Pinyin {

	public static String get(String str) {
		return FocuPinyinUtil.makeStringByStringSet(FocuPinyinUtil.getPinyin(str), " ");
	}
}
