/*
 * Carries user query data on top of User: corpCode, login and target accounts, paging numbers and
 * the mutual value, each in a plain field.
 */
package cn.com.midelia.sns.vo;

import cn.com.midelia.sns.entity.User;

/**
 * 用户VO
 * 
 */
public class UserVO extends User {

	private static final long serialVersionUID = 3570897187257252280L;

	private String corpCode;

	private String loginAccount;

	private String targetAccount;

	/**
	 * pageNo and pageSize default to null, unlike mutual, so callers must check them before
	 * unboxing.
	 */
	private Integer pageNo;

	private Integer pageSize;
	
	/**
	 * mutual starts at 0 rather than null, so getMutual returns 0 until a setter call, and
	 * unboxing it does not throw unless null is set explicitly.
	 */
	private Integer mutual = 0;

	public String getCorpCode() {
		return corpCode;
	}

	public void setCorpCode(String corpCode) {
		this.corpCode = corpCode;
	}

	public String getLoginAccount() {
		return loginAccount;
	}

	public void setLoginAccount(String loginAccount) {
		this.loginAccount = loginAccount;
	}

	public Integer getPageNo() {
		return pageNo;
	}

	public void setPageNo(Integer pageNo) {
		this.pageNo = pageNo;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public String getTargetAccount() {
		return targetAccount;
	}

	public void setTargetAccount(String targetAccount) {
		this.targetAccount = targetAccount;
	}

	public Integer getMutual() {
	
		return mutual;
	}

	
	public void setMutual(Integer mutual) {
	
		this.mutual = mutual;
	}

}
