/*
 * Holds the permission and feature flags granted to the client, such as nickname changes, admin
 * roles, SMS, phone, message roaming and a discussion-group size limit, and adds them to the base
 * protocol JSON. initialize sets the defaults, toJson writes every field under its lowercase key,
 * and fromJson reads them back with a fallback chosen field by field. The fallbacks differ: some
 * keys reset to a default when missing, some keep the value held before, and haveMessageRoaming's
 * parse default differs from initialize's. When one object is reused, fields that fromJson does
 * not reset carry over from earlier state.
 */
package cn.com.midelia.im.protocol.login;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：客户端权限配置协议
 */
public class ClientAuthorityProtocol extends BaseProtocol {

	private static final long serialVersionUID = 3606863794610376714L;

	private boolean canChangeNickName;
	
	public boolean isCanChangeNickName() {
		return canChangeNickName;
	}

	public void setCanChangeNickName(boolean canChangeNickName) {
		this.canChangeNickName = canChangeNickName;
	}

	private boolean customerService;
	
	public boolean isCustomerService() {
		return customerService;
	}

	public void setCustomerService(boolean customerService) {
		this.customerService = customerService;
	}

	private boolean allowDisplayStructure;
	
	public boolean isAllowDisplayStructure() {
		return allowDisplayStructure;
	}

	public void setAllowDisplayStructure(boolean allowDisplayStructure) {
		this.allowDisplayStructure = allowDisplayStructure;
	}

	private boolean isCorpAdmin;
	
	public boolean isCorpAdmin() {
		return isCorpAdmin;
	}

	public void setCorpAdmin(boolean isCorpAdmin) {
		this.isCorpAdmin = isCorpAdmin;
	}

	//讨论组最大允许人数
	private int discussionGroupMaxUser;
	
	public int getDiscussionGroupMaxUser() {
		return discussionGroupMaxUser;
	}

	public void setDiscussionGroupMaxUser(int discussionGroupMaxUser) {
		this.discussionGroupMaxUser = discussionGroupMaxUser;
	}

	private boolean canManageCorpUser;
	
	public boolean isCanManageCorpUser() {
		return canManageCorpUser;
	}

	public void setCanManageCorpUser(boolean canManageCorpUser) {
		this.canManageCorpUser = canManageCorpUser;
	}

	private boolean administrator;	//是否是超级管理员

	public boolean isAdministrator() {
		return administrator;
	}

	public void setAdministrator(boolean administrator) {
		this.administrator = administrator;
	}

	private boolean haveSMS;	//是否包含短信功能
	
	public boolean isHaveSMS() {
		return haveSMS;
	}

	public void setHaveSMS(boolean haveSMS) {
		this.haveSMS = haveSMS;
	}

	private boolean havePhone;
	//是否包含电话功能
	public boolean isHavePhone() {
		return havePhone;
	}

	public void setHavePhone(boolean havePhone) {
		this.havePhone = havePhone;
	}
	
	private boolean inSameCompanyHaveCircle;
	
	
	public boolean isInSameCompanyHaveCircle() {
		return inSameCompanyHaveCircle;
	}

	public void setInSameCompanyHaveCircle(boolean inSameCompanyHaveCircle) {
		this.inSameCompanyHaveCircle = inSameCompanyHaveCircle;
	}

	private boolean haveMessageRoaming;	//是否支持消息漫游功能
	
	public boolean isHaveMessageRoaming() {
		return haveMessageRoaming;
	}

	public void setHaveMessageRoaming(boolean haveMessageRoaming) {
		this.haveMessageRoaming = haveMessageRoaming;
	}
	
	private int surfing; //是否能上网，1:可以上网0:不能上网
	
	public int getSurfing() {
		return surfing;
	}

	public void setSurfing(int surfing) {
		this.surfing = surfing;
	}

	private int v;	//猛振服务功能，0:无；1:有

	public int getV() {
		return v;
	}

	public void setV(int v) {
		this.v = v;
	}

	@Override
	public void initialize() {
		// Base fields are reset first. Then canChangeNickName, inSameCompanyHaveCircle and
		// haveMessageRoaming start true, discussionGroupMaxUser starts at 20, and every other
		// field starts false or 0.
		super.initialize();
		this.canChangeNickName = true;
		this.customerService = false;
		this.allowDisplayStructure = false;
		this.isCorpAdmin = false;
		this.discussionGroupMaxUser = 20;
		this.canManageCorpUser = false;
		this.administrator = false;
		this.haveSMS = false;
		this.havePhone = false;
		this.inSameCompanyHaveCircle = true;
		this.haveMessageRoaming = true;
		this.surfing = 0;
		this.v=0;
	}

	@Override
	public JSONObject toJson() {
		JSONObject result = super.toJson();

		// Every field is written each time, each in its own try, so a failed put skips only that
		// key.
		try {
			result.put("canchangenickname", this.canChangeNickName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			result.put("customerservice", this.customerService);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			result.put("allowdisplaystructure", this.allowDisplayStructure);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			result.put("iscorpadmin", this.isCorpAdmin);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			result.put("discussiongroupmaxuser", this.discussionGroupMaxUser);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			result.put("canmanagecorpuser", this.canManageCorpUser);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			result.put("administrator", this.administrator);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			result.put("havesms", this.haveSMS);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			result.put("havephone", this.havePhone);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			result.put("insamecompanyhavecircle", this.inSameCompanyHaveCircle);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			result.put("havemessageroaming", this.haveMessageRoaming);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			result.put("surfing", this.surfing);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			result.put("v", v);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void fromJson(JSONObject object) {
		if(object == null){
			initialize();
		}
		else{
			super.fromJson(object);
			
			// canchangenickname has no fallback: a missing or non-boolean value leaves the current
			// value, which is true after initialize.
			try{
				this.canChangeNickName = object.getBoolean("canchangenickname");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// customerservice and havesms are read without has(), so a missing key is handled by
			// the catch, which sets false.
			try{
				this.customerService = object.getBoolean("customerservice");
			} catch (JSONException e) {
				this.customerService = false;
				e.printStackTrace();
			}
			
			// allowdisplaystructure and administrator are set only when present: a missing key
			// keeps the current value, while a wrong-typed value resets to false.
			try{
				if(object.has("allowdisplaystructure"))
					this.allowDisplayStructure = object.getBoolean("allowdisplaystructure");
			} catch (JSONException e) {
				this.allowDisplayStructure = false;
				e.printStackTrace();
			}
			
			// iscorpadmin resets to false when absent, but for a wrong-typed value the catch only
			// logs and the previous value stays.
			try{
				if(object.has("iscorpadmin"))
					this.isCorpAdmin = object.getBoolean("iscorpadmin");
				else
					this.isCorpAdmin = false;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// A missing or non-integer limit falls back to 20, the same as initialize.
			try{
				if(object.has("discussiongroupmaxuser"))
					this.discussionGroupMaxUser = object.getInt("discussiongroupmaxuser");
				else
					this.discussionGroupMaxUser = 20;
			} catch (JSONException e) {
				this.discussionGroupMaxUser = 20;
				e.printStackTrace();
			}
			
			// canmanagecorpuser and havephone give false whether the key is absent or unreadable.
			try{
				if(object.has("canmanagecorpuser"))
					this.canManageCorpUser = object.getBoolean("canmanagecorpuser");
				else
					this.canManageCorpUser = false;
			} catch (JSONException e) {
				this.canManageCorpUser = false;
				e.printStackTrace();
			}
			
			try{
				if(object.has("administrator"))
					this.administrator = object.getBoolean("administrator");
			} catch (JSONException e) {
				this.administrator = false;
				e.printStackTrace();
			}
			
			try{
				this.haveSMS = object.getBoolean("havesms");
			} catch (JSONException e) {
				this.haveSMS = false;
				e.printStackTrace();
			}
			
			try{
				if(object.has("havephone"))
					this.havePhone = object.getBoolean("havephone");
				else this.havePhone = false;
			} catch (JSONException e) {
				this.havePhone = false;
				e.printStackTrace();
			}
			
			// inSameCompanyHaveCircle falls back to true in every case, matching initialize.
			try{
				if(object.has("insamecompanyhavecircle"))
					this.inSameCompanyHaveCircle = object.getBoolean("insamecompanyhavecircle");
				else
					this.inSameCompanyHaveCircle = true;
			} catch (JSONException e) {
				this.inSameCompanyHaveCircle = true;
				e.printStackTrace();
			}
			
			// The has() check sits outside the try here; an absent key and an unreadable value
			// both give false, although initialize sets true, so a parsed object without this key
			// differs from a freshly initialised one.
			if(object.has("havemessageroaming")){
				try{
					this.haveMessageRoaming = object.getBoolean("havemessageroaming");
				}catch(JSONException e){
					this.haveMessageRoaming = false;
					e.printStackTrace();
				}
			}else{
				this.haveMessageRoaming = false;
			}
			
			// surfing and v are integer flags; absent or unreadable gives 0, and any integer
			// present is stored as read, not limited to 0 or 1.
			try{
				if(object.has("surfing")){
					this.surfing =object.getInt("surfing");
				}else{
					this.surfing = 0;
				}
			}catch(JSONException e)
			{
				this.surfing = 0;
				e.printStackTrace();	
			}
			
			try {
				if(object.has("v")){
					this.v = object.getInt("v");
				}else{
					this.v =0;
				}
			} catch (JSONException e) {
				this.v = 0;
				e.printStackTrace();
			}
		}
	}
}
