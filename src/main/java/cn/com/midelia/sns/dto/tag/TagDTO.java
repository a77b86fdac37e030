/*
 * Empty subclass of TagLibrary that adds only its own serialization id.
 */
package cn.com.midelia.sns.dto.tag;

import cn.com.midelia.sns.entity.tag.TagLibrary;

public class TagDTO extends TagLibrary {

	private static final long serialVersionUID = -4160721186882504798L;
	
}
