/*
 * Holds one selectable member of a group or discussion group, identified by selectId, with a
 * display name and an optional count label.
 */
package cn.com.midelia.bean;

/**
 * 群组和讨论组的人的实体列
 * 
 * 
 */
public class ChildEntity {
	public int selectId;

	public String selectName;

	public String count;

	public boolean ishowCount;

	/**
	 * The Boolean argument is auto-unboxed into the primitive field, so passing null throws a
	 * NullPointerException.
	 */
	public ChildEntity(int selectId, String selectName, String count,
			Boolean ishowCount) {
		super();
		this.selectId = selectId;
		this.selectName = selectName;
		this.count = count;
		this.ishowCount = ishowCount;
	}

	@Override
	public String toString() {
		return "ChildEntity [selectId=" + selectId + ", selectName="
				+ selectName + ", count=" + count + ", ishowCount="
				+ ishowCount + "]";
	}

	/**
	 * Two ChildEntity objects are equal when their selectId matches, whatever their name or count;
	 * any other argument, including null, goes to Object.equals, which compares identity and so
	 * gives false.
	 */
	@Override
	public boolean equals(Object o) {
		boolean b = false;
		if (o instanceof ChildEntity) {
			ChildEntity c = (ChildEntity) o;
			b = c.selectId == this.selectId;
		} else {
			b = super.equals(o);
		}
		return b;
	}

	@Override
	public int hashCode() {
		// Example: selectId 3 gives (527 + 3) * 31 = 16430, whatever the value of
		// ishowCount.
		return (527 + selectId) * 31;
	}

}
