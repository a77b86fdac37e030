/*
 * A comment record that inherits the Integer id from BaseObject and adds one nullable text field,
 * content, with a plain getter and setter.
 */
package cn.com.midelia.sns.entity.reply;

import cn.com.midelia.sns.entity.base.BaseObject;

/**
 * 评论
 * 
 */
public class Reply extends BaseObject {

	private static final long serialVersionUID = 6242870036127740839L;

	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
