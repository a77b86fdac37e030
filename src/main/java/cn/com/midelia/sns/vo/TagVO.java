/*
 * Extends TagLibrary with tagObjectId, tagObjectClass and loginAccont, all plain fields read and
 * written without checks.
 */
package cn.com.midelia.sns.vo;

import cn.com.midelia.sns.entity.tag.TagLibrary;

/**
 * 标签VO
 * 
 */
public class TagVO extends TagLibrary {

	private static final long serialVersionUID = -4386690959389003667L;
	
	private Integer tagObjectId;

	private String tagObjectClass;

	private String loginAccont;
	
	public Integer getTagObjectId() {
		return tagObjectId;
	}

	public void setTagObjectId(Integer tagObjectId) {
		this.tagObjectId = tagObjectId;
	}

	public String getTagObjectClass() {
		return tagObjectClass;
	}

	public void setTagObjectClass(String tagObjectClass) {
		this.tagObjectClass = tagObjectClass;
	}

	/**
	 * The accessor names keep the field's spelling, so callers must use getLoginAccont and
	 * setLoginAccont rather than the loginAccount accessors found on the other VOs.
	 */
	public String getLoginAccont() {
	
		return loginAccont;
	}

	
	public void setLoginAccont(String loginAccont) {
	
		this.loginAccont = loginAccont;
	}

	


}
