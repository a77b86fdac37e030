/*
 * Describes one row of dial-pad search results, which may be a contact, a call-log entry or an
 * action row. searchState tells these apart using the codes listed on that field.
 */
package cn.com.midelia.bean;

/**
 * 拨号搜索结果：联系人、通话记录或操作行
 */
public class PhoneSearch {

	private String searchName;
	private String searchPhone;
	private String searchDate;
	/**
	 * 3 发送信息, 4 添加到联系人, 5 新建联系人, -1 联系人, 其余为通话记录类型
	 */
	private int searchState;

	/**
	 * Leaves all strings null and searchState 0; under the code list, 0 is neither 3, 4, 5 nor -1,
	 * so it reads as a call-log type.
	 */
	public PhoneSearch() {
	}

	/**
	 * Fills all four fields in one step.
	 */
	public PhoneSearch(String searchName, String searchPhone, String searchDate, int searchState) {
		this.searchName = searchName;
		this.searchPhone = searchPhone;
		this.searchDate = searchDate;
		this.searchState = searchState;
	}

	public String getSearchName() {
		return searchName;
	}
	public void setSearchName(String searchName) {
		this.searchName = searchName;
	}
	public String getSearchPhone() {
		return searchPhone;
	}
	public void setSearchPhone(String searchPhone) {
		this.searchPhone = searchPhone;
	}
	public String getSearchDate() {
		return searchDate;
	}
	public void setSearchDate(String searchDate) {
		this.searchDate = searchDate;
	}
	public int getSearchState() {
		return searchState;
	}
	public void setSearchState(int searchState) {
		this.searchState = searchState;
	}
}
