/*
 * Checks BaseProtocol's JSON round trip: toJson leaves out fields that were never set, and a
 * version of 0. fromJson fills keys that are missing with -1, or with an empty describe.
 */
package cn.com.midelia.im.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseProtocolTest {

	@Test
	public void unsetFieldsAreLeftOutAndRestored() throws Exception {
		BaseProtocol p = new BaseProtocol();
		p.setSendID(12);
		p.setVersion(0);
		JSONObject json = p.toJson();
		assertEquals(12, json.getInt("sendid"));
		assertFalse(json.has("receid"));
		assertFalse(json.has("version"));
		assertFalse(json.has("describe"));

		BaseProtocol back = new BaseProtocol();
		// Setting receID to 5 first shows that fromJson writes the default over a key the JSON
		// lacks, instead of keeping the earlier value.
		back.setReceID(5);
		back.fromJson(new JSONObject(json.toString()));
		assertEquals(12, back.getSendID());
		assertEquals(-1, back.getReceID());
		assertEquals(-1, back.getVersion());
		assertEquals("", back.getDescribe());
	}
}
