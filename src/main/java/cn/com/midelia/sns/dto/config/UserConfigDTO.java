/*
 * Empty subclass of UserConfig that adds only its own serialization id.
 */
package cn.com.midelia.sns.dto.config;

import cn.com.midelia.sns.entity.config.UserConfig;

public class UserConfigDTO extends UserConfig {

	private static final long serialVersionUID = -6440319885234072021L;
	
}
