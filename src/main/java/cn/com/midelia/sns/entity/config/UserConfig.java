/*
 * Holds a user's notification choices as four flags for mentions, forwards, follows and replies,
 * on top of BaseEntity.
 */
package cn.com.midelia.sns.entity.config;

import cn.com.midelia.sns.entity.base.BaseEntity;

public class UserConfig extends BaseEntity {

	private static final long serialVersionUID = -6093866726679146925L;
	
	/**
	 * The flags are primitive booleans, so a new instance has every notification off (false) until
	 * a setter turns it on.
	 */
	private boolean mentionNotify;
	
	private boolean forwardNotify;
	
	private boolean followNotify;
	
	private boolean replyNotify;

	/**
	 * The getters use the "is" prefix, as usual for primitive boolean properties.
	 */
	public boolean isMentionNotify() {
		return mentionNotify;
	}

	public void setMentionNotify(boolean mentionNotify) {
		this.mentionNotify = mentionNotify;
	}

	public boolean isForwardNotify() {
		return forwardNotify;
	}

	public void setForwardNotify(boolean forwardNotify) {
		this.forwardNotify = forwardNotify;
	}

	public boolean isFollowNotify() {
		return followNotify;
	}

	public void setFollowNotify(boolean followNotify) {
		this.followNotify = followNotify;
	}

	public boolean isReplyNotify() {
		return replyNotify;
	}

	public void setReplyNotify(boolean replyNotify) {
		this.replyNotify = replyNotify;
	}
}
