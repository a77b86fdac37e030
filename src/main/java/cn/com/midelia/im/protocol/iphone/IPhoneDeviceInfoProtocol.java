/*
 * Describes a user's device push settings: whether push is on, the device token, a keep time, the
 * user id, a start and end hour, and a device UUID. toJson adds these under lowercase keys to the
 * base JSON, each put in its own try so that one failure does not drop the rest. fromJson reads
 * them back, and every field except the UUID falls back to its initialize default when its key is
 * missing or has the wrong type.
 */
package cn.com.midelia.im.protocol.iphone;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class IPhoneDeviceInfoProtocol extends BaseProtocol {

	private boolean isUsePush;
	private String deviceToken;
	private int pushKeepTime;
	private int userID;
	private int startTimeHour;
	private int endTimeHour;
	private String deviceUUid;
	
	
	public IPhoneDeviceInfoProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		this.isUsePush = false;
		this.deviceToken = "";
		this.pushKeepTime = 0;
		// -1 stands for no user, and fromJson falls back to it when userid cannot be read.
		this.userID = -1;
		this.startTimeHour = 0;
		// The default window is start hour 0 to end hour 24, and fromJson uses the same pair as
		// fallbacks.
		this.endTimeHour = 24;
		this.deviceUUid = "";
	}
	
	@Override
	public JSONObject toJson() {

		JSONObject result = super.toJson();
		
		try {
			result.put("devicetoken", this.deviceToken);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			result.put("isusepush", this.isUsePush);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			result.put("pushkeeptime", this.pushKeepTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			result.put("userid", this.userID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			result.put("starttimehour", this.startTimeHour);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			result.put("endtimehour", this.endTimeHour);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			result.put("deviceuuid", this.deviceUUid);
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
			
			try {
				// A missing devicetoken resets the token to an empty string rather than keeping an
				// earlier one.
				this.deviceToken = object.getString("devicetoken");
			} catch (JSONException e) {
				this.deviceToken = "";
				e.printStackTrace();
			}
			
			try {
				this.isUsePush = object.getBoolean("isusepush");
			} catch (JSONException e) {
				this.isUsePush = false;
				e.printStackTrace();
			}
			
			try {
				this.pushKeepTime = object.getInt("pushkeeptime");
			} catch (JSONException e) {
				this.pushKeepTime = 0;
				e.printStackTrace();
			}
			
			try {
				this.userID = object.getInt("userid");
			} catch (JSONException e) {
				this.userID = -1;
				e.printStackTrace();
			}

			try {
				this.startTimeHour = object.getInt("starttimehour");
			} catch (JSONException e) {
				this.startTimeHour = 0;
				e.printStackTrace();
			}
			
			try {
				this.endTimeHour = object.getInt("endtimehour");
			} catch (JSONException e) {
				this.endTimeHour = 24;
				e.printStackTrace();
			}
			// deviceuuid is the one optional key: when it is absent, or getString fails, the UUID
			// keeps its current value instead of being reset to an empty string.
			if(object.has("deviceuuid"))
			{
				try {
					this.deviceUUid = object.getString("deviceuuid");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	
	}

	public boolean isUsePush() {
		return isUsePush;
	}

	public void setUsePush(boolean isUsePush) {
		this.isUsePush = isUsePush;
	}

	public String getDeviceToken() {
		return deviceToken;
	}

	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}

	public int getPushKeepTime() {
		return pushKeepTime;
	}

	public void setPushKeepTime(int pushKeepTime) {
		this.pushKeepTime = pushKeepTime;
	}

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public int getStartTimeHour() {
		return startTimeHour;
	}

	public void setStartTimeHour(int startTimeHour) {
		this.startTimeHour = startTimeHour;
	}

	public int getEndTimeHour() {
		return endTimeHour;
	}

	/**
	 * Sets the value that getEndTimeHour returns and that toJson writes under "endtimehour".
	 */
	public void setEndTimeEndHour(int endTimeHour) {
		this.endTimeHour = endTimeHour;
	}

	public String getDeviceUUid() {
		return deviceUUid;
	}

	public void setDeviceUUid(String deviceUUid) {
		this.deviceUUid = deviceUUid;
	}
	
}
