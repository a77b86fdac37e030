package cn.com.midelia.sns.dto.file;

import java.io.Serializable;

/**
 * 附件(图片、文档、链接)
 * 
 */
public class FileDTO implements Serializable {

	private static final long serialVersionUID = -5718409367201983153L;

	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

}
