package cn.com.midelia.bean;

import java.io.Serializable;
import java.util.Vector;

/**
 * 聊天内容实体类 包括聊天发送者 内容 日期
 */
public class ChatEntity implements Serializable{

	/**
	 * Kept fixed so serialized instances still read back after the fields change; a new value
	 * makes older serialized data unreadable.
	 */
	private static final long serialVersionUID = 8331826946447816407L;
	
	public String myuserName ; //本人的姓名
	public int myuserSex ;   //本人的性别
	public String myuserHeadUrl ;  //本人的头像
	public String otheruserHeadUrl ;  //他人的头像
	public int otheruserSex ;   //他人的性别
	
	public int dataId ;  //数据库聊天标识符
	public boolean isMySend ; //是否是本人发送的数据
	public long databaseId ;   //数据库标示

	public int sendId ; //发送者的ID
	public int sex ; //发送者的性别
	public String sendName ; //发送者的姓名
	public String sendTime ;  //发送时间
	public String messageContent ; //发送的内容
	/**
	 * Stays null until it is assigned; no instance creates it.
	 */
	public Vector<String> pictureMd5 ; //消息的图片MD5
	public int dataType ;   //消息种类 1:文字消息 2:图片消息  3:文字图片混合消息  4:语音资料消息 ； 5:分享信息
	/**
	 * A new instance starts at 0, which reads as the error state until someone sets it to 1.
	 */
	public int messageState ; //消息状态 1:正常 0:出错
	
	public String loginName ; //获取对方的登录名字
	
	public String fileName ; //文件名称
	public int fileSize ; //文件大小
	
	public String fileUrl ; //录音文件URL地址 ，乃是录音的UUID
	public int speechTime ;  //录音时长
	public boolean isHandle ; //是否已经处理了  true:处理  false:未处理
	
	public String dataName ; //分享类型名称
	/**
	 * Defaults to 0, so a new voice message counts as not played.
	 */
	public int isMediaplay ; //语音播放情况  0:为播放  1:播放完成
	
	public int messageType ; //消息的类型 0:单聊  1:群聊
	
	public ChatEntity() {
		super();

	}

}
