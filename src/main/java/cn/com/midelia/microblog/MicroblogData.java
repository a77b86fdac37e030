/*
 * Defines integer codes shared between microblog screens: request and result codes for activity
 * results, refresh kinds and navigation targets. ContactAdapter, for example, passes
 * CONTACT_RESULT to setResult together with the chosen account. Several codes share a value
 * (refreshDynamics and DynamicAll are both 1), so a code only has meaning together with the place
 * that checks it. The class has no instance fields, so a serialized instance carries nothing
 * beyond its type.
 */
package cn.com.midelia.microblog;

import java.io.Serializable;

public class MicroblogData implements Serializable{

	/**
	 * Fixed serial version, so serialized forms stay compatible as long as the class itself does
	 * not change.
	 */
	private static final long serialVersionUID = 2976429558330722866L;
	/** 评论内容返回码 */
	public static final int COMMENT_RESULT = 10101;
	
	/** 转发内容返回码 */
	public static final int FORWARD_RESULT = 10102;
	
	/** 我的动态消息返回码 */
	public static final int DYNAMICS_RESULT = 10103;
	 
	/** 更新动态消息返回码 */
	public static final int UPDATE_RESULT = 10104;
	
	/** 收藏消息返回码 */
	public static final int COLLECTION_RESULT = 10401;
	
	/** 我关注的消息返回码 */
	public static final int ATTENTION_RESULT = 10402;
	
	/** 关注我的消息返回码 */
	public static final int AUDIENCE_RESULT = 10403;
	
	/** 所有消息返回码 */
	public static final int ALLDYNAMIC_RESULT = 10404;
	
	/** 图片返回码 */
	public static final int PICTURE_RESULT = 10203;
	
	/** 联系人请求码 */
	public static final int CONTACT_REQUEST = 10200;
	
	/** 联系人返回码 */
	public static final int CONTACT_RESULT = 10201;
	
	/** 图片请求码 */
	public static final int PICTURE_REQUEST = 10202;
	
	/** 文件请求码 */
	public static final int FILE_REQUEST = 10204;
	
	/** 文件返回码 */
	public static final int FILE_RESULT = 10205;
	
	
	/** 更新全部消息 */
	public static final int refreshDynamics = 1;
	
	/** 更新收藏消息 */
	public static final int refreshCollection = 2;
	
	/** 更新我的动态消息 */
	public static final int refreshMyDynamic = 3;
	
	/** 更新评论消息 */
	public static final int refreshComment = 4; 
	
	/** 更新动态消息 */
	public static final int refreshDynamic = 5; 
	
	/** 更新个人资料消息 */
	public static final int refreshProfileHome = 6; 
	
	/** 操作请求 */
	public static final int OPERATION_REQUEST = 1010; 
	
	/** 个人资料请求 */
	public static final int PROFILE_REQUEST = 1040;
	
	/** 用户个人信息更新完成 */
	public static final int employ_news = 1051; 
	
	/** 最近动态显示*/
	public static final int employ_newsProfile= 1050; 
	/** 全部动态显示*/
	public static final int employ_newsDynamicAll= 1052; 
	/** 收藏显示*/
	public static final int employ_newsCollection= 1053; 
	
	
	/** 消息跳转到全部动态 */
	public static final int DynamicAll = 1; 
	/** 消息跳转到我关注的动态 */
	public static final int DynamicFollow = 2; 

}
