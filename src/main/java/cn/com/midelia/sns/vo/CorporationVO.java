/*
 * Subclasses Corporation unchanged apart from its own serialization version id.
 */
package cn.com.midelia.sns.vo;

import cn.com.midelia.sns.entity.Corporation;

/**
 * 企业VO
 * 
 */
public class CorporationVO extends Corporation {

	private static final long serialVersionUID = -8363654228756718148L;

}
