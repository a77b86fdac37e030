/*
 * Opens a fresh database through DaoMaster.DevOpenHelper, counts its tables and round-trips rows
 * through the chat record DAO and the recent list DAO.
 */
package cn.com.midelia.databases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DaoMasterTest {

	@Test
	public void createsEveryTableAndRoundTripsRecordsAndRecentList() {
		SQLiteDatabase db = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "test-db", null).getWritableDatabase();
		Cursor c = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name<>'android_metadata'", null);
		c.moveToFirst();
		// Expects 22 tables once Android's own metadata table, which sqlite_master also lists, is
		// left out.
		assertEquals(22, c.getInt(0));
		c.close();
		DaoSession session = new DaoMaster(db).newSession();

		// A chat record comes back whole: Boolean, Long and Date columns included.
		FriendChatRecordDao records = session.getFriendChatRecordDao();
		Date sent = new Date(1400000000000L);
		// The null first argument is the id, assigned on insert; the record is read back by user,
		// friend and client id.
		records.insert(new FriendChatRecord(null, 1, 2, "b", "hi", 1, true, "", "", "", 12L, 0, false, false, "c1", "s1", 1, sent));
		FriendChatRecord r = records.queryBuilder().where(FriendChatRecordDao.Properties.UserId.eq(1),
				FriendChatRecordDao.Properties.FriendId.eq(2), FriendChatRecordDao.Properties.ClientId.eq("c1")).unique();
		assertTrue(r.getIsMysend());
		assertEquals(sent, r.getSendDate());
		assertEquals(Long.valueOf(12), r.getFileSize());

		// The recent list: newest first, and insertOrReplace with the old id replaces the row.
		RecentlyDao recents = session.getRecentlyDao();
		// insert returns the new row id, which is set on the replacement below so insertOrReplace
		// overwrites this row instead of adding a third.
		long oldId = recents.insert(new Recently(null, 1, 2, 1, "b", 0, "hi", new Date(1000), 1));
		recents.insert(new Recently(null, 1, 9, 2, "g", 0, "yo", new Date(2000), 3));
		Recently again = new Recently(null, 1, 2, 1, "b", 0, "again", new Date(3000), 2);
		again.setId(oldId);
		recents.insertOrReplace(again);
		// Clearing the session's identity cache makes the query read rows from the database
		// instead of handing back cached objects.
		session.clear();
		// With send date descending, the replaced row (3000) comes before the other row (2000).
		List<Recently> list = recents.queryBuilder().where(RecentlyDao.Properties.UserId.eq(1)).orderDesc(RecentlyDao.Properties.SendDate).list();
		assertEquals(2, list.size());
		assertEquals("again", list.get(0).getMessage());
		// The replacement carries unread size 2 from its last argument, and the older row keeps
		// data type 2 from its fourth.
		assertEquals(Integer.valueOf(2), list.get(0).getUnreadSize());
		assertEquals(Integer.valueOf(2), list.get(1).getDataType());
		db.close();
	}
}
