/*
 * Extends a message with a message id, a sign flag and a list of file items, and converts all of
 * them to and from JSON. toJson and fromJson layer "mesid", "issign" and a "filelist" array over
 * the inherited message fields, and each file item serializes itself. getFileListJson and
 * setFileListJson move the same list as a standalone JSON array string, so the list can be stored
 * apart from the message and restored later.
 */
package cn.com.midelia.im.protocol.multisendmesandfile;

import cn.com.midelia.im.protocol.friend.MessageProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiMesAndFileProtocol extends MessageProtocol {

	private static final long serialVersionUID = -5537372647824564240L;
	private long mesId;
	private MultiSendMesAndFileFileItemProtocol[] fileList;
	private boolean isSign;

	public long getMesId() {
		return mesId;
	}

	public void setMesId(long mesId) {
		this.mesId = mesId;
	}

	@Override
	public int getSendID() {
		return sendID;
	}

	@Override
	public void setSendID(int sendID) {
		this.sendID = sendID;
	}

	public MultiSendMesAndFileFileItemProtocol[] getFileList() {
		return fileList;
	}

	public void setFileList(MultiSendMesAndFileFileItemProtocol[] fileList) {
		this.fileList = fileList;
	}

	public boolean isSign() {
		return isSign;
	}

	public void setSign(boolean sign) {
		this.isSign = sign;
	}

	@Override
	public void initialize() {
		super.initialize();
		this.mesId = 0;
		// An empty array, not null, lets toJson and getFileListJson loop without a null check.
		this.fileList = new MultiSendMesAndFileFileItemProtocol[0];
		this.isSign = false;
	}

	@Override
	public JSONObject toJson() {
		JSONObject jsonObject = super.toJson();
		try {
			jsonObject.put("mesid", this.mesId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObject.put("issign", this.isSign);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONArray jsonArray = new JSONArray();
		// Every element must be non-null, since each one is asked for its own JSON.
		for (int i = 0; i < this.fileList.length; i++) {
			jsonArray.put(this.fileList[i].toJson());
		}
		try {
			jsonObject.put("filelist", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public void fromJson(JSONObject jsonObject) {
		if (jsonObject == null) {
			this.initialize();
		} else {
			super.fromJson(jsonObject);
			try {
				this.mesId = jsonObject.getLong("mesid");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				this.isSign = jsonObject.getBoolean("issign");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				JSONArray jsonArray = jsonObject.getJSONArray("filelist");
				// Items are parsed into a local array and assigned only after the loop, so a bad
				// element keeps the old fileList intact instead of leaving it half filled.
				MultiSendMesAndFileFileItemProtocol[] items = new MultiSendMesAndFileFileItemProtocol[jsonArray
						.length()];
				for (int i = 0; i < jsonArray.length(); i++) {
					items[i] = new MultiSendMesAndFileFileItemProtocol();
					items[i].fromJson(jsonArray.getJSONObject(i));
				}
				this.fileList = items;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public String getFileListJson() {
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < this.fileList.length; i++) {
			jsonArray.put(this.fileList[i].toJson());
		}
		return jsonArray.toString();
	}

	public void setFileListJson(String str) {
		// Null or "" means no files and yields an empty array, the same result as an unparsable
		// string.
		if (str == null || str.equals("")) {
			this.fileList = new MultiSendMesAndFileFileItemProtocol[0];
			return;
		}
		JSONArray jsonArray = null;
		try {
			jsonArray = new JSONArray(str);
			this.fileList = new MultiSendMesAndFileFileItemProtocol[jsonArray
					.length()];
			for (int i = 0; i < jsonArray.length(); i++) {
				this.fileList[i] = new MultiSendMesAndFileFileItemProtocol();
				this.fileList[i].fromJson(jsonArray.getJSONObject(i));
			}
		} catch (JSONException e) {
			// The list is assigned before parsing finishes, so a failure part way, say at the
			// third of five items, would leave null slots; resetting to empty avoids that.
			this.fileList = new MultiSendMesAndFileFileItemProtocol[0];
			e.printStackTrace();
		}
	}
}
