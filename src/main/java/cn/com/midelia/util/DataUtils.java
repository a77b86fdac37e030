/*
 * Converts Integer lists and String vectors to and from JSON array text. A null collection encodes
 * as "[]". Null or blank text decodes to an empty collection, and malformed text yields whatever
 * elements were read before the parse error.
 */
package cn.com.midelia.util;

import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 列表与字符串(JSON数组)互转
 */
public class DataUtils {

	public static String arrayToString(ArrayList<Integer> list) {
		JSONArray array = new JSONArray();
		if (list != null) {
			for (Integer i : list) {
				array.put(i);
			}
		}
		return array.toString();
	}

	/**
	 * 空串或格式不对时返回空列表
	 */
	public static ArrayList<Integer> stringToarray(String str) {
		ArrayList<Integer> list = new ArrayList<Integer>();
		if (str == null || str.trim().length() == 0) {
			return list;
		}
		try {
			JSONArray array = new JSONArray(str);
			for (int i = 0; i < array.length(); i++) {
				// An element that cannot be read as an int throws JSONException, ending the loop
				// with the earlier elements kept in the result.
				list.add(array.getInt(i));
			}
		} catch (JSONException e) {
			// The error is only printed, so callers cannot tell malformed text from an empty
			// array.
			e.printStackTrace();
		}
		return list;
	}

	public static int arrayLength(ArrayList<Integer> list) {
		// Null counts as zero elements, matching how arrayToString treats a null list.
		return list == null ? 0 : list.size();
	}

	public static String vectorToString(Vector<String> vector) {
		JSONArray array = new JSONArray();
		if (vector != null) {
			for (String s : vector) {
				array.put(s);
			}
		}
		return array.toString();
	}

	public static Vector<String> stringToVector(String str) {
		Vector<String> vector = new Vector<String>();
		if (str == null || str.trim().length() == 0) {
			return vector;
		}
		try {
			JSONArray array = new JSONArray(str);
			for (int i = 0; i < array.length(); i++) {
				// As with stringToarray, a failure on one element keeps the elements parsed before
				// it.
				vector.add(array.getString(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return vector;
	}
}
