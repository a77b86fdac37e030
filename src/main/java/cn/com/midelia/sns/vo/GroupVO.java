/*
 * Adds createUserAccount and loginAccount strings to Group through plain accessors with no
 * validation; the other fields come from Group.
 */
package cn.com.midelia.sns.vo;

import cn.com.midelia.sns.entity.group.Group;

public class GroupVO extends Group {

	private static final long serialVersionUID = -3599102271802146809L;

	private String createUserAccount;

	private String loginAccount;

	public String getCreateUserAccount() {
		return createUserAccount;
	}

	public void setCreateUserAccount(String createUserAccount) {
		this.createUserAccount = createUserAccount;
	}

	public String getLoginAccount() {
		return loginAccount;
	}

	public void setLoginAccount(String loginAccount) {
		this.loginAccount = loginAccount;
	}
}
