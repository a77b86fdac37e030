/*
 * Serializable class with only a version id and no fields of its own.
 */
package cn.com.midelia.sns.entity;

import java.io.Serializable;

/**
 * 企业
 * 
 */
public class Corporation implements Serializable {

	private static final long serialVersionUID = 3315926880374417761L;

}
