/*
 * Holds one comment in a post's comment list: the post id, the commenter, the comment it replies
 * to, and the comment's text and time.
 */
package cn.com.midelia.bean;

import java.io.Serializable;

/**
 *评论Activity里面的评论列表的实体类
 * 
 * 
 */
public class CommentEntity implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public int news_id ;    //对应的item 的id
	public int sender_id; //评论人的id
	public String sender_name ; //评论人的名字
	public int comment_id ;  //回复评论id
	public String comment_name ;  //回复评论的名字
	
	public CharSequence comment_content ;  //评论的内容
	public String comment_time ;  //评论的时间
	
	
	public CommentEntity() {
	}

	/**
	 * Copies each argument into the field of the same name. The three int ids news_id, sender_id
	 * and comment_id sit in separate positions, so callers must keep that order.
	 */
	public CommentEntity(int news_id, int sender_id, String sender_name,
			int comment_id, String comment_name, CharSequence comment_content,
			String comment_time) {
		super();
		this.news_id = news_id;
		this.sender_id = sender_id;
		this.sender_name = sender_name;
		this.comment_id = comment_id;
		this.comment_name = comment_name;
		this.comment_content = comment_content;
		this.comment_time = comment_time;
	}
	
	@Override
	public String toString() {
		return " CommentEntity [ news_id = " + news_id + ", sender_id = " + sender_id + ", sender_name = " + sender_name + 
				", comment_id = " + comment_id + ",comment_name = "+comment_name + ", comment_content = "+comment_content+ 
				", comment_time = "+comment_time+"]";
	}
	
	
}
