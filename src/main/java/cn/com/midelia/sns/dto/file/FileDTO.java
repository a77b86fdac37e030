/*
 * Serializable description of an attachment with an int id, a name and a type string, exposed
 * through plain getters and setters and used as the result of an upload reply.
 */
package cn.com.midelia.sns.dto.file;

import java.io.Serializable;

/**
 * 附件(图片、文档、链接)
 * 
 */
public class FileDTO implements Serializable {

	private static final long serialVersionUID = -5718409367201983153L;

	private int id;

	private String name;

	/**
	 * 附件的类名, 见 MicroblogConfig.pictureType/documentType/linkType
	 */
	private String type;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
