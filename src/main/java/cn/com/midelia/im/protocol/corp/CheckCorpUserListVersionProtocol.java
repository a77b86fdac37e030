/*
 * Message type that adds no fields or behaviour to BaseProtocol.
 */
package cn.com.midelia.im.protocol.corp;

import cn.com.midelia.im.protocol.BaseProtocol;

public class CheckCorpUserListVersionProtocol extends BaseProtocol {

	public CheckCorpUserListVersionProtocol() {
	}
}
