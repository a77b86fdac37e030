/*
 * Holds one favourited feed post with the favourite's own id and name, the post's sender, text and
 * pictures, any forwarded original, and its comment, forward and favourite counters. The full
 * constructor copies each argument into the matching field, and toString dumps them all on one
 * line.
 */
package cn.com.midelia.bean;

import java.io.Serializable;

/**
 * 
 * 收藏列表的实体类
 * 
 * 
 */
public class CollectionEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public int collections_id;  //当前收藏的id
	public String collections_name; //收藏的名字
	public int news_Id; // 动态的id
	public String news_come; // 动态来源
	public String news_time; // 动态时间

	public int sender_id; // 发送人的id
	public String sender_name; // 发送人的名字
	
	/**
	 * Java serialization of this object works only if the CharSequence stored here is itself
	 * serializable, as String is; the same holds for forward_content.
	 */
	public CharSequence news_content; // 动态的内容
	public String news_picture_url; // 动态的图片(多个图片以","分隔)

	public int other_user_id; // 转载，评论动态等其他动态的发送人id
	public int other_news_id; // 转载，评论动态等其他动态的动态id

	public CharSequence forward_content; // 转载动态的内容
	public String forward_picture_url; // 转载动态的图片(多个分隔开)
	
	public int news_comment_count; // 获取的分享评论的数量
	public int news_forward_count; // 获取的分享转载的数量
	public int news_collection_count; // 获取分享被收藏的数量
   
	public boolean is_collection; //是否被收藏
	
	public CollectionEntity() {
		
	}

	/**
	 * Arguments come in a different order from the fields: sender_id and sender_name come before
	 * news_time and news_come, and the parameter news_id fills the field news_Id. Several int
	 * parameters sit side by side, so swapped arguments still compile.
	 */
	public CollectionEntity(int collections_id, String collections_name,
			int news_id, int sender_id, String sender_name, String news_time,
			String news_come, CharSequence news_content,
			String news_picture_url, int other_user_id, int other_news_id,
			CharSequence forward_content, String forward_picture_url,
			int news_comment_count, int news_forward_count, int news_collection_count,
			boolean is_collection) {
		super();

		this.collections_id = collections_id;
		this.collections_name = collections_name;
		this.news_Id = news_id;
		this.sender_id = sender_id;
		this.sender_name = sender_name;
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
		this.is_collection = is_collection;
	}

	/**
	 * Builds a one-line dump of every field; the CharSequence fields print through their own
	 * toString.
	 */
	@Override
	public String toString() {
		return "NewsEntity [ collections_id = " + collections_id + ", collections_name = " + collections_name +" , news_id = " + news_Id + ", sender_id = "
				+ sender_id + ", sender_name = " + sender_name
				+ ", news_time = " + news_time + ", news_come = " + news_come
				+ ", news_content = " + news_content + ", news_picture_url = "
				+ news_picture_url + ", other_user_id = " + other_user_id
				+ ", other_news_id = " + other_news_id
				+ ", forward_content = " + forward_content
				+ ", forward_picture_url = " + forward_picture_url
				+ ", news_comment_count = " + news_comment_count
				+ ", news_forward_count = " + news_forward_count
				+ ", news_collection_count = " + news_collection_count
				+ ", is_collection = " + is_collection + "]";
	}
	
}
