/*
 * Holds one call-log entry for display: number, contact name, call type, call time kept as text,
 * and a pattern type that tells normal calls from free calls.
 */
package cn.com.midelia.bean;

/**
 * 通话记录
 */
public class CallLogEntity {

	/**
	 * Only written here; no getter in this class reads it back.
	 */
	private int id;
	private String number;
	private String name;
	/** 通话类型（CallLog.Calls.TYPE） */
	private int type;
	/** 通话时间 */
	private String data;
	/** 1 普通电话, 2 免费电话 */
	private int patternType;

	public void setId(int id) {
		this.id = id;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	public int getPatternType() {
		return patternType;
	}
}
