/*
 * Empty subclass of Mention that adds only its own serialization id.
 */
package cn.com.midelia.sns.dto.mention;

import cn.com.midelia.sns.entity.mention.Mention;

public class MentionDTO extends Mention {

	private static final long serialVersionUID = 1931106238137249342L;
	
}
