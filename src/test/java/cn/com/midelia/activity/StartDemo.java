package cn.com.midelia.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.midelia.databases.utils.DaoHelpers;
import cn.com.midelia.im.BehindCheck;
import cn.com.midelia.util.ShareDataUtils;
import imserver.ImServer;

/**
 * The README's start command (mvn -B -q test -Dtest=StartDemo; not part of the suite): starts the
 * IM stand-in on a loopback port and runs the app from its launcher under Robolectric, printing
 * what each screen shows, up to the server's answer to the demo account and the app's notice.
 */
@RunWith(RobolectricTestRunner.class)
public class StartDemo {

	@Test
	public void start() throws Exception {
		// Cached DAOs and DB instances from an earlier run would point at another application's
		// database, so they are cleared before any screen opens one.
		DaoHelpers.reset();
		ImServer server = BehindCheck.startServer();
		Application app = RuntimeEnvironment.getApplication();
		System.out.println("IM stand-in on 127.0.0.1:" + server.getPort());
		// the port the server settings screen would store
		ShareDataUtils.setSharedIntData(app, "_loginPort", server.getPort());

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = open(launch);
		// Runs the main-looper tasks that fall due within the next three seconds, so anything the
		// splash schedules in that span has happened before its started activity is read.
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		Activity logged = open(shadowOf(splash).getNextStartedActivity());

		((EditText) logged.findViewById(R.id.focu_logged_nameEditText)).setText("alice");
		((EditText) logged.findViewById(R.id.focu_logged_passEditText)).setText("alice123");
		System.out.println("-- typed alice / alice123, pressed " + ((TextView) logged.findViewById(R.id.focu_logged_loginButton)).getText());
		logged.findViewById(R.id.focu_logged_loginButton).performClick();
		open(shadowOf(logged).getNextStartedActivity());

		Intent answer = null;
		// Polls up to 1000 times, 20 ms apart (about 20 s), and idles the main looper each round
		// so work posted by the app's network threads can run; within a round the last matching
		// intent wins.
		for (int i = 0; i < 1000 && answer == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			for (Intent sent : shadowOf(app).getBroadcastIntents()) {
				if (sent.getAction().contains("login.error") || sent.getAction().contains("service.expired")) {
					answer = sent;
				}
			}
		}
		// One more idle lets whatever the answer's receivers post, such as the notice, run before
		// the toast is read.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("-- the app's answer: " + (answer == null ? "none" : answer.getAction() + " " + answer.getExtras()));
		System.out.println("-- notice shown: " + ShadowToast.getTextOfLatestToast());
		server.stop();
	}

	@SuppressWarnings("unchecked")
	private static Activity open(Intent intent) throws Exception {
		// The started component's class name is loaded as a class, and the intent is handed to
		// buildActivity so the activity sees its extras.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup drives the activity through its lifecycle until it is visible, so its views exist
		// and can be read.
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		System.out.println("== " + type.getSimpleName());
		print(activity.getWindow().getDecorView());
		return activity;
	}

	private static void print(View view) {
		// A view that is not visible is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty text falls back to the hint in parentheses, and with neither nothing is
			// printed; EditText and Button are TextViews, so they are printed here and never
			// recursed into.
			String shown = text.getText().length() > 0 ? text.getText().toString()
					: text.getHint() != null ? "(" + text.getHint() + ")" : "";
			if (shown.length() > 0) {
				System.out.println("   " + view.getClass().getSimpleName() + ": " + shown);
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
