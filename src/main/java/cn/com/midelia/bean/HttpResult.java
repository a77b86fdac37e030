/*
 * Maps a server JSON response for Gson: the key sessionid fills sessionId, and the key data is
 * kept as an untyped JsonElement tree.
 */
package cn.com.midelia.bean;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/*
 * 请求返回的信息和session类
 */
public class HttpResult {
	@Expose
	@SerializedName("sessionid")
	public String sessionId;
	
	@Expose
	@SerializedName("data")
	public JsonElement resultData;
}
