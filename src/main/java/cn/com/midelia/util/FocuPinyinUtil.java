/*
 * Converts Chinese text to lowercase pinyin without tones using pinyin4j, with one shared output
 * format set up in the static block. getPinyin maps each character to its possible readings, keeps
 * ASCII letters and digits as they are and blanks out everything else. exchange and doExchange
 * then join the per-character lists into every combination, and the results are gathered in a set.
 * getAlpha joins that set and takes its first letter, while getFirstSpell takes one initial per
 * non-ASCII character.
 */
package cn.com.midelia.util;

import java.util.HashSet;
import java.util.Set;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * 汉字转拼音
 * 
 */
@SuppressWarnings("static-access")
public class FocuPinyinUtil {
	/**
	 * Set only in the static block. WITH_V writes ü as v.
	 */
	private static HanyuPinyinOutputFormat outputFormat = null;

	static {
		outputFormat = new HanyuPinyinOutputFormat();
		outputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		outputFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	/**
	 * 获取拼音首字母(小写),没有则返回"#"
	 */
	public static String getAlpha(String str) {
		// When there are several readings, HashSet iteration order is not fixed, so the letter
		// comes from whichever combination the set yields first. Blank or fully filtered input
		// gives an empty string and "#".
		String s = makeStringByStringSet(getPinyin(str), null);
		if (org.apache.commons.lang.StringUtils.isNotBlank(s)) {
			return s.substring(0, 1);
		}
		return "#";
	}
	
	/**
	 * 获取每个汉字的拼音首字母,其他字符原样保留,非单词字符去掉
	 */
	public static String getFirstSpell(String chines) {
		StringBuilder pinyinName = new StringBuilder();
		char[] nameChar = chines.toCharArray();
		for (int i = 0; i < nameChar.length; i++) {
			// Characters above 128 go to pinyin4j. One with no reading (null) is dropped, and only
			// the first letter of the first listed reading is used, so a character with several
			// readings takes its first one.
			if (nameChar[i] > 128) {
				try {
					String[] temp = PinyinHelper.toHanyuPinyinStringArray(
							nameChar[i], outputFormat);
					if (temp != null) {
						pinyinName.append(temp[0].charAt(0));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				pinyinName.append(String.valueOf(nameChar[i]));
			}
		}
		// \W removes anything outside ASCII letters, digits and underscore, which also drops the
		// spaces and punctuation the loop kept.
		return pinyinName.toString().replaceAll("\\W", "").trim();
	}

	/**
	 * @param splitFlag  用splitFlag连接字符
	 */
	public static String makeStringByStringSet(Set<String> stringSet,
			String splitFlag) {
		// A blank separator falls back to a comma, and the joined result is lowercased as a whole.
		if (org.apache.commons.lang.StringUtils.isBlank(splitFlag)) {
			splitFlag = ",";
		}
		StringBuilder str = new StringBuilder();
		int i = 0;
		for (String s : stringSet) {
			//拼接集合中的字符
			str.append(s);
			//除最后一个外追加分隔符
			if (i != stringSet.size() - 1) {
				str.append(splitFlag);
			}
			i++;
		}
		return str.toString().toLowerCase();
	}

	/**
	 * 汉字转换为汉语拼音，英文字母和数字不变， 特殊字符丢失 支持多音字
	 * 
	 * @param chines
	 *            汉字
	 * @return 拼音
	 */
	public static Set<String> getPinyin(String chines) {
		Set<String> pinyinSet = null;
		if (org.apache.commons.lang.StringUtils.isNotBlank(chines)) {
			char[] nameChar = chines.toCharArray();
			String[][] strJaggedArray = new String[chines.length()][];
			for (int i = 0; i < nameChar.length; i++) {
				char c = nameChar[i];
				// Only the basic CJK range U+4E00–U+9FA5 is converted; other Chinese characters
				// fall through to the filtered branch.
				if (String.valueOf(c).matches("[\\u4E00-\\u9FA5]")) {// 是中文则转换拼音
					try {
						strJaggedArray[i] = PinyinHelper.toHanyuPinyinStringArray(c, outputFormat);
						// A null from pinyin4j becomes one empty reading, so this position still
						// has an entry in the product.
						if (strJaggedArray[i] == null) {
							strJaggedArray[i] = new String[] { "" };
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (((int) c >= 65 && (int) c <= 90)
						|| ((int) c >= 97 && (int) c <= 122)
						|| ((int) c >= 48 && (int) c <= 57)) {// 数字、英文原样输出
					strJaggedArray[i] = new String[] { String.valueOf(c) };
				} else {// 其他过滤
					strJaggedArray[i] = new String[] { "" };
				}
			}
			// The number of combinations is the product of the reading counts. Two characters with
			// 2 and 3 readings give 6 strings, and the set then drops any duplicates.
			String[] pinyin = exchange(strJaggedArray);
			pinyinSet = new HashSet<String>();
			for (int i = 0; i < pinyin.length; i++) {
				pinyinSet.add(pinyin[i]);
			}
		}else{
			pinyinSet = new HashSet<String>();
		}
		return pinyinSet;
	}

	/*
	 * 递归，组合数组的数值，生成拼音
	 */
	private static String[] exchange(String[][] strJaggedArray) {
		// doExchange leaves a single array holding every combination, and that array is returned.
		strJaggedArray = doExchange(strJaggedArray);
		return strJaggedArray[0];
	}

	/**
	 * Each call merges the first two arrays into their cross product, in the order first-array
	 * reading then second, and shifts the rest down by one until one array is left. Example:
	 * [[a,b],[x],[1,2]] becomes [[ax,bx],[1,2]] and then [[ax1,ax2,bx1,bx2]].
	 */
	private static String[][] doExchange(String[][] strJaggedArray) {
		int len = strJaggedArray.length;
		if (len >= 2) {
			int len1 = strJaggedArray[0].length;
			int len2 = strJaggedArray[1].length;
			int newlen = len1 * len2;
			String[] temp = new String[newlen];
			int index = 0;
			for (int i = 0; i < len1; i++) {
				for (int j = 0; j < len2; j++) {
					temp[index] = strJaggedArray[0][i] + strJaggedArray[1][j];
					index++;
				}
			}
			String[][] newArray = new String[len - 1][];
			for (int i = 2; i < len; i++) {
				// Moves arrays 2..len-1 into slots 1..len-2, leaving slot 0 for the merged array.
				newArray[i - 1] = strJaggedArray[i];
			}
			newArray[0] = temp;
			return doExchange(newArray);
		} else {
			return strJaggedArray;
		}
	}
}
