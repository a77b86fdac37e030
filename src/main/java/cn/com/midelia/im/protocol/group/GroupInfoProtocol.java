/*
 * Holds one group's settings and converts them to and from a JSON object with lower-case keys. The
 * settings are identity, texts, join rules, type and level, capacity, user IDs refused entry,
 * public and anonymous-access flags, head-image paths and a nested chat-log view. initialize sets
 * every field to zero, false, an empty string, an empty array or a new nested object, and the
 * constructor runs it, so none of these fields starts as null. toJson adds the fields to the
 * object from BaseProtocol.toJson, and fromJson reads them back after BaseProtocol.fromJson. Each
 * JSONException is caught on its own, so one bad value does not stop the rest.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群信息协议
 * */

public class GroupInfoProtocol extends BaseProtocol {
	/**
	 * 群ID;
	 * */
	private int id;
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	/**
	 * 群名称;
	 * */
	private String teamCaption;
	public String getTeamCaption() {
		return teamCaption;
	}

	public void setTeamCaption(String teamCaption) {
		this.teamCaption = teamCaption;
	}
	/**
	 * 群公告;
	 * */
	private String teamCallBoard;
	public String getTeamCallBoard() {
		return teamCallBoard;
	}

	public void setTeamCallBoard(String teamCallBoard) {
		this.teamCallBoard = teamCallBoard;
	}
	/**
	 * 群简介;
	 * */
	private String teamIntro;
	public String getTeamIntro() {
		return teamIntro;
	}

	public void setTeamIntro(String teamIntro) {
		this.teamIntro = teamIntro;
	}
	/**
	 * 群加入方式;
	 * */
	private int teamValidate;
	public int getTeamValidate() {
		return teamValidate;
	}

	public void setTeamValidate(int teamValidate) {
		this.teamValidate = teamValidate;
	}
	/**
	 * 群创建人用户ID;
	 * */
	private int createUserID;
	public int getCreateUserID() {
		return createUserID;
	}

	public void setCreateUserID(int createUserID) {
		this.createUserID = createUserID;
	}
	/**
	 * 分组群类型;
	 * */
	private int groupType;
	
	/**
	 * 父群类型;
	 * */
	private int parentGroupType;
	/**
	 * 分组群父类型;
	 * */
	public int getParentGroupType(){
		return parentGroupType;
	}
	public void setParentGroupType(int parentGroupType){
		this.parentGroupType = parentGroupType;
	}
	
	public int getGroupType() {
		return groupType;
	}

	public void setGroupType(int groupType) {
		this.groupType = groupType;
	}
	/**
	 * 群级别;
	 * */
	private int groupLevel;
	public int getGroupLevel() {
		return groupLevel;
	}

	public void setGroupLevel(int groupLevel) {
		this.groupLevel = groupLevel;
	}
	/**
	 * 群备注;
	 * */
	private String remark;
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
	/**
	 * 群标签;
	 * */
	public String tags;

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}
	/**
	 * 群logo;
	 * */
	private String logo;
	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}
	/**
	 * 群级别名称;
	 * */
	private String levelName;
	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}
	/**
	 * 群容量;
	 * */
	private int capacity;
	public int getCapacity() {
		return capacity;
	}

	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}
	/**
	 * 群密码验证密码;
	 * */
	private String validatePassword;
	public String getValidatePassword() {
		return validatePassword;
	}

	public void setValidatePassword(String validatePassword) {
		this.validatePassword = validatePassword;
	}
	/**
	 * 是否允许匿名访问;
	 * */
	private boolean allowAnonymousAccess;
	public boolean isAllowAnonymousAccess() {
		return allowAnonymousAccess;
	}

	public void setAllowAnonymousAccess(boolean allowAnonymousAccess) {
		this.allowAnonymousAccess = allowAnonymousAccess;
	}
	/**
	 * 不允许加入群列表;
	 * */
	private int[] blackList;
	/**
	 * Returns the array itself, so changes a caller makes to it change what isBlack and toJson
	 * see.
	 */
	public  int[] getBlackList() {
		return blackList;
	}
	public void setBlackList(int[] blackList) {
		this.blackList = blackList;
	}
	
	/**
	 * 群是否公开;
	 * */
	private boolean groupIsPublic;
	
	public boolean isGroupIsPublic() {
		return groupIsPublic;
	}

	public void setGroupIsPublic(boolean isGroupIsPublic) {
		this.groupIsPublic = isGroupIsPublic;
	}
	
	/**
	 * 群头像
	 * */
	private String groupHeadUrl;
	
	public String getGroupHeadUrl() {
		return groupHeadUrl;
	}

	public void setGroupHeadUrl(String groupHeadUrl) {
		this.groupHeadUrl = groupHeadUrl;
	}
	
	/**
	 * Nested protocol stored under "groupchatlogviewprotocol". initialize replaces it with a new
	 * instance, while fromJson fills the existing instance in place rather than creating another.
	 */
	private GroupChatLogViewProtocol groupChatLogViewProtocol;
	
	public GroupChatLogViewProtocol getGroupChatLogViewProtocol() {
		return groupChatLogViewProtocol;
	}

	public void setGroupChatLogViewProtocol(
			GroupChatLogViewProtocol groupChatLogViewProtocol) {
		this.groupChatLogViewProtocol = groupChatLogViewProtocol;
	}
	
	/**
	 * Written only when not null. Unlike most fields, fromJson resets it to an empty string when
	 * its key is absent.
	 */
	private String number;

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
	
	/**
	 * 群头像相对路径
	 * */
	private String groupHeadUrlRelpath;
	
	public String getGroupHeadUrlRelpath() {
		return groupHeadUrlRelpath;
	}

	public void setGroupHeadUrlRelpath(String groupHeadUrlRelpath) {
		this.groupHeadUrlRelpath = groupHeadUrlRelpath;
	}
	
	/**
	 * Fills defaults through initialize. For a GroupInfoDetailsProtocol the overriding initialize
	 * runs here, before the subclass constructor body.
	 */
	public GroupInfoProtocol(){
		blackList = new int[0];
		initialize();
	}

	/**
	 * 判断用户是否不被允许加入群;
	 * @param userID 用户ID;
	 * */
	public boolean isBlack(int userID){
		// Scans blackList in order. With {3, 7}, isBlack(7) returns true at the second element and
		// isBlack(5) returns false after checking both; an empty list refuses no one.
		for (int i = 0; i < blackList.length; i++) {
			if (blackList[i] == userID) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void initialize() {
		// BaseProtocol defaults come first. Subclasses call this from their own initialize and add
		// their fields afterwards.
		super.initialize();
		
		id = 0;
		teamCaption = "";
		teamCallBoard = "";
		teamIntro = "";
		teamValidate = 0;
		createUserID = 0; 
		groupType = 0;
		parentGroupType = 0;
		groupLevel = 0;
		remark = "";
		tags = "";
		logo = "";
		levelName = "";
		capacity = 0;
		allowAnonymousAccess = false;
		blackList = new int[0];
		groupIsPublic = false;
		groupHeadUrl = "";
		validatePassword = "";
		// A fresh nested object on every reset, so a reset never shares chat-log settings with an
		// earlier state.
		groupChatLogViewProtocol = new GroupChatLogViewProtocol();
		number = "";
		groupHeadUrlRelpath = "";
	}

	@Override
	public JSONObject toJson() {
		// Each put sits in its own try, so a failure on one key still lets the others be written.
		// On failure the stack trace is printed and that key is left out.
		JSONObject json = super.toJson();
		
		try {
			json.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("teamcaption", teamCaption);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("teamcallboard", teamCallBoard);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("teamintro", teamIntro);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("teamvalidate", teamValidate);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("createuserid", createUserID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("grouptype", groupType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("parentgrouptype", parentGroupType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("grouplevel", groupLevel);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("remark", remark);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("tags", tags);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("logo", logo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("levelname", levelName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("capacity", capacity);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("allowanonymousaccess", allowAnonymousAccess);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// The int IDs become a JSON array of numbers in list order: {3, 7} is written as [3,7],
		// and an empty list writes [].
		JSONArray array = new JSONArray();
		
		for (int i = 0; i < blackList.length; i++) {
			array.put(blackList[i]);
		}
		
		try {
			json.put("blacklist", array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			json.put("groupispublic", groupIsPublic);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			json.put("groupheadurl", groupHeadUrl);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			json.put("validatepassword", validatePassword);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			// The nested object is written as a JSON object rather than a string, which is why
			// fromJson reads it back with getJSONObject.
			json.put("groupchatlogviewprotocol", groupChatLogViewProtocol.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			// Null is checked only for this field; the key is omitted when number is null.
			if (number != null) {
				json.put("number", number);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			json.put("groupheadurlrelpath", groupHeadUrlRelpath);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return json;
	}

	@Override
	public void fromJson(JSONObject json) {
		// A null object resets all fields to defaults instead of throwing.
		if (null == json) {
			initialize();
		} else {
			super.fromJson(json);
			
			try {
				// Fields guarded by has keep their current value when the key is absent, so
				// parsing into a reused object can mix old and new data. A present key whose value
				// has the wrong type resets the field to its default in the catch.
				if (json.has("id")) {
					id = json.getInt("id");
				}
			} catch (JSONException e) {
				id = 0;
				e.printStackTrace();
			}
			try {
				if (json.has("teamcaption")) {
					teamCaption = json.getString("teamcaption");
				}
			} catch (JSONException e) {
				teamCaption = "";
				e.printStackTrace();
			}
			try {
				if (json.has("teamcallboard")) {
					teamCallBoard = json.getString("teamcallboard");
				}
			} catch (JSONException e) {
				teamCallBoard = "";
				e.printStackTrace();
			}
			try {
				if (json.has("teamintro")) {
					teamIntro = json.getString("teamintro");
				}
			} catch (JSONException e) {
				teamIntro = "";
				e.printStackTrace();
			}
			try {
				if (json.has("teamvalidate")) {
					teamValidate = json.getInt("teamvalidate");
				}
			} catch (JSONException e) {
				teamValidate = 0;
				e.printStackTrace();
			}
			try {
				if (json.has("createuserid")) {
					createUserID = json.getInt("createuserid");
				}
			} catch (JSONException e) {
				createUserID = 0;
				e.printStackTrace();
			}
			try {
				if (json.has("grouptype")) {
					groupType = json.getInt("grouptype");
				}
			} catch (JSONException e) {
				groupType = 0;
				e.printStackTrace();
			}
			try {
				if (json.has("parentgrouptype")) {
					parentGroupType = json.getInt("parentgrouptype");
				}
			} catch (JSONException e) {
				parentGroupType = 0;
				e.printStackTrace();
			}
			try {
				if (json.has("grouplevel")) {
					groupLevel = json.getInt("grouplevel");
				}
			} catch (JSONException e) {
				groupLevel = 0;
				e.printStackTrace();
			}
			try {
				if (json.has("remark")) {
					remark = json.getString("remark");
				}
			} catch (JSONException e) {
				remark = "";
				e.printStackTrace();
			}
			try {
				if (json.has("tags")) {
					tags = json.getString("tags");
				}
			} catch (JSONException e) {
				tags = "";
				e.printStackTrace();
			}
			try {
				if (json.has("logo")) {
					logo = json.getString("logo");
				}
			} catch (JSONException e) {
				logo = "";
				e.printStackTrace();
			}
			try {
				if (json.has("levelname")) {
					levelName = json.getString("levelname");
				}
			} catch (JSONException e) {
				levelName = "";
				e.printStackTrace();
			}
			try {
				if (json.has("capacity")) {
					capacity = json.getInt("capacity");
				}
			} catch (JSONException e) {
				capacity = 0;
				e.printStackTrace();
			}
			try {
				if (json.has("allowanonymousaccess")) {
					allowAnonymousAccess = json.getBoolean("allowanonymousaccess");
				}
			} catch (JSONException e) {
				allowAnonymousAccess = false;
				e.printStackTrace();
			}
			
			JSONArray ja = null;
			try {
				// The blacklist is read without has. A missing or non-array value throws, leaves
				// ja null and empties the list.
				ja = json.getJSONArray("blacklist");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (null != ja) {
				blackList = new int[ja.length()];
				for (int i = 0; i < ja.length(); i++) {
					try {
						// An entry that cannot be read as an int leaves 0 in its slot, so the
						// array length still equals the JSON array length.
						blackList[i] = ja.getInt(i);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else {
				blackList = new int[0];
			}

			try {
				if (json.has("groupispublic")) {
					groupIsPublic = json.getBoolean("groupispublic");
				}
			} catch (JSONException e) {
				groupIsPublic = false;
				e.printStackTrace();
			}
			try {
				if (json.has("groupheadurl")) {
					groupHeadUrl = json.getString("groupheadurl");
				}
			} catch (JSONException e) {
				groupHeadUrl = "";
				e.printStackTrace();
			}
			try {
				// Unlike the other fields, a bad value here does not reset validatePassword; it
				// keeps whatever it held before.
				if (json.has("validatepassword")) {
					validatePassword = json.getString("validatepassword");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				// When the key is missing, the nested object is reset to its defaults. A value
				// that is not an object throws before fromJson runs and leaves it unchanged.
				if (json.has("groupchatlogviewprotocol")) {
					groupChatLogViewProtocol.fromJson(json.getJSONObject("groupchatlogviewprotocol"));
				} else {
					groupChatLogViewProtocol.initialize();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			try {
				// number and groupHeadUrlRelpath are reset to an empty string when their keys are
				// missing, unlike the has-guarded fields above.
				if (json.has("number")) {
					this.number = json.getString("number");
				} else {
					this.number = "";
				}
			} catch (JSONException e) {
				number = "";
				e.printStackTrace();
			}
			
			try {
				if (json.has("groupheadurlrelpath")) {
					groupHeadUrlRelpath = json.getString("groupheadurlrelpath");
				} else {
					groupHeadUrlRelpath = "";
				}
			} catch (JSONException e) {
				groupHeadUrlRelpath = "";
				e.printStackTrace();
			}
		}
	}
}
