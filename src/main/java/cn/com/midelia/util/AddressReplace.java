/*
 * Rewrites server addresses inside URLs and resolves stored page addresses, reading its settings
 * through ShareDataUtils. replace turns loopback hosts into the saved login IP. Otherwise it uses
 * the saved server table to decide whether the current login matches an entry's inner or outer
 * endpoint, then swaps each known inner ip:port for its outer one or the reverse.
 * insertHtmlAddress stores a rewritten URL plus its parameters under a key, selectHtmlAddress
 * reads it back or builds a default from Contexts, and showUI reports whether a non-blank value is
 * stored.
 */
package cn.com.midelia.util;

import android.content.Context;
import android.util.Log;

import cn.com.midelia.context.Contexts;
import cn.com.midelia.databases.HtmlAddress;
import cn.com.midelia.databases.utils.HtmlAddressDaoHelper;
import cn.com.midelia.im.protocol.configuration.ConfigurationURLProtocol;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对本地的url进行替换，必须实现的是inner,outer之间的转换
 *
 */
public class AddressReplace {
	
	/**
	 * 对传入的Url,进行inner,outer之间的转换
	 */
	public static String replace(Context context,String url){
		if(StringUtils.isNotBlank(url)){
			if(context == null){
				return url;
			}else{
				if(!url.startsWith("http://")){
					return url;
				}
				String InitIp = context.getString(ResourceUtils.getStringId(context,"init_ip"));//先取本地保存的值，如果没有，再取配置文件的值
				String printIp = ShareDataUtils.getSharedStringData(context, " _loginIp", InitIp);//取服务器ip
				// The login port falls back to 8131 when none is saved, and it is compared as a
				// string against the port fields in the server table.
				String printPort = String.valueOf(ShareDataUtils.getSharedIntData(context, "_loginPort", 8131));
				try {
				 boolean isLoopbackAddress = url.indexOf("127.0.0.1")!=-1?true:false;
				 boolean isMatchesLocalhost = url.indexOf("localhost")!=-1?true:false;
				 if(isLoopbackAddress||isMatchesLocalhost){//是本地环路
					 if(isLoopbackAddress){
						 url = url.replace("127.0.0.1", printIp);
					 }else if(isMatchesLocalhost){
						 url = url.replace("localhost", printIp);
					 }
					 return url;
				 }else{
					boolean isInner = false;//当前登录的服务器是否是inner的
					String addressJson = ShareDataUtils.getSharedStringData(context, "_addressResolution");
					if(StringUtils.isNotBlank(addressJson)){
						JSONObject json = new JSONObject(addressJson);
						if(json.has("servers")){
							String servers = json.getString("servers");
							JSONArray serverArray = new JSONArray(servers);
							// Every entry is checked, and the last one whose outer or inner ip and
							// port equal the login pair decides the result. If none matches,
							// isInner stays false and addresses are turned toward outer.
							for(int i=0;i<serverArray.length();i++){
								JSONObject tempJson = new JSONObject(serverArray.getString(i));
								//还原出有效的URL地址，进行比较
								String outerip = tempJson.getString("outer_ip");
								String outerport = tempJson.getString("outer_port");
								String innerip = tempJson.getString("inner_ip");
								String innerport = tempJson.getString("inner_port");
								if(outerip.equals(printIp) && outerport.equals(printPort)){
									isInner = false;
								}else if(innerip.equals(printIp) && innerport.equals(printPort)){
									isInner = true;
								}
							}
						}
						if(json.has("mng")){
							String mng = json.getString("mng");
							JSONObject mngJson = new JSONObject(mng);
							if(mngJson.has("outer_ip") &&
									mngJson.has("outer_port") && 
									mngJson.has("inner_ip") &&
									mngJson.has("inner_port")){
								String outerValue = mngJson.getString("outer_ip")+":"+mngJson.getString("outer_port");
								String innerValue = mngJson.getString("inner_ip")+":"+mngJson.getString("inner_port");
								if(isInner){
									url = url.replace(outerValue, innerValue);
								}else{
									url = url.replace(innerValue, outerValue);
								}
							}
						}
					}
					// The app server table is applied in the direction decided above, whether or
					// not _addressResolution was present.
					addressJson = ShareDataUtils.getSharedStringData(context, "_appsAddressResolution");
					if(StringUtils.isNotBlank(addressJson)){
						JSONObject appsJson = new JSONObject(addressJson);
						if(appsJson.has("servers")){
							String servers = appsJson.getString("servers");
							JSONArray appsArray = new JSONArray(servers);
							for(int i=0;i<appsArray.length();i++){
								JSONObject tempJson = new JSONObject(appsArray.getString(i));
								String outerValue = tempJson.getString("outer_ip")+":"+tempJson.getString("outer_port");
								String innerValue = tempJson.getString("inner_ip")+":"+tempJson.getString("inner_port");
								if(isInner){
									url = url.replace(outerValue, innerValue);
								}else{
									url = url.replace(innerValue, outerValue);
								}
							}
						}
					}
				 }
				}catch (JSONException e) {
					Log.e("AddressReplace", "replace.getmessage --> " + e.getMessage());
				}catch (Exception e) {
					Log.i("AddressReplace", "replace.getmessage == " + e.getMessage());
				}
			}
		}
		return url;
	}
	
	
	private static String appsReplace(String url,String addressJson,String localIp,String localPort){
		try{
			if(StringUtils.isNotBlank(addressJson)){
				JSONObject json = new JSONObject(addressJson);
				if(json.has("servers")){
					String servers = json.getString("servers");
					JSONArray serverArray = new JSONArray(servers);
					for(int i=0;i<serverArray.length();i++){
						JSONObject tempJson =serverArray.getJSONObject(i);
						if(tempJson.has(localIp) && tempJson.has(localPort)){
							//还原出有效的URL地址，进行比较
							String ip = tempJson.getString(localIp);
							String port = tempJson.getString(localPort);
							int start = url.indexOf("/")+2;
							int end = url.indexOf("/", start);
							if(end != -1){//<schem>://<host>:<port>/<path>?<query>#<frag>
								String ipport = url.substring(start, end);
								url = url.replace(ipport, ip+":"+port);
							}
						}
					}
				}
			}
		}catch (Exception e) {
			
		}
		return url;
	}
	
	public static void insertHtmlAddress(Context ctx,ConfigurationURLProtocol endUrlProtocol,String Key){
		if(ctx != null){
			String url = endUrlProtocol.getUrl();
			StringBuffer sb = new StringBuffer();
			if(StringUtils.isNotBlank(url)){
				url = replace(ctx, url);
				sb.append(url);
				sb.append(endUrlProtocol.getParameters());
			}
			// The same -99 is used by selectHtmlAddress and showUI to look entries up. A blank URL
			// stores an empty value, which showUI then reports as false.
			HtmlAddress address = new HtmlAddress(null, -99, Key, sb.toString());
			HtmlAddressDaoHelper.insertOrReplace(address);
		}
	}
	
	public static String selectHtmlAddress(Context ctx,String Key){
		String value = "";
		if(ctx != null){
			HtmlAddress address = HtmlAddressDaoHelper.getHtmlAddress(-99, Key);
			if(address != null){
				value = address.getHtmlValue();
			}
			// When nothing is stored, the key is matched case-insensitively against
			// Contexts.keyStrings, up to the length of the shorter array, and the saved request
			// URL is put in front of the matching address. This default is not passed through
			// replace, and when no key matches the result is an empty string.
			if(StringUtils.isBlank(value)){
				int keyLen = Contexts.keyStrings.length;
				int addressLen = Contexts.addressStrings.length;
				for(int i=0;i<keyLen && i<addressLen;i++){
					if(Key.equalsIgnoreCase(Contexts.keyStrings[i])){
						String requestHtmlUrl = ShareDataUtils.getSharedStringData(ctx, "_requestHtmlUrl");
						value = requestHtmlUrl + Contexts.addressStrings[i];
						break;
					}
				}
			}else{
				value = replace(ctx, value);
			}
		}
		return value;
	}
	
	public static boolean showUI(Context ctx,String Key){
		boolean isShow = false;
		HtmlAddress address = HtmlAddressDaoHelper.getHtmlAddress(-99, Key);
		if(address != null && StringUtils.isNotBlank(address.getHtmlValue())){
			isShow = true;
		}
		return isShow;
	}
	
	
	/**
	 *  对一些固定变量的替换
	 * @param url
	 * @return
	 */
	public static String replcaceParameters(Context context,String url){
		if(context != null && StringUtils.isNotBlank(url)){
			// ME_UnifiedLogin and PC_UnifiedLogin are alternatives: when the first appears, the
			// second is not filled in this call. String.replace substitutes every occurrence of
			// each token.
			if(url.indexOf("<%ME_UnifiedLogin%>") != -1){
				String unifiedLogin = ShareDataUtils.getSharedStringData(context, "_userUnifiedLogin");
				url = url.replace("<%ME_UnifiedLogin%>", unifiedLogin);
			}else if(url.indexOf("<%PC_UnifiedLogin%>") != -1){
				String pc_unifiedLogin = ShareDataUtils.getSharedStringData(context, "_userUnifiedLogin");
				url = url.replace("<%PC_UnifiedLogin%>", pc_unifiedLogin);
			}
			if(url.indexOf("<%ME_LoginName%>") != -1){
				String unifiedLogin = ShareDataUtils.getSharedStringData(context, "_loginName");
				url = url.replace("<%ME_LoginName%>", unifiedLogin);
			}
			if(url.indexOf("<%ME_LoginMobile%>") != -1){
				String unifiedLogin = ShareDataUtils.getSharedStringData(context, "_userMobile");
				url = url.replace("<%ME_LoginMobile%>", unifiedLogin);
			}
			if(url.indexOf("<%ME_LoginNumber%>") != -1){
				String unifiedLogin = ShareDataUtils.getSharedStringData(context, "_userloginNumner");
				url = url.replace("<%ME_LoginNumber%>", unifiedLogin);
			}
			if(url.indexOf("<%ME_Password%>") != -1){
				String unifiedLogin = ShareDataUtils.getSharedStringData(context, "_loginPass");
				url = url.replace("<%ME_Password%>", unifiedLogin);
			}
			// This token receives the Md5.md5sum digest of the saved password rather than the
			// password itself.
			if(url.indexOf("<%ME_MD5_Password%>") != -1){
				String pass = ShareDataUtils.getSharedStringData(context, "_loginPass");
				url = url.replace("<%ME_MD5_Password%>", Md5.md5sum(pass));
			}
			if(url.indexOf("<%User_ID%>") != -1){
				int id = ShareDataUtils.getSharedIntData(context, "_userId");
				url = url.replace("<%User_ID%>", String.valueOf(id));
			}
			if(url.indexOf("<%ME_LoginEmail%>") != -1){
				String unifiedLogin = ShareDataUtils.getSharedStringData(context, "_userEmail");
				url = url.replace("<%ME_LoginEmail%>", unifiedLogin);
			}
		}
		return url;
	}
}
