/*
 * Round-trips text with Latin and Chinese characters through both encodings, checks that blank
 * input gives an empty string, and shows that checkTime refuses the current time, which is why
 * other tests log in behind the check.
 */
package cn.com.midelia.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FocuEncryptTest {

	@Test
	public void loginPasswordAndProtocolEncodingsRoundTrip() throws Exception {
		String text = "pa55 中文";
		String enc = FocuEncrypt.Focu_Enc(text);
		assertEquals(text, FocuEncrypt.Focu_Dec(enc));
		assertEquals(text, FocuEncrypt.ProtocolDec1(FocuEncrypt.ProtocolEnc1(text)));
		assertEquals("", FocuEncrypt.Focu_Enc(" "));
		assertEquals("", FocuEncrypt.ProtocolDec1(""));
	}

	@Test
	public void serviceTermCheckAlwaysRefuses() {
		assertFalse(FocuEncrypt.checkTime("8080", System.currentTimeMillis()));
	}
}
