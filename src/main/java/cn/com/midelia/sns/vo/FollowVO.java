/*
 * Extends Follow with a single followed id, an array of followed ids and the login account.
 */
package cn.com.midelia.sns.vo;

import cn.com.midelia.sns.entity.follow.Follow;

/**
 * 关注VO
 * 
 */
public class FollowVO extends Follow {

	private static final long serialVersionUID = 1143080270753602804L;

	private Integer followedId;

	private Integer[] followedIds;

	private String loginAccount;

	public Integer getFollowedId() {
		return followedId;
	}

	public void setFollowedId(Integer followedId) {
		this.followedId = followedId;
	}

	public String getLoginAccount() {
		return loginAccount;
	}

	public void setLoginAccount(String loginAccount) {
		this.loginAccount = loginAccount;
	}

	public Integer[] getFollowedIds() {
		return followedIds;
	}

	/**
	 * Always splits on commas, so "4" yields [4] and "4,9" yields [4, 9]. There is no array
	 * setter, and null or non-numeric pieces throw exceptions.
	 */
	public void setFollowedIds(String followedIds) {
		String[] temp = followedIds.split(",");
		Integer[] int_followedIds = new Integer[temp.length];
		for(int i = 0 ; i < temp.length ; i++){
			int_followedIds[i] = Integer.parseInt(temp[i]);
		}
		
		this.followedIds = int_followedIds;
	}

}
