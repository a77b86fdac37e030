/*
 * Robolectric tests that send a picture, a face, a voice message and files from the chat screens,
 * and forward a text, each against a fresh in-process ImServer. Each test then logs in as the
 * receiver and checks what arrived in the database and on screen. Robolectric does not run started
 * activities or services by itself, so the helpers take the next started Intent from a shadow and
 * build it themselves (open, runService). waitFor polls for results that depend on server round
 * trips. The single client field always holds the last user logged in, and tearDown logs that user
 * out before stopping the server. The Microphone shadow writes VOICE into whatever file the
 * recorder was given, so the recording has known bytes.
 */
package cn.com.midelia.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import cn.com.midelia.bean.SearchFriendAndGroup;
import cn.com.midelia.context.MyApplication;
import cn.com.midelia.databases.DownFile;
import cn.com.midelia.databases.FriendChatRecord;
import cn.com.midelia.databases.OfflineFile;
import cn.com.midelia.databases.utils.DownFileDaoHelper;
import cn.com.midelia.databases.utils.FriendChatRecordDaoHelper;
import cn.com.midelia.im.BehindCheck;
import cn.com.midelia.im.IMClient;
import cn.com.midelia.receiver.SendReceiver;
import cn.com.midelia.widget.PullToRefreshListView;
import imserver.ImServer;

/**
 * Media jobs behind the expiry check: alice (101) sends from the app, the IM stand-in keeps it
 * for bob (102) or carol (103), who then log in to the app and receive it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ChatMediaTest.Microphone.class)
public class ChatMediaTest {

	/**
	 * Bytes the Microphone shadow writes on every recorder start; the voice test compares the file
	 * the receiver plays against them byte for byte.
	 */
	static final byte[] VOICE = "#!AMR\nvoice of alice".getBytes();

	/** The microphone: what a device records into the output file. */
	@Implements(MediaRecorder.class)
	public static class Microphone extends ShadowMediaRecorder {
		@Implementation
		protected void start() {
			// The base shadow runs first, then the output path set on the recorder is filled, so
			// the app finds a non-empty recording where it told the recorder to write.
			super.start();
			try {
				Files.write(new File(getOutputPath()).toPath(), VOICE);
			} catch (Exception e) {
				// start() declares no checked exceptions, so a failed write is rethrown unchecked
				// and the test fails at the recording step rather than later on a missing file.
				throw new IllegalStateException(e);
			}
		}
	}

	/**
	 * A new server is started for every test; client holds whichever user logged in last.
	 */
	private ImServer server;
	private IMClient client;

	@Before
	public void setUp() throws Exception {
		server = BehindCheck.startServer();
		// Marks external storage as mounted, because sdFile and the played voice file both resolve
		// under Environment.getExternalStorageDirectory().
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void tearDown() {
		// client is still null when a test fails before its first login, and this check keeps a
		// NullPointerException from hiding that failure.
		if (client != null) {
			client.loginOut();
		}
		server.stop();
	}

	private void login(String name) throws Exception {
		// Hands the previous client to BehindCheck.loginAndSettle and keeps the one it returns, so
		// switching from sender to receiver mid-test takes only this call.
		client = BehindCheck.loginAndSettle(client, server, name);
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		// Used wherever the outcome depends on server traffic rather than on the main looper; 500
		// is passed through to BehindCheck.waitFor as given.
		BehindCheck.waitFor(500, condition);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T open(Intent intent) throws Exception {
		// The class is taken from the component name the app put into the Intent; the unchecked
		// cast holds only if that component is an Activity of type T.
		Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
		// setup() drives the activity through create, start and resume, so its views exist before
		// the test touches them.
		return Robolectric.buildActivity(c, intent.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
	}

	private static Intent next(Activity from) {
		// Returns and consumes the next Intent the activity started, or null if there is none,
		// which is what the retry loop in the picture test tests for.
		return shadowOf(from).getNextStartedActivity();
	}

	/** Runs the next service the app started, as the system would. */
	@SuppressWarnings("unchecked")
	private static void runService() throws Exception {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// Fails with a plain message when the app started no service, instead of a
		// NullPointerException on getComponent.
		assertNotNull("no service started", intent);
		Class<Service> c = (Class<Service>) Class.forName(intent.getComponent().getClassName());
		// Only onCreate and a single onStartCommand with flags 0 and startId 1 are run; the
		// service is not destroyed here.
		Robolectric.buildService(c, intent).create().startCommand(0, 1);
	}

	private static ActivityController<ChatActivity> chatScreen(int id, String name) {
		// Opens a one-to-one chat, type 1, with the peer's id and nickname; the controller is
		// returned so a test can later deliver onNewIntent to this same screen.
		return Robolectric.buildActivity(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
				.putExtra("id", id).putExtra("type", 1).putExtra("recently_nickname", name).putExtra("dope", 1)).setup();
	}

	private static ChatActivity chat(int id, String name) {
		return chatScreen(id, name).get();
	}

	/**
	 * Linear search over the explorer adapter, whose items must be File objects; a name that is
	 * not found fails with that name instead of returning -1.
	 */
	private static int indexOf(ListView files, String name) {
		for (int i = 0; i < files.getAdapter().getCount(); i++) {
			if (((File) files.getAdapter().getItem(i)).getName().equals(name)) {
				return i;
			}
		}
		throw new AssertionError("no file " + name);
	}

	/** Picks an item of the chat's "+" menu (face, picture, camera, file); returns what it starts. */
	private static Intent menu(ChatActivity chat, int item) {
		GridView menu = chat.findViewById(R.id.focu_chats_bottom_menu_GridView);
		// The adapter builds a fresh item view just to satisfy performItemClick, and the id passed
		// equals the position; the indexes used are 0 for faces, 2 for the camera and 3 for files.
		menu.performItemClick(menu.getAdapter().getView(item, null, menu), item, item);
		// Null for items that only change this screen, such as the face panel.
		return shadowOf(chat).getNextStartedActivity();
	}

	private static View row(ChatActivity chat, int i) {
		// The chat list is wrapped in PullToRefreshListView, so the rows come from its inner
		// ListView.
		ListView list = ((PullToRefreshListView) chat.findViewById(R.id.chat_listView)).getRefreshableView();
		// Builds row i straight from the adapter with no layout pass, so a click on the returned
		// view runs that row's listeners directly.
		return list.getAdapter().getView(i, null, list);
	}

	private static File sdFile(String name, byte[] bytes) throws Exception {
		// Creates any missing parent folders first, so nested names such as docs/report.txt work;
		// an existing file is overwritten.
		File file = new File(Environment.getExternalStorageDirectory(), name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), bytes);
		return file;
	}

	@Test
	public void pictureSentIsFetchedAndShownOnTheOtherSide() throws Exception {
		// A real PNG from the app's drawables is sent, so the image view on the receiving side has
		// a loadable picture and the final byte comparison has known content.
		byte[] png = Files.readAllBytes(new File("src/main/res/drawable/qqface1.png").toPath());
		login("alice");
		ChatActivity alices = chat(102, "王波");
		Intent camera = menu(alices, 2);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The test plays the camera itself: it writes the PNG to the EXTRA_OUTPUT uri and then
		// reports RESULT_OK to the chat.
		Files.write(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), png);
		shadowOf(alices).receiveResult(camera, Activity.RESULT_OK, null);
		// The camera result opens a preview whose send button starts the upload service that
		// runService executes.
		Activity preview = open(next(alices));
		preview.findViewById(R.id.photo_btn_send).performClick();
		runService();
		waitFor(() -> server.offlineCount(102) == 2);

		login("bob");
		// The record is read right after bob's login; its content must begin with the prefix
		// checked below.
		FriendChatRecord got = FriendChatRecordDaoHelper.getChatRecords(102, 101).get(0);
		ChatActivity chat = chat(101, "张丽");
		Intent[] zoomed = new Intent[1];
		// The click is retried inside waitFor because it starts no activity until the row can open
		// the picture; the one-element array carries the Intent out, since a lambda cannot assign
		// a local variable.
		waitFor(() -> {
			row(chat, 0).findViewById(R.id.chat_item_msg_text_left_content).performClick();
			return (zoomed[0] = next(chat)) != null;
		});
		assertTrue(got.getMessageContent().startsWith("**;*"));
		Intent zoom = zoomed[0];
		// The path extra of the zoom Intent must point at a file equal byte for byte to the PNG
		// alice sent.
		assertArrayEquals(png, Files.readAllBytes(new File(zoom.getStringExtra("path")).toPath()));
		Activity shown = open(zoom);
		assertNotNull(((android.widget.ImageView) shown.findViewById(R.id.image)).getDrawable());
	}

	@Test
	public void faceChosenInThePanelIsSentAndShownAsItsPicture() throws Exception {
		login("alice");
		ChatActivity chat = chat(102, "王波");
		// Item 0 shows the face panel instead of starting an activity, so the return value is
		// ignored.
		menu(chat, 0);
		assertEquals(View.VISIBLE, chat.findViewById(R.id.focu_chats_bottom_face_relativeLayout).getVisibility());
		ViewPager pager = chat.findViewById(R.id.focu_chats_bottom_face_viewPager);
		// instantiateItem builds page 1 of the face pager directly, and its first face is the one
		// clicked.
		GridView faces = (GridView) pager.getAdapter().instantiateItem(pager, 1);
		faces.performItemClick(faces.getAdapter().getView(0, null, faces), 0, 0);
		chat.findViewById(R.id.focu_chats_bottom_send_button).performClick();
		// The stored content is the face's text code; the next check shows the row draws it as
		// exactly one ImageSpan.
		assertEquals("/[微笑]", FriendChatRecordDaoHelper.getChatRecords(101, 102).get(0).getMessageContent());
		Spanned shown = (Spanned) ((TextView) row(chat, 0).findViewById(R.id.chat_item_msg_text_right_content)).getText();
		assertEquals(1, shown.getSpans(0, shown.length(), ImageSpan.class).length);
	}

	@Test
	public void voiceRecordedArrivesAndPlays() throws Exception {
		login("alice");
		ChatActivity chat = chat(102, "王波");
		View speak = chat.findViewById(R.id.focu_chats_bottom_send_sound_button);
		// The press is held for 2100 ms of wall time between ACTION_DOWN and ACTION_UP; the
		// recorder started by the press is where the Microphone shadow writes VOICE.
		speak.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0));
		Thread.sleep(2100);
		speak.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
		// The record alice stores for 102 carries message type 2.
		assertEquals(2, (int) FriendChatRecordDaoHelper.getChatRecords(101, 102).get(0).getMessageType());
		runService();
		waitFor(() -> server.offlineCount(102) == 1);

		login("bob");
		// bob's login also starts a service, which must be run before his record appears.
		runService();
		waitFor(() -> FriendChatRecordDaoHelper.getChatRecords(102, 101).size() == 1);
		FriendChatRecord got = FriendChatRecordDaoHelper.getChatRecords(102, 101).get(0);
		// Every data source the MediaPlayer shadow sees now reports a duration of 2000 and no
		// preparation delay, so playback can start without a real decoder.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		ChatActivity bobs = chat(101, "张丽");
		row(bobs, 0).findViewById(R.id.chat_item_msg_text_left_linear).performClick();
		Object adapter = ((PullToRefreshListView) bobs.findViewById(R.id.chat_listView)).getRefreshableView().getAdapter();
		// A ListView may hand back a wrapping adapter, so it is unwrapped before its private
		// mediaPlayer field is read by reflection.
		adapter = adapter instanceof WrapperListAdapter ? ((WrapperListAdapter) adapter).getWrappedAdapter() : adapter;
		Field player = adapter.getClass().getDeclaredField("mediaPlayer");
		player.setAccessible(true);
		MediaPlayer playing = (MediaPlayer) player.get(adapter);
		assertTrue(playing.isPlaying());
		// The expected file sits under external storage, in the folder named by init_sound, with
		// the record's content as its file name.
		File played = new File(Environment.getExternalStorageDirectory(), bobs.getString(R.string.init_sound) + "/" + got.getMessageContent());
		assertEquals(DataSource.toDataSource(played.toString()), shadowOf(playing).getDataSource());
		assertArrayEquals(VOICE, Files.readAllBytes(played.toPath()));
		// Playing also flags the stored record as played.
		assertTrue(FriendChatRecordDaoHelper.getChatRecord(got.getId()).getIsPlay());
	}

	@Test
	public void fileOfferedIsListedAndDownloadedByteForByte() throws Exception {
		// Non-ASCII text with line breaks, encoded as UTF-8, so the byte comparison after download
		// also checks the encoding and the newlines.
		byte[] bytes = "季度报表\n1,2,3\n".getBytes("UTF-8");
		sdFile("docs/report.txt", bytes);
		login("alice");
		ChatActivity chat = chat(103, "李可");
		Activity explorer = open(menu(chat, 3));
		ListView files = explorer.findViewById(R.id.file_listview);
		// The second index is looked up after the first click because by then the list shows the
		// docs folder's entries.
		shadowOf(files).performItemClick(indexOf(files, "docs"));
		shadowOf(files).performItemClick(indexOf(files, "report.txt"));
		// Picking the file sends it at once; the test goes on when 103 holds one offline item.
		waitFor(() -> server.offlineCount(103) == 1);
		Activity sent = open(new Intent().setClassName(RuntimeEnvironment.getApplication(), LoadActivity.class.getName()));
		// The upload list of LoadActivity shows the single file just sent.
		assertEquals(1, ((ListView) sent.findViewById(R.id.file_list_upload_ListView)).getAdapter().getCount());

		login("carol");
		// The list is opened with the extras id -97 and chatType 5, the same ones the group test
		// uses.
		Activity offered = open(new Intent().setClassName(RuntimeEnvironment.getApplication(), FileDownLoadActivity.class.getName())
				.putExtra("id", -97).putExtra("chatType", 5));
		ListView list = offered.findViewById(R.id.file_duload_listView);
		assertEquals(1, list.getAdapter().getCount());
		shadowOf(list).performItemClick(0);
		Activity look = open(next(offered));
		// another file's download ends meanwhile
		SendReceiver.BroadcastMessageToast("文件下载成功...", 0, "plan.txt", "/sdcard/jixin/plan.txt");
		// Runs the broadcast on the main looper; the look button must stay GONE because the
		// download that ended is plan.txt, not this screen's file.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, look.findViewById(R.id.look_downloadfile_look_btn).getVisibility());
		look.findViewById(R.id.look_downloadfile_btn).performClick();
		runService();
		// The condition demands exactly one DownFile row for 103 and a non-null, non-empty save
		// path before the path is read.
		waitFor(() -> DownFileDaoHelper.getDownFiles(103).size() == 1 && DownFileDaoHelper.getDownFiles(103).get(0).getSaveFileUrl() != null
				&& !DownFileDaoHelper.getDownFiles(103).get(0).getSaveFileUrl().isEmpty());
		DownFile down = DownFileDaoHelper.getDownFiles(103).get(0);
		assertEquals("report.txt", down.getDownFileName());
		assertArrayEquals(bytes, Files.readAllBytes(new File(down.getSaveFileUrl()).toPath()));
		// The look button appears only after this screen's own file has finished downloading.
		waitFor(() -> look.findViewById(R.id.look_downloadfile_look_btn).getVisibility() == View.VISIBLE);
		Activity load = open(new Intent().setClassName(RuntimeEnvironment.getApplication(), LoadActivity.class.getName()));
		assertEquals(1, ((ListView) load.findViewById(R.id.file_list_download_ListView)).getAdapter().getCount());
	}

	@Test
	public void fileWithASpaceInItsNameIsSent() throws Exception {
		// The name has a space and non-ASCII characters; the test passes once the server holds one
		// offline item for 103.
		sdFile("周报 终版.txt", "本周完成".getBytes("UTF-8"));
		login("alice");
		ListView files = open(menu(chat(103, "李可"), 3)).findViewById(R.id.file_listview);
		shadowOf(files).performItemClick(indexOf(files, "周报 终版.txt"));
		waitFor(() -> server.offlineCount(103) == 1);
	}

	@Test
	public void fileSentInAGroupIsOfferedToItsMembers() throws Exception {
		sdFile("plan.txt", "下周计划".getBytes("UTF-8"));
		login("carol");
		// A group chat, type 2, for group 501, opened by carol.
		ChatActivity group = Robolectric.buildActivity(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
				.putExtra("id", 501).putExtra("type", 2).putExtra("recently_nickname", "项目组")).setup().get();
		ListView files = open(menu(group, 3)).findViewById(R.id.file_listview);
		shadowOf(files).performItemClick(indexOf(files, "plan.txt"));
		// Each other member, 101 and 102, must hold one offline item; the sender 103 is not
		// counted.
		waitFor(() -> server.offlineCount(101) == 1 && server.offlineCount(102) == 1);

		login("bob");
		Activity offered = open(new Intent().setClassName(RuntimeEnvironment.getApplication(), FileDownLoadActivity.class.getName())
				.putExtra("id", -97).putExtra("chatType", 5));
		ListView list = offered.findViewById(R.id.file_duload_listView);
		assertEquals(1, list.getAdapter().getCount());
		OfflineFile got = (OfflineFile) list.getAdapter().getItem(0);
		assertEquals("plan.txt", got.getFileName());
		// The offer names carol, 103, as the sender.
		assertEquals(103, (int) got.getSendId());
	}

	@Test
	public void textForwardedArrivesInTheChosenChat() throws Exception {
		login("alice");
		// Stores one record in alice's chat with 102 directly, so the chat has a row to
		// long-press.
		FriendChatRecordDaoHelper.insert(new FriendChatRecord(null, 101, 102, "王波", "周五开会", 1, false,
				"", "", "", 0L, 0, false, false, "c1", "", 0, new java.util.Date()));
		ActivityController<ChatActivity> chat = chatScreen(102, "王波");
		row(chat.get(), 0).findViewById(R.id.chat_item_msg_text_left_content).performLongClick();
		// Item 1 of the long-press dialog starts the forward screen.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Activity forward = open(next(chat.get()));
		forward.findViewById(R.id.chat_forward_relative).performClick();
		Activity entire = open(next(forward));
		ListView friends = entire.findViewById(R.id.chat_forward_entire_tabpager);
		// populateItems lays out the rows, so getChildAt(i) can be clicked for the friend whose
		// otherId is 103.
		shadowOf(friends).populateItems();
		for (int i = 0; i < friends.getAdapter().getCount(); i++) {
			if (((SearchFriendAndGroup) friends.getAdapter().getItem(i)).otherId == 103) {
				friends.getChildAt(i).performClick();
			}
		}
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work posted by the dialog's positive button before the next Intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		// The Intent started by the friend list is delivered to the still-open chat as
		// onNewIntent, and settle then lets the send reach the server before switching users.
		chat.newIntent(next(entire));
		BehindCheck.settle();

		login("carol");
		List<FriendChatRecord> got = FriendChatRecordDaoHelper.getChatRecords(103, 101);
		assertEquals(1, got.size());
		// carol's record must hold the forwarded text unchanged.
		assertEquals("周五开会", got.get(0).getMessageContent());
	}
}
