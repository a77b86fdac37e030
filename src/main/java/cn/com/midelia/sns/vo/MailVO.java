/*
 * Carries mail data on top of Mail: content, sender account, sendedUserIds, a target account,
 * paging numbers and file ids. Each is held in a plain field without checks.
 */
package cn.com.midelia.sns.vo;

import cn.com.midelia.sns.entity.mail.Mail;

import java.util.List;

/**
 * 邮件VO
 * 
 */
public class MailVO extends Mail {

	private static final long serialVersionUID = 6630612716628576250L;

	private String content;

	private String senderUserAccount;

	/**
	 * The setter keeps the caller's list itself, so later changes to that list show through
	 * getSendedUserIds.
	 */
	private List<Integer> sendedUserIds;

	private String targetAccount;

	private Integer pageNo;

	private Integer pageSize;

	private Integer[] fileIds;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSenderUserAccount() {
		return senderUserAccount;
	}

	public void setSenderUserAccount(String senderUserAccount) {
		this.senderUserAccount = senderUserAccount;
	}

	public List<Integer> getSendedUserIds() {
		return sendedUserIds;
	}

	public void setSendedUserIds(List<Integer> sendedUserIds) {
		this.sendedUserIds = sendedUserIds;
	}

	public String getTargetAccount() {
		return targetAccount;
	}

	public void setTargetAccount(String targetAccount) {
		this.targetAccount = targetAccount;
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

	public Integer[] getFileIds() {
		return fileIds;
	}

	/**
	 * Only an array setter exists here, so unlike CommentVO, FeedVO and ReplyVO, no
	 * comma-separated text is parsed.
	 */
	public void setFileIds(Integer[] fileIds) {
		this.fileIds = fileIds;
	}

}
