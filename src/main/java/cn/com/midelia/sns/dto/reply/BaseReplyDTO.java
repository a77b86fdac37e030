package cn.com.midelia.sns.dto.reply;

import cn.com.midelia.sns.entity.reply.Reply;

/**
 * Adds nothing to Reply beyond its own serialVersionUID.
 */
public class BaseReplyDTO extends Reply {

	private static final long serialVersionUID = -1307596180442869437L;
	
}
