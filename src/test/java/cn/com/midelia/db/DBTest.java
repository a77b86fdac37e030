/*
 * Stores one corporation member for user 1 through DB, then finds it by the full pinyin of its
 * name and by the name's initials joined to the nickname; an unrelated pinyin finds nothing.
 */
package cn.com.midelia.db;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.midelia.bean.CorpEntity;

@RunWith(RobolectricTestRunner.class)
public class DBTest {

	@Test
	public void corpMemberIsFoundByFullPinyinAndByInitials() {
		DB db = DB.getInstance(RuntimeEnvironment.getApplication());
		CorpEntity member = new CorpEntity();
		member.corp_id = 7;
		member.corp_name = "张伟";
		member.corp_nickname = "zw01";
		member.corp_type = 3;
		db.insertCorpEntity(1, member);

		// Each result carries the member's corp_id in friendgroup_id.
		assertEquals(7, db.selectCorpEntity(1, "zhangwei").get(0).friendgroup_id);
		assertEquals(7, db.selectCorpEntity(1, "zwzw01").get(0).friendgroup_id);
		assertEquals(0, db.selectCorpEntity(1, "lisi").size());
	}
}
