/*
 * Serializable tag type with no fields of its own besides the serial version id.
 */
package cn.com.midelia.sns.entity.tag;

import java.io.Serializable;

/**
 * 标签
 * 
 */
public class TagLibrary implements Serializable {

	private static final long serialVersionUID = 2907785813418223402L;

}
