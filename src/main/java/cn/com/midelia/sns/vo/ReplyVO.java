/*
 * Carries reply data on top of Reply, adding a parent id, the createUserAccount and loginAccount
 * strings, and attached file ids. The file ids can be set from an array or from comma-separated
 * text.
 */
package cn.com.midelia.sns.vo;

import cn.com.midelia.sns.entity.reply.Reply;

/**
 * 评论VO
 * 
 */
public class ReplyVO extends Reply {

	private static final long serialVersionUID = -3294136567569992002L;

	private Integer parentId;

	private String createUserAccount;

	private String loginAccount;

	private Integer[] fileIds;

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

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

	public Integer[] getFileIds() {
		return fileIds;
	}

	public void setFileIds(Integer[] fileIds) {
		this.fileIds = fileIds;
	}

	/**
	 * Parses text like "2,6" into [2, 6] and "6" into [6]. Trailing commas are dropped, while
	 * null, empty or spaced pieces throw before fileIds changes.
	 */
	public void setFileIds(String fileIds) {
		Integer[] files;
		if (fileIds.contains(",")) {
			String[] temp = fileIds.split(",");
			files = new Integer[temp.length];
			for (int i = 0; i < temp.length; i++) {
				files[i] = Integer.parseInt(temp[i]);
			}
		} else {
			files = new Integer[] { Integer.parseInt(fileIds) };
		}
		this.fileIds = files;
	}

}
