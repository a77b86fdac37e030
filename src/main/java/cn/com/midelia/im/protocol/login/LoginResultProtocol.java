/*
 * Holds the full reply to a login: a nested result, user and session values, the user's state, a
 * data version, a list of client keys and an upgrade config. initialize creates the four nested
 * protocols once and afterwards resets them in place. Because of that, toJson and fromJson can use
 * the fields directly, and objects returned by the getters stay valid across later resets. toJson
 * writes each value under its lowercase key and nests the sub-protocols' own JSON. fromJson reads
 * every key in its own try block, so a bad value resets only that field.
 */
package cn.com.midelia.im.protocol.login;

import cn.com.midelia.im.protocol.BaseProtocol;
import cn.com.midelia.im.protocol.ResultProtocol;
import cn.com.midelia.im.protocol.config.UpgradeConfigProtocol;
import cn.com.midelia.im.protocol.user.UserStateProtocol;
import cn.com.midelia.im.protocol.version.DataVersionProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录结果协议
 */
public class LoginResultProtocol extends BaseProtocol {

	private ResultProtocol resultProtocol;
	private int userID;
	private String serialNumber;
	private long currentDataTime;
	private String pushDeviceToken;
	private String unifiedLogin;
	private String corpCode;
	private UserStateProtocol userStateProtocol;
	private boolean corpUser;
	private int corpUserCount;
	private DataVersionProtocol dataVersionProtocol;
	/**
	 * Not null after initialize, which sets an empty array. The element order matches the JSON
	 * array it was read from.
	 */
	private String[] clientKey;
	private UpgradeConfigProtocol upgradeConfigProtocol;

	public LoginResultProtocol() {
		initialize();
	}

	/**
	 * This getter and the other nested-object getters create their object on demand, so they never
	 * return null.
	 */
	public ResultProtocol getResultProtocol() {
		if (resultProtocol == null) {
			resultProtocol = new ResultProtocol();
		}
		return resultProtocol;
	}

	public int getUserID() {
		return userID;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public long getCurrentDataTime() {
		return currentDataTime;
	}

	public String getPushDeviceToken() {
		return pushDeviceToken;
	}

	public String getUnifiedLogin() {
		return unifiedLogin;
	}

	public String getCorpCode() {
		return corpCode;
	}

	public UserStateProtocol getUserStateProtocol() {
		if (userStateProtocol == null) {
			userStateProtocol = new UserStateProtocol();
		}
		return userStateProtocol;
	}

	public boolean isCorpUser() {
		return corpUser;
	}

	public int getCorpUserCount() {
		return corpUserCount;
	}

	public DataVersionProtocol getDataVersionProtocol() {
		if (dataVersionProtocol == null) {
			dataVersionProtocol = new DataVersionProtocol();
		}
		return dataVersionProtocol;
	}

	/**
	 * Returns the array itself rather than a copy, so changes made through it appear in the next
	 * toJson.
	 */
	public String[] getClientKey() {
		return clientKey;
	}

	public UpgradeConfigProtocol getUpgradeConfigProtocol() {
		if (upgradeConfigProtocol == null) {
			upgradeConfigProtocol = new UpgradeConfigProtocol();
		}
		return upgradeConfigProtocol;
	}

	@Override
	public void initialize() {
		super.initialize();
		// Reusing an existing nested instance means the references handed out by the getters still
		// point at the live data after a reset.
		if (resultProtocol == null) {
			resultProtocol = new ResultProtocol();
		} else {
			resultProtocol.initialize();
		}
		userID = 0;
		serialNumber = "";
		currentDataTime = 0;
		pushDeviceToken = "";
		unifiedLogin = "";
		corpCode = "";
		if (userStateProtocol == null) {
			userStateProtocol = new UserStateProtocol();
		} else {
			userStateProtocol.initialize();
		}
		corpUser = false;
		corpUserCount = 0;
		if (dataVersionProtocol == null) {
			dataVersionProtocol = new DataVersionProtocol();
		} else {
			dataVersionProtocol.initialize();
		}
		// A fresh empty array rather than null, so toJson's loop over clientKey.length works right
		// after a reset.
		clientKey = new String[0];
		if (upgradeConfigProtocol == null) {
			upgradeConfigProtocol = new UpgradeConfigProtocol();
		} else {
			upgradeConfigProtocol.initialize();
		}
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			// Uses the field rather than the getter. This works only because the constructor ran
			// initialize and nothing here sets the field to null.
			json.put("resultprotocol", resultProtocol.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("userid", userID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("serialnumber", serialNumber);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("currentdatatime", currentDataTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("pushdevicetoken", pushDeviceToken);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("unifiedlogin", unifiedLogin);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("corpcode", corpCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("userstateprotocol", userStateProtocol.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("iscorpuser", corpUser);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("corpusercount", corpUserCount);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("dataversionprotocol", dataVersionProtocol.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// Copies the keys one by one into a new JSON array in the same order. The array is
			// written even when empty, so the "clientkey" key is present in the output.
			JSONArray array = new JSONArray();
			for (int i = 0; i < clientKey.length; i++) {
				array.put(clientKey[i]);
			}
			json.put("clientkey", array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("upgradeconfigprotocol", upgradeConfigProtocol.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * A null object resets every field; a missing key gives that field its initial value.
	 */
	@Override
	public void fromJson(JSONObject json) {
		if (json == null) {
			initialize();
		} else {
			super.fromJson(json);
			try {
				// Every nested block follows the same rule. A present object goes to the
				// sub-protocol's fromJson, while a missing key or a non-object value resets that
				// sub-protocol to its initial state.
				if (json.has("resultprotocol")) {
					resultProtocol.fromJson(json.getJSONObject("resultprotocol"));
				} else {
					resultProtocol.initialize();
				}
			} catch (JSONException e) {
				resultProtocol.initialize();
				e.printStackTrace();
			}
			try {
				userID = json.has("userid") ? json.getInt("userid") : 0;
			} catch (JSONException e) {
				userID = 0;
				e.printStackTrace();
			}
			try {
				serialNumber = json.has("serialnumber") ? json.getString("serialnumber") : "";
			} catch (JSONException e) {
				serialNumber = "";
				e.printStackTrace();
			}
			try {
				// Read with getLong to match the field. A missing or unconvertible value gives 0.
				currentDataTime = json.has("currentdatatime") ? json.getLong("currentdatatime") : 0;
			} catch (JSONException e) {
				currentDataTime = 0;
				e.printStackTrace();
			}
			try {
				pushDeviceToken = json.has("pushdevicetoken") ? json.getString("pushdevicetoken") : "";
			} catch (JSONException e) {
				pushDeviceToken = "";
				e.printStackTrace();
			}
			try {
				unifiedLogin = json.has("unifiedlogin") ? json.getString("unifiedlogin") : "";
			} catch (JSONException e) {
				unifiedLogin = "";
				e.printStackTrace();
			}
			try {
				corpCode = json.has("corpcode") ? json.getString("corpcode") : "";
			} catch (JSONException e) {
				corpCode = "";
				e.printStackTrace();
			}
			try {
				if (json.has("userstateprotocol")) {
					userStateProtocol.fromJson(json.getJSONObject("userstateprotocol"));
				} else {
					userStateProtocol.initialize();
				}
			} catch (JSONException e) {
				userStateProtocol.initialize();
				e.printStackTrace();
			}
			try {
				// The JSON key is "iscorpuser" while the field is corpUser. getBoolean throws on a
				// number such as 1, which leaves the field false.
				corpUser = json.has("iscorpuser") ? json.getBoolean("iscorpuser") : false;
			} catch (JSONException e) {
				corpUser = false;
				e.printStackTrace();
			}
			try {
				corpUserCount = json.has("corpusercount") ? json.getInt("corpusercount") : 0;
			} catch (JSONException e) {
				corpUserCount = 0;
				e.printStackTrace();
			}
			try {
				if (json.has("dataversionprotocol")) {
					dataVersionProtocol.fromJson(json.getJSONObject("dataversionprotocol"));
				} else {
					dataVersionProtocol.initialize();
				}
			} catch (JSONException e) {
				dataVersionProtocol.initialize();
				e.printStackTrace();
			}
			try {
				// A missing key is treated as an empty array, so clientKey is emptied rather than
				// keeping old entries. For example, {"clientkey":["a","b"]} gives a length of 2
				// with "a" at index 0.
				JSONArray array = json.has("clientkey") ? json.getJSONArray("clientkey") : new JSONArray();
				clientKey = new String[array.length()];
				for (int i = 0; i < array.length(); i++) {
					clientKey[i] = array.getString(i);
				}
			} catch (JSONException e) {
				// Replaces any partly filled array, so a failure on one element discards all of
				// them rather than leaving nulls at the end.
				clientKey = new String[0];
				e.printStackTrace();
			}
			try {
				if (json.has("upgradeconfigprotocol")) {
					upgradeConfigProtocol.fromJson(json.getJSONObject("upgradeconfigprotocol"));
				} else {
					upgradeConfigProtocol.initialize();
				}
			} catch (JSONException e) {
				upgradeConfigProtocol.initialize();
				e.printStackTrace();
			}
		}
	}
}
