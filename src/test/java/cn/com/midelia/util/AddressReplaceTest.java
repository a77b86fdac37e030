package cn.com.midelia.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AddressReplaceTest {

	/** A web page address gets the login key, the user id and the md5 of the password from the settings. */
	@Test
	public void pageAddressIsFilledFromTheSettings() {
		Context ctx = RuntimeEnvironment.getApplication();
		ShareDataUtils.setSharedStringData(ctx, "_userUnifiedLogin", "KEY1");
		ShareDataUtils.setSharedIntData(ctx, "_userId", 42);
		ShareDataUtils.setSharedStringData(ctx, "_loginPass", "abc");

		String url = AddressReplace.replcaceParameters(ctx,
				"s/a/x.html?k=<%ME_UnifiedLogin%>&u=<%User_ID%>&p=<%ME_MD5_Password%>&m=<%ME_LoginMobile%>");
		assertEquals("s/a/x.html?k=KEY1&u=42&p=900150983cd24fb0d6963f7d28e17f72&m=", url);
	}
}
