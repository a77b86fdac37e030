/*
 * Adds to the reply entity a creation time already formatted as text and the user who created the
 * reply, both plain fields that callers set and read for display.
 */
package cn.com.midelia.sns.dto.reply;

import cn.com.midelia.sns.dto.UserDTO;
import cn.com.midelia.sns.entity.reply.Reply;

/**
 * Reply with its author and creation time for display.
 */
public class BaseReplyDTO extends Reply {

	private static final long serialVersionUID = -1307596180442869437L;
	
	private String createTimeStr;
	
	private UserDTO createUser;

	public String getCreateTimeStr() {
		return createTimeStr;
	}

	public void setCreateTimeStr(String createTimeStr) {
		this.createTimeStr = createTimeStr;
	}

	public UserDTO getCreateUser() {
		return createUser;
	}

	public void setCreateUser(UserDTO createUser) {
		this.createUser = createUser;
	}
}
