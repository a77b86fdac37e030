/*
 * Describes an upgrade offer: the download URL, the target version number, a force-update flag and
 * a restore flag. The constructor calls initialize to set empty, zero or false defaults, and
 * toJson writes all four values after the base fields. fromJson reads them back with a separate
 * try for each, so one bad key falls back to its default without losing the others. A null JSON
 * object resets the whole instance.
 */
package cn.com.midelia.im.protocol.config;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeConfigProtocol extends BaseProtocol {
	private static final long	serialVersionUID	= -4365312910359806151L;
	/**
	 * 升级的URL
	 */
	private String				upgradeURL;
	/**
	 * 升级到的版本编号
	 */
	private int					upgradeVersion;
	/**
	 * 指定强制升级标志为恢复标志
	 */
	private boolean				restore;
	/**
	 * 强制升级标志
	 */
	private boolean				forceUpdate;

	public boolean isRestore() {
		return this.restore;
	}

	public void setRestore(boolean restore) {
		this.restore = restore;
	}

	public String getUpgradeURL() {
		// A null URL is replaced by an empty string and stored back, so callers never receive null
		// from this getter.
		if (this.upgradeURL == null) {
			this.upgradeURL = "";
		}
		return this.upgradeURL;
	}

	public void setUpgradeURL(String upgradeURL) {
		if (upgradeURL != null) {
			this.upgradeURL = upgradeURL;
		} else {
			this.upgradeURL = "";
		}
	}

	public int getUpgradeVersion() {
		return this.upgradeVersion;
	}

	public void setUpgradeVersion(int upgradeVersion) {
		this.upgradeVersion = upgradeVersion;
		// Also copies the number into the inherited version field, so the two stay equal when set
		// through this method; initialize and fromJson set only upgradeVersion.
		this.version = upgradeVersion;
	}

	public boolean isForceUpdate() {
		return this.forceUpdate;
	}

	public void setForceUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

	public UpgradeConfigProtocol() {
		this.initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		this.upgradeURL = "";
		this.upgradeVersion = 0;
		this.restore = false;
		this.forceUpdate = false;
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			json.put("upgradeurl", this.upgradeURL);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("upgradeversion", this.upgradeVersion);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("restore", this.restore);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("forceupdate", this.forceUpdate);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public void fromJson(JSONObject json) {
		if (json == null) {
			this.initialize();
		} else {
			super.fromJson(json);
			try {
				this.upgradeURL = json.getString("upgradeurl");
			} catch (JSONException e) {
				this.upgradeURL = "";
				e.printStackTrace();
			}
			try {
				this.upgradeVersion = json.getInt("upgradeversion");
			} catch (JSONException e) {
				this.upgradeVersion = 0;
				e.printStackTrace();
			}
			try {
				this.forceUpdate = json.getBoolean("forceupdate");
			} catch (JSONException e) {
				this.forceUpdate = false;
				e.printStackTrace();
			}
			// Unlike the other keys, restore is only touched when present, so a payload without it
			// keeps whatever value the instance already held.
			if (json.has("restore")) {
				try {
					this.restore = json.getBoolean("restore");
				} catch (JSONException e) {
					this.restore = false;
					e.printStackTrace();
				}
			}
		}
	}

}
