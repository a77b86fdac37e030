/*
 * Extends CorpUser with two plain Integer fields, corp and user, through unchecked getters and
 * setters; both stay null until set.
 */
package cn.com.midelia.sns.vo;

import cn.com.midelia.sns.entity.CorpUser;

/**
 * 企业用户VO
 * 
 */
public class CorpUserVO extends CorpUser {

	private static final long serialVersionUID = -8035034855215399777L;

	private Integer corp;

	private Integer user;

	public Integer getCorp() {
		return corp;
	}

	public void setCorp(Integer corp) {
		this.corp = corp;
	}

	public Integer getUser() {
		return user;
	}

	public void setUser(Integer user) {
		this.user = user;
	}

}
