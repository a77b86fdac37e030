/*
 * Reply to a file upload, whose result field holds the uploaded file's id, name and type.
 */
package cn.com.midelia.microblog.bean;

import cn.com.midelia.sns.dto.file.FileDTO;

/**
 * 上传文件后返回的json实体类.
 * 
 */
public class UploadResponseBean {

	private FileDTO result;

	public FileDTO getResult() {
		return result;
	}

	public void setResult(FileDTO result) {
		this.result = result;
	}

}
