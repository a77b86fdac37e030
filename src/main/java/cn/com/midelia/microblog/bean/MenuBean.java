/*
 * A menu entry that pairs an int head id with text; the constructor stores body as content.
 */
package cn.com.midelia.microblog.bean;

/**
 * 微博首页的菜单的bean.
 * 
 * 
 */
public class MenuBean {
	/** 头 */
	public int headId;
	/** 主体 */
	public String content;

	public MenuBean(int headId, String body) {
		this.headId = headId;
		this.content = body;
	}

}
