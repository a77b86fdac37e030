/*
 * Carries a request to send one file to a peer, with the file's name, MD5, size and sender name
 * plus the peer connection details, as a JSON object layered on the base protocol's fields. The
 * constructor calls initialize, and toJson writes every field under a lower-case key. fromJson
 * reads the same keys back and gives each field its initialize value when the key can't be read.
 */
package cn.com.midelia.im.protocol.p2p.file;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestFileProtocol extends BaseProtocol {

	private String guid;// 标识消息唯一id
	private int p2pID;// 用于P2P连接
	private String fileName;// 请求文件名称
	private String fileMD5;// 请求文件MD5
	/**
	 * A long, read with getLong, so sizes beyond the int range are not cut off.
	 */
	private long fileSize;// 请求文件大小
	private String displayName;// 好友显示名称
	private String informationExchange;// P2P穿越穿透信息交换

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	/**
	 * These overrides just return or set the sendID and receID fields held by the base class.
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

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileMD5() {
		return fileMD5;
	}

	public void setFileMD5(String fileMD5) {
		this.fileMD5 = fileMD5;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getInformationExchange() {
		return informationExchange;
	}

	public void setInformationExchange(String informationExchange) {
		this.informationExchange = informationExchange;
	}

	public RequestFileProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		guid = "";
		p2pID = 0;
		fileName = "";
		fileMD5 = "";
		fileSize = 0;
		displayName = "";
		informationExchange = "";
	}

	@Override
	public JSONObject toJson() {
		JSONObject reval = super.toJson();
		// Every put is guarded separately, so one failure is printed and the remaining keys are
		// still added.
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
			reval.put("filename", fileName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			reval.put("filemd5", fileMD5);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			reval.put("filesize", fileSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			reval.put("displayname", displayName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			reval.put("informationexchange", informationExchange);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return reval;
	}

	@Override
	public void fromJson(JSONObject jsonObj) {
		// Null input resets the whole object, base fields included, rather than leaving old
		// values.
		if (jsonObj == null) {
			initialize();
		} else {
			// The base class reads its keys first. guid, p2pid, filename, filemd5 and filesize
			// then fall back to an empty string or 0 when missing or of the wrong type.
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
				fileName = jsonObj.getString("filename");
			} catch (JSONException e) {
				fileName = "";
				e.printStackTrace();
			}
			try {
				fileMD5 = jsonObj.getString("filemd5");
			} catch (JSONException e) {
				fileMD5 = "";
				e.printStackTrace();
			}
			try {
				fileSize = jsonObj.getLong("filesize");
			} catch (JSONException e) {
				fileSize = 0;
				e.printStackTrace();
			}
			try {
				// displayname and informationexchange are checked with has, so senders that omit
				// them give empty strings without a printed trace.
				if(jsonObj.has("displayname")){
					displayName = jsonObj.getString("displayname");
				}else{
					displayName = "";
				}
			} catch (JSONException e) {				
				e.printStackTrace();
			}
			try {
				if(jsonObj.has("informationexchange")){
					informationExchange = jsonObj.getString("informationexchange");
				}else{
					informationExchange = "";
				}
			} catch (JSONException e) {
				informationExchange = "";
				e.printStackTrace();
			}
		}
	}

}
