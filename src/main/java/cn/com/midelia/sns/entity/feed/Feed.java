/*
 * Stores a feed's content text and a followed id, on top of BaseObject.
 */
package cn.com.midelia.sns.entity.feed;

import cn.com.midelia.sns.entity.base.BaseObject;

public class Feed extends BaseObject {

	private static final long serialVersionUID = 1249431060336449498L;
	
	private String content;
	
	/**
	 * This is an Integer, so it stays null until set, as distinct from 0.
	 */
	private Integer followedId;

	public String getContent() {
		return content;
	}

	/**
	 * Stores the text as given, with no length or null check.
	 */
	public void setContent(String content) {
		this.content = content;
	}

	public Integer getFollowedId() {
		return followedId;
	}

	public void setFollowedId(Integer followedId) {
		this.followedId = followedId;
	}

}
