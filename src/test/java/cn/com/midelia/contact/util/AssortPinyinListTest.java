/*
 * Checks how getFirstChar groups a contact: a Chinese name by the pinyin initial of its first
 * character, a Latin name by its upper-cased first letter, and a digit-led name, an empty name or
 * a null user under #.
 */
package cn.com.midelia.contact.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import cn.com.midelia.sns.dto.UserDTO;

public class AssortPinyinListTest {

	private static UserDTO user(String name) {
		UserDTO user = new UserDTO();
		user.setName(name);
		return user;
	}

	@Test
	public void contactsFallUnderPinyinInitialOrLetterElseHash() {
		AssortPinyinList list = new AssortPinyinList();
		assertEquals("Z", list.getFirstChar(user("张三")));
		assertEquals("C", list.getFirstChar(user("陈")));
		assertEquals("L", list.getFirstChar(user("li")));
		assertEquals("M", list.getFirstChar(user("Mary")));
		assertEquals("#", list.getFirstChar(user("1号")));
		assertEquals("#", list.getFirstChar(user("")));
		assertEquals("#", list.getFirstChar(null));
	}
}
