/*
 * Serializable base for business objects, holding one nullable Integer id that subclasses such as
 * Reply inherit with its getter and setter.
 */
package cn.com.midelia.sns.entity.base;

import java.io.Serializable;

/**
 * 业务对象基类
 * 
 */
public class BaseObject implements Serializable {

	private static final long serialVersionUID = -4211593873405617553L;

	private Integer id;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

}
