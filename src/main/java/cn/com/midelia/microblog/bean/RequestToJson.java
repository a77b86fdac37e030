/*
 * Plain data holder with three string fields and one Object field, t, so the request parameters
 * can be any object the serializer is able to convert.
 */
package cn.com.midelia.microblog.bean;

/**
 * 微博请求的json实体类: a 请求方法, u 用户帐号, v 版本, t 请求参数.
 * 
 */
public class RequestToJson {

	private String a;

	private String u;

	private String v;

	private Object t;

	public String getA() {
		return a;
	}

	public void setA(String a) {
		this.a = a;
	}

	public String getU() {
		return u;
	}

	public void setU(String u) {
		this.u = u;
	}

	public String getV() {
		return v;
	}

	public void setV(String v) {
		this.v = v;
	}

	public Object getT() {
		return t;
	}

	public void setT(Object t) {
		this.t = t;
	}

}
