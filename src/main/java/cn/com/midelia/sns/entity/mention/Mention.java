/*
 * Serializable mention type with no fields of its own besides the serial version id.
 */
package cn.com.midelia.sns.entity.mention;

import java.io.Serializable;

/**
 * 提到
 * 
 */
public class Mention implements Serializable {

	private static final long serialVersionUID = -7385027011944062187L;

}
