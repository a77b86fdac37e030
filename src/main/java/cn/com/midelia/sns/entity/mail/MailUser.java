/*
 * Declares a mail-user entity on BaseEntity, adding only a serialization id.
 */
package cn.com.midelia.sns.entity.mail;

import cn.com.midelia.sns.entity.base.BaseEntity;

/**
 * 邮件用户
 * 
 */
public class MailUser extends BaseEntity {

	private static final long serialVersionUID = -2851797328067930072L;

}
