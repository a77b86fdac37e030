/*
 * Carries nineteen integer version counters, one per kind of data such as relations, groups,
 * config and memos, layered on the BaseProtocol fields. toJson writes each counter under a
 * lowercase key, and fromJson reads them back with a per-field fallback when a key is missing or
 * not an integer. initialize zeroes all nineteen, and both the constructor and a null argument to
 * fromJson go through it. The fallbacks differ by field, so parsing into a reused instance can
 * keep an earlier value for some keys while others reset to zero.
 */
package cn.com.midelia.im.protocol.version;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 各类数据的版本号通用协议
 */
public class DataVersionProtocol extends BaseProtocol{
	/**
	 * Java serialization checks this fixed id, so serialized instances stay readable while it is
	 * unchanged.
	 */
	private static final long serialVersionUID = 7390412452693880885L;

	/**
	 * Each counter maps to its own name in lowercase as the JSON key, e.g.
	 * userRelationListActiveVersion to userrelationlistactiveversion, and starts at 0 via
	 * initialize.
	 */
	private int userRelationListActiveVersion;
	private int userGroupListVersion;
	private int groupListVersion;
	private int sysConfigVersion;
	private int meUserInfoVersion;
	private int corpInfoVersion;
	private int memoVersion;
	private int favoriteVersion;
	private int sensitiveCharVersion;
	private int groupTypeVersion;
	private int advUrlVersion;
	private int userClientSettingVersion;
	private int addressVersion;
	private int marketVersion;
	private int gradeImgUrlVersion;
	private int userTypeDataVersion;
	private int uaasAppVersion;
	private int addressBookVersion=0;
	private int groupGradeDataVersion;
	
	public int getGroupGradeDataVersion() {
		return groupGradeDataVersion;
	}

	public void setGroupGradeDataVersion(int groupGradeDataVersion) {
		this.groupGradeDataVersion = groupGradeDataVersion;
	}

	public int getUserTypeDataVersion() {
		return userTypeDataVersion;
	}

	public void setUserTypeDataVersion(int userTypeDataVersion) {
		this.userTypeDataVersion = userTypeDataVersion;
	}

	public int getGradeImgUrlVersion() {
		return gradeImgUrlVersion;
	}

	public void setGradeImgUrlVersion(int gradeImgUrlVersion) {
		this.gradeImgUrlVersion = gradeImgUrlVersion;
	}

	public int getAddressVersion() {
		return addressVersion;
	}

	public void setAddressVersion(int addressVersion) {
		this.addressVersion = addressVersion;
	}

	public int getMarketVersion() {
		return marketVersion;
	}

	public void setMarketVersion(int marketVersion) {
		this.marketVersion = marketVersion;
	}

	public int getUserClientSettingVersion() {
		return userClientSettingVersion;
	}

	public void setUserClientSettingVersion(int userClientSettingVersion) {
		this.userClientSettingVersion = userClientSettingVersion;
	}

	public int getAdvUrlVersion() {
		return advUrlVersion;
	}

	public void setAdvUrlVersion(int advUrlVersion) {
		this.advUrlVersion = advUrlVersion;
	}

	public int getSensitiveCharVersion() {
		return sensitiveCharVersion;
	}

	public void setSensitiveCharVersion(int sensitiveCharVersion) {
		this.sensitiveCharVersion = sensitiveCharVersion;
	}

	public int getGroupTypeVersion() {
		return groupTypeVersion;
	}

	public void setGroupTypeVersion(int groupTypeVersion) {
		this.groupTypeVersion = groupTypeVersion;
	}

	public int getMemoVersion() {
		return memoVersion;
	}

	public void setMemoVersion(int memoVersion) {
		this.memoVersion = memoVersion;
	}

	public int getFavoriteVersion() {
		return favoriteVersion;
	}

	public void setFavoriteVersion(int favoriteVersion) {
		this.favoriteVersion = favoriteVersion;
	}

	public int getUserRelationListActiveVersion() {
		return userRelationListActiveVersion;
	}

	public void setUserRelationListActiveVersion(
			int userRelationListActiveVersion) {
		this.userRelationListActiveVersion = userRelationListActiveVersion;
	}

	public int getUserGroupListVersion() {
		return userGroupListVersion;
	}

	public void setUserGroupListVersion(int userGroupListVersion) {
		this.userGroupListVersion = userGroupListVersion;
	}

	public int getGroupListVersion() {
		return groupListVersion;
	}

	public void setGroupListVersion(int groupListVersion) {
		this.groupListVersion = groupListVersion;
	}

	public int getSysConfigVersion() {
		return sysConfigVersion;
	}

	public void setSysConfigVersion(int sysConfigVersion) {
		this.sysConfigVersion = sysConfigVersion;
	}

	public int getMeUserInfoVersion() {
		return meUserInfoVersion;
	}

	public void setMeUserInfoVersion(int meUserInfoVersion) {
		this.meUserInfoVersion = meUserInfoVersion;
	}

	public int getCorpInfoVersion() {
		return corpInfoVersion;
	}

	public void setCorpInfoVersion(int corpInfoVersion) {
		this.corpInfoVersion = corpInfoVersion;
	}

	public int getUaasAppVersion() {
		return uaasAppVersion;
	}

	public void setUaasAppVersion(int uaasAppVersion) {
		this.uaasAppVersion = uaasAppVersion;
	}
	
	

	public int getAddressBookVersion() {
		return addressBookVersion;
	}

	public void setAddressBookVersion(int addressBookVersion) {
		this.addressBookVersion = addressBookVersion;
	}

	/**
	 * Construction goes through initialize, so every counter reads 0 until it is set or parsed.
	 */
	public DataVersionProtocol(){
		initialize();
	}
	
	@Override
	public void initialize() {
		super.initialize();
		userRelationListActiveVersion = 0;
		userGroupListVersion = 0;
		groupListVersion = 0;
		sysConfigVersion = 0;
		meUserInfoVersion = 0;
		corpInfoVersion = 0;
		memoVersion =0;
		favoriteVersion = 0;
		sensitiveCharVersion = 0;
		groupTypeVersion = 0;
		advUrlVersion =0;
		userClientSettingVersion =0;
		addressVersion = 0;
		marketVersion = 0;
		gradeImgUrlVersion =0;
		userTypeDataVersion=0;
		uaasAppVersion = 0;
		addressBookVersion=0;
		groupGradeDataVersion = 0;
	}

	@Override
	public JSONObject toJson() {
		// The counters are added to the object the base class returns, so one JSON object holds
		// both parts.
		JSONObject jsonData = super.toJson();
		
		// Each put has its own try, so a failure on one key prints its trace and the remaining
		// keys are still written.
		try {
			jsonData.put("userrelationlistactiveversion", userRelationListActiveVersion);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	
		try {
			jsonData.put("usergrouplistversion", userGroupListVersion);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
	
		try {
			jsonData.put("grouplistversion", groupListVersion);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	
		try {
			jsonData.put("sysconfigversion", sysConfigVersion);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	
		try {
			jsonData.put("meuserinfoversion", meUserInfoVersion);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonData.put("corpinfoversion", corpInfoVersion);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonData.put("memoversion", memoVersion);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonData.put("favoriteversion", favoriteVersion);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonData.put("sensitivecharversion", sensitiveCharVersion);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonData.put("grouptypeversion", groupTypeVersion);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonData.put("groupgradedataversion", groupGradeDataVersion);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonData.put("advurlversion", advUrlVersion);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		

		try {
			jsonData.put("userclientsettingversion", userClientSettingVersion);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		
		try {
			jsonData.put("addressversion", addressVersion);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonData.put("marketversion", marketVersion);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonData.put("gradeimgurlversion", gradeImgUrlVersion);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonData.put("usertypedataversion", userTypeDataVersion);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonData.put("uaasappversion", uaasAppVersion);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonData.put("addressbookversion", addressBookVersion);
		} catch (JSONException e) {
			e.printStackTrace();
		}
			
			
		// The result holds the base keys plus all nineteen counter keys.
		return jsonData;
	}

	@Override
	public void fromJson(JSONObject jsonData) {
		// A null argument resets every counter to 0 through initialize instead of parsing.
		if (jsonData == null) {
			initialize();
		} else {
			// Base fields are parsed first; each counter below is read in its own block, so a bad
			// key affects only its own field.
			super.fromJson(jsonData);

			// This first group reads with getInt and no presence check, so a missing or
			// non-integer key throws; the catch prints the trace and resets the field to 0, e.g.
			// parsing {} leaves userRelationListActiveVersion at 0.
			try {
				userRelationListActiveVersion = jsonData.getInt("userrelationlistactiveversion");
			} catch (JSONException e) {
				userRelationListActiveVersion = 0;
				e.printStackTrace();
			}

			try {
				userGroupListVersion = jsonData.getInt("usergrouplistversion");
			} catch (JSONException e) {
				userGroupListVersion = 0;
				e.printStackTrace();
			}

			
			try {
				groupListVersion = jsonData.getInt("grouplistversion");
			} catch (JSONException e) {
				groupListVersion = 0;
				e.printStackTrace();
			}
			
			try {
				sysConfigVersion = jsonData.getInt("sysconfigversion");
			} catch (JSONException e) {
				sysConfigVersion = 0;
				e.printStackTrace();
			}
			
			try {
				meUserInfoVersion = jsonData.getInt("meuserinfoversion");
			} catch (JSONException e) {
				meUserInfoVersion = 0;
				e.printStackTrace();
			}
			
			// Unlike its neighbours, a failure here only prints the trace, so corpInfoVersion
			// keeps whatever it held before this call.
			try {
				corpInfoVersion = jsonData.getInt("corpinfoversion");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			try {
				memoVersion = jsonData.getInt("memoversion");
			} catch (JSONException e) {
				memoVersion = 0;
				e.printStackTrace();
			}
			
			try {
				favoriteVersion = jsonData.getInt("favoriteversion");
			} catch (JSONException e) {
				favoriteVersion = 0;
				e.printStackTrace();
			}
			
			// A failure here also leaves sensitiveCharVersion at its prior value.
			try {
				sensitiveCharVersion = jsonData.getInt("sensitivecharversion");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// From here on, keys are checked with has first, so an absent key sets 0 quietly
			// without a trace; a present but non-integer value still reaches the catch, which
			// resets the field to 0.
			try {
				if (jsonData.has("grouptypeversion")) {
					groupTypeVersion = jsonData.getInt("grouptypeversion");
				} else {
					groupTypeVersion = 0;
				}
			} catch (JSONException e) {
				groupTypeVersion = 0;
				e.printStackTrace();
			}
			
			try {
				if (jsonData.has("groupgradedataversion")) {
					groupGradeDataVersion = jsonData.getInt("groupgradedataversion");
				} else {
					groupGradeDataVersion = 0;
				}
			} catch (JSONException e) {
				groupGradeDataVersion = 0;
				e.printStackTrace();
			}
			
			try {
				if (jsonData.has("advurlversion")) {
					advUrlVersion = jsonData.getInt("advurlversion");
				} else {
					advUrlVersion = 0;
				}
			} catch (JSONException e) {
				advUrlVersion = 0;
				e.printStackTrace();
			}
			
			
			try {
				if (jsonData.has("userclientsettingversion")) {
					userClientSettingVersion = jsonData.getInt("userclientsettingversion");
				} else {
					userClientSettingVersion = 0;
				}
			} catch (JSONException e) {
				userClientSettingVersion = 0;
				e.printStackTrace();
			}
			
			
			// An absent key gives 0, but an unreadable value only prints the trace and keeps the
			// old addressVersion.
			try {
				if (jsonData.has("addressversion")) {
					addressVersion = jsonData.getInt("addressversion");
				} else {
					addressVersion = 0;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// There is no else branch, so an absent marketversion keeps the prior value, e.g. 7
			// from an earlier parse stays 7; an unreadable value keeps it too.
			try {
				if (jsonData.has("marketversion")) {
					marketVersion = jsonData.getInt("marketversion");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// Same rule as marketVersion: an absent or unreadable key leaves gradeImgUrlVersion
			// unchanged.
			try {
				if (jsonData.has("gradeimgurlversion")) {
					gradeImgUrlVersion = jsonData.getInt("gradeimgurlversion");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// The presence check sits outside the try, so an absent key keeps the prior value,
			// while a present non-integer value resets the field to 0.
			if(jsonData.has("usertypedataversion")){
				try {
					userTypeDataVersion = jsonData.getInt("usertypedataversion");
				} catch (JSONException e) {
					userTypeDataVersion = 0;
					e.printStackTrace();
				}
			}
			
			// Absent and unreadable both give 0; this is the only catch in fromJson that prints
			// nothing.
			try {
				if (jsonData.has("uaasappversion")) {
					uaasAppVersion = jsonData.getInt("uaasappversion");
				} else {
					uaasAppVersion = 0;
				}
			} catch (JSONException e) {
				
				uaasAppVersion = 0;
			}
			
			// Absent or unreadable gives 0, and a failure prints the trace before the reset.
			try {
				if (jsonData.has("addressbookversion")) {
					addressBookVersion = jsonData.getInt("addressbookversion");
				} else {
					addressBookVersion = 0;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				addressBookVersion = 0;
			}
		}
	}
	

}
