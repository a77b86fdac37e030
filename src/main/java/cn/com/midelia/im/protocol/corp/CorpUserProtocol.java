/*
 * Carries one corporate user's profile and converts it to and from flat JSON with lowercased keys.
 * The constructor and fromJson with a null argument both go through initialize, which zeroes the
 * numbers and empties the strings. toJson always writes the identity fields. It writes the
 * watchword and the four contact fields only when they hold non-blank text. fromJson mirrors this
 * by treating those five keys as optional and reading an absent key as the empty string.
 */
package cn.com.midelia.im.protocol.corp;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class CorpUserProtocol extends BaseProtocol {
	private int id;
	private String trueName;
	private int breanchID;
	private int sex;
	private String watchword;
	private String headFileName;
	private String loginName;
	/**
	 * Written with put and read back with getLong, so values outside the int range survive a round
	 * trip.
	 */
	private long pos;
	private String mobile;//移动电话
	private String email;//电子邮箱
	private String tel;
	private String fax;

	public String getLoginName() {
		return loginName;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public int getBreanchID() {
		return breanchID;
	}
	public void setBreanchID(int breanchID) {
		this.breanchID = breanchID;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTrueName() {
		return trueName;
	}
	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public String getWatchword() {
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
	public CorpUserProtocol() {
		super();
		initialize();
	}
	public long getPos() {
		return pos;
	}
	public void setPos(long pos) {
		this.pos = pos;
	}
	
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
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
	@Override
	public void initialize() {
		super.initialize();
		id = 0;
		trueName = "";
		breanchID = 0;
		sex = 0;
		watchword = "";
		headFileName = "";
		loginName = "";
		pos = 0;
		mobile = "";
		email = "";
		tel = "";
		fax = "";
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			json.put("id", this.id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("truename", this.trueName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("breanchid", this.breanchID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("sex", this.sex);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// isNotBlank rejects null, empty and whitespace-only text. A watchword of three spaces
			// is therefore left out of the output and comes back from fromJson as the empty
			// string.
			if (StringUtils.isNotBlank(watchword)) {
				json.put("watchword", watchword);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("headfilename", this.headFileName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("loginname", this.loginName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("pos", this.pos);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// The contact fields follow the same rule. A user with only an email set produces an
			// object with an email key and no mobile, tel or fax keys.
			if (StringUtils.isNotBlank(mobile)) {
				json.put("mobile", mobile);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if (StringUtils.isNotBlank(email)) {
				json.put("email", email);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if (StringUtils.isNotBlank(tel)) {
				json.put("tel", tel);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if (StringUtils.isNotBlank(fax)) {
				json.put("fax", fax);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Required keys print the stack trace and fall back to their defaults when missing or
	 * mistyped. Optional keys are checked with has before they are read.
	 */
	@Override
	public void fromJson(JSONObject json) {
		if (json == null) {
			initialize();
		} else {
			super.fromJson(json);
			try {
				this.id = json.getInt("id");
			} catch (JSONException e) {
				this.id = 0;
				e.printStackTrace();
			}
			try {
				this.trueName = json.getString("truename");
			} catch (JSONException e) {
				this.trueName = "";
				e.printStackTrace();
			}
			try {
				this.breanchID = json.getInt("breanchid");
			} catch (JSONException e) {
				this.breanchID = 0;
				e.printStackTrace();
			}
			try {
				this.sex = json.getInt("sex");
			} catch (JSONException e) {
				// A missing or non-integer sex is read as 1, whereas initialize and a null
				// argument give 0.
				this.sex = 1;
				e.printStackTrace();
			}
			try {
				// The watchword is optional because toJson omits it when blank. A missing key
				// therefore means empty, not an error.
				if (json.has("watchword")) {
					this.watchword = json.getString("watchword");
				} else {
					this.watchword = "";
				}
			} catch (JSONException e) {
				this.watchword = "";
				e.printStackTrace();
			}
			try {
				this.headFileName = json.getString("headfilename");
			} catch (JSONException e) {
				this.headFileName = "";
				e.printStackTrace();
			}
			try {
				this.loginName = json.getString("loginname");
			} catch (JSONException e) {
				this.loginName = "";
				e.printStackTrace();
			}
			try {
				this.pos = json.getLong("pos");
			} catch (JSONException e) {
				this.pos = 0;
				e.printStackTrace();
			}
			try{
				// If mobile exists but cannot be read as a string, the catch leaves the previous
				// value in place. Fax below behaves the same way, while email and tel reset to the
				// empty string.
				if (json.has("mobile")) {
					this.mobile = json.getString("mobile");
				} else {
					this.mobile = "";
				}
			}catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				if (json.has("email")) {
					this.email = json.getString("email");
				} else {
					this.email = "";
				}
			} catch (JSONException e) {
				this.email = "";
				e.printStackTrace();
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
				e.printStackTrace();
			}
		}
	}
}
