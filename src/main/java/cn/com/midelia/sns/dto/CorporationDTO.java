/*
 * Empty subclass of Corporation that adds only its own serialization id.
 */
package cn.com.midelia.sns.dto;

import cn.com.midelia.sns.entity.Corporation;

public class CorporationDTO extends Corporation {

	private static final long serialVersionUID = 5606595866497948938L;
	
}
