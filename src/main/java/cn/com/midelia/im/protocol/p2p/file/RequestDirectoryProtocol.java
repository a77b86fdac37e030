/*
 * Carries a request for a folder from one user to another over a peer connection, turning its
 * fields to and from a JSON object on top of the base protocol's fields. The constructor calls
 * initialize, so every string starts empty. toJson and fromJson use the same lower-case keys, and
 * fromJson replaces each field with a default when its key can't be read.
 */
package cn.com.midelia.im.protocol.p2p.file;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestDirectoryProtocol extends BaseProtocol {

	private String guid;// 标识消息唯一id
	private int p2pID;// 用于P2P连接
	private String directoryFileInfo;// 所要请求的文件夹信息
	private String directoryName;// 请求的文件名称
	private String displayName;// 发送人名称

	public String getDirectoryName() {
		return directoryName;
	}

	public void setDirectoryName(String directoryName) {
		this.directoryName = directoryName;
	}

	/**
	 * These overrides only expose the sendID and receID fields inherited from the base class.
	 */
	@Override
	public int getSendID() {
		return sendID;
	}

	@Override
	public void setSendID(int sendID) {
		this.sendID = sendID;
	}

	@Override
	public int getReceID() {
		return receID;
	}

	@Override
	public void setReceID(int receID) {
		this.receID = receID;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public int getP2pID() {
		return p2pID;
	}

	public void setP2pID(int p2pID) {
		this.p2pID = p2pID;
	}

	public String getDirectoryFileInfo() {
		return directoryFileInfo;
	}

	public void setDirectoryFileInfo(String directoryFileInfo) {
		this.directoryFileInfo = directoryFileInfo;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public RequestDirectoryProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		guid = "";
		p2pID = 0;
		directoryFileInfo = "";
		directoryName = "";
		displayName = "";
	}

	@Override
	public JSONObject toJson() {
		JSONObject reval = super.toJson();
		// Each put has its own try block, so one failing key does not keep the later keys out of
		// the object.
		try {
			reval.put("guid", guid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			reval.put("p2pid", p2pID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			reval.put("directoryfileinfo", directoryFileInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			reval.put("directoryname", directoryName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			reval.put("displayname", displayName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return reval;
	}

	@Override
	public void fromJson(JSONObject jsonObj) {
		// A null object resets all fields, base ones included, instead of parsing.
		if (jsonObj == null) {
			initialize();
		} else {
			super.fromJson(jsonObj);
			try {
				guid = jsonObj.getString("guid");
			} catch (JSONException e) {
				guid = "";
				e.printStackTrace();
			}
			try {
				p2pID = jsonObj.getInt("p2pid");
			} catch (JSONException e) {
				p2pID = 0;
				e.printStackTrace();
			}
			try {
				directoryFileInfo = jsonObj.getString("directoryfileinfo");
			} catch (JSONException e) {
				directoryFileInfo = "";
				e.printStackTrace();
			}
			try {
				directoryName = jsonObj.getString("directoryname");
			} catch (JSONException e) {
				directoryName = "";
				e.printStackTrace();
			}
			try {
				// The displayname key is optional: when it is absent the name becomes empty
				// without a printed stack trace, and if reading a present value throws, the name
				// keeps its previous value.
				if(jsonObj.has("displayname")){
					displayName = jsonObj.getString("displayname");
				}else{
					displayName = "";
				}
			} catch (JSONException e) {				
				e.printStackTrace();
			}
		}
	}

}
