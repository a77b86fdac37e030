/*
 * Generic microblog reply holding an integer code, a message and the raw Gson result element.
 */
package cn.com.midelia.microblog.bean;

import com.google.gson.JsonElement;

/**
 * 微博请求返回的json实体类, result 由调用者再转换.
 * 
 */
public class ResponseFromBean {

	private int ret;

	private String msg;

	/**
	 * Keeping result as a JsonElement lets one class carry a payload of any shape until the caller
	 * knows its type.
	 */
	private JsonElement result;

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public JsonElement getResult() {
		return result;
	}

	public void setResult(JsonElement result) {
		this.result = result;
	}

}
