/*
 * Carries a list of ContactsUserBaseProtocol entries as a JSON array under contactsusersprotocol,
 * next to the base fields. toJson turns each entry into its own JSON object in array order.
 * fromJson builds a fresh entry for each array element.
 */
package cn.com.midelia.im.protocol.addressbook;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetContactsUserListResultprotocol extends BaseProtocol {
	private static final long serialVersionUID = 3055951685583282288L;
	private ContactsUserBaseProtocol[] contactsUsersProtocol;
	public ContactsUserBaseProtocol[] getContactsUsersProtocol() {
		return contactsUsersProtocol;
	}
	public void setContactsUsersProtocol(
			ContactsUserBaseProtocol[] contactsUsersProtocol) {
		this.contactsUsersProtocol = contactsUsersProtocol;
	}
	@Override
	public void initialize() {
		super.initialize();
		this.contactsUsersProtocol = new ContactsUserBaseProtocol[0];
	}
	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		// A null list leaves the key out entirely, while the empty array set by initialize is
		// written as [].
		if(this.contactsUsersProtocol!=null){
			JSONArray jsonArray = new JSONArray();
			for(int i = 0;i < this.contactsUsersProtocol.length;i++){
				JSONObject jsonObject = this.contactsUsersProtocol[i].toJson();
				jsonArray.put(jsonObject);
			}
			try {
				json.put("contactsusersprotocol", jsonArray);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json;
	}
	@Override
	public void fromJson(JSONObject json) {
		if(json == null){
			this.initialize();
		}else{
			super.fromJson(json);
			try {
				JSONArray jsonArray = json.getJSONArray("contactsusersprotocol");
				if(jsonArray!=null){
					// The new array is stored only after every element parses, so a missing key or
					// a non-object element keeps the previous list unchanged.
					ContactsUserBaseProtocol[] users = new ContactsUserBaseProtocol[jsonArray.length()];
					for(int i = 0;i < jsonArray.length();i++){
						users[i] = new ContactsUserBaseProtocol();
						users[i].fromJson(jsonArray.getJSONObject(i));
					}
					this.contactsUsersProtocol = users;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
