/*
 * Holds one forward of a shared post: the post id, its original sharer, the forwarding user, and
 * the text and time of the forward.
 */
package cn.com.midelia.bean;

import java.io.Serializable;

/**
 * 转发页面实体类
 * 
 * 
 */
public class ForwardEntity implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public int newsId ;  //分享的id
	public int sender_id ; //分享人的id
	public String sender_name ; //分享人的名字
	public int forward_id ;  //转发人id
	public String forward_name ; //转发人名字
	public CharSequence forward_content ;//转发内容的
	public String forward_time ;   //转发的时间
	
	public ForwardEntity() {
	}

	/**
	 * Copies each argument into the field of the same name in declaration order; forward_content
	 * may be any CharSequence, and it must itself be serializable for this object to serialize.
	 */
	public ForwardEntity(int newsId, int sender_id, String sender_name,
			int forward_id, String forward_name, CharSequence forward_content,
			String forward_time) {
		super();
		this.newsId = newsId;
		this.sender_id = sender_id;
		this.sender_name = sender_name;
		this.forward_id = forward_id;
		this.forward_name = forward_name;
		this.forward_content = forward_content;
		this.forward_time = forward_time;
	}
	
	@Override
	public String toString() {
		return "ForwardEntity [newsId = " + newsId + ", sender_id = " + sender_id + ", sender_name = " + sender_name + 
				", forward_id = " + forward_id + ", forward_name = "+ forward_name + ", forward_content = " +forward_content + 
				", forward_time = " +forward_time + "]";
		
	}
	
}
