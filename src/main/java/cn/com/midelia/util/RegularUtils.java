/*
 * Parses chat message text: it extracts image markers of the form **;*<md5>#;## and tests for
 * friend-verification question and answer tags.
 */
package cn.com.midelia.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.com.midelia.bean.RegularMessage;

/**
 * 消息内容的正则判断
 */
public class RegularUtils {
	/** 图片标记: **;*md5#;## */
	private static final Pattern PIC_PATTERN = Pattern.compile("\\*\\*;\\*(\\w+)#;##");
	/** 好友验证的问题与回答: \:question: 或 \:answer: */
	private static final Pattern APPROVE_PATTERN = Pattern.compile("\\\\:(question|answer):");

	/**
	 * 取出消息中的图片md5, message 为去掉图片标记后的文字
	 */
	public static RegularMessage testMessagePic(String content) {
		RegularMessage message = new RegularMessage();
		if (content == null) {
			// Null content returns a RegularMessage in whatever state its own constructor leaves
			// it.
			return message;
		}
		Matcher matcher = PIC_PATTERN.matcher(content);
		while (matcher.find()) {
			// Collects md5 values in order with duplicates kept; \w+ accepts letters, digits and
			// underscore.
			message.getMd5().add(matcher.group(1));
		}
		// Marked regular only when at least one image marker was found.
		message.setIs_regular(!message.getMd5().isEmpty());
		// A fresh matcher strips every marker, e.g. "hi**;*ab12#;##" gives md5 [ab12] and message
		// "hi".
		message.setMessage(PIC_PATTERN.matcher(content).replaceAll(""));
		return message;
	}

	/**
	 * 是否好友验证的问答消息
	 */
	public static boolean testFriendApprove(String content) {
		// Matches a literal backslash, colon, the word question or answer, and a colon, anywhere
		// in the text.
		return content != null && APPROVE_PATTERN.matcher(content).find();
	}
}
