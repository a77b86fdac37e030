/*
 * Pairs a phone number, kept in name, with its SIP number, kept in voipname, as a mutable value
 * handed between callers.
 */
package cn.com.midelia.bean;

/**
 * sip号码处理实体类用来匹配电话号码和sip号码(传递值)
 * 
 * 
 */
public class SipUserMobile {

	private String name;  //电话号码
	private String voipname; //sip号码
	
	public SipUserMobile(String name, String voipname) {
		super();
		this.name = name;
		this.voipname = voipname;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getVoipname() {
		return voipname;
	}
	public void setVoipname(String voipname) {
		this.voipname = voipname;
	}
	
	
	
}
