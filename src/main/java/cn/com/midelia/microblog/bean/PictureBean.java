/*
 * Serializable attachment record whose url, name and type fields are public and are read and
 * written directly.
 */
package cn.com.midelia.microblog.bean;

import java.io.Serializable;

/**
 * 微博图片(附件)的实体类, type 为附件的类名.
 * 
 */
public class PictureBean implements Serializable{

	private static final long serialVersionUID = -2263406474937468018L;

	public String url;

	public String name;

	public String type;
}
