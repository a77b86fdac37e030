package cn.com.midelia.sns.entity.reply;

import java.io.Serializable;

/**
 * 评论
 * 
 */
public class Reply implements Serializable {

	private static final long serialVersionUID = 6242870036127740839L;

	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
