/*
 * Describes one user's profile (identity, contact details, avatar file names and privacy options)
 * and converts it to and from the flat JSON used by the base protocol. initialize sets every field
 * to zero, false or an empty string, and both the constructor and fromJson(null) call it. toJson
 * always writes userid, loginname, sex and displayname but leaves out any other field that is
 * blank, false or zero. fromJson turns each absent key back into that same default, so omitted
 * fields survive a round trip apart from the displayname fallback. Each field sits in its own try
 * block, so one bad value never stops the others from being written or read.
 */
package cn.com.midelia.im.protocol.user;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class UserProtocol extends BaseProtocol {
	protected int userID; // 用户id
	protected String loginName; // 登录名
	protected String mobile; // 手机号码
	protected boolean allowMobileLogin;//是否允许手机号码登录
	protected int sex; // 性别
	protected String displayName; // 显示名称
	protected String watchword; // 座右铭
	protected String headFileName; // 头像小图
	protected String headFileNameRelpath;
	
	protected boolean anonymous; // 匿名
	protected String voipUName;
	protected int beaddGroupType;// 被多人聊天 0 可以任意邀请 =1邀请,但需要用户同意 =2禁止邀请
	protected boolean multiManChatAddMeCheck;
	protected int identityType;// 身份类型
	protected int grade;// 等级
	protected int addFriendType;// 0 可以任意申请 1申请需要验证 2禁止申请
	/**
	 * Not written to JSON when 0, so a receiver that finds no usertypelevel key reads it as 0.
	 */
	private int userTypeLevel;
	protected String email;
	private String tel;
	private String fax;
	
	public int getUserTypeLevel() {
		return userTypeLevel;
	}

	public void setUserTypeLevel(int userTypeLevel) {
		this.userTypeLevel = userTypeLevel;
	}

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public boolean isAllowMobileLogin() {
		return allowMobileLogin;
	}

	public void setAllowMobileLogin(boolean allowMobileLogin) {
		this.allowMobileLogin = allowMobileLogin;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getWatchword() {
		// A null stored through setWatchword is replaced here, so this getter writes to the field
		// and later reads of it see an empty string.
		if(this.watchword==null){
			this.watchword = "";//避免返回 null
		}
		
		return watchword;
	}

	public void setWatchword(String watchword) {
		this.watchword = watchword;
	}

	public String getHeadFileName() {
		return headFileName;
	}

	public void setHeadFileName(String headFileName) {
		this.headFileName = headFileName;
	}

	public String getHeadFileNameRelpath() {
		return headFileNameRelpath;
	}

	public void setHeadFileNameRelpath(String headFileNameRelpath) {
		this.headFileNameRelpath = headFileNameRelpath;
	}

	public boolean isAnonymous() {
		return anonymous;
	}

	public void setAnonymous(boolean anonymous) {
		this.anonymous = anonymous;
	}

	public String getVoipUName() {
		return voipUName;
	}

	public void setVoipUName(String voipUName) {
		this.voipUName = voipUName;
	}

	public int getBeaddGroupType() {
		return beaddGroupType;
	}

	public void setBeaddGroupType(int beaddGroupType) {
		this.beaddGroupType = beaddGroupType;
	}

	public boolean isMultiManChatAddMeCheck() {
		return multiManChatAddMeCheck;
	}

	public void setMultiManChatAddMeCheck(boolean multiManChatAddMeCheck) {
		this.multiManChatAddMeCheck = multiManChatAddMeCheck;
	}

	public int getIdentityType() {
		return identityType;
	}

	public void setIdentityType(int identityType) {
		this.identityType = identityType;
	}

	public int getGrade() {
		return grade;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public int getAddFriendType() {
		return addFriendType;
	}

	public void setAddFriendType(int addFriendType) {
		this.addFriendType = addFriendType;
	}
	
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public UserProtocol() {
		// Runs initialize so every String field starts as an empty string rather than null; only
		// the setters can put null back.
		this.initialize();
	}

	@Override
	public void initialize() {
		// The parent is reset first, so a full reset (as done for fromJson(null)) also clears the
		// base fields.
		super.initialize();

		this.userID = 0;
		this.loginName = "";
		this.mobile = "";
		this.allowMobileLogin=false;
		this.sex = 0;
		this.displayName = "";
		this.watchword = "";
		this.headFileName = "";
		this.headFileNameRelpath = "";

		this.anonymous = false;
		this.voipUName = "";

		this.beaddGroupType = 0;
		this.multiManChatAddMeCheck = false;
		this.identityType = 0;
		this.grade = 0;
		this.addFriendType = 0;
		this.userTypeLevel = 0;
		this.email = "";
		this.tel = "";
		this.fax = "";
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();

		try {
			// userid is written even when 0, because fromJson reads it without a has check and
			// would otherwise fall into its exception path.
			json.put("userid", this.userID);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			json.put("loginname", this.loginName);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			// isNotBlank also treats whitespace as blank, so a mobile of "  " is left out and
			// comes back as "" after fromJson.
			if(StringUtils.isNotBlank(this.mobile))
			json.put("mobile", this.mobile);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			// Only true is written; absence reads back as false in fromJson, so the value survives
			// the round trip.
			if(this.allowMobileLogin)
			json.put("allowmobilelogin", this.allowMobileLogin);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			json.put("sex", this.sex);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			// The fallback changes the data on a round trip. With displayName "" and loginName
			// "u100" the JSON carries displayname "u100", and fromJson then stores "u100" in
			// displayName.
			if (this.displayName == null || this.displayName.trim().equals("")) {
				// if displayname is blank then loginname
				json.put("displayname", this.loginName);
			} else {
				json.put("displayname", this.displayName);
			}			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			if (StringUtils.isNotBlank(this.watchword)) {
				json.put("watchword", this.watchword);
			}			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			if (StringUtils.isNotBlank(this.headFileName)) {
				json.put("headfilename", this.headFileName);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			if(StringUtils.isNotBlank(this.headFileNameRelpath)){
				json.put("headfilenamerelpath", this.headFileNameRelpath);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		try {
			if (this.anonymous) {
				json.put("anonymous", this.anonymous);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			if (StringUtils.isNotBlank(this.voipUName)) {
				json.put("voipuname", this.voipUName);
			}			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			// Zero is the default both here and in fromJson, so leaving it out loses nothing; any
			// non-zero value, negative ones included, is written. The same holds for identitytype,
			// grade, addfriendtype and usertypelevel below.
			if (this.beaddGroupType != 0) {
				json.put("beaddgrouptype", this.beaddGroupType);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			if (this.multiManChatAddMeCheck) {
				json.put("multimanchataddmecheck", this.multiManChatAddMeCheck);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			if (this.identityType != 0) {
				json.put("identitytype", this.identityType);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			if (this.grade != 0) {
				json.put("grade", this.grade);
			}			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			if (this.addFriendType != 0) {
				json.put("addfriendtype", this.addFriendType);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			if (this.userTypeLevel != 0) {
				json.put("usertypelevel", this.userTypeLevel);
			}			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			if(StringUtils.isNotBlank(this.email)){
				json.put("email", this.email);
			}			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			if(StringUtils.isNotBlank(this.tel)){
				json.put("tel", this.tel);
			}		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			if(StringUtils.isNotBlank(this.fax)){
				json.put("fax", this.fax);
			}				
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json;
	}

	/**
	 * Every field is overwritten. A key that is present takes its value, and an absent or
	 * unreadable key takes the same default as initialize, so no value from the previous state is
	 * kept.
	 */
	@Override
	public void fromJson(JSONObject json) {
		// A null object clears everything, base fields included, through initialize.
		if (json == null) {
			this.initialize();
		} else {
			super.fromJson(json);
			try {
				// userid and loginname are read without a has check, so when either key is missing
				// getInt or getString throws, the field falls back to its default and a stack
				// trace is printed.
				this.userID = json.getInt("userid");
			} catch (JSONException e) {
				this.userID = 0;
				e.printStackTrace();
			}
			try {
				this.loginName = json.getString("loginname");
			} catch (JSONException e) {
				this.loginName = "";
				e.printStackTrace();
			}
			
			try {
				// Optional keys are tested with has first because toJson omits them when they hold
				// their defaults, and reading them directly would throw and print a trace on
				// ordinary messages.
				if(json.has("mobile")){
					this.mobile = json.getString("mobile");
				}else{
					this.mobile = "";
				}
			} catch (JSONException e) {
				this.mobile = "";
				e.printStackTrace();
			}
			
			try {
				if(json.has("allowmobilelogin")){
					// getBoolean accepts JSON booleans and the strings "true" or "false"; any
					// other value throws and the flag becomes false.
					this.allowMobileLogin = json.getBoolean("allowmobilelogin");
				}else{
					this.allowMobileLogin = false;
				}
			} catch (JSONException e) {
				this.allowMobileLogin = false;
				e.printStackTrace();
			}
			
			try {
				if(json.has("sex")){
					// A non-numeric value throws here and sex falls back to 0.
					this.sex = json.getInt("sex");
				}else{
					this.sex = 0;
				}
			} catch (JSONException e) {
				this.sex = 0;
				e.printStackTrace();
			}
			try {
				// A present displayname is stored as sent; the loginname fallback applied by
				// toJson is not undone here.
				if(json.has("displayname")){
					this.displayName = json.getString("displayname");
				}else{
					this.displayName = "";
				}
			} catch (JSONException e) {
				this.displayName = "";
				e.printStackTrace();
			}
			try {
				if(json.has("watchword")){
					this.watchword = json.getString("watchword");
				}else{
					this.watchword = "";
				}
			} catch (JSONException e) {
				this.watchword = "";
				e.printStackTrace();
			}
			try {
				if(json.has("headfilename")){
					this.headFileName = json.getString("headfilename");
				}else{
					this.headFileName = "";
				}
			} catch (JSONException e) {
				this.headFileName = "";
				e.printStackTrace();
			}
			try {
				if(json.has("headfilenamerelpath")){
					this.headFileNameRelpath = json.getString("headfilenamerelpath");
				}else{
					this.headFileNameRelpath = "";
				}
			} catch (JSONException e) {
				this.headFileNameRelpath = "";
				e.printStackTrace();
			}
			try {
				if(json.has("anonymous")){
					this.anonymous = json.getBoolean("anonymous");
				}else{
					this.anonymous = false;
				}
			} catch (JSONException e) {
				this.anonymous = false;
				e.printStackTrace();
			}
			try {
				if(json.has("voipuname")){
					this.voipUName = json.getString("voipuname");
				}else{
					this.voipUName = "";
				}				
			} catch (JSONException e) {
				this.voipUName = "";
				e.printStackTrace();
			}
			try {
				if(json.has("beaddgrouptype")){
					this.beaddGroupType = json.getInt("beaddgrouptype");
				}else{
					this.beaddGroupType = 0;
				}				
			} catch (JSONException e) {
				this.beaddGroupType = 0;
				e.printStackTrace();
			}
			try {
				if(json.has("multimanchataddmecheck")){
					this.multiManChatAddMeCheck = json.getBoolean("multimanchataddmecheck");
				}else{
					this.multiManChatAddMeCheck = false;
				}				
			} catch (JSONException e) {
				this.multiManChatAddMeCheck = false;
				e.printStackTrace();
			}
			
			try {
				if(json.has("identitytype")){
					this.identityType = json.getInt("identitytype");
				}else{
					this.identityType = 0;
				}
				
			} catch (JSONException e) {
				this.identityType = 0;
				e.printStackTrace();
			}
			try {
				if(json.has("grade")){
					this.grade = json.getInt("grade");
				}else{
					this.grade = 0;
				}				
			} catch (JSONException e) {
				this.grade = 0;
				e.printStackTrace();
			}
			try {
				if(json.has("addfriendtype")){
					this.addFriendType = json.getInt("addfriendtype");
				}else{
					this.addFriendType = 0;
				}				
			} catch (JSONException e) {
				this.addFriendType = 0;
				e.printStackTrace();
			}
			// Here the has check sits outside the try, but the outcome matches the other fields:
			// an absent or unreadable value both give 0.
			if (json.has("usertypelevel")) {
				try {
					this.userTypeLevel = json.getInt("usertypelevel");
				} catch (JSONException e) {
					this.userTypeLevel = 0;
					e.printStackTrace();
				}
			}else{
				this.userTypeLevel = 0;
			}
			// email, tel and fax follow the same pattern; in the email branch the trace is printed
			// before the reset, which makes no difference to the result.
			try {
				if (json.has("email")) {
					this.email = json.getString("email");
				} else {
					this.email = "";
				}
			} catch (JSONException e) {
				e.printStackTrace();
				this.email = "";
			}
			try {
				if (json.has("tel")) {
					this.tel = json.getString("tel");
				} else {
					this.tel = "";
				}
			} catch (JSONException e) {
				this.tel = "";
				e.printStackTrace();
			}
			try {
				if (json.has("fax")) {
					this.fax = json.getString("fax");
				} else {
					this.fax = "";
				}
			} catch (JSONException e) {
				this.fax = "";
				e.printStackTrace();
			}
		}
	}
}
