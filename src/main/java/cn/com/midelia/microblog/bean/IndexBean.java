/*
 * A serializable record of one linked mention: the character range it covers in the rewritten
 * text, the name shown there, and the account it refers to.
 */
package cn.com.midelia.microblog.bean;

import java.io.Serializable;

/**
 * 微博索引的bean.
 * 
 */
public class IndexBean implements Serializable{

	private static final long serialVersionUID = 8387697451598584501L;

	public IndexBean(int start, int end, String name, String account) {
		this.start = start;
		this.end = end;
		this.name = name;
		this.account = account;
	}

	/**
	 * end is start plus the replacement length, so the range excludes end.
	 */
	public int start;

	public int end;

	public String name;

	public String account;

	@Override
	public String toString() {
		return "IndexBean [start=" + start + ", end=" + end + ", name=" + name
				+ ", account=" + account + "]";
	}

}
