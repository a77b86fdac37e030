/*
 * Carries a list of ChatCharactersAdvertProtocol entries plus six ConfigurationURLProtocol
 * holders, each under its own lowercase key in the base JSON. The constructor runs initialize,
 * which creates all six holders and an empty list, so fromJson can parse straight into the
 * existing holders. toJson writes the list only when it has entries, and writes each holder that
 * is not null. fromJson treats a missing key the same as a bad one and resets that part to its
 * defaults.
 */
package cn.com.midelia.im.protocol.advurl;

import cn.com.midelia.im.protocol.BaseProtocol;
import cn.com.midelia.im.protocol.configuration.ConfigurationURLProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获得所有廣告的结果数据
 */
public class GetAdvertResultProtocol extends BaseProtocol {
	private static final long serialVersionUID = -7513219661219358665L;
	
	private ChatCharactersAdvertProtocol[] chatCharactersAdvertList; // 短期广告实体列表
	
	private ConfigurationURLProtocol  chatadvertisingAdverUrl; // 聊天背景 显示广告
	
	private ConfigurationURLProtocol  maintisingAdverUrl; // 主界面背景  
	
	private ConfigurationURLProtocol  logintisingAdverUrl; // 登录界面背景
	
	private ConfigurationURLProtocol  miniAdverUrl; // 迷你版 主显示界面
	
	private ConfigurationURLProtocol  voiceAdverUrl;				//语音通话界面广告
	
	private ConfigurationURLProtocol  videoAdverUrl;				//视频广告
	
	public ConfigurationURLProtocol getChatadvertisingAdverUrl() {
		return chatadvertisingAdverUrl;
	}

	public void setChatadvertisingAdverUrl(
			ConfigurationURLProtocol chatadvertisingAdverUrl) {
		this.chatadvertisingAdverUrl = chatadvertisingAdverUrl;
	}

	public ConfigurationURLProtocol getMaintisingAdverUrl() {
		return maintisingAdverUrl;
	}

	public void setMaintisingAdverUrl(ConfigurationURLProtocol maintisingAdverUrl) {
		this.maintisingAdverUrl = maintisingAdverUrl;
	}

	public ConfigurationURLProtocol getLogintisingAdverUrl() {
		return logintisingAdverUrl;
	}

	public void setLogintisingAdverUrl(
			ConfigurationURLProtocol logintisingAdverUrl) {
		this.logintisingAdverUrl = logintisingAdverUrl;
	}
	

	public ChatCharactersAdvertProtocol[] getChatCharactersAdvertList() {
		return chatCharactersAdvertList;
	}

	public void setChatCharactersAdvertList(ChatCharactersAdvertProtocol[] chatCharactersAdvertList) {
		this.chatCharactersAdvertList = chatCharactersAdvertList;
	}
	
	

	public ConfigurationURLProtocol getMiniAdverUrl() {
		return miniAdverUrl;
	}

	public void setMiniAdverUrl(ConfigurationURLProtocol miniAdverUrl) {
		this.miniAdverUrl = miniAdverUrl;
	}

	public GetAdvertResultProtocol() {
		initialize();
	}
	
	

	public ConfigurationURLProtocol getVoiceAdverUrl() {
		return voiceAdverUrl;
	}

	public void setVoiceAdverUrl(ConfigurationURLProtocol voiceAdverUrl) {
		this.voiceAdverUrl = voiceAdverUrl;
	}

	public ConfigurationURLProtocol getVideoAdverUrl() {
		return videoAdverUrl;
	}

	public void setVideoAdverUrl(ConfigurationURLProtocol videoAdverUrl) {
		this.videoAdverUrl = videoAdverUrl;
	}

	@Override
	public void initialize() {
		super.initialize();
		// New holder objects are created on every call, so references taken earlier from the
		// getters are no longer the ones this object serializes.
		this.chatCharactersAdvertList = new ChatCharactersAdvertProtocol[0];
		this.chatadvertisingAdverUrl = new ConfigurationURLProtocol();
		this.maintisingAdverUrl = new ConfigurationURLProtocol();
		this.logintisingAdverUrl = new ConfigurationURLProtocol();
		this.miniAdverUrl = new ConfigurationURLProtocol();
		this.voiceAdverUrl = new ConfigurationURLProtocol();
		this.videoAdverUrl =  new ConfigurationURLProtocol();
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < this.chatCharactersAdvertList.length; i++) {
			JSONObject jsonObject = this.chatCharactersAdvertList[i].toJson();
			jsonArray.put(jsonObject);
		}
		try {
			// An empty list leaves the chatcharactersadvertlist key out; fromJson reads that
			// absence back as an empty list, so nothing is lost.
			if(chatCharactersAdvertList.length > 0){
				json.put("chatcharactersadvertlist", jsonArray); 
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			// The setters accept null, and a null holder omits its key rather than writing an
			// empty object.
			if(chatadvertisingAdverUrl != null){
				json.put("chatadvertisingadverurl", chatadvertisingAdverUrl.toJson());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			if(maintisingAdverUrl != null){
				json.put("maintisingadverurl", maintisingAdverUrl.toJson());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			if(logintisingAdverUrl != null){
				json.put("logintisingadverurl", logintisingAdverUrl.toJson());
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			if(miniAdverUrl != null){
				json.put("miniadverurl", miniAdverUrl.toJson());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			if(voiceAdverUrl != null){
				json.put("voiceadverurl", voiceAdverUrl.toJson());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			if(videoAdverUrl != null){
				json.put("videoadverurl", videoAdverUrl.toJson());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json;
	}

	@Override
	public void fromJson(JSONObject json) {
		// A null object is ignored and every part keeps its current value.
		if(json != null){
			super.fromJson(json);
			//短期广告list
			try {
				JSONArray jsonArray = json.getJSONArray("chatcharactersadvertlist");
				// The array goes into the field before its elements are parsed. If the second of
				// three elements is not an object, getJSONObject throws and the catch below
				// replaces the partly filled array with an empty one, so the list is never left
				// holding nulls.
				this.chatCharactersAdvertList = new ChatCharactersAdvertProtocol[jsonArray.length()];
				for (int i = 0; i < jsonArray.length(); i++) {
					this.chatCharactersAdvertList[i] = new ChatCharactersAdvertProtocol();
					this.chatCharactersAdvertList[i].fromJson(jsonArray.getJSONObject(i));
				}
			} catch (JSONException e) {
				//没有短期广告list的数据时给一个空列表
				this.chatCharactersAdvertList = new ChatCharactersAdvertProtocol[0];
				e.printStackTrace();
			}
			// 背景广告链接url
			if(json.has("chatadvertisingadverurl")){
				try {
					this.chatadvertisingAdverUrl.fromJson(json.getJSONObject("chatadvertisingadverurl"));
				} catch (JSONException e) {
					this.chatadvertisingAdverUrl.initialize();
					e.printStackTrace();
				}
			}else{
				this.chatadvertisingAdverUrl.initialize();
			}
			// 主界面广告连接url
			if(json.has("maintisingadverurl")){
				try {
					this.maintisingAdverUrl.fromJson(json.getJSONObject("maintisingadverurl"));
				} catch (JSONException e) {
					this.maintisingAdverUrl.initialize();
					e.printStackTrace();
				}
			}else{
				this.maintisingAdverUrl.initialize();
			}
			// 登录界面背景连接url
			if(json.has("logintisingadverurl")){
				try {
					this.logintisingAdverUrl.fromJson(json.getJSONObject("logintisingadverurl"));
				} catch (JSONException e) {
					this.logintisingAdverUrl.initialize();
					e.printStackTrace();
				}
			}else{
				this.logintisingAdverUrl.initialize();
			}
			
			// The mini holder follows the same keep-or-reset rule as the three holders above.
			if(json.has("miniadverurl")){
				try {
					this.miniAdverUrl.fromJson(json.getJSONObject("miniadverurl"));
				} catch (JSONException e) {
					this.miniAdverUrl.initialize();
					e.printStackTrace();
				}
			}else{
				this.miniAdverUrl.initialize();
			}
			
			// 语音的广告地址
			try {
				 // Here has() sits inside the try, but the outcome matches the holders above: an
				 // absent key and a bad value both end in initialize.
				 if(json.has("voiceadverurl")){
					 this.voiceAdverUrl.fromJson(json.getJSONObject("voiceadverurl"));
				 }else{
					 this.voiceAdverUrl.initialize();
				 }
			} catch (JSONException e) {
				this.voiceAdverUrl.initialize();
				e.printStackTrace();
			}
			
			try {
				if(json.has("videoadverurl")){
					 this.videoAdverUrl.fromJson(json.getJSONObject("videoadverurl"));
				}else{
					this.videoAdverUrl.initialize();
				}
			} catch (JSONException e) {
				this.videoAdverUrl.initialize();
				e.printStackTrace();
			}
		}
	}
}
