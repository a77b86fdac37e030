/*
 * User record built on BaseEntity, which supplies the Integer id. It adds name, account, sex,
 * avatar URL and department strings, each with a plain getter and setter.
 */
package cn.com.midelia.sns.entity;

import cn.com.midelia.sns.entity.base.BaseEntity;

/**
 * 用户
 * 
 */
public class User extends BaseEntity {

	private static final long serialVersionUID = -3927436011547780946L;

	private String name;

	private String account;

	/**
	 * "M" 男, "F" 女
	 */
	private String sex;

	/**
	 * No accessor checks or converts its value, so a sex value other than M or F is stored and
	 * returned unchanged.
	 */
	private String headUrl;

	private String department;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

}
