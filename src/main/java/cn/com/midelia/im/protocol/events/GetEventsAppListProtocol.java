/*
 * Request with no fields beyond the inherited base protocol ones.
 */
package cn.com.midelia.im.protocol.events;

import cn.com.midelia.im.protocol.BaseProtocol;

/**
 * 应用动态列表
 */
public class GetEventsAppListProtocol extends BaseProtocol {

	private static final long serialVersionUID = -8913561646305352322L;
}
