/*
 * Supplies microblog service settings. Each getter reads a value from stored data through
 * ShareDataUtils with an empty default and, when that value is blank, falls back to a built-in
 * constant. The two download getters then put a numeric id in place of a placeholder token in the
 * URL template. The public strings are request type names and object class names exchanged with
 * the service; PictureAdapter matches item types against three of them. The class keeps no copy of
 * what it reads, so every call goes to ShareDataUtils again.
 */
package cn.com.midelia.microblog;

import android.content.Context;

import cn.com.midelia.util.ShareDataUtils;

import org.apache.commons.lang.StringUtils;

public class MicroblogConfig {
	
	//默认账号
	private static final String tempAccount = "100001";
	//默认公司代码
	private static final String tempCode = "CORP_CODE_PLACEHOLDER";
	//微博服务地址
	private static final String tempoutUrl = "http://sns.microblog.example/server/sns.service";
	//微博图片上传地址
	private static final String tempoutUploadUrl = "http://sns.microblog.example/mng/file-uploadImage.action";
	/**
	 * Built-in document upload URL, returned by getUpLoadFile when nothing is stored.
	 */
	private static final String tempoutUpLoadFileUrl = "http://sns.microblog.example/mng/file-uploadDoc.action";
	//微博原图片下载URL
	private static final String tempOriginalUrl = "http://sns.microblog.example/mng/file-getOriginalPath.action?id=<%picture_id%>";
	private static final String tempoutDownPictureUrl = "http://sns.microblog.example/mng/file-getImagePath.action?id=<%picture_id%>";
	/**
	 * Template whose <%file_id%> token getDownloadFile replaces with the requested file id.
	 */
	private static final String tempOutDownLoadFileUrl = "http://sns.microblog.example/mng/file-downLoad.action?id=<%file_id%>";
	
	/**
	 * The sns-... strings name request types, while the dotted class names name object kinds; each
	 * create type here is paired with the class name of the object it produces.
	 */
	public static final String commentaryType = "sns-create-comment";
	public static final String commentaryforwardType = "cn.com.midelia.sns.po.reply.CommentPO";
	
	public static final String ReplyCommentaryType  = "sns-create-reply";
	public static final String replyforwardType = "cn.com.midelia.sns.po.reply.ReplyPO";
	
	public static final String forwardType = "cn.com.midelia.sns.po.feed.FeedPO";
	
	/**
	 * PictureAdapter compares an item's type with these names ignoring case: picture and link
	 * types load an image, the document type shows an attachment icon.
	 */
	public static final String documentType = "cn.com.midelia.sns.po.file.DocumentPO";
	public static final String pictureType = "cn.com.midelia.sns.po.file.ImagePO";
	public static final String linkType = "cn.com.midelia.sns.po.file.LinkPO";
	
	public static final String deleteCommentaryType = "sns-delete-comment";
	public static final String deleteReplyCommentaryType = "sns-delete-reply";
	
	public static final String CropUserType = "sns-get-users-by-corp";
	
	//获取用户基本信息
	public static final String getProfileHome = "sns-get-user-message";
	
	//获取首页微博消息
	public static final String getFeedListHome = "sns-get-feed-list-home";
	
	//获取企业首页微博消息，并且以个人为单位
	public static final String getFeedListCorp = "sns-get-feed-list-corp";
	
	//获取群组的微博消息
	public static final String getFeedByGroup = "sns-get-feed-by-group";
	
	//获取我关注的微博消息
	public static final String getMyFollowFeed = "sns-get-my-follow-feed";
	
	//获取提到我的微博消息
	public static final String getMyMentionFeed = "sns-get-my-mention-feed";
	
	//获取我的收藏微博消息
	public static final String getMyMarkFeed = "sns-get-my-mark-feed";
	
	//获取我的微博消息
	public static final String getMyCreateFeed = "sns-get-my-create-feed";
	
	//获取单条微博
	public static final String single_news = "sns-get-feed-by-id";
	
	//分享微博
	public static final String shareFeed = "sns-share";
	
	//收藏微博
	public static final String mark = "sns-mark";
	
	//取消收藏微博
	public static final String cancel_mark = "sns-cancel-mark";
	
	//删除微博
	public static final String deleteFeed = "sns-delete-feed";
	
	//更新微博
	public static final String updateSharedFeed = "sns-update-feed";
	
	//like
	public static final String like = "sns-like";
	
	//cancel_like
	public static final String cancel_like = "sns-cancel-like";
	
	//user_follower
	public static final String user_follower = "sns-get-follower-user";

	//user_followed
	public static final String user_followed = "sns-get-followed-user";
	
	public static final String add_follow = "sns-follow-user";
	
	public static final String cancel_follow = "sns-cancel-follow";
	/**
	 * 获取上传URL地址
	 * @param context
	 * @return
	 */
	public static String getUploadURL(Context context){
		// StringUtils.isBlank treats null, empty and whitespace-only text alike, so a stored value
		// made only of spaces also falls back to the built-in URL.
		String url = ShareDataUtils.getSharedStringData(context, "_userMicroblogUploadPictureUrl", "");
		if(StringUtils.isBlank(url)){
			url = tempoutUploadUrl;
		}
		return url;
	}
	
	
	/**
	 * 获取文件上传URL地址
	 * @param context
	 * @return
	 */
	public static String getUpLoadFile(Context context){
		String url = ShareDataUtils.getSharedStringData(context, "_userMicroblogUploadFileUrl", "");
		if(StringUtils.isBlank(url)){
			url = tempoutUpLoadFileUrl;
		}
		return url;
	}
	
	/**
	 * 获取商务微博服务链接地址
	 * @param context
	 * @return
	 */
	public static String getContentURL(Context context){
		String url = ShareDataUtils.getSharedStringData(context, "_userMicroblogUrl", "");
		if(StringUtils.isBlank(url)){
			url = tempoutUrl;
		}
		return url;
	}
	
	/**
	 * 获取公司信息
	 * @param context
	 * @return
	 */
	public static String getCorpCode(Context context){
		// The variable is called url but holds the company code, with tempCode as the fallback.
		String url = ShareDataUtils.getSharedStringData(context, "_userCorpCode", "");
		if(StringUtils.isBlank(url)){
			url = tempCode;
		}
		return url;
	}
	
	/**
	 * 原图路径
	 * @param image_id
	 * @return
	 */
	public static String getDownloadImage(Context context, int image_id){
		// Stays null when the template has no placeholder, so callers receive null instead of an
		// unchanged URL.
		String url = null;
		// This local shadows the static constant of the same name, which is why the fallback below
		// is qualified with the class name.
		String tempOriginalUrl = ShareDataUtils.getSharedStringData(context, "_userMicroblogOriginalUrl", "");
		if(StringUtils.isBlank(tempOriginalUrl)){
			tempOriginalUrl = MicroblogConfig.tempOriginalUrl;
		}
		// lastIndexOf only checks that the token is present; replace then swaps every occurrence.
		// For example, id 42 turns ...?id=<%picture_id%> into ...?id=42.
		int idx = tempOriginalUrl.lastIndexOf("<%picture_id%>");
		if(idx != -1){
			url = tempOriginalUrl.replace("<%picture_id%>", String.valueOf(image_id));
		}
		return url;
	}
	
	
	/**
	 * 文件下载路径
	 * @param file_id
	 * @return
	 */
	public static String getDownloadFile(Context context, int file_id){
		// Same pattern as getDownloadImage with the <%file_id%> token: a template without it
		// yields null, and file id 7 gives ...?id=7.
		String url = null;
		String tempOutDownLoadFileUrl = ShareDataUtils.getSharedStringData(context, "_userMicroblogDownLoadFileUrl", "");
		if(StringUtils.isBlank(tempOutDownLoadFileUrl)){
			tempOutDownLoadFileUrl = MicroblogConfig.tempOutDownLoadFileUrl;
		}
		int idx = tempOutDownLoadFileUrl.lastIndexOf("<%file_id%>");
		if(idx != -1){
			url = tempOutDownLoadFileUrl.replace("<%file_id%>", String.valueOf(file_id));
		}
		return url;
	}
	
	
	/**
	 * 获取用户帐号
	 * @return
	 */
	public static String getAccount(Context context){
		// Reads the stored login number and returns the default account 100001 when it is blank.
		String url = ShareDataUtils.getSharedStringData(context, "_userloginNumner", "");
		if(StringUtils.isBlank(url)){
			url = tempAccount;
		}
		return url;
	}
	
}
