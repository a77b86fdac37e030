/*
 * Issues increasing numeric command ids and tracks which are still outstanding in one shared
 * static list, storing each id as its decimal string. Checking an id with isHasCommandId also
 * consumes it.
 */
package cn.com.midelia.im;

import cn.com.midelia.util.Util;

import java.util.Vector;

public class ManageCommand {

	private static int id = 0;
	private static Vector vector = new Vector();

	public static int current_id;

	/**
	 * The first call returns 1. clearCommandId does not reset the counter, so ids keep growing
	 * after a clear.
	 */
	public static int getCommandId() {
		id = id + 1;
		vector.addElement(String.valueOf(id));

		current_id = id;
		return id;
	}

	public static void removeCommandId(int id) {
		if (vector.contains(String.valueOf(id))) {
			vector.removeElement(String.valueOf(id));
		}
	}

	public static void removeLastCommandId() {
		vector.removeElement(String.valueOf(id));
	}

	/**
	 * 清除所有命令
	 */
	public static void clearCommandId() {
		vector.removeAllElements();
	}

	/**
	 * A found id is removed, so a second call with the same id returns false.
	 */
	public static boolean isHasCommandId(int id) {
		boolean result = false;

		if (vector.contains(String.valueOf(id))) {
			vector.removeElement(String.valueOf(id));
			result = true;
		}

		return result;
	}
	
	public static void printCommandId()
	{
		for (int i = 0; i < vector.size(); i++)
		{
			Util.SystemToPrintln("ManageCommand",i+"command"+vector.elementAt(i), 2);
		}
	}
}
