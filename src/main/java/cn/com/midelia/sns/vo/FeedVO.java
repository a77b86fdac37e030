/*
 * Carries feed request data on top of Feed: share scope class and id, corporation code, account
 * names, file ids, tag name, url, forward fields, targetId, comeFrom and paging numbers. Apart
 * from setFileIds(String), every accessor only reads or writes its field. Values are not checked
 * here, and the Integer fields stay null until set.
 */
package cn.com.midelia.sns.vo;

import cn.com.midelia.sns.entity.feed.Feed;

/**
 * 动态VO
 * 
 */
public class FeedVO extends Feed {

	private static final long serialVersionUID = 5299169118388636481L;

	private String shareScopeClass;

	private Integer shareScopeId;

	private String corporationCode;

	private String createUserAccount;

	private String loginAccount;

	/**
	 * getFileIds hands out this array and setFileIds(Integer[]) stores the given array as is, so
	 * callers share it with this object.
	 */
	private Integer[] fileIds;

	private String tagName;

	private String url;

	private String forwardType;

	private Integer targetId;

	private Integer comeFrom;

	/**
	 * pageNo and pageSize have no defaults, so a caller reading them must handle null before
	 * unboxing.
	 */
	private Integer pageNo;

	private Integer pageSize;

	private Integer forwardId;

	public Integer getShareScopeId() {
		return shareScopeId;
	}

	public void setShareScopeId(Integer shareScopeId) {
		this.shareScopeId = shareScopeId;
	}

	public Integer getForwardId() {
		return forwardId;
	}

	public void setForwardId(Integer forwardId) {
		this.forwardId = forwardId;
	}

	public String getShareScopeClass() {
		return shareScopeClass;
	}

	public void setShareScopeClass(String shareScopeClass) {
		this.shareScopeClass = shareScopeClass;
	}

	public String getCorporationCode() {
		return corporationCode;
	}

	public void setCorporationCode(String corporationCode) {
		this.corporationCode = corporationCode;
	}

	public String getCreateUserAccount() {
		return createUserAccount;
	}

	public void setCreateUserAccount(String createUserAccount) {
		this.createUserAccount = createUserAccount;
	}

	public Integer[] getFileIds() {
		return fileIds;
	}

	public void setFileIds(Integer[] fileIds) {
		this.fileIds = fileIds;
	}

	/**
	 * Splits on commas and parses each piece, so "12,40" becomes [12, 40] and "9" takes the
	 * single-value branch to [9]. Trailing commas are dropped by split, while null, empty text or
	 * spaced pieces throw before fileIds is replaced.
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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getForwardType() {
		return forwardType;
	}

	public void setForwardType(String forwardType) {
		this.forwardType = forwardType;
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

	public String getLoginAccount() {

		return loginAccount;
	}

	public void setLoginAccount(String loginAccount) {

		this.loginAccount = loginAccount;

	}

	public Integer getTargetId() {

		return targetId;
	}

	public void setTargetId(Integer targetId) {

		this.targetId = targetId;
	}

	public Integer getComeFrom() {
		return comeFrom;
	}

	public void setComeFrom(Integer comeFrom) {
		this.comeFrom = comeFrom;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
}
