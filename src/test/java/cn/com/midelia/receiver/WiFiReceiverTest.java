/*
 * Checks that WiFiReceiver starts WiFiService when given a CHANGE_WIFI_RECEIVE intent, and that
 * the service then broadcasts CHANGE_WIFI_VIEW_RECEIVE with a "wifitype" extra. The service is
 * built twice from the intent that was captured. The first time there is an active Wi-Fi network
 * and the second time no network, and the two broadcasts are checked in that order.
 */
package cn.com.midelia.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import cn.com.midelia.context.Contexts;
import cn.com.midelia.service.WiFiService;

@RunWith(RobolectricTestRunner.class)
public class WiFiReceiverTest {

	/** The 5 s alarm starts WiFiService, which reports the network type (0 = none). */
	@Test
	public void alarmReportsTheNetworkType() {
		Application app = RuntimeEnvironment.getApplication();
		new WiFiReceiver().onReceive(app, new Intent(Contexts.CHANGE_WIFI_RECEIVE));
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(WiFiService.class.getName(), started.getComponent().getClassName());

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
		// With an active, connected Wi-Fi network the first broadcast is expected to carry type 1.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		Robolectric.buildService(WiFiService.class, started).create().startCommand(0, 1);
		// With no active network, the second start should report 0.
		shadowOf(cm).setActiveNetworkInfo(null);
		Robolectric.buildService(WiFiService.class, started).create().startCommand(0, 2);

		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals(Contexts.CHANGE_WIFI_VIEW_RECEIVE, sent.get(0).getAction());
		// The default of -1 tells a missing extra apart from a reported 0.
		assertEquals(1, sent.get(0).getIntExtra("wifitype", -1));
		assertEquals(0, sent.get(1).getIntExtra("wifitype", -1));
	}
}
