/*
 * Empty subclass of CorpUser that adds only its own serialization id.
 */
package cn.com.midelia.sns.dto;

import cn.com.midelia.sns.entity.CorpUser;

public class CorpUserDTO extends CorpUser {

	private static final long serialVersionUID = 2476590030889642417L;
	
}
