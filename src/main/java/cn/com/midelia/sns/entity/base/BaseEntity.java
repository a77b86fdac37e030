/*
 * Serializable base for entities, holding a nullable Integer id that stays null until it is set.
 */
package cn.com.midelia.sns.entity.base;

import java.io.Serializable;

/**
 * 实体基类
 * 
 */
public class BaseEntity implements Serializable {

	private static final long serialVersionUID = 5129337417230985816L;

	private Integer id;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

}
