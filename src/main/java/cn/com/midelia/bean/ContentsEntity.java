/*
 * Holds one phone-book contact: display name, number, sort key, photo id and lookup key, filled
 * only through setters. photoId is a boxed Long, so it stays null until set.
 */
package cn.com.midelia.bean;

/**
 * 手机通讯录联系人
 */
public class ContentsEntity {

	private String displayName;
	private String phone;
	private String sortKey;
	private Long photoId;
	private String lookUpkey;

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}
	public void setPhotoId(Long photoId) {
		this.photoId = photoId;
	}
	public void setLookUpkey(String lookUpkey) {
		this.lookUpkey = lookUpkey;
	}
}
