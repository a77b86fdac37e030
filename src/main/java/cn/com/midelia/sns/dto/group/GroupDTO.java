/*
 * Empty subclass of Group that adds only its own serialization id.
 */
package cn.com.midelia.sns.dto.group;

import cn.com.midelia.sns.entity.group.Group;

public class GroupDTO extends Group {

	private static final long serialVersionUID = -8149687716107625242L;
	
}
