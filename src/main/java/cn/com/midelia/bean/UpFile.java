/*
 * Tracks one entry in a file transfer list: its id, MD5, name and path, total and transferred
 * sizes, status, direction, list index and sender details. A new instance is reset by init to
 * zeros and empty strings. As a Parcelable it crosses Android component boundaries: writeToParcel
 * writes it field by field and CREATOR rebuilds it in the same order.
 */
package cn.com.midelia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 文件上传list实体类
 */
public class UpFile implements Parcelable {
	private int file_id;
	private int dir;
	private String md5;
	private String name;
	private String path;
	private long file_size;
	private long up_size;
	private int status;
	private int state;
	private int index;
	private String send_file_date;
	private String friend_name;
	private String send_username;
	private int file_come;
	private int file_status;
	
	public UpFile() {
		init();
	}
	
	/**
	 * Gives every String a non-null empty value and status the not-started code 2, so a fresh
	 * entry shows no progress; all other ints and longs start at 0.
	 */
	private void init() {
		file_id = 0;
		dir = 0;
		md5 = "";
		name = "";
		path = "";
		file_size = 0;
		up_size = 0;
		status = 2;// 2未开始，0:完成 -1：失败
		state = 0;// 0:上传 1:下载
		index = 0;
		send_file_date = "";
		friend_name = "";
		send_username = "";
		file_come = 0;
		file_status = 0;
	}

	public String getSend_username() {
		return send_username;
	}

	public void setSend_username(String send_username) {
		this.send_username = send_username;
	}

	public int getFile_come() {
		return file_come;
	}

	public void setFile_come(int file_come) {
		this.file_come = file_come;
	}

	public String getFriend_name() {
		return friend_name;
	}

	public void setFriend_name(String friend_name) {
		this.friend_name = friend_name;
	}

	public String getSend_file_date() {
		return send_file_date;
	}

	public void setSend_file_date(String send_file_date) {
		this.send_file_date = send_file_date;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getFile_id() {
		return file_id;
	}

	public void setFile_id(int file_id) {
		this.file_id = file_id;
	}

	public int getDir() {
		return dir;
	}

	public void setDir(int dir) {
		this.dir = dir;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public long getFile_size() {
		return file_size;
	}

	public void setFile_size(long file_size) {
		this.file_size = file_size;
	}

	public long getUp_size() {
		return up_size;
	}

	public void setUp_size(long up_size) {
		this.up_size = up_size;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Returns the same CREATOR instance for callers that want it through a method.
	 */
	public static Parcelable.Creator<UpFile> getCreator() {
		return CREATOR;
	}

	/**
	 * Returns 0 because only ints, longs and strings go into the parcel, no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the fields in a fixed order of ints, strings and longs. createFromParcel must read
	 * them back in exactly this order and type, or every later field shifts. A new field must be
	 * added to both methods at the same position.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(file_id);
		dest.writeInt(dir);
		dest.writeString(md5);
		dest.writeString(name);
		dest.writeString(path);
		dest.writeLong(file_size);
		dest.writeLong(up_size);
		dest.writeInt(status);
		dest.writeInt(state);
		dest.writeInt(index);
		dest.writeString(send_file_date);
		dest.writeString(friend_name);
		dest.writeString(send_username);
		dest.writeInt(file_come);
		dest.writeInt(file_status);
	}

	/**
	 * Android's Parcelable contract looks up this public static field named CREATOR to rebuild
	 * instances from a parcel.
	 */
	public static final Parcelable.Creator<UpFile> CREATOR = new Creator<UpFile>() {
		// Allocates an array of nulls for the platform to fill.
		@Override
		public UpFile[] newArray(int size) {
			return new UpFile[size];
		}

		@Override
		public UpFile createFromParcel(Parcel source) {
			// The constructor runs init first, but the parcel then overwrites each field, so
			// strings written as null come back as null rather than empty.
			UpFile cus = new UpFile();
			cus.file_id = source.readInt();
			cus.dir = source.readInt();
			cus.md5 = source.readString();
			cus.name = source.readString();
			cus.path = source.readString();
			cus.file_size = source.readLong();
			cus.up_size = source.readLong();
			cus.status = source.readInt();
			cus.state = source.readInt();
			cus.index = source.readInt();
			cus.send_file_date = source.readString();
			cus.friend_name = source.readString();
			cus.send_username = source.readString();
			cus.file_come = source.readInt();
			cus.file_status = source.readInt();
			return cus;
		}
	};

	public int getFile_status() {
		return file_status;
	}

	public void setFile_status(int file_status) {
		this.file_status = file_status;
	}
}
