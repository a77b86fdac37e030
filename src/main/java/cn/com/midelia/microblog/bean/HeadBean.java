/*
 * Plain data holder for the avatar of a latest-dynamic entry: the dynamic's id, the avatar image
 * URL and a show flag, each with a getter and setter.
 */
package cn.com.midelia.microblog.bean;

/**
 * 最新动态的头像, 以json保存在 "headBean" 中.
 * 
 */
public class HeadBean {

	private int dynamicId;

	private String headUrl;

	private boolean show;

	public int getDynamicId() {
		return dynamicId;
	}

	public void setDynamicId(int dynamicId) {
		this.dynamicId = dynamicId;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

}
