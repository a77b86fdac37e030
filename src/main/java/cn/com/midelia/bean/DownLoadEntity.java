/*
 * Describes one file transfer by its URL, transfer kind, UUID-suffixed name and file type.
 */
package cn.com.midelia.bean;

import java.io.Serializable;

/**
 * 文件下载实体类
 * 
 * 
 */
public class DownLoadEntity implements Serializable {
	private static final long serialVersionUID = -5168079219537538850L;
	public String loadUrl ; //文件下载地址
	public int loadType ;   //当前文件类型  1:音频文件上传  2:图片文件上传  3:其他文件上传
	public String loadName ; //上传名字  加上UUID
	public int fileType ;  //文件类型
	
	/**
	 * These three constants carry the loadType codes 1, 2 and 3.
	 */
	public final static int TYPE_SOUND = 1 ;
	public final static int TYPE_PICTURE = 2 ;
	public final static int TYPE_FILE = 3 ;
	
}
