/*
 * Generic holder for one page of results: the page number, the page size, the total record count
 * across all pages and the items on this page.
 */
package cn.com.midelia.microblog.bean;

import java.util.List;

/**
 * 分页的实体类.
 * 
 */
public class AndroidPagination<T> {

	private int pageNo;

	private int pageSize;

	private int totalCount;

	/**
	 * setList stores the reference it is given, and getList returns that same list.
	 */
	private List<T> list;

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

}
