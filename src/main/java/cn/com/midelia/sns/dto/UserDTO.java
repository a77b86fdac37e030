/*
 * Extends User with counts and a related id used when passing users around.
 */
package cn.com.midelia.sns.dto;

import cn.com.midelia.sns.entity.User;

public class UserDTO extends User {

	private static final long serialVersionUID = 2618149378817274480L;
	
	/**
	 * The counts and ids are Integer objects, so each stays null until set instead of defaulting
	 * to zero. Callers must tell "unset" apart from 0.
	 */
	private Integer followerTotal;
	
	private Integer followedTotal;
	
	private Integer markTotal;
	
	private Integer feedTotal;
	
	private Integer followType;
	
	private Integer khdUserId;

	/**
	 * The accessors only store and return values. Nothing here computes or checks the totals, so
	 * any value, including a negative one, is kept as given.
	 */
	public Integer getFollowerTotal() {
		return followerTotal;
	}

	public void setFollowerTotal(Integer followerTotal) {
		this.followerTotal = followerTotal;
	}

	public Integer getFollowedTotal() {
		return followedTotal;
	}

	public void setFollowedTotal(Integer followedTotal) {
		this.followedTotal = followedTotal;
	}

	public Integer getMarkTotal() {
		return markTotal;
	}

	public void setMarkTotal(Integer markTotal) {
		this.markTotal = markTotal;
	}

	public Integer getFeedTotal() {
		return feedTotal;
	}

	public void setFeedTotal(Integer feedTotal) {
		this.feedTotal = feedTotal;
	}

	public Integer getFollowType() {
		return followType;
	}

	public void setFollowType(Integer followType) {
		this.followType = followType;
	}

	public Integer getKhdUserId() {
		return khdUserId;
	}

	public void setKhdUserId(Integer khdUserId) {
		this.khdUserId = khdUserId;
	}
}
