/*
 * Serializable private-message type with no fields of its own besides the serial version id.
 */
package cn.com.midelia.sns.entity.mail;

import java.io.Serializable;

/**
 * 私信
 * 
 */
public class Mail implements Serializable {

	private static final long serialVersionUID = 8094218235127407462L;

}
