/*
 * Holds one entry of the friends' feed: the post with its author, text and pictures, the forwarded
 * original it quotes if any, its comment, forward and favourite counters, and whether it is
 * favourited or masked.
 */
package cn.com.midelia.bean;

import java.io.Serializable;

/**
 * 好友动态等动态列表实体类
 * 
 * 
 */
public class DynamicEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	public int news_Id; // 动态的id
	public String user_name; // 动态发送人的名字
	public int user_id; // 动态发送人的id
	public String news_come; // 动态来源
	public String news_time; // 动态时间

	/**
	 * Writing this object through Java serialization also needs the stored CharSequence values to
	 * be serializable.
	 */
	public CharSequence news_content; // 动态的内容
	public String news_picture_url; // 动态的图片

	public int other_user_id; // 转载，评论动态等其他动态的发送人id　
	public int other_news_id; // 转载，评论动态等其他动态的动态id

	/**
	 * The empty-string defaults last only under the no-argument constructor; the full constructor
	 * overwrites both fields with whatever is passed, null included.
	 */
	public CharSequence forward_content = ""; // 转载的内容
	public String forward_picture_url = ""; // 转载的图片
	public int news_comment_count; //获取的分享评论的数量
	public int news_forward_count;//获取的分享转载的数量
	public int news_collection_count;//获取分享被收藏的数量
	
	public boolean is_collection;//是否被收藏
	public boolean is_masked;//是否被屏蔽
	public DynamicEntity() { 

	}

	/**
	 * Parameter order differs from field order: user_name comes before user_id, news_time before
	 * news_come, and the two booleans come last. With many adjacent ints and Strings, a swapped
	 * argument still compiles.
	 */
	public DynamicEntity(int news_id, String user_name, int user_id,
			String news_time, String news_come, CharSequence news_content,
			String news_picture_url, int other_user_id, int other_news_id,
			CharSequence forward_content, String forward_picture_url,
			int news_comment_count, int news_forward_count,
			int news_collection_count,boolean is_collection, boolean is_masked) {
		super();

		this.news_Id = news_id;
		this.user_name = user_name;
		this.user_id = user_id;
		this.news_time = news_time;
		this.news_come = news_come;
		this.news_content = news_content;
		this.news_picture_url = news_picture_url;
		this.other_user_id = other_user_id;
		this.other_news_id = other_news_id;
		this.forward_content = forward_content;
		this.forward_picture_url = forward_picture_url;
		this.news_comment_count = news_comment_count;
		this.news_forward_count = news_forward_count;
		this.news_collection_count = news_collection_count;
		this.is_collection=is_collection;
		this.is_masked = is_masked;
	}

	/**
	 * Dumps every field on one line; the CharSequence fields print through their own toString.
	 */
	@Override
	public String toString() {
		return "DynamicEntity [ news_id = " + news_Id + ", user_name = "
				+ user_name + ", user_id = " + user_id + ", news_time = "
				+ news_time + ", news_come = " + news_come
				+ ", news_content = " + news_content + ", news_picture_url = "
				+ news_picture_url + ", other_user_id = " + other_user_id
				+ ", other_news_id = " + other_news_id
				+ ", forward_context = " + forward_content
				+ ", forward_picture_url = " + forward_picture_url
				+ ", news_comment_count = " + news_comment_count
				+ ", news_forward_count = " + news_forward_count
				+ ", news_collection_count = " + news_collection_count 
				+ ", is_collection = " + is_collection 
				+ ", is_masked = " + is_masked + "]";
	}

}
