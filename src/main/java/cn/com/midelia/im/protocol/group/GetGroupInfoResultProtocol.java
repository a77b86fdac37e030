/*
 * Carries a result packet and a group-details packet as one JSON message, nesting each child's own
 * JSON under its key on top of what the base protocol's toJson returns. The constructor runs
 * initialize, so both children exist from the start. Later initialize calls reset existing
 * children in place rather than replacing them. fromJson fills each child from its key, and resets
 * that child instead when the key is missing or is not an object.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.BaseProtocol;
import cn.com.midelia.im.protocol.ResultProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class GetGroupInfoResultProtocol extends BaseProtocol {
	/** 返回结果协议包 */
	private ResultProtocol resultProtocol;
	
	/** 读取一个需要输出的经过了变化的了返回结果协议包，如果不存在本协议，则实例化之 */
	public ResultProtocol getResultProtocol() {
		// Lazy creation keeps toJson and fromJson from dereferencing a null child after a setter
		// was given null.
		if (this.resultProtocol == null) {
			this.resultProtocol = new ResultProtocol();
		}
		
		return this.resultProtocol;
	}
	
	public void setResultProtocol(ResultProtocol resultProtocol) {
		this.resultProtocol = resultProtocol;
	}

	
	/** 组信息详细内容协议包 */
	private GroupInfoDetailsProtocol groupInfoDetailsProtocol;
	
	/** 读取一个需要输出的经过了变化的组信息详细内容协议包，如果不存在本协议，则实例化之 */
	public GroupInfoDetailsProtocol getGroupInfoDetailsProtocol() {
		if (this.groupInfoDetailsProtocol == null) {
			this.groupInfoDetailsProtocol = new GroupInfoDetailsProtocol();
		}
		
		return this.groupInfoDetailsProtocol;
	}
	
	public void setGroupInfoDetailsProtocol(GroupInfoDetailsProtocol groupInfoDetailsProtocol) {
		this.groupInfoDetailsProtocol = groupInfoDetailsProtocol;
	}

	
	public GetGroupInfoResultProtocol() {
		initialize();
	}

	public void initialize() {
		/** 初始化父类 */
		super.initialize();
		
		/** 返回结果协议包 */
		if (this.resultProtocol == null) {
			this.resultProtocol = new ResultProtocol();
		} else {
			// Resetting in place keeps any reference a caller already took from the getter
			// pointing at the live child.
			this.resultProtocol.initialize();
		}
		/** 组信息详细内容协议包 */
		if (this.groupInfoDetailsProtocol == null) {
			this.groupInfoDetailsProtocol = new GroupInfoDetailsProtocol();
		} else {
			this.groupInfoDetailsProtocol.initialize();
		}
	}
	
	public JSONObject toJson() {
		JSONObject rootJasonObject = super.toJson();
		
		/** 返回结果协议包 */
		try {
			rootJasonObject.put("resultprotocol", this.getResultProtocol().toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		/** 组信息详细内容协议包 */
		try {
			rootJasonObject.put("groupinfodetailsprotocol", this.getGroupInfoDetailsProtocol().toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return rootJasonObject;
	}
	
	public void fromJson(JSONObject rootJasonObject) {
		// A null object resets the base part and both children rather than leaving values from an
		// earlier message.
		if (rootJasonObject == null) {
			initialize();
		} else {
			/** 初始化父类 */
			super.fromJson(rootJasonObject);
			
			/** 返回结果协议包 */
			try {
				this.getResultProtocol().fromJson(rootJasonObject.getJSONObject("resultprotocol"));
			} catch (JSONException e) {
				// The getter in the try has already created the child, so the field is non-null
				// here. A missing or non-object key leaves the child at its defaults instead of
				// keeping values from a previous message.
				this.resultProtocol.initialize();
				e.printStackTrace();
			}
			
			/** 组信息详细内容协议包 */
			try {
				this.getGroupInfoDetailsProtocol().fromJson(rootJasonObject.getJSONObject("groupinfodetailsprotocol"));
			} catch (JSONException e) {
				this.groupInfoDetailsProtocol.initialize();
				e.printStackTrace();
			}
		}
	}
}
