package cn.com.midelia.databases.utils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import cn.com.midelia.db.DB;
import cn.com.midelia.db.DbContactsService;
import de.greenrobot.dao.AbstractDao;

/**
 * The DAO helpers, DB and DbContactsService keep their DAO or instance in a static field for the
 * life of the process. Each Robolectric test has an application and database of its own, so tests
 * call reset() before they start.
 */
public class DaoHelpers {

	public static void reset() throws Exception {
		File dir = new File(RecentlyDaoHelper.class.getResource("RecentlyDaoHelper.class").toURI()).getParentFile();
		for (String name : dir.list()) {
			if (name.endsWith(".class")) {
				Class<?> c = Class.forName(DaoHelpers.class.getPackage().getName() + "." + name.replace(".class", ""));
				for (Field f : c.getDeclaredFields()) {
					if (Modifier.isStatic(f.getModifiers()) && AbstractDao.class.isAssignableFrom(f.getType())) {
						f.setAccessible(true);
						f.set(null, null);
					}
				}
			}
		}
		for (Field instance : new Field[] {DbContactsService.class.getDeclaredField("instance"), DB.class.getDeclaredField("instanceDB")}) {
			instance.setAccessible(true);
			instance.set(null, null);
		}
	}
}
