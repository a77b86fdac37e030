/*
 * Serializable class with no fields of its own beyond its version id.
 */
package cn.com.midelia.sns.entity;

import java.io.Serializable;

public class CorpUser implements Serializable {

	private static final long serialVersionUID = 6851044069858575666L;
	
}
