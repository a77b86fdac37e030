/*
 * Holds one emoticon: its numeric id, its name and a description, and toString prints all three.
 */
package cn.com.midelia.bean;

/**
 * 表情的实体类 
 * 
 * 
 */
public class FaceEntity {

	
	public int faceId ;
	public String faceName ;
	public String faceDescribe ;
	
	@Override
	public String toString() {
		return "FaceEntity [faceId=" + faceId
				+ ", faceName=" + faceName + ", faceDescribe="
				+ faceDescribe + "]";
	}
	
	
	
}
