/*
 * A serializable text fragment, with check set when the fragment is an @mention match.
 */
package cn.com.midelia.microblog.bean;

import java.io.Serializable;

/**
 * 判断微博内容是否需要匹配的的实体类.
 * 
 * 
 */
public class ContentMatcher implements Serializable{
	
	private static final long serialVersionUID = 4990472892995889129L;

	public boolean check;
	
	public String content;
}
