/*
 * Declares a follow entity on BaseEntity, adding only a serialization id.
 */
package cn.com.midelia.sns.entity.follow;

import cn.com.midelia.sns.entity.base.BaseEntity;

/**
 * 关注
 * 
 */
public class Follow extends BaseEntity {

	private static final long serialVersionUID = 7906396081531485433L;

}
