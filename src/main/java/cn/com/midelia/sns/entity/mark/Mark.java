/*
 * Declares Mark as a BaseObject subclass with only a serialization id.
 */
package cn.com.midelia.sns.entity.mark;

import cn.com.midelia.sns.entity.base.BaseObject;

public class Mark extends BaseObject {

	private static final long serialVersionUID = -1781667744062503337L;

}
