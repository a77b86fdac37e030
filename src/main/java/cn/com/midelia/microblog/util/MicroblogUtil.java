/*
 * Parses microblog text and JSON replies. getSpanIndex rewrites whitespace-delimited @account
 * mentions into @name form and records the range each one covers in the result. replaceContent
 * splits text into ordered plain and mention fragments. fromList and fromBean turn Gson trees or
 * strings into typed objects and paged lists.
 */
package cn.com.midelia.microblog.util;

import cn.com.midelia.microblog.bean.AndroidPagination;
import cn.com.midelia.microblog.bean.ContentMatcher;
import cn.com.midelia.microblog.bean.IndexBean;
import cn.com.midelia.sns.dto.UserDTO;
import cn.com.midelia.sns.dto.feed.FeedDTO;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * 微博工具类.
 * 
 * 
 */
public final class MicroblogUtil {

	/**
	 * 获取索引值.
	 * 
	 * @param content
	 * @param userDTOs
	 * @return
	 */
	public static Object[] getSpanIndex(String content, List<UserDTO> userDTOs) {
		// 返回内容和人员两个对象
		Object[] resultObjects = new Object[2];

		ArrayList<IndexBean> indexBeans = new ArrayList<IndexBean>();

		// Blank or null content skips matching and returns an empty string with no indexes.
		if (StringUtils.isNotBlank(content)) {

			// 匹配新浪微博@人的前后是否有空格.
			Pattern sinaPatten = Pattern.compile("[\\s]+@([A-Za-z0-9]+)\\s",
					Pattern.CASE_INSENSITIVE);
			Matcher matcher = sinaPatten.matcher(content);

			// 计算缩减的 索引值
			int count = 0;
			// The matcher scans the original text, so match offsets stay in original coordinates
			// while content is rewritten. count holds the total of old minus new lengths so far
			// and shifts each later offset into the rewritten text.
			while (matcher.find()) {
				String group = matcher.group();
				int start = matcher.start();
				int oldLength = group.length();
				for (int i = 0; i < userDTOs.size(); i++) {
					UserDTO userDTO = userDTOs.get(i);
					String reGroup = group.replace("@", "").trim();

					if (reGroup.equals(userDTO.getAccount())) {
						String name = StringUtils
								.isNotBlank(userDTO.getName()) ? " @"
								+ userDTO.getName() + " " : " @"
								+ userDTO.getAccount() + " ";
						content = content.replace(group, name);
						int newLength = name.length();
						// Example: in "hi @bob x" the match " @bob " starts at 2 with length 6.
						// With the name Robert, " @Robert " has length 9, giving the range 2 to
						// 11. count becomes -3, so a later match at original offset s maps to s +
						// 3.
						indexBeans.add(new IndexBean(start - count, start
								+ newLength - count, name, reGroup));
						count = count + (oldLength - newLength);
						// Only the first user whose account equals the match is used. A mention
						// with no such user stays unchanged and gets no index.
						break;
					}
				}
			}
		} else {
			content = "";
		}
		
		// 返回内容
		resultObjects[0] = content;

		// 第二个是人员
		resultObjects[1] = indexBeans;

		return resultObjects;
	}

	/**
	 * 判断微博内容是否需要匹配.
	 * 
	 * @param content
	 * @return
	 */
	public static ArrayList<ContentMatcher> replaceContent(String content) {
		ArrayList<ContentMatcher> contentMatchers = new ArrayList<ContentMatcher>(
				0);

		// 匹配新浪微博@人的前后是否有空格.
		Pattern sinaPatten = Pattern.compile("[\\s]+@([A-Za-z0-9]+)\\s",
				Pattern.CASE_INSENSITIVE);
		Matcher matcher = sinaPatten.matcher(content);

		HashMap<Integer, ContentMatcher> indexMap = new HashMap<Integer, ContentMatcher>();

		// 不需要匹配的内容.
		String[] notMatchers = sinaPatten.split(content);

		// 每个片段从上一个匹配结束处开始
		Matcher splitMatcher = sinaPatten.matcher(content);
		int fragmentStart = 0;

		// Split fragments fall between matches, so fragment i+1 starts where match i ends.
		// fragmentStart advances after every fragment, including skipped blank ones such as the
		// leading empty one left by a match at offset 0, which keeps the offsets aligned.
		for (int i = 0; i < (notMatchers.length); i++) {
			// 不添加空字符串
			if (!notMatchers[i].trim().equals("")) {
				ContentMatcher contentMatcher = new ContentMatcher();

				contentMatcher.content = notMatchers[i];

				indexMap.put(fragmentStart, contentMatcher);
			}
			if (splitMatcher.find()) {
				fragmentStart = splitMatcher.end();
			}
		}

		while (matcher.find()) {
			ContentMatcher contentMatcher = new ContentMatcher();

			// 需要匹配
			contentMatcher.check = true;
			contentMatcher.content = matcher.group();

			// Keys are start offsets, so mention and plain fragments never collide, and sorting
			// the keys restores text order. Example: "a @bob b" gives "a" at 0, " @bob " at 1 and
			// "b" at 7.
			indexMap.put(matcher.start(), contentMatcher);
		}

		// 根据索引排序
		Object[] indexObjects = indexMap.keySet().toArray();
		Arrays.sort(indexObjects);

		for (int i = 0; i < indexObjects.length; i++) {
			contentMatchers.add(indexMap.get(indexObjects[i]));
		}

		return contentMatchers;
	}

	/**
	 * 转成可以实现分页的的List.
	 * 
	 * @param resultElement
	 * @param classOfT
	 * @return
	 * @throws JsonSyntaxException
	 */
	public static <T> AndroidPagination<T> fromList(JsonElement resultElement,
			Class<T> classOfT) throws JsonSyntaxException {

		Type type = null;

		AndroidPagination<T> androidPagination = new AndroidPagination<T>();

		if (resultElement != null && resultElement.isJsonObject()) {
			JsonObject root = resultElement.getAsJsonObject();

			// Expects the keys pageNo, pageSize, totalCount and list. A null or non-object element
			// leaves the returned pagination unfilled.
			androidPagination.setPageNo(root.get("pageNo").getAsInt());
			androidPagination.setPageSize(root.get("pageSize").getAsInt());
			androidPagination.setTotalCount(root.get("totalCount").getAsInt());

			type = getType(classOfT);

			List<T> list = new Gson().fromJson(root.get("list"), type);

			androidPagination.setList(list);
		}

		return androidPagination;
	}

	/**
	 * JsonElement实体转换.
	 * 
	 * @param resultElement
	 * @param classOfT
	 * @return
	 * @throws JsonSyntaxException
	 */
	public static <T> T fromBean(JsonElement resultElement, Class<T> classOfT)
			throws JsonSyntaxException {

		return new Gson().fromJson(resultElement, classOfT);
	}

	/**
	 * 返回消息实体转换.
	 * 
	 * @param resultContent
	 * @param classOfT
	 * @return
	 * @throws JsonSyntaxException
	 */
	public static <T> T fromBean(String resultContent, Class<T> classOfT)
			throws JsonSyntaxException {
		return new Gson().fromJson(resultContent, classOfT);
	}

	/**
	 * 获得转换的类型.
	 * 
	 * @param classOfT
	 * @return
	 */
	private static <T> Type getType(Class<T> classOfT) {
		// Only FeedDTO and UserDTO map to a collection type; any other class gives null.
		Type type = null;

		if (classOfT.equals(FeedDTO.class)) {
			type = new TypeToken<Collection<FeedDTO>>() {
			}.getType();
		} else if (classOfT.equals(UserDTO.class)) {
			type = new TypeToken<Collection<UserDTO>>() {
			}.getType();
		}

		return type;
	}
}
