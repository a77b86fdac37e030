/*
 * Serializable group type with no fields of its own besides the serial version id.
 */
package cn.com.midelia.sns.entity.group;

import java.io.Serializable;

/**
 * 群组
 * 
 */
public class Group implements Serializable {

	private static final long serialVersionUID = -1630781472937155620L;

}
