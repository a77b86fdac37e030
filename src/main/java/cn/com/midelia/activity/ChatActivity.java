/*
 * Runs the chat screen for one friend conversation (chatType 1) or one group (chatType 2). Stored
 * history is paged from the local database into mDataArraylist and drawn by ChatMsgViewAdapter.
 * Sending text or voice inserts a record, appends a ChatEntity, refreshes the list through
 * changeBottom and hands a protocol object to ManageConfig.CLIENT; pictures go to an upload
 * service. Incoming messages arrive as broadcasts naming a database row, which is loaded and
 * appended the same way. initData and GetDataTask share showCount, selectedPage and dataCount to
 * compute page offsets. onCreate runs loadData, initView and initData in that order and registers
 * receivers that onDestroy releases.
 */
package cn.com.midelia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.midelia.adapter.FocuChatsGridViewAdapter;
import cn.com.midelia.base.BaseActivity;
import cn.com.midelia.bean.ChatEntity;
import cn.com.midelia.bean.ChatUserInfo;
import cn.com.midelia.bean.CorpEntity;
import cn.com.midelia.bean.RegularMessage;
import cn.com.midelia.bean.UpFile;
import cn.com.midelia.databases.FriendChatRecord;
import cn.com.midelia.databases.FriendChatRecordDao;
import cn.com.midelia.databases.FriendInfo;
import cn.com.midelia.databases.GroupChatRecord;
import cn.com.midelia.databases.GroupChatRecordDao;
import cn.com.midelia.databases.GroupInfo;
import cn.com.midelia.databases.HistoryMessage;
import cn.com.midelia.databases.PictureInfo;
import cn.com.midelia.databases.Recently;
import cn.com.midelia.databases.constants.FocuConstants;
import cn.com.midelia.databases.utils.FriendChatRecordDaoHelper;
import cn.com.midelia.databases.utils.FriendInfoDaoHelper;
import cn.com.midelia.databases.utils.GroupChatRecordDaoHelper;
import cn.com.midelia.databases.utils.GroupInfoDaoHelper;
import cn.com.midelia.databases.utils.HeadUrlDaoHelper;
import cn.com.midelia.databases.utils.HistoryMessageDaoHelper;
import cn.com.midelia.databases.utils.PictureInfoDaoHelper;
import cn.com.midelia.databases.utils.RecentlyDaoHelper;
import cn.com.midelia.db.DB;
import cn.com.midelia.im.protocol.configuration.GetFaceUrlProtocol;
import cn.com.midelia.im.protocol.friend.MessageProtocol;
import cn.com.midelia.im.protocol.friend.MessageStateProtocol;
import cn.com.midelia.im.protocol.group.GroupMessageProtocol;
import cn.com.midelia.manage.FocuTempData;
import cn.com.midelia.manage.ManageConfig;
import cn.com.midelia.receiver.SendReceiver;
import cn.com.midelia.record.AudioRecorder;
import cn.com.midelia.service.UpLoadPhotosService;
import cn.com.midelia.service.UpRecordService;
import cn.com.midelia.socket.HttpDownLoader;
import cn.com.midelia.util.AddressReplace;
import cn.com.midelia.util.DataUtils;
import cn.com.midelia.util.DisplayUtil;
import cn.com.midelia.util.FileUtils;
import cn.com.midelia.util.GifOpenHelper;
import cn.com.midelia.util.ImageUtils;
import cn.com.midelia.util.Md5;
import cn.com.midelia.util.Network;
import cn.com.midelia.util.RegularUtils;
import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.util.ShareDataUtils;
import cn.com.midelia.util.TimeUtils;
import cn.com.midelia.util.ToastUtils;
import cn.com.midelia.util.Util;
import cn.com.midelia.util.face.FocuFaceUtil;
import cn.com.midelia.widget.FaceRelativeLayout;
import cn.com.midelia.widget.FocuTextWatcher;
import cn.com.midelia.widget.MyRecordDialog;
import cn.com.midelia.widget.PullToRefreshBase;
import cn.com.midelia.widget.PullToRefreshListView;

import com.bairuitech.anychat.AnyChatCoreSDK;
import com.bairuitech.anychat.ui.VideoActivity;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/********************************************************
* 功能说明: 聊天界面
*******************************************************/
@SuppressLint("NewApi")
public class ChatActivity extends BaseActivity {
    public static final String Tag = "ChatActivity";
    private static final float APP_PAGE_SIZE = 16.0f;
    private Activity activityContext = null;
    private Button _BackButton, _SendMsgButton;
    private Button _ChatSpeakButton;// 录音
    private ImageButton chat_add, _expressionImageButton; // 表情按钮
    private TextView _TitleTextView;
    private LinearLayout _OtherMessageView;
    private EditText _ContentEditText; // 文本输入编辑框
    private ChatMsgViewAdapter adapter;
    private ListView _MessageListView;
    private PullToRefreshListView pullToRefreshListView;
    private ViewPager tabViewPager;
    /**
     * With message_most and message_Timer this throttles sending. validateContent lets a send
     * through only while the count is below message_most (3), and a timer started with the first
     * send of a window resets the count after message_Timer (10000 ms). Example: four taps within
     * ten seconds give three sends and the delay toast on the fourth.
     */
    private int message_number = 0;// 发送短消息计数值，用于控制刷新太快
    private int message_most = 3;// 短信发送过快的限制，超过3个，定时器启动
    private int message_Timer = 10000;// 定时器置零时间
    private boolean bTimerStart = false;
    // （发送短信）,用于发送量控制
    Timer chatTimer = new Timer();
    /**
     * The first instance only gives validateContent something to cancel. Each new window cancels
     * both chatTimer and this task and builds fresh ones, because a cancelled Timer cannot
     * schedule again and a TimerTask can be scheduled only once.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            message_number = 0;// 复原发送数
            bTimerStart = false;

        }
    };
    private RelativeLayout faceRelativeLayout;
    /**
     * Used as the conversation's display name: it is the title source, the name stored on sent
     * records, and the name passed to the upload services and file picker.
     */
    private String chatObjectName = ""; // 聊天对象的名称
    // 最近一次读取到的消息数目
    private int dataCount = 0;
    // 当前显示的消息数目

    private int showCount = 0;

    // 每页显示的消息数目
    private int pageNumber = 10;
    // 选择的页数
    private int selectedPage = 0;
    private String pageSelectedTerm = "_id desc";

    // Gif表情的数组
    private Vector<GifFace> mSmile = new Vector<GifFace>();
    private Vector<GifFace> mMessage = new Vector<GifFace>();
    /**
     * Backing list for the adapter, oldest row first. Page loads insert rows at index 0, while
     * sent and received messages are appended at the end, so changeBottom can always scroll to the
     * last item to show the newest one.
     */
    private ArrayList<ChatEntity> mDataArraylist = new ArrayList<ChatEntity>();
    private boolean change = true;
    /**
     * These runnables step the frames of the GIF faces held in mSmile and mMessage.
     * setRunning(false) ends their loops; the threads are kept only so onDestroy can drop the
     * references.
     */
    private PushRunnable pushRunnable = null;
    private MessageRunnable messageRunnable = null;
    private Thread messageThread = null;
    private Thread pushThread = null;
    private FileUtils fileUtils = new FileUtils(this);// 文件工具类
    /**
     * The cache directory names come from string resources in loadData, and both directories are
     * created there. soundCache holds recordings named by TimeUtils.getRecordName plus ".amr";
     * pictureCache holds camera captures and downloaded pictures.
     */
    private String soundCache;// 语音缓存目录
    private String pictureCache;// 图片缓存目录
    private AudioRecorder audioRecorder;
    /**
     * startTime is set to -1 whenever a recording fails to start or has been handled, and audio()
     * only saves a recording while it is not -1.
     */
    private long startTime;
    private long endTime;
    private long speechTime;
    private int editText1;
    private int editText2;
    /**
     * Whole seconds of the last recording. It is stored on the voice record and sent to the upload
     * service, and RecordThread sets it to 60 when it stops a recording at the limit.
     */
    private int speechtime = 0;
    /**
     * Base name of the recording in progress, without the ".amr" suffix that audio() and
     * RecordThread append to find the file. It is set to null once the file has been sent, deleted
     * or has failed.
     */
    private String locaName;
    /**
     * Seconds counted by RecordThread. recordHandler resets it to 0 when a new recording starts.
     */
    private int index = 0;
    private MyRecordDialog myRecordDialog;
    private PowerManager.WakeLock wakeLock;
    /**
     * Loop condition for RecordThread. It is written on the main thread (recordHandler and
     * setRecordFla) and read on the timer thread, which is why it is volatile.
     */
    private volatile boolean recordFlag = true;
    /**
     * True only after audioRecorder.start() has succeeded; audio() and RecordThread save a file
     * only while it is true.
     */
    private boolean recordStart = true;
    private RecordThread recordThread; // 计时的线程类
    /**
     * textpath keeps the last text pasted from the clipboard, and validateContent sends it when
     * called with a type other than 1. path holds the camera's temporary file or the gallery file
     * for onActivityResult.
     */
    private String textpath = "", path;
    private String strTempFile = "camera";
    private String beforeTime = null;

    // 参数
    private String userName;
    private String userHeadUrl;
    private int userSex; // 1（男）、2（女）
    /**
     * Both ids stay -1 until loadData and the intent have filled them. UpRecord(String, String,
     * String) refuses to upload while otherId is -1.
     */
    private int userId = -1;
    private int otherId = -1;
    private UserInfoHandler userInfoHandler = new UserInfoHandler();
    private UserInfoChangeReceiverChat userInfoChangeReceiverChat = new UserInfoChangeReceiverChat();
    private MessageChatReceiver messageChatReceiver = new MessageChatReceiver();
    private MessageGroupChatReceiver messageGroupChatReceiver = new MessageGroupChatReceiver();
    /**
     * 1 selects the friend tables and MessageProtocol, 2 selects the group tables and
     * GroupMessageProtocol; every branch in this class tests these two values.
     */
    private int chatType = -1;
    private int sex = -1;
    private View layoutView = null;
    private PopupWindow popupWindow = null;
    private ArrayList<Integer> resIDs;
    private int institute = -1;
    /**
     * Receivers and SendPictureReceiver post what 99 after changing mDataArraylist, so the adapter
     * refresh and scroll to the bottom run on the main looper after they return.
     */
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 99:
                    changeBottom();
                    break;
                default:
                    break;
            }

        }

    };
    /**
     * Picture md5 values of every row loaded so far. PictureDownResult refreshes the list only
     * when a finished download's md5, in upper or lower case, is in this list.
     */
    private ArrayList<String> showMd5List = new ArrayList<String>();
    private String recently_nick;
    /**
     * Used by both initMessage overloads to download a picture that has no local file. The call
     * runs on the caller's thread, which for the list rows is the main thread.
     */
    private HttpDownLoader httpDownLoader = new HttpDownLoader();
    private CorpEntity corpEntity = null;
    private GroupInfo groupInfo = null;
    private int currIndex = 0;
    /**
     * Which tab opened the chat, read from the intent or the saved ChatUserInfo with a default of
     * -1. unreadHandler uses it to choose the back button label.
     */
    private int mainSelected = -1;
    /**
     * Two-stage handler. what 1 counts unread messages on a worker thread because it reads the
     * database; what 2 then sets the back button text on the main thread.
     */
    private Handler unreadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                new Thread() {
                    @Override
                    public void run() {
                        Message message = Message.obtain();
                        message.what = 2;
                        message.arg1 = RecentlyDaoHelper.getUnreadSize(userId);
                        unreadHandler.sendMessage(message);
                    }
                }.start();
                break;
            case 2:
                // The tab name is replaced by the messages label plus the count whenever the count
                // is positive. Example: mainSelected 2 and 0 unread gives the organization label;
                // 5 unread gives the messages label followed by "(5)".
                int unreadMessageCount = msg.arg1;
                // Stops after onDestroy has cleared these fields, since the worker thread can
                // finish after the activity is gone.
                if (_BackButton == null || activityContext == null) {
                    break;
                }
                StringBuffer sb = new StringBuffer();
                switch (mainSelected) {
                case 2:
                    sb.append(getString(ResourceUtils.getStringId(
                            activityContext, "focu_organization")));
                    break;
                case 3:
                    sb.append(getString(ResourceUtils.getStringId(
                            activityContext, "focu_contacts")));
                    break;
                default:
                    sb.append(getString(ResourceUtils.getStringId(
                            activityContext, "focu_tidings")));
                    break;
                }
                if (unreadMessageCount > 0) {
                    sb.replace(0, sb.length(), "");
                    sb.append(getString(ResourceUtils.getStringId(
                            activityContext, "focu_tidings")));
                    sb.append("(");
                    sb.append(unreadMessageCount);
                    sb.append(")");
                }
                _BackButton.setText(sb.toString());
                _BackButton.invalidate();
                break;
            }
        }
    };
    /**
     * Number of rows the last GetDataTask page inserted at the head of the list. onPostExecute
     * selects that index so the row that was on top before the load stays in view, then resets it
     * to 0.
     */
    private int selectedCount = 0;

    /**
     * Pairs an animated face with the index of its next frame. PushRunnable and MessageRunnable
     * select that frame every 200 ms and wrap the index to 0 at the frame count.
     */
    public class GifFace {
        public AnimationDrawable face;
        public int index;

        public GifFace(AnimationDrawable face, int index) {
            this.face = face;
            this.index = index;
        }
    }

    private final Handler handler = new Handler();
    // 定时刷新录音音量
    private Runnable runnable = new Runnable() {
        // Polls every 200 ms. While isrecord is true (finger dragged above the button) it only
        // reposts itself; otherwise updateMicStatus sends the level and reposts. The loop stops
        // once audioRecorder is null and isrecord is false, because updateMicStatus then posts
        // nothing.
        @Override
        public void run() {
            if (isrecord) {
                handler.postDelayed(runnable, 200);
            } else {
                updateMicStatus();
            }
        }
    };

    /**
     * Turns the recorder's peak amplitude since the previous poll (0 to 32767) into a level from 0
     * to 9 for the dialog. Example: amplitude 16384 gives 10 * 16384 / 32768 = 5, and 32767 gives
     * 9 after integer division.
     */
    private void updateMicStatus() {
        if (audioRecorder != null) {
            try {
                int vusize = 10 * audioRecorder.getMediaRecorder()
                        .getMaxAmplitude() / 32768;
                Message msg = Message.obtain();
                msg.what = 5;
                msg.arg1 = vusize;
                recordHandler.sendMessage(msg);
                // This post keeps the polling loop alive together with runnable; an exception from
                // the recorder skips it and ends polling.
                handler.postDelayed(runnable, 200);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Read in loadData from shared preferences. changeMenu adds the file item to a group chat's
     * menu only when this is true.
     */
    private boolean cangroupsendfile = false;

    @Override
    public void onResume() {
        // The one-to-one message receiver is registered here and removed in onStop, so incoming
        // friend messages are appended only while the screen is in the foreground. The group
        // receiver stays registered from onCreate to onDestroy.
        super.onResume();

        // 注册消息的监听
        registerMessageChatReceive();
        // 进行垃圾回收
        Runtime.getRuntime().gc();
    }

    @Override
    protected void onStop() {
        // The unregister call sits inside a try, so a stop without a matching registration is
        // absorbed.
        super.onStop();
        // 取消对消息广播的监听
        unregisterMessageChatReceive();
        // 进行垃圾回收
        Runtime.getRuntime().gc();
    }

    /***
     * 初始化AnyChat SDK
     */
    private void initialSDK() {

        // Creates the core SDK instance and registers this activity for its base events.
        anychat = new AnyChatCoreSDK();
        anychat.SetBaseEvent(this);

    }

    /**
     * Reads the logged-in user's identity, head image URL and group-file permission from shared
     * preferences and creates both cache directories. It must run before any code that uses
     * userId, and onNewIntent calls it again.
     */
    private void loadData() {

        // 个人信息
        userSex = ShareDataUtils.getSharedIntData(this, "_userSex");
        userName = ShareDataUtils.getSharedStringData(this, "_userName");
        userId = ShareDataUtils.getSharedIntData(this, "_userId");
        userHeadUrl = HeadUrlDaoHelper.getUrlPath(userId,
                FocuConstants.TYPE_USER);
        // Read through activityContext, so onCreate assigns activityContext before calling
        // loadData.
        cangroupsendfile = ShareDataUtils.getSharedBooleanData(activityContext,
                "_canGroupSendFile");

        // 缓存目录
        soundCache = getString(ResourceUtils
                .getStringId(this, "init_sound"));
        pictureCache = getString(ResourceUtils.getStringId(this, "init_picture"));
        fileUtils.createDir(soundCache); // 创建文件夹
        fileUtils.createDir(pictureCache); // 创建文件夹

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The keyboard starts hidden and the screen stays on while the chat is shown.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Created once here. It is acquired when the record button is pressed and released in
        // audio() or in the record failure path.
        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK,  getString(R.string.app_name));
        showMd5List.clear();
        // When bDelete is set the activity closes before any view is built or any receiver is
        // registered.
        if (bDelete) {
            ChatActivity.this.finish();
            return;
        }
        // 上下文赋值为当前界面
        activityContext = this;
        // 初始化布局,加载相应的xml文件
        setContentView(R.layout.chat_interfacemain);
        // Must come after setContentView and the activityContext assignment and before the intent
        // is read, because the restored chat data is looked up by userId.
        loadData();
        // 加载初始化数据
        Gson gson = new Gson();
        // With extras, the chat target is taken from the intent and saved to shared preferences as
        // ChatUserInfo JSON. Without extras the saved JSON is restored, so a relaunch with no
        // extras reopens the last chat. When neither exists the ids stay -1.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            recently_nick = bundle.getString("recently_nickname");
            otherId = bundle.getInt("id");
            if (StringUtils.isNotBlank(recently_nick)) {
                // 显示名称
                chatObjectName = recently_nick;
            }
            chatType = bundle.getInt("type");
            institute = bundle.getInt("institute");

            sex = bundle.getInt("sex");
            corpEntity = (CorpEntity) bundle.getSerializable("corpentity");
            groupInfo = (GroupInfo) bundle.getSerializable("groupinfo");
            // A missing extra gives -1, which makes unreadHandler use the messages label.
            mainSelected = bundle.getInt("mainselected", -1);
            ChatUserInfo chatUserInfo = new ChatUserInfo();
            chatUserInfo.displayName = recently_nick;
            chatUserInfo.dataId = otherId;
            chatUserInfo.chatType = chatType;
            chatUserInfo.institute = institute;
            chatUserInfo.sex = sex;
            chatUserInfo.corpEntity = corpEntity;
            chatUserInfo.groupInfo = groupInfo;
            chatUserInfo.mainSelected = mainSelected;
            Util.outPritlnFile(activityContext, getIntent().toString());
            Util.outPritlnFile(activityContext, "intent not null ->" + chatUserInfo.toString());

            ShareDataUtils.setSharedStringData(activityContext, "chatuserinfo",
                    gson.toJson(chatUserInfo));
        } else {
            String chatuserinfo = ShareDataUtils.getSharedStringData(
                    activityContext, "chatuserinfo", "");
            if (StringUtils.isNotBlank(chatuserinfo)) {
                ChatUserInfo chatUserInfo = gson.fromJson(chatuserinfo,
                        ChatUserInfo.class);
                recently_nick = chatUserInfo.displayName;
                otherId = chatUserInfo.dataId;
                if (StringUtils.isNotBlank(recently_nick)) {
                    // 显示名称
                    chatObjectName = recently_nick;
                }
                chatType = chatUserInfo.chatType;
                institute = chatUserInfo.institute;
                sex = chatUserInfo.sex;
                corpEntity = chatUserInfo.corpEntity;
                groupInfo = chatUserInfo.groupInfo;
                mainSelected = chatUserInfo.mainSelected;
                Util.outPritlnFile(activityContext,
                        "intent is null ->" + chatUserInfo.toString());
            }

        }

        // 第一次初始化显示的数目为0
        showCount = 0;
        // Built before initView because initView attaches it to the list view.
        adapter = new ChatMsgViewAdapter(activityContext);
        // 初始化相应的控件
        _BackButton = (Button) findViewById(R.id.chat_btn_back);
        if (_BackButton != null) {
            // 返回onListener
            _BackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 结束当前的Activity
                    finish();
                }
            });
        }
        // In a friend chat the card opened is getFriendId(), which is the user's own id in the
        // device chat; in a group chat the group details are opened.
        Button _MoreInfoButton = (Button) findViewById(R.id.chat_btn_cards);
        if (_MoreInfoButton != null) {
            _MoreInfoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 如果是好友信息
                    if (chatType == 1) {
                        // 名片信息
                        selectFriend(getFriendId());
                    } else if (chatType == 2) {
                        // 群组信息
                        selectGroup(otherId);
                    }
                }
            });
        }

        _TitleTextView = (TextView) findViewById(R.id.user_name);
        // 初始化用户信息
        _TitleTextView.setText(recently_nick);
        // Must precede initData, which calls changeBottom on the list view created here.
        initView();
        // 进行提醒消息的读取
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Clearing the unread count touches the database, so it runs on its own thread; it
                // then asks unreadHandler to relabel the back button.
                MessageSize();
            }
        }).start();
        // 进行UI更新
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // onCreate already runs on the main thread, and runOnUiThread executes at once in
                // that case, so the first page is loaded before onCreate returns.
                initData();
            }
        });
        boolean flag = false;
        if (flag) {
            pushRunnable = new PushRunnable(true);
            pushThread = new Thread(pushRunnable);
            pushThread.start();

            messageRunnable = new MessageRunnable(true);
            messageThread = new Thread(messageRunnable);
            messageThread.start();
        }

        // 注册广播
        registerReceiver();

    }

    /**
     * Changes visibility only when it differs. messageShowHandle shows the view when paging finds
     * no older records.
     */
    private void setOtherMessage(int visibility) {
        if (_OtherMessageView == null) {
            return;
        }
        if (_OtherMessageView.getVisibility() != visibility) {
            _OtherMessageView.setVisibility(visibility);
        }
    }

    /**
     * Returns false after a toast when there is no connection; every send and every long-press
     * action checks it first.
     */
    private boolean checkNetWork() {
        boolean _flag = false;
        boolean flag = Network.checkNetWork(activityContext);
        if (flag == true) {
            _flag = true;
        } else {
            ToastUtils.showShortToast(
                    activityContext,
                    ResourceUtils.getStringId(activityContext,
                            "network_not_error"));
            _flag = false;
        }
        return _flag;
    }

    /**
     * Binds the bottom bar, menu grid and message list, and installs their listeners. chatType and
     * otherId must already be set because the expression button and the menu depend on them.
     */
    public void initView() {
        _SendMsgButton = (Button) findViewById(R.id.focu_chats_bottom_send_button);
        if (_SendMsgButton != null) {
            _SendMsgButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkNetWork() == false) {
                        return;
                    }
                    // 对要发送的数据再进行验证后，执行相应的发送
                    validateContent(activityContext, 1, false);
                }
            });

        }
        // 语音
        _ChatSpeakButton = (Button) findViewById(R.id.focu_chats_bottom_send_sound_button);
        _expressionImageButton = (ImageButton) findViewById(R.id.focu_chats_bottom_expression_imageButton);
		// Groups and the device chat have no face button; onNewIntent repeats this choice when the
		// target changes.
		if (chatType == 2
				|| otherId == FocuConstants.MYDEVICES_ID) {// 群组，mydevices，不显示表情
			_expressionImageButton.setVisibility(View.GONE);
		}
		_ContentEditText = (EditText) findViewById(R.id.focu_chats_bottom_message_editText);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.chat_listView);

        chat_add = (ImageButton) findViewById(R.id.focu_chats_bottom_face_imageButton);
        menuGridView = (GridView) findViewById(ResourceUtils.getId(
                activityContext, "focu_chats_bottom_menu_GridView"));
        // A ColorDrawable of 0 is fully transparent, so grid items show no selection highlight.
        menuGridView.setSelector(new ColorDrawable(0));
        menuGridView.setOnItemClickListener(gridViewOnItemClickListener);
        faceRelativeLayout = (RelativeLayout) findViewById(R.id.focu_chats_bottom_face_relativeLayout);
        _OtherMessageView = (LinearLayout) findViewById(ResourceUtils
                .getId(activityContext, "chat_othermessage"));
        // Starts hidden; it is shown only when paging runs out of older records.
        setOtherMessage(View.GONE);
        // Needs menuGridView, assigned above, and the chatType, otherId and group-file values.
        changeMenu();

        _MessageListView = pullToRefreshListView.getRefreshableView();
        _MessageListView.setSelected(true);
        // Pulling down loads the next older page in GetDataTask; the refresh indicator is cleared
        // in its onPostExecute.
        pullToRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        new GetDataTask().execute();
                    }
                });
        _MessageListView.setAdapter(adapter);
        // Any touch on the list closes the menu, the face panel and the keyboard and restores the
        // add icon. Returning false lets the list still scroll and handle clicks.
        _MessageListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (menuGridView.getVisibility() == View.VISIBLE) {
                    menuGridView.setVisibility(View.GONE);
                }
                if (faceRelativeLayout.getVisibility() == View.VISIBLE) {
                    faceRelativeLayout.setVisibility(View.GONE);
                }
                chat_add.setBackgroundResource(R.drawable.chat_add);
                InputMethodManager();
                return false;
            }
        });

        // Press starts a recording, release sends or discards it, and dragging toggles cancel
        // mode. The masked action lets secondary finger events fall into the pointer cases.
        _ChatSpeakButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: // 按下
                    // false means the finger is on the button, so a release sends; only
                    // ACTION_MOVE sets it to true.
                    isrecord = false;
                    _ChatSpeakButton.setText(R.string.string_chat_speak_pressed);
                    _ChatSpeakButton.setPressed(true);
                    // Offline, the press is consumed without a dialog or recorder, so the later
                    // release finds no recorder to stop.
                    if (!Network.checkNetWork(activityContext)) {
                        ToastUtils.showShortToast(
                                activityContext,
                                ResourceUtils.getStringId(activityContext,
                                        "network_not_error"));
                        return true;
                    }
                    myRecordDialog = new MyRecordDialog(ChatActivity.this);
                    myRecordDialog.show();
                    try {
                    	// Acquired for the whole recording and released in audio() or in the catch
                    	// below.
                    	wakeLock.acquire();
                        String time = TimeUtils.getRecordName();
                            locaName = time;
                            fileUtils.createDir(soundCache); // 创建文件夹
                            // The recorder writes under soundCache with the time-based name;
                            // audio() and RecordThread later look for that name plus ".amr".
                            audioRecorder = new AudioRecorder(soundCache
                                + File.separator + time);
						// When start() fails the state is marked as failed (startTime -1,
						// recordStart false, locaName null) and the event is re-sent as ACTION_UP,
						// so audio() closes the dialog, releases the wake lock and saves nothing.
						boolean isStart = audioRecorder.start();
						if(!isStart){
                            startTime = -1;
							recordStart=false;
							locaName=null;
							ToastUtils.showShortToast(activityContext, "录音失败...");
							event.setAction(MotionEvent.ACTION_UP);
							onTouch(v, event);
							break;
						}
						// The start time is taken only after a successful start, so a failed start
						// can never be measured as a valid length.
						startTime =  System.currentTimeMillis();
						updateMicStatus();
                    	// what 1 resets the second counter and starts RecordThread, which stops
                    	// the recording itself at the 60-second limit.
                    	recordHandler.sendEmptyMessage(1);
                        recordStart=true;
                    } catch (Exception e) {
                        // Any exception while setting up, such as no storage, undoes the wake lock
                        // and recording state; the toast is shown only if the dialog was created.
                        if (wakeLock.isHeld())
                    		wakeLock.release();
                        recordStart = false;
                        locaName = null;
                        startTime=-1;
                        if (myRecordDialog != null) {
                            myRecordDialog.dismiss();
                            Toast.makeText(ChatActivity.this, "没有SD卡",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                // Release goes through audio(), which decides from isrecord and the elapsed time
                // whether to send, delete or ignore the file.
                case MotionEvent.ACTION_UP: // 松开
                    audio();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int y = (int) event.getY();
                    // y is relative to the button's top edge. Example: y = 40 keeps the finger on
                    // the button (send mode), y = -30 means it was dragged above it and isrecord
                    // becomes true, so a release discards the recording.
                    if (y > 0) {
                        myRecordDialog.setFinger(false);
                        isrecord = false;
                    } else {
                        myRecordDialog.setFinger(true);
                        isrecord = true;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                // Other actions such as a cancel stop the dialog, the timer and the recorder
                // without creating a message.
                default:

                    _ChatSpeakButton.setText(R.string.string_chat_speak_normal);
                    _ChatSpeakButton.setPressed(false);
                    if (myRecordDialog != null && myRecordDialog.isShowing()) {
                        myRecordDialog.dismiss();
                    }
                    if (recordThread != null) {
                        recordThread.setRecordFla();
                    }
                    if (audioRecorder != null) {
                        audioRecorder.stop();
                        audioRecorder = null;
                    }

                    break;
                }
                // Returning false keeps the button's own pressed and click handling.
                return false;
            }
        });
        // The send button is enabled only while the trimmed input is non-empty. Example: "  "
        // trims to "" and shows the send1 drawable with clicks disabled.
        _ContentEditText.addTextChangedListener(new FocuTextWatcher() {
			
			@Override
			public void afterTextChanged(Editable s) {
				boolean isClickable;
	                if (getInputContent().length() > 0) {
	                    isClickable = true;
	                } else {
	                    isClickable = false;
	                }
	                _SendMsgButton.setBackgroundResource(ResourceUtils
	                        .getDrawableId(activityContext, isClickable ? "send2"
	                                : "send1"));
	                _SendMsgButton.setClickable(isClickable);
				
			}
		});
        // Long press reads the clipboard. The clipboard text is kept in textpath and appended to
        // the trimmed input only when the input is non-empty; with an empty input the box is set
        // to the empty string. Returning false lets the default long-press handling run.
        _ContentEditText
                .setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        String editText_Message = getInputContent();
                        // 长按粘贴：如果剪切板中有内容的话，则追加到输入框中
                        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        if (cmb == null || cmb.getText() == null) {

                            return false;
                        }

                        if (StringUtils.isNotBlank(cmb.getText().toString())) {
                            textpath = cmb.getText().toString();

                            if (editText_Message.length() != 0) {
                                editText_Message += textpath;
                            }
                            _ContentEditText.setText(editText_Message);
                        }
                        return false;
                    }
                });

        // Gaining focus closes the face panel; a failed lookup or cast of the panel view is
        // ignored.
        _ContentEditText
                .setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            try {
                                FaceRelativeLayout view = (FaceRelativeLayout) findViewById(R.id.focu_chats_bottom_faceRelativeLayout);
                                view.hideFaceView();
                            } catch (Exception e) {

                            }
                        }
                    }
                });

    }

    /**
     * Returns "" once onDestroy has set the edit box to null, so callers never receive null.
     */
    private String getInputContent() {
        return _ContentEditText != null ? _ContentEditText.getText().toString()
                .trim() : "";
    }

    /**
     * Resolves a string resource by its name through ResourceUtils rather than by a generated id.
     */
    private String getString(String key) {
        return getString(ResourceUtils.getStringId(activityContext, key));
    }

    private int getDrawableId(String key) {
        return ResourceUtils.getDrawableId(activityContext, key);
    }

    /**
     * Builds the menu grid for the current chat. Groups get face, picture and capture, plus file
     * when cangroupsendfile is true; the device chat gets picture, capture and file; other chats
     * get all four. The click listener matches the item label text, so these texts must equal the
     * resource strings it compares against.
     */
    private void changeMenu() {
        int[] array = null;
        int[] menuIds = null;
        String[] menuTexts = null;
        int face = getDrawableId("chat_focu_face");
        int picture = getDrawableId("photo_btn");
        int photo = getDrawableId("chat_photograph");
        int file = getDrawableId("file_btn");
        getDrawableId("focu_drawable_video");

        String face_name = getString("focu_face");
        String picture_name = getString("focu_picture");
        String photo_name = getString("focu_capture");
        String file_name = getString("focu_file");
        getString("focu_video");
        if (chatType == 2) {
            if (cangroupsendfile == false) {
                array = new int[] { face, picture, photo };
                menuIds = array;
                menuTexts = new String[] { face_name, picture_name, photo_name };
            } else {
                array = new int[] { face, picture, photo, file };
                menuIds = array;
                menuTexts = new String[] { face_name, picture_name, photo_name,
                        file_name };

            }
        } else if (otherId == FocuConstants.MYDEVICES_ID) {
            array = new int[] { picture, photo, file };
            menuIds = array;
            menuTexts = new String[] { picture_name, photo_name, file_name };
        } else {
            array = new int[] { face, picture, photo, file };
            menuIds = array;
            menuTexts = new String[] { face_name, picture_name, photo_name,
                    file_name };
		}
		// A new adapter is set each time, so onNewIntent can rebuild the menu for a different
		// chat.
		FocuChatsGridViewAdapter focuChatsGridViewAdapter = new FocuChatsGridViewAdapter(
				activityContext, menuIds, menuTexts);
		menuGridView.setAdapter(focuChatsGridViewAdapter);
    }

    private GridView menuGridView;

    /**
     * Dispatches a menu tap by comparing the tapped label with the localized strings. Only views
     * tagged with the grid adapter's ViewHolder are handled.
     */
    private AdapterView.OnItemClickListener gridViewOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            if (view.getTag() != null
                    && view.getTag() instanceof FocuChatsGridViewAdapter.ViewHolder) {
                FocuChatsGridViewAdapter.ViewHolder _ViewHolder = (FocuChatsGridViewAdapter.ViewHolder) view
                        .getTag();
                // Items are identified by their visible text, not by position, so menus of three
                // or four items share this listener.
                String tagName = _ViewHolder._TextView.getText().toString();
                if (tagName.equals(getString(ResourceUtils.getStringId(
                        activityContext, "focu_face")))) {
                    // 表情
                    menuGridView.setVisibility(View.GONE);
                    if (faceRelativeLayout.getVisibility() == View.VISIBLE) {
                        faceRelativeLayout.setVisibility(View.GONE);
                        chat_add.setBackgroundResource(R.drawable.chat_add);
                    } else {
                        faceRelativeLayout.setVisibility(View.VISIBLE);
                        chat_add.setBackgroundResource(R.drawable.chat_add_up);
                    }
                } else if (tagName.equals(getString(ResourceUtils.getStringId(
                        activityContext, "focu_picture")))) {
                    // 图片
                    chat_add.setBackgroundResource(R.drawable.chat_add);
                    menuGridView.setVisibility(View.GONE);
                    // Gallery pick returns with request code 0 and is handled in onActivityResult.
                    Intent it = new Intent(Intent.ACTION_PICK);
                    it.setDataAndType(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            "image/*");
                    startActivityForResult(it, 0);
                } else if (tagName.equals(getString(ResourceUtils.getStringId(
                        activityContext, "focu_capture")))) {
                    // 拍摄
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        chat_add.setBackgroundResource(R.drawable.chat_add);
                        menuGridView.setVisibility(View.GONE);
                        // onActivityResult sets the same field to 0 when the picker and the camera
                        // return.
                        ManageConfig.getInstance().ANDROID_STATUS = 0;
                        try {
                            Intent getImageByCamera = new Intent(
                                    MediaStore.ACTION_IMAGE_CAPTURE);
                            // The capture target is a temporary "camera*.jpg" file in the picture
                            // cache. Its path is kept in the path field because the camera result
                            // carries no data when EXTRA_OUTPUT is given, and request code 1 reads
                            // the file back from there.
                            File file = File
                                    .createTempFile(
                                            strTempFile,
                                            ".jpg",
                                            fileUtils
                                                    .createDir(pictureCache));
                            path = file.getPath();
                            Util.outPritlnFile(
                                    activityContext,
                                    "file exists = "
                                            + (file != null ? file.getPath()
                                                    : "file is null"));
                            Uri uri = Uri.fromFile(file);
                            getImageByCamera.putExtra(
                                    android.provider.MediaStore.EXTRA_OUTPUT,
                                    uri);
                            startActivityForResult(getImageByCamera, 1);
                        } catch (Exception e) {
                            ToastUtils.showLongToast(activityContext,
                                    "没有找到存储目录..");
                        }
                    } else {
                        ToastUtils.showLongToast(activityContext, "没有存储卡");
                    }

                } else if (tagName.equals(getString(ResourceUtils.getStringId(
                        activityContext, "focu_file")))) {
                    // 文件
                    chat_add.setBackgroundResource(R.drawable.chat_add);
                    menuGridView.setVisibility(View.GONE);
                    // Friend chats pass getFriendId(), so the device chat sends files to the
                    // user's own id; group chats pass the group id.
                    switch (chatType) {
                    case 1:
                        Intent intent = new Intent(ChatActivity.this,
                                FileExplorerActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("chatObjectId", getFriendId());
                        bundle.putInt("status", 0);
                        bundle.putString("cahtObjectName", chatObjectName);
                        bundle.putInt("sex", sex);
                        bundle.putInt("chatType", chatType);
                        bundle.putInt("file_come", 1);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case 2:
                        Intent intent1 = new Intent(ChatActivity.this,
                                FileExplorerActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("chatObjectId", otherId);
                        bundle1.putInt("status", 0);
                        bundle1.putString("cahtObjectName", chatObjectName);
                        bundle1.putInt("sex", sex);
                        bundle1.putInt("chatType", chatType);
                        bundle1.putInt("file_come", 1);
                        intent1.putExtras(bundle1);
                        startActivity(intent1);
                        break;
                    default:
                        break;
                    }

                } else if (tagName.equals(getString(ResourceUtils.getStringId(
                        activityContext, "focu_video")))) {
                    // 视频，跳转到VideoActivity
                    Intent intent = new Intent();
                    // Request code 3; onActivityResult reads a "calltime" extra from the result to
                    // record the call length.
                    intent.putExtra("friendID", otherId);
                    intent.putExtra("UserID", String.valueOf(-102030));
                    intent.putExtra("friendname", chatObjectName);
                    intent.setClass(ChatActivity.this, VideoActivity.class);
                    activityContext.startActivityForResult(intent, 3);
                }
            }
            Runtime.getRuntime().gc();
        }
    };

    @Override
    public void onPause() {
        super.onPause();

    }

    /***
     * 接收新的Intent：如果消息id和type为当前聊天则直接发送携带的消息，
     * 否则更新显示的名字、聊天类型和id后重新加载。
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent either delivers content for the current chat or switches the screen to
        // another chat. Without extras nothing changes.
        super.onNewIntent(intent);
        if (intent != null && intent.getExtras() != null) {
            // Identity is reloaded first because the send and page queries below use userId.
            loadData();
            Bundle bundle = intent.getExtras();
            recently_nick = bundle.getString("recently_nickname");
            final int tempDataId = bundle.getInt("id");
            if (StringUtils.isNotBlank(recently_nick)) {
                // 显示名称
                chatObjectName = recently_nick;
            }
            _TitleTextView.setText(recently_nick);
            final String content = bundle.getString("content");
            final String filepath = bundle.getString("path");
            final int messageType = bundle.getInt("messageType");
            chatType = bundle.getInt("type");
            sex = bundle.getInt("sex");

            // Any intent whose dope extra is not 1 finishes the activity; the rest of the method
            // still runs.
            if (bundle.getInt("dope") != 1) {

                ChatActivity.this.finish();
            }

            // With refresh set, the unread count is cleared and the list is rebuilt even for the
            // same chat.
            boolean isRefresh = bundle.getBoolean("refresh", false);
            if (isRefresh) {
                MessageSize();
            }
            // A different id, or a refresh, resets the list, the offset count and the picture md5
            // set and rebuilds the menu before reloading. otherId is updated here, so initData
            // queries the new chat.
            if (otherId != tempDataId || isRefresh) {
                // 如果原来的id不同,先需要重置界面相关的参数.
                mDataArraylist.clear();
                otherId = tempDataId;
                showCount = 0;
                changeMenu();
                showMd5List.clear();
                if (chatType == 2) {
                    _expressionImageButton.setVisibility(View.GONE);
                } else {
                    _expressionImageButton.setVisibility(View.VISIBLE);

                }
                // messageType 0, the default when the extra is missing, means there is nothing to
                // send.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        initData();
                        if(messageType!=0)
                        	sendMessage(messageType, content, filepath);
                    }
                });
            } else {
            	// Same chat without refresh: the list is kept and only the delivered content is
            	// sent.
            	if(messageType!=0)
                sendMessage(messageType, content, filepath);
            }

        }

    }

    /**
     * Sends content delivered by onNewIntent. Type 1 goes through sendContent; type 3 sends a
     * picture; other types are ignored.
     */
    private void sendMessage(final int messageType, final String content,
            final String path) {
        String md5;
        String md5Content;
        // Computed before the switch even for text. Md5.md5sum(path) is what identifies the
        // picture in the message content and the upload.
        md5 = Md5.md5sum(path);
        // The md5 is wrapped in the marker pair that initMessage(String, Vector) searches for when
        // it places image spans and that RegularUtils recognizes as a picture message.
        md5Content = "**;*" + md5 + "#;##";
        switch (messageType) {
        case 1:
            // 文本消息
            if (StringUtils.isNotBlank(content)) {
                sendContent(content);
            }
            break;
        case 3:
            // 图片
            String time = getTime();
            String userName = ShareDataUtils.getSharedStringData(this,
                    "_userName");
            if (StringUtils.isNotBlank(path)) {
                switch (chatType) {
                case 1:
                    // The shared protocol objects are reset with initialize() before each use so
                    // no field from an earlier message carries over.
                    messageProtocol.initialize();
                    messageProtocol.setContent(md5Content);
                    messageProtocol.setReceID(getFriendId());
                    messageProtocol.setSendName(userName);
                    messageProtocol.setSendID(userId);
                    messageProtocol.setSendTime(time);
                    ManageConfig.getInstance();
                    ManageConfig.CLIENT.sendMessge(messageProtocol);
                    break;
                case 2:
                    groupMessageProtocol.initialize();
                    groupMessageProtocol.setContent(md5Content);
                    groupMessageProtocol.setGroupID(otherId);
                    groupMessageProtocol.setSendName(userName);
                    groupMessageProtocol.setReceID(otherId);
                    groupMessageProtocol.setSendID(userId);
                    groupMessageProtocol.setSendTime(time);
                    groupMessageProtocol.setSendSex(ShareDataUtils
                            .getSharedIntData(this, "_userSex"));
                    groupMessageProtocol
                            .setSendLoginName(ShareDataUtils
                                    .getSharedStringData(this,
                                            "_userloginNumner"));
                    ManageConfig.getInstance();
                    ManageConfig.CLIENT.sendGroupMessage(groupMessageProtocol);
                    break;
                }
                // After the protocol send, the picture is announced by broadcast and its file is
                // handed to UpLoadPhotosService. A blank path skips all three steps.
                SendReceiver.BroadcastSendPictrue(path, chatType, 1, time);
                UpRecord(path, md5, time);
            }
            break;
        }
    }

    /**
     * Clears this chat's unread count in its Recently row and broadcasts the change, but only when
     * the count is not already 0, then asks unreadHandler to recount for the back button. It runs
     * on a worker thread from onCreate and on the main thread from the receivers.
     */
    private void MessageSize() {
        Recently tempRecently = RecentlyDaoHelper.getRecently(userId, otherId,
                chatType);
        if (tempRecently != null) {
            if (tempRecently.getUnreadSize() != 0) {
                tempRecently.setUnreadSize(0);
                RecentlyDaoHelper.update(tempRecently);
                SendReceiver.broadcastRecentlyChange();
            }
        }

        unreadHandler.sendEmptyMessage(1);
    }

    private AnyChatCoreSDK anychat;

    /**
     * Finishes a press on the record button. It always releases the wake lock, resets the button
     * and stops the timer and the recorder. When RecordThread has already stopped at the 60-second
     * limit, audioRecorder is null and only this UI reset happens.
     */
    private void audio() {
    	if (wakeLock.isHeld())
    		wakeLock.release();
    	_ChatSpeakButton.setText(R.string.string_chat_speak_normal);
        _ChatSpeakButton.setPressed(false);
        if (myRecordDialog != null) {
            myRecordDialog.dismiss();
        }
        try {
            if (recordThread != null) {
                recordThread.setRecordFla();
            }
            if (audioRecorder != null) {
                audioRecorder.stop();
                audioRecorder = null;
                // A release while the finger is above the button (isrecord true) saves nothing,
                // and a failed start (startTime -1) is skipped too.
                if (!isrecord) {
                    endTime = System.currentTimeMillis();
                    if (startTime != -1) {
                        // Integer division truncates to whole seconds. Example: 1800 ms gives 1
                        // and the file is deleted as too short; 2500 ms gives 2 and the recording
                        // is sent with speechtime 2.
                        speechtime = (int) ((endTime - startTime) / 1000);
                        if (speechtime < 2) {
                            Toast.makeText(this, "录音时间太短 ", Toast.LENGTH_SHORT)
                                    .show();
                            File file = fileUtils.getFile(locaName + ".amr",
                                    soundCache);
                            if (file != null) {
                                file.delete();
                            }
                            locaName = null;
                        } else if (locaName != null && recordStart) {
                            // Sending also requires recordStart and a non-null locaName, so a
                            // start that failed after the dialog opened is never sent.
                            File file = fileUtils.getFile(locaName + ".amr",
                                    soundCache);
                            if (file != null) {
                                addMessage(file);
                                locaName = null;
                            } else {
                                Toast.makeText(this, "录音失败",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                        startTime = -1;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    // 将数据库中的数据进行转换填充到ArrayList中去

    private ChatEntity fillFriendChatRecord(FriendChatRecord record,
            Vector<String> tempMd5) {
        // Converts a stored friend record into a row for the adapter. A null record yields an
        // empty entity. isMediaplay is 2 for a played voice message and 1 otherwise, and getView
        // shows the unplayed marker only for 1. The partner's sex comes from the friend table,
        // otherwise from the corp cache, otherwise from the corp table (type 3), which also fills
        // the cache.
        ChatEntity chatEntity = new ChatEntity();
        if (record != null) {
            int friendId = record.getFriendId();

            chatEntity.databaseId = record.getId();
            chatEntity.dataId = record.getFriendId();
            chatEntity.dataName = record.getFriendName();
            chatEntity.sendTime = TimeUtils.getStringFromTime(record.getSendDate(),
                    "yyyy-MM-dd HH:mm:ss");
            chatEntity.messageContent = record.getMessageContent();
            chatEntity.dataType = FocuConstants.TYPE_USER;
            chatEntity.isMySend = record.getIsMysend();
            chatEntity.fileName = record.getFileName();
            chatEntity.fileUrl = record.getFileUrl();
            chatEntity.messageType = record.getMessageType();
            chatEntity.isHandle = record.getIsHandler();
            chatEntity.pictureMd5 = tempMd5;
            chatEntity.speechTime = record.getSpeechTime();
            // A played flag maps to 2 and an unplayed one to 1, so the value is never 0 for a
            // loaded record.
            chatEntity.isMediaplay = record.getIsPlay() ? 2 : 1;
            chatEntity.myuserSex = userSex;
            chatEntity.myuserName = userName;
            chatEntity.myuserHeadUrl = userHeadUrl;
            chatEntity.messageState = record.getMessageStatus();
            int friendSex = 0;
            // 取出朋友信息
            FriendInfo friendInfo = FriendInfoDaoHelper.getFriendInfo(userId,
                    friendId);
            if (friendInfo != null) {
                friendSex = friendInfo.getFriendSex();
            } else {
                // 不是好友时，从缓存或数据库中的corp信息取性别
                CorpEntity corpEntity = ManageConfig.getInstance().corpSparseArray
                        .get(friendId);
                // A database hit is stored in the shared cache so the next record from the same
                // sender skips the query.
                if (corpEntity == null) {
                    corpEntity = DB.getInstance(ChatActivity.this)
                            .selectCorpEntity(userId, friendId, 3);
                    if (corpEntity != null) {
                        ManageConfig.getInstance().corpSparseArray.put(
                                friendId, corpEntity);
                    }
                }
                if (corpEntity != null) {
                    friendSex = corpEntity.corp_sex;
                }
            }
            chatEntity.otheruserSex = friendSex;
            chatEntity.otheruserHeadUrl = HeadUrlDaoHelper.getUrlPath(friendId,
                    FocuConstants.TYPE_USER);
        }
        return chatEntity;

    }

    private ChatEntity fillGroupChatRecord(GroupChatRecord record,
            Vector<String> tempMd5) {
        // Converts a stored group record into a row. dataId is the group id, while sendId and
        // sendName identify the member who wrote it; getView uses the sender's sex from the record
        // for group rows.
        ChatEntity chatEntity = new ChatEntity();
        if (record != null) {
        	int friendId = record.getSendId();
            chatEntity.databaseId = record.getId();
            chatEntity.dataId = record.getGroupId();
            chatEntity.sendId = record.getSendId();
            chatEntity.sendName = record.getSendName();
            chatEntity.sendTime = TimeUtils.getStringFromTime(record.getSendDate(),
                    "yyyy-MM-dd HH:mm:ss");
            chatEntity.messageContent = record.getMessageContent();
            chatEntity.isMySend = record.getIsMysend();
            chatEntity.messageType = record.getMessageType();
            chatEntity.dataType = FocuConstants.TYPE_GROUP;
            chatEntity.pictureMd5 = tempMd5;
            chatEntity.sex = record.getSendSex();
            chatEntity.loginName = record.getSendLoginName();
            chatEntity.speechTime = record.getSpeechTime();
            chatEntity.myuserSex = userSex;
            chatEntity.myuserName = userName;
            chatEntity.myuserHeadUrl = userHeadUrl;
			// The sender's sex and head image are resolved with the same lookup order as for a
			// friend record, keyed by the sender id instead of the group id.
			int friendSex = 0;
			// 取出朋友信息
			FriendInfo friendInfo = FriendInfoDaoHelper.getFriendInfo(userId,
					friendId);
			if (friendInfo != null) {
				friendSex = friendInfo.getFriendSex();
			} else {
				// 不是好友时，从缓存或数据库中的corp信息取性别
				CorpEntity corpEntity = ManageConfig.getInstance().corpSparseArray
						.get(friendId);
				if (corpEntity == null) {
					corpEntity = DB.getInstance(ChatActivity.this)
							.selectCorpEntity(userId, friendId, 3);
					if (corpEntity != null) {
						ManageConfig.getInstance().corpSparseArray.put(
								friendId, corpEntity);
					}
				}
				if (corpEntity != null) {
					friendSex = corpEntity.corp_sex;
				}
			}
			chatEntity.otheruserSex = friendSex;
			chatEntity.otheruserHeadUrl = HeadUrlDaoHelper.getUrlPath(friendId,
					FocuConstants.TYPE_USER);
        }
        return chatEntity;
    }

    public void initData() {
        // Rebuilds the list from the first page. selectedPage returns to 0 while showCount is
        // kept, so the offset is selectedPage * pageNumber + showCount = showCount rows from the
        // start of the query.
        mDataArraylist.clear();
        dataCount = 0;
        selectedPage = 0;
        if (chatType == 1) {

            // 个人聊天记录
            List<FriendChatRecord> list = FriendChatRecordDaoHelper
                    .getChatRecords(
                            userId,
                            otherId,
                            pageNumber,
                            selectedPage * pageNumber + showCount,
                            FriendChatRecordDao.Properties.SendDate);
            // GetDataTask pages further only when this equals pageNumber (10); a short page means
            // no older records are left.
            dataCount = list.size();
            if (list.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (int j = 0; j < list.size(); j++) {
                    FriendChatRecord record = list.get(j);
                    Vector<String> tempMd5 = DataUtils.stringToVector(record.getPictureMd5());
                    // Each row is inserted at index 0, so the list ends in the reverse of the
                    // query order.
                    mDataArraylist.add(0, fillFriendChatRecord(record, tempMd5));
                    if (tempMd5 != null && tempMd5.size() > 0) {
                        showMd5List.addAll(tempMd5);
                    }
                    // Incoming friend messages not yet marked read (state 2) are gathered into one
                    // JSON array of clientid, serverid and state entries and marked read in
                    // memory.
                    if (!record.getIsMysend()
                            && record.getMessageStatus() != 2) {
                        try {
                            JSONObject json = new JSONObject();
                            json.put("clientid", record.getClientId());
                            // A server id that does not parse as an integer throws, and the catch
                            // leaves that record out of the batch.
                            json.put("serverid", Integer.parseInt(record.getServerId()));
                            json.put("state", 2);
                            jsonArray.put(json);
                            record.setMessageStatus(2);
                        } catch (Exception e) {

                        }
                    }
                }
                // The batch is sent as one MessageStateProtocol, and the changed records are
                // written back only when a client connection exists; with CLIENT null nothing is
                // sent or saved.
                if (jsonArray.length() > 0) {
                    if (ManageConfig.CLIENT != null) {
                        MessageStateProtocol requestProtocol = new MessageStateProtocol();
                        requestProtocol.setSendID(otherId);
                        requestProtocol.setReceID(userId);
                        requestProtocol.setData(jsonArray.toString());
                        ManageConfig.CLIENT.sendFriendMessageState(requestProtocol);
                        FriendChatRecordDaoHelper.update(list);
                    }
                }
            }

        } else if (chatType == 2) {
            // 群组聊天记录
            List<GroupChatRecord> list = GroupChatRecordDaoHelper
                    .getChatRecords(
                            userId,
                            otherId,
                            pageNumber,
                            selectedPage * pageNumber + showCount,
                            GroupChatRecordDao.Properties.SendDate);
            dataCount = list.size();
            for (int j = 0; list.size() > 0 && j < list.size(); j++) {
                GroupChatRecord record = list.get(j);
                Vector<String> tempMd5 = DataUtils.stringToVector(record.getPictureMd5());
                mDataArraylist.add(0, fillGroupChatRecord(record, tempMd5));
                if (tempMd5 != null && tempMd5.size() > 0) {
                    showMd5List.addAll(tempMd5);
                }
            }
        }
        // Notifies the adapter and scrolls to the newest row.
        changeBottom();
    }

    /** 添加消息 */
    private void addMessage(File file) {

        // 文件为空或者已经退出的时候，不需要添加
        if (file == null || isExit) {
            return;
        }
        // The file name is put in the edit box so getInputContent returns it as the record's
        // content; getView later looks for a sound file by this name in soundCache. The box is
        // cleared at the end.
        _ContentEditText.setText(file.getName());
        // 插入数据库后，更新列表视图
        switch (chatType) {
        case 1:
            // The record stores the file name, absolute path, size, length in seconds and a new
            // client id. The row is added to the list only when the insert returns a positive row
            // id.
            FriendChatRecord friendChatRecord = new FriendChatRecord(null,
                    userId, otherId, chatObjectName, getInputContent(),
                    FocuConstants.MESSAGE_TYPE_SOUND, true, "", file.getName(),
                    file.getAbsolutePath(), file.length(), speechtime, false,
                    true, getFriendClientId(), "", 0, new Date());
            if (insertFriendChatRecord(friendChatRecord) > 0) {
                // 如果录音插入到数据库
                mDataArraylist
                        .add(fillFriendChatRecord(friendChatRecord,
                                new Vector<String>()));
            }
            // The upload starts whether or not the insert succeeded.
            UpRecord(file, chatType, speechtime);

            break;
        case 2:
            String groupClientId = getGroupClientId();
            GroupChatRecord groupChatRecord = new GroupChatRecord(null, userId, otherId,
                    userId, ShareDataUtils.getSharedIntData(this, "_userSex"),
                    ShareDataUtils.getSharedStringData(this, "_userName"), "",
                    getInputContent(), FocuConstants.MESSAGE_TYPE_SOUND, true,
                    "", speechtime, file.getName(), groupClientId, "", 0, new Date());
            if (insertGroupChatRecord(groupChatRecord) > 0) {// 如果录音插入到数据库
                mDataArraylist
                        .add(fillGroupChatRecord(groupChatRecord, new Vector<String>()));
            }
            UpRecord(file, chatType, speechtime);
            break;
        }
        changeBottom();
        _ContentEditText.setText("");

    }

    private void UpRecord(final File file, int stauts, int time) {
        // Builds the upload description for a voice file with state 3 and the chat id, and starts
        // UpRecordService with the chat type and length in seconds.
        UpFile upFile = new UpFile();
        upFile.setFile_size(file.length());
        upFile.setFile_id(otherId);
        upFile.setName(file.getName());
        upFile.setPath(file.getAbsolutePath());
        upFile.setState(3);
        // 对数据进行上传
        Intent intent = new Intent(this, UpRecordService.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("key", upFile);
        // The chat type travels under the key "stauts".
        bundle.putInt("stauts", stauts);
        bundle.putString("chatObjectName", chatObjectName);
        bundle.putInt("sex", sex);
        bundle.putInt("userId", userId);
        bundle.putInt("speechTime", time);
        intent.putExtras(bundle);
        startService(intent);
    }

    private void UpRecord(String path, String md5, String time) {
        // Uploads a picture file. A blank path or an unset chat id (-1) returns without starting
        // anything.
        File file = null;
        if (StringUtils.isNotBlank(path)) {
            file = new File(path);
        }
        if (file == null || otherId == -1)
            return;

        UpFile context = new UpFile();
        context.setFile_size(file.length());
        context.setName(file.getName());
        context.setPath(file.getAbsolutePath());
        context.setState(2);
        context.setMd5(md5);
        context.setFile_id(otherId);
        ManageConfig.getInstance();
        // up_index is incremented on every call, so each upload in a run of the app gets its own
        // index.
        context.setIndex(ManageConfig.up_index++);

        Intent intent = new Intent(this, UpLoadPhotosService.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("key", context);
        bundle.putInt("stauts", chatType);
        bundle.putString("path", path);
        bundle.putInt("friend_id", otherId);
        bundle.putString("freind_name", chatObjectName);
        bundle.putString("time", time);
        bundle.putInt("sex", sex);
        intent.putExtras(bundle);
        startService(intent);
    }

    // 验证要发送的数据，不为空时进行发送；发送过快时给出提示
    private void validateContent(Context context, int type, boolean readdb) {

        // Sends the typed or pasted text unless the rate limit is reached. The count rises before
        // the empty check, so an empty attempt also counts toward the three-send limit.
        if (message_number < message_most) {// 计数未满时直接发送，并启动定时器清零计数
            message_number++;
            // The reset timer starts only with the first send of a window, so the ten seconds run
            // from that send, not from the latest one.
            if (!bTimerStart) {
                task.cancel();
                chatTimer.cancel();
                chatTimer = new Timer();
                task = new TimerTask() {
                    @Override
                    public void run() {
                        message_number = 0;// 复原发送数
                        bTimerStart = false;

                    }
                };
                chatTimer.schedule(task, message_Timer);
                bTimerStart = true;
            }
            // 表情全部关闭
            if (pushRunnable != null) {
                pushRunnable.setRunning(false);
            }
            // Sending stops the input animation thread and empties its face list; the lock matches
            // the one PushRunnable holds while stepping frames.
            synchronized (mSmile) {
                mSmile.clear();
            }
            String editmessage;
            // Type 1 sends the trimmed input; any other type sends the last pasted clipboard text.
            if (type == 1) {
                editmessage = getInputContent();
            } else {
                editmessage = textpath;
            }
            if (editmessage.length() == 0) {
                Toast.makeText(this, R.string.chat_not_null, Toast.LENGTH_LONG)
                        .show();

            } else {

                sendContent(editmessage);
            }
        } else {// 出现短信发送过快，提示消息
            Toast.makeText(this, R.string.send_delay, Toast.LENGTH_SHORT).show();
        }

    }

    private void callTimeMessage(String messageContent) {
        // Records a finished video call's length as a text message in friend chats only. It is
        // stored and shown locally and updates the recent-chat entry, but no protocol message is
        // sent here.
        if (chatType == 1) {
            String clientId = getFriendClientId();
            FriendChatRecord friendChatRecord = new FriendChatRecord(null, userId,
                    otherId, chatObjectName, messageContent,
                    FocuConstants.MESSAGE_TYPE_TEXT, true, "", "", "", 0L, 0,
                    false, false, clientId, "", 0, new Date());
            // showCount grows with every appended row so the next older page is read past it.
            if (insertFriendChatRecord(friendChatRecord) > 0) {
                showCount++;
                String timeString = TimeUtils.getStringFromTime(
                        friendChatRecord.getSendDate(),
                        "yyyy-MM-dd HH:mm:ss");
                mDataArraylist.add(fillFriendChatRecord(friendChatRecord,
                        new Vector<String>()));
                changeBottom();
                changeRecently(messageContent, timeString);
            }

        }
    }

    private String getTime() {
        // This format is the one changeRecently parses back into a date, so both must match.
        return TimeUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss");
    }

    private long insertGroupChatRecord(GroupChatRecord chatRecord) {
        return GroupChatRecordDaoHelper.insert(chatRecord);
    }

    private long insertFriendChatRecord(FriendChatRecord chatRecord) {
        return FriendChatRecordDaoHelper.insert(chatRecord);
    }

    private String getFriendClientId() {
        // Builds a client id of the user id, an underscore and the current milliseconds, e.g. user
        // 42 at millisecond 123456 gives "42_123456", and records it as the user's last client id
        // in the HistoryMessage row, creating that row when missing.
        String clientId = userId + "_" + System.currentTimeMillis();
        HistoryMessage historyMessage = HistoryMessageDaoHelper
                .getHistoryMessageDao(userId);
        if (historyMessage != null) {
            historyMessage.setLastClientId(clientId);
            HistoryMessageDaoHelper.update(historyMessage);
        } else {
            HistoryMessageDaoHelper.insert(new HistoryMessage(null, userId,
                    clientId, 0L, "", 0L));
        }
        return clientId;
    }

    private String getGroupClientId() {
        // Same scheme as getFriendClientId, but saved in the group client id field of the
        // HistoryMessage row.
        String clientId = userId + "_" + System.currentTimeMillis();
        HistoryMessage historyMessage = HistoryMessageDaoHelper
                .getHistoryMessageDao(userId);
        if (historyMessage != null) {
            historyMessage.setLastGroupclientId(clientId);
            HistoryMessageDaoHelper.update(historyMessage);
        } else {
            HistoryMessageDaoHelper.insert(new HistoryMessage(null, userId, "",
                    0L, clientId, 0L));
        }
        return clientId;
    }

    private void sendContent(String inputContent) {
        // 1.将输入的数据插入相应的数据库
        // 2.将插入好的数据添加到仓库
        // 3.发送数据
        // 4.修改最近联系人信息

        String time = getTime();
        // Friend path: the record is inserted and shown, then sent to getFriendId(), so in the
        // device chat the message is addressed to the user's own id.
        if (chatType == 1) {
            String friendClientId = getFriendClientId();
            FriendChatRecord friendChatRecord = new FriendChatRecord(null, userId, otherId,
                    chatObjectName, inputContent, FocuConstants.MESSAGE_TYPE_TEXT,
                    true, "", "", "", 0L, 0, false, false, friendClientId, "",
                    0, new Date());
            // The list, showCount and the recent-chat entry change only on a successful insert;
            // the protocol message below is sent in either case.
            if (insertFriendChatRecord(friendChatRecord) > 0) {
                Vector<String> tempMd5 = DataUtils.stringToVector(friendChatRecord.getPictureMd5());
                ChatEntity entity = fillFriendChatRecord(friendChatRecord, tempMd5);
                mDataArraylist.add(entity);
                showCount++;
                changeBottom();
                changeRecently(inputContent, time);
            }
			// The client id sent here equals the one stored on the record, which lets later state
			// updates refer back to this row.
			messageProtocol.initialize();
			messageProtocol.setContent(inputContent);
			messageProtocol.setReceID(getFriendId());
			messageProtocol.setSendID(userId);
			messageProtocol.setSendTime(time);
			messageProtocol.setClientId(friendClientId);
			ManageConfig.getInstance();
			ManageConfig.CLIENT.sendMessge(messageProtocol);
        } else if (chatType == 2) {
            // Group path: the sender's sex, name and login name come from shared preferences and
            // are stored on the record and copied into the group protocol.
            String groupClientId = getGroupClientId();
            GroupChatRecord groupChatRecord = new GroupChatRecord(null, userId, otherId,
                    userId, ShareDataUtils.getSharedIntData(this, "_userSex"),
                    ShareDataUtils.getSharedStringData(this, "_userName"), "",
                    inputContent, FocuConstants.MESSAGE_TYPE_TEXT, true, "", 0,
                    "", groupClientId, "", 0, new Date());
            if (insertGroupChatRecord(groupChatRecord) > 0) {
                Vector<String> tempMd5 = DataUtils.stringToVector(groupChatRecord.getPictureMd5());
                ChatEntity entity = fillGroupChatRecord(groupChatRecord, tempMd5);
                mDataArraylist.add(entity);
                showCount++;
                changeBottom();
                changeRecently(inputContent, time);
            }
			// The shared group protocol object is reset with initialize() before its fields are
			// filled for this message.
			groupMessageProtocol.initialize();
			groupMessageProtocol.setContent(inputContent);
			groupMessageProtocol.setGroupID(otherId);
			groupMessageProtocol.setSendTime(time);
			groupMessageProtocol.setSendSex(ShareDataUtils.getSharedIntData(
                    this, "_userSex"));
			groupMessageProtocol.setSendLoginName(ShareDataUtils
                    .getSharedStringData(this, "_userloginNumner"));
			groupMessageProtocol.setSendName(ShareDataUtils
                    .getSharedStringData(this, "_userName"));
			groupMessageProtocol.setClientId(groupClientId);
			ManageConfig.getInstance();
			ManageConfig.CLIENT.sendGroupMessage(groupMessageProtocol);

        }
        // 清空消息框
        _ContentEditText.setText(null);

        Runtime.getRuntime().gc();
    }

    // 更改最新消息接口
    private void changeRecently(String content, String date) {
        // Updates or creates this chat's Recently entry with the last message and time and an
        // unread count of 0, then broadcasts the change.
        String tempContent = content;
        // 对文本消息进行处理
        RegularMessage message = RegularUtils.testMessagePic(content);
        // Content that RegularUtils recognizes as a picture message is stored as the picture label
        // instead of the raw md5 markers.
        if (message.isIs_regular()) {

            tempContent = "图片";
        }
        Recently tempRecently = RecentlyDaoHelper.getRecently(userId, otherId,
                chatType);
        // The time string is parsed with the same pattern getTime produces; a mismatch would break
        // the stored date.
        if (tempRecently == null) {
            Recently recently = new Recently(null, userId, otherId, chatType,
                    chatObjectName, sex, tempContent, TimeUtils
                            .getTimeFromString(
                                    date, "yyyy-MM-dd HH:mm:ss"), 0);
            RecentlyDaoHelper.insert(recently);
        } else {
            tempRecently.setSendDate(TimeUtils.getTimeFromString(
                    date, "yyyy-MM-dd HH:mm:ss"));
            tempRecently.setMessage(tempContent);
            tempRecently.setUnreadSize(0);
            RecentlyDaoHelper.update(tempRecently);
        }
        SendReceiver.broadcastRecentlyChange();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
         // The first back press closes an open face panel and is consumed; held-key repeats
         // (repeat count above 0) go straight to the default handling.
         if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)//按下返回键 
         {
             FaceRelativeLayout faceRelativeLayout = (FaceRelativeLayout) findViewById(R.id.focu_chats_bottom_faceRelativeLayout);
         if (faceRelativeLayout.hideFaceView()) {
                return true;
            }
         }
         return super.onKeyDown(keyCode, event);
    }

    private void registerReceiver() {
        // Registers nine receivers that stay active from onCreate to onDestroy; the one-to-one
        // message receiver is handled separately in onResume and onStop.
        registerPictureDownResult();
        registerChatChangeReceiver();
        registerSendPictureReceiver();
        registerGroupsChangeReceiver();
        registerPictureFailureReceiver();
        registerMessageGroupChatReceiver();
        registerFriendUserDeleteReceiver();

        registerFriendRemarkChangeReceiver();
        registerFriendMessageStateReceiver();
    }

    private void unregisterReceiver() {
        // Mirrors registerReceiver one for one; each helper absorbs the exception thrown for a
        // receiver that is not registered.
        unregisterPictureDownResult();
        unregisterChatChangeReceiver();
        unregisterSendPictureReceiver();
        unregisterGroupsChangeReceiver();
        unregisterPictureFailureReceiver();
        unregisterMessageGroupChatReceiver();
        unregisterFriendUserDeleteReceiver();
        unregisterFriendRemarkChangeReceiver();
        unregisterFriendMessageStateReceiver();

    }

    // 对传入的字符串进行匹配，添加图片等，最终放入TextView中显示
    public SpannableString initMessage(String message, Vector<String> vector) {
        // Builds the displayed text of a message with pictures in place. Content exactly equal to
        // the picture label becomes a row of "1" characters, one per md5, and each character gets
        // that picture's span. Other content gets face replacement, and its picture markers are
        // covered by image spans. Pictures come from a stored file, else a download on the calling
        // thread, else a default drawable.
        SpannableString sp = null;
        boolean bCunChu = false; // 是否为图片消息
        String content = message;
        // 第一步对应文字长度的初始化，用于图片的替换
        if (content.equals("图片")) {
            // 情况1,如果是图片消息
            bCunChu = true;
        }
        // Example: three md5 values give "111", with spans on 0-1, 1-2 and 2-3.
        if (bCunChu) {
            StringBuffer buffer = new StringBuffer();
            for (int number = 0; number < vector.size(); number++) {
                buffer.append("1");
            }
            sp = new SpannableString(buffer);
        } else {
            // 情况2，如果是文本消息，进行表情的解析
            sp = FocuFaceUtil.replaceFace(activityContext, content, true);
            // 如果没有图片md5，则从文本中提取
            if(vector==null||vector.size()==0)
            {
            	// When no md5 list was stored with the message, the md5 values are taken from the
            	// markers in the text.
            	RegularMessage reMessage= RegularUtils.testMessagePic(content);
            	vector=reMessage.getMd5();
            }
        }

        Bitmap bitmap = null;
        // vectorMap remembers, for each md5, where its last matched marker ended, so repeated
        // pictures match successive markers instead of the first one again.
        if (vector != null && vector.size() > 0) {
            HashMap<String, Integer> vectorMap = new HashMap<String, Integer>();
            for (int i = 0; i < vector.size(); i++) {
                String vectorItem = vector.get(i);
                PictureInfo itemInfo = PictureInfoDaoHelper
                        .getPictureInfo(vectorItem);
                // A PictureInfo row is needed to find the picture; a missing row leaves bitmap
                // null and the default drawable is used.
                if (itemInfo != null) {
                    String path = itemInfo.getFilePath();
                    String downLoadUrl = itemInfo.getDownloadUrl();
                    // 判断是否存在本地
                    if (StringUtils.isNotBlank(path)) {
                        // A stored path is decoded directly; otherwise the picture is downloaded
                        // to the picture cache under the last part of its URL, and the new path is
                        // saved so the next draw reads it locally.
                        bitmap = ImageUtils.getimage(path);
                    } else {
                        // 本地没有时下载图片，并更新图片信息数据库
                        String resultPath = httpDownLoader.downPicture(this,
                                downLoadUrl, pictureCache,
                                downLoadUrl.substring(downLoadUrl
                                        .lastIndexOf("/")));
                        if (StringUtils.isNotBlank(resultPath)) {
                            itemInfo.setFilePath(resultPath);
                            PictureInfoDaoHelper.update(itemInfo);
                            bitmap = ImageUtils.getimage(resultPath);
                        }
                    }

                }

                ImageSpan imageSpan = null;
                // With no bitmap, the default picture drawable is used at its intrinsic size.
                if (bitmap == null) {
                    Drawable drawable = getResources().getDrawable(
                            R.drawable.default_pictrue);

                    int w = drawable.getIntrinsicWidth();
                    int h = drawable.getIntrinsicHeight();
                    // h / w scaled back by w gives h again, and the second setBounds replaces the
                    // first, so the bounds end as the intrinsic w by h.
                    float scaleWidth = (float) h / w;
                    int newHeightInt = (int) (w * scaleWidth);
                    if (newHeightInt < 1) {
                        newHeightInt = 1;
                    }
                    drawable.setBounds(0, 0, w, newHeightInt);
                    drawable.setBounds(0, 0, w, h);

                    imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                } else {
                    imageSpan = new ImageSpan(activityContext, bitmap,
                            ImageSpan.ALIGN_BASELINE);
                }
                // In label mode the span covers the one character at the md5's index.
                if (bCunChu) {

                    sp.setSpan(imageSpan, i, i + 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // The marker is "**;*" + md5 + "#;##", so its length is the md5 length plus 8;
                    // a 32-character md5 gives 40 characters.
                    String picturecontent = "**;*"
                            + vectorItem + "#;##";
                    int start = 0;
                    // Example: the same md5 twice in "XY" (each marker 40 characters) first
                    // matches at 0 and stores 40, so the second search starts at 40 and finds the
                    // next marker there.
                    if (vectorMap.containsKey(vectorItem)) {
                        start = vectorMap.get(vectorItem);
                    }
                    start = content.indexOf(picturecontent, start);
                    int end = start + picturecontent.length();
                    // A marker that is not found gives start -1 and no span, leaving that marker
                    // as plain text.
                    if (start != -1
                            && end != -1
                            && end <= content.length()) {
                        vectorMap.put(vectorItem, end);
                        sp.setSpan(imageSpan, start, end,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                // Cleared on each pass so a picture that fails to load does not reuse the previous
                // picture's bitmap.
                bitmap = null;
            }
        }
        return sp;
    }

    // 对传入的字符串进行表情替换
    public SpannableString initMessage(String message, boolean is_sart) {
        // Only replaces face codes; the boolean argument is not read.
        return FocuFaceUtil.replaceFace(activityContext, message, true);
    }

    // 查找标签并返回标签的位置的向量。
    public Vector findPos(String ss, String face) {
        // Returns the start index of each non-overlapping occurrence of face in ss. Each found
        // occurrence is replaced by an equal-length run of '*' so the next indexOf finds a later
        // one while indices stay the same. Example: findPos("abab", "ab") returns [0, 2].
        String s = ss;
        Vector v = new Vector();
        int index = face.length(); // 匹配字符的长度
        int p = 0; // 下标
        StringBuffer tmp = new StringBuffer();
        for (int j = 0; j < index; j++) // 用‘*’ 替换标签
            tmp.append("*");
        String face_ = tmp.toString();
        StringBuffer tmpstring = null;
        while (s.indexOf(face) >= 0) {
            p = s.indexOf(face);
            v.addElement(p); // 标签位置，添加到向量
            tmpstring = new StringBuffer(s);
            s = tmpstring.replace(p, p + index, face_).toString();

        }
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set before anything else so an addMessage arriving after this point returns without
        // touching the released views.
        isExit = true;
        // 取消广播
        unregisterReceiver();
        // All resets run inside one try block, so an exception stops the remaining resets and only
        // triggers a garbage collection.
        try {
            // 重置表情
            if (pushRunnable != null) {
                pushRunnable.setRunning(false);
                synchronized (mSmile) {
                    mSmile.clear();
                }
                pushRunnable = null;
            }
            if (messageRunnable != null) {
                messageRunnable.setRunning(false);
                synchronized (mMessage) {
                    mMessage.clear();
                }
                messageRunnable = null;
            }
            if (gifFaceArray != null) {
                synchronized (gifFaceArray) {
                    gifFaceArray.clear();
                }
                gifFaceArray = null;
            }
            if (popWin != null && popWin.isShowing()) {
                popWin.dismiss();
                popWin = null;
            }
            if (mDataArraylist.size() != 0) {
                mDataArraylist.clear();
                mDataArraylist = null;
            }
            activityContext = null;
            _BackButton = null;
            _SendMsgButton = null;
            _ChatSpeakButton = null;
            _TitleTextView = null;
            pullToRefreshListView = null;
            chat_add = null;
            _ContentEditText = null;
            if (adapter != null) {
                adapter = null;
            }
            recently_nick = null;
            faceRelativeLayout = null;
            message_number = 0;
            chatObjectName = null;
            path = null;
            if (resIDs.size() != 0) {
                resIDs.clear();
                resIDs = null;
            }
            if (mSmile.size() != 0) {
                synchronized (mSmile) {
                    mSmile.clear();
                }
                mSmile = null;
            }

            if (mMessage.size() != 0) {
                synchronized (mMessage) {
                    mMessage.clear();
                }
                mMessage = null;
            }
            if (messageThread != null) {
                synchronized (messageThread) {
                    messageThread = null;
                }
            }
            if (recordThread != null) {
                synchronized (recordThread) {
                    recordThread = null;
                }
            }
            if (myRecordDialog != null) {
                myRecordDialog = null;
            }
            if (locaName.trim().length() != 0 && !locaName.equals("")) {
                locaName = null;
            }
            if (beforeTime.trim().length() != 0 && !beforeTime.equals("")) {
                beforeTime = null;
            }
            if (textpath.trim().length() != 0 && !textpath.equals("")) {
                textpath = null;
            }
            if (audioRecorder != null) {
                audioRecorder = null;
            }

            index = 0;
            corpEntity = null;
            layoutView = null;
            popupWindow = null;
            picture_list = null;
        } catch (Exception e) {
            Runtime.getRuntime().gc();
        }

    }

    private int getFriendId() {
        // The device chat maps to the user's own id; any other id is returned unchanged. Example:
        // otherId equal to MYDEVICES_ID with userId 42 gives 42.
        return otherId == FocuConstants.MYDEVICES_ID.intValue() ? userId
                : otherId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is written to the log file before it is handled.
        Util.outPritlnFile(
                activityContext,
                "requestCode = " + requestCode + " , resultCode = "
                        + resultCode + " , data = "
                        + (data != null ? data.toString() : " is null"));
        // Gallery pick: the first row's column 1 of the returned URI is taken as the file path,
        // and a non-blank path opens the preview with phototype 1.
        if (requestCode == 0 && data != null) {
            ManageConfig.getInstance().ANDROID_STATUS = 0;
            Uri uri = data.getData();
            if (uri != null) {
                Cursor cursor = getContentResolver().query(uri, null, null,
                        null, null);
                cursor.moveToFirst();
                path = cursor.getString(1);
                cursor.close();
                if (StringUtils.isNotBlank(path)) {
                    Intent intent = new Intent(this, PhotoPreviewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("friend_id", otherId);
                    bundle.putString("path", path);
                    bundle.putBoolean("isSend", true);
                    bundle.putInt("chatType", chatType);
                    bundle.putInt("sex", sex);
                    bundle.putString("chatObjectName", chatObjectName);
                    bundle.putInt("phototype", 1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        } else if (requestCode == 1) {
            // Camera capture: the file was named before the camera started, so the path field is
            // used, not the intent. resultCode is not checked; an empty file, as a cancelled
            // capture leaves it, is deleted, and a non-empty one opens the preview with phototype
            // 2.
            ManageConfig.getInstance().ANDROID_STATUS = 0;
            if (StringUtils.isNotBlank(path)) {
                File file = new File(path);
                if (file.exists()) {
                    if (file.length() == 0) {
                        file.delete();
                    } else {
                        Intent intent = new Intent(this,
                                PhotoPreviewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("friend_id", otherId);
                        bundle.putString("path", path);
                        bundle.putBoolean("isSend", true);
                        bundle.putInt("chatType", chatType);
                        bundle.putInt("sex", sex);
                        bundle.putString("chatObjectName", chatObjectName);
                        bundle.putInt("phototype", 2);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        } else if (requestCode == 3) {
            // Video call: a positive calltime extra is formatted by TimeUtils and recorded through
            // callTimeMessage; a missing extra gives -1 and nothing is recorded.
            if (data != null) {
                int calltime = data.getIntExtra("calltime", -1);
                if (calltime > 0) {
                    StringBuffer sBuffer = new StringBuffer();
                    sBuffer.append("通话时长：");
                    sBuffer.append(TimeUtils.getTime(calltime));
                    callTimeMessage(sBuffer.toString());
                }
            }

        }
    }

    public SpannableString getGif(int ResID, boolean is_start) {
        // Stops the running list animation before a new one is started for this face.
        if (is_start && messageRunnable != null) {
            messageRunnable.setRunning(false);
        }
        // The animated face covers all six characters of this fixed string.
        SpannableString sp = new SpannableString("123456");
        int width = BitmapFactory.decodeResource(getResources(), ResID)
                .getWidth(); // 宽度
        int height = BitmapFactory.decodeResource(getResources(), ResID)
                .getHeight(); // 高度
        // The GIF resource is decoded frame by frame; the first frame gets delay index 0 and each
        // later frame its own delay.
        GifOpenHelper gHelper = new GifOpenHelper();
        gHelper.read(getResources().openRawResource(ResID));
        BitmapDrawable bd = new BitmapDrawable(gHelper.getImage());
        AnimationDrawable msmile = new AnimationDrawable();
        msmile.addFrame(bd, gHelper.getDelay(0));
        for (int j = 1; j < gHelper.getFrameCount(); j++)
            msmile.addFrame(new BitmapDrawable(gHelper.nextBitmap()),
                    gHelper.getDelay(j)); // 每帧的切换时间
        msmile.setBounds(0, 0, width, height);
        msmile.setOneShot(false);
        bd.setBounds(0, 0, width, height);
        ImageSpan span = new ImageSpan(msmile, ImageSpan.ALIGN_BASELINE);
        sp.setSpan(span, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The face joins mMessage with frame index 0; MessageRunnable steps every face in that
        // list.
        mMessage.addElement(new GifFace(msmile, 0));
        // A new MessageRunnable and thread start only when is_start is set, right after the old
        // runnable was stopped above.
        if (is_start) {
            messageRunnable = new MessageRunnable(true);
            new Thread(messageRunnable).start();
        }
        return sp;
    }

    private void registerMyFriendDeleteReceiver() {
        // Any broadcast with this action finishes the chat through handlerfriendid, whatever
        // friend it names.
        registerReceiver(myFriendDeleteReceiver, new IntentFilter(
                "dd.com.focu.clear.search"));
    }

    private void unregisterMyFriendDeleteReceiver() {
        unregisterReceiver(myFriendDeleteReceiver);
    }

    private void registerUserInfoReceiver() {
        try {
            // The receiver is registered inside a try so a failed registration is ignored.
            registerReceiver(userInfoChangeReceiverChat, new IntentFilter(
                    "dd.com.focu.userinfo.chat"));
        } catch (Exception e) {

        }
    }

    private void unregisterUserInfoReceiver() {
        try {
            unregisterReceiver(userInfoChangeReceiverChat);
        } catch (Exception e) {

        }
    }

    // 聊天记录更改时重新加载数据
    private class ChatChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any chat change reloads the first page with the current showCount as offset.
            initData();
        }
    }

    private void changeBottom() {
        // The adapter is told first so the count used for the scroll includes the new rows;
        // selecting count - 1 shows the newest message.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (_MessageListView != null) {
            if (_MessageListView.getAdapter() != null) {
                _MessageListView.setSelection(_MessageListView.getAdapter()
                        .getCount() - 1);
            } else {
                _MessageListView.setSelection(_MessageListView.getCount() - 1);
            }
        }
    }

    // 消息接收广播
    private void registerMessageChatReceive() {
        try {
            // Registered in onResume and removed in onStop.
            registerReceiver(messageChatReceiver, new IntentFilter(
                    "cn.com.midelia.dingdang.chatmessage.result"));
        } catch (Exception e) {

        }
    }

    private void unregisterMessageChatReceive() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch absorbs it.
        try {
            unregisterReceiver(messageChatReceiver);
        } catch (Exception e) {

        }
    }

    private void registerMessageGroupChatReceiver() {
        try {
            registerReceiver(messageGroupChatReceiver, new IntentFilter(
                    "cn.com.midelia.dingdang.chatgroupmessage.result"));
        } catch (Exception e) {

        }
    }

    private void unregisterMessageGroupChatReceiver() {
        try {
            unregisterReceiver(messageGroupChatReceiver);
        } catch (Exception e) {

        }
    }

    private class MessageChatReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The unread count is refreshed for every incoming message, even one for another chat
            // or a group.
            MessageSize();

            // Friend chats only; the id in the broadcast must match the open chat and the row is
            // reloaded by its insert id.
            if (chatType != 1) {
                return;
            }
            if (intent != null && intent.getExtras() != null) {
                Bundle bundle = intent.getExtras();
                int chatId = bundle.getInt("chatMessageId");
                if (chatId != otherId) {
                    return;
                }
                long rowCount = bundle.getLong("insertId");
                int type = bundle.getInt("type");
                // The broadcast carries only the row id; the full record is read back from the
                // database, and a missing record or a type other than 1 ends here.
                FriendChatRecord friendChatRecord = FriendChatRecordDaoHelper
                        .getChatRecord(rowCount);
                if (type != 1
                        || friendChatRecord == null) {
                    return;
                }
                Vector<String> tempMd5 = DataUtils.stringToVector(friendChatRecord.getPictureMd5());
                // An incoming unread message is reported read at once with a one-entry state
                // batch, and its stored state is set to 2 only when a client connection exists.
                if (!friendChatRecord.getIsMysend()
                        && friendChatRecord.getMessageStatus() != 2) {
                    try {

                        JSONArray jsonArray = new JSONArray();
                        JSONObject json = new JSONObject();
                        json.put("clientid", friendChatRecord.getClientId());
                        json.put("serverid",
                                Integer.parseInt(friendChatRecord.getServerId()));
                        json.put("state", 2);
                        jsonArray.put(json);
                        if (jsonArray.length() > 0) {
                            if (ManageConfig.CLIENT != null) {
                                MessageStateProtocol requestProtocol = new MessageStateProtocol();
                                requestProtocol.setSendID(otherId);
                                requestProtocol.setReceID(userId);
                                requestProtocol.setData(jsonArray.toString());
                                ManageConfig.CLIENT.sendFriendMessageState(requestProtocol);
                                friendChatRecord.setMessageStatus(2);
                                FriendChatRecordDaoHelper.update(friendChatRecord);
                            }
                        }
                    } catch (JSONException e) {

                    }
                }
                // The new row goes to the end of the list and its pictures join showMd5List so
                // later downloads refresh it.
                mDataArraylist.add(fillFriendChatRecord(friendChatRecord, tempMd5));
                if (tempMd5 != null && tempMd5.size() > 0) {
                    showMd5List.addAll(tempMd5);
                }
                // Counting the appended row keeps the next older page from re-reading it.
                showCount++;
                // The refresh goes through mainHandler what 99.
                mainHandler.obtainMessage(99).sendToTarget();
            }
        }
    }

    private class MessageGroupChatReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Same flow as MessageChatReceiver for groups: the broadcast type must be 2, and no
            // read state is sent back.
            MessageSize();
            if (chatType != 2) {
                return;
            }
            if (intent != null && intent.getExtras() != null) {
                Bundle bundle = intent.getExtras();
                int chatId = bundle.getInt("chatMessageId");
                if (chatId != otherId) {
                    return;
                }
                long rowCount = bundle.getLong("insertId");
                int type = bundle.getInt("type");
                GroupChatRecord groupChatRecord = GroupChatRecordDaoHelper
                        .getChatRecord(rowCount);
                if (type != 2
                        || groupChatRecord == null) {
                    return;
                }
                Vector<String> tempMd5 = DataUtils.stringToVector(groupChatRecord.getPictureMd5());
                mDataArraylist.add(fillGroupChatRecord(groupChatRecord, tempMd5));
                if (tempMd5 != null && tempMd5.size() > 0) {
                    showMd5List.addAll(tempMd5);
                }
                // Counted like friend messages so group paging offsets skip the new row.
                showCount++;
                mainHandler.obtainMessage(99).sendToTarget();
            }
        }
    }

    private class UserInfoChangeReceiverChat extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Copies id, type and status into a Message, with status as what, and passes it to
            // UserInfoHandler; the extras bundle must be present.
            Bundle bundle = intent.getExtras();
            int id = bundle.getInt("id");
            int type = bundle.getInt("type");
            int status = bundle.getInt("status");

            Message message = Message.obtain();
            message.arg1 = id;
            message.arg2 = type;
            message.what = status;
            userInfoHandler.sendMessage(message);

        }
    }

    class UserInfoHandler extends Handler {

        public UserInfoHandler() {

        }

        public UserInfoHandler(Looper L) {
            super(L);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            final int id = msg.arg1;
            final int type = msg.arg2;
            final String status = String.valueOf(msg.what);
        }
    }

    private boolean pictureExist(String pictureName) {
        // First looks for the name in the picture cache, then treats it as a path of its own.
        boolean flag = fileUtils.isFileExist(pictureName, pictureCache);

        if (!flag) {
            File file = new File(pictureName);
            flag = file.exists();
        }
        return flag;
    }

    /**
     * Draws each ChatEntity as a right-hand bubble (own messages) or a left-hand bubble (received)
     * and wires their click and long-press actions. One MediaPlayer is shared by all rows, so
     * starting a clip stops any other clip.
     */
    private class ChatMsgViewAdapter extends BaseAdapter {
        private Context adapterContext;
        private boolean showLeftName = true;// 是否显示左边的名称
        /**
         * The only player for voice messages; every path that ends playback calls reset(), the
         * state from which setDataSource may be called again.
         */
        private MediaPlayer mediaPlayer = new MediaPlayer();
        /**
         * Content of the clip last started, used to tell a second tap on the same clip (stop) from
         * a tap on another clip (switch).
         */
        String yinpin = "";
        /**
         * Side of the last tapped voice bubble: 1 right, 2 left. It picks the idle icon for the
         * bubble whose animation is stopped.
         */
        int m = 0;
        AnimationDrawable animationDrawable = null;
        /**
         * textView is the bubble whose animation is running; animationDrawable is that bubble's
         * animated background.
         */
        TextView textView;
        LinearLayout _right_linear, _left_linear;
        ImageView left_imageView;
        /**
         * Holders of the row being bound in getView. The message-type switch and listener setup
         * after the layout switch use them, so they are assigned before those steps.
         */
        LeftViewHolder left_viewHolder = null;
        RightViewHolder right_viewHolder = null;
        private ImageLoader imageLoader = ImageLoader.getInstance();

        private final class IMsgViewType {
            /**
             * getItemViewType returns 0 for messages the user sent, which selects the right-hand
             * layout, and 1 for received ones.
             */
            public static final int IMVT_COM_MSG = 0;
            public static final int IMVT_TO_MSG = 1;
        }

        private class LeftImageViewHolder {
            LinearLayout _ContentLayout;
            ImageView _HeadImageView;
            TextView _NameTextView;
            TextView _TimeTextView;
        }

        private boolean isChange = false;

        public ChatMsgViewAdapter(Context context) {
            adapterContext = context;
        }

        @Override
        public int getCount() {
            // Returns 0 after onDestroy has set the list to null.
            return mDataArraylist == null ? 0 : mDataArraylist.size();
        }

        @Override
        public Object getItem(int position) {
            return mDataArraylist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // The view type depends only on isMySend, so rows whose sender flag differs never
            // share a recycled view.
            ChatEntity entity = mDataArraylist.get(position);

            if (entity.isMySend) {
                return IMsgViewType.IMVT_COM_MSG;
            } else {
                return IMsgViewType.IMVT_TO_MSG;
            }

        }

        @Override
        public int getViewTypeCount() {
            // Must equal the number of values getItemViewType returns, because ListView keeps one
            // recycle pool per type and expects types from 0 to count - 1.
            return 2;
        }

        private int getId(Context context, String resId) {
            return ResourceUtils.getId(context, resId);
        }

		private void initViewRight(View convertView,
				RightViewHolder rightViewHolder) {
			// Looks each right-hand view up once per inflated row and keeps it in the holder.
			rightViewHolder.tvImage = (ImageView) convertView
					.findViewById(R.id.iv_userhead);
			rightViewHolder.tvContent = (TextView) convertView
					.findViewById(R.id.chat_item_msg_text_right_content);
			rightViewHolder.tvName = (TextView) convertView
					.findViewById(R.id.chat_item_left_name);
			rightViewHolder.tvSendTime = (TextView) convertView
					.findViewById(R.id.datetime);
			rightViewHolder.tvSpeech_time = (TextView) convertView
					.findViewById(ResourceUtils.getId(adapterContext,
							"chat_item_msg_text_right_date"));
			rightViewHolder.tv_sound = (TextView) convertView
					.findViewById(ResourceUtils.getId(adapterContext,
							"chat_item_msg_text_right_sound"));
			rightViewHolder.chat_item_msg_text_right_linear = (LinearLayout) convertView
					.findViewById(ResourceUtils.getId(adapterContext,
							"chat_item_msg_text_right_linear"));
			rightViewHolder.sendmessage_state = (ProgressBar) convertView
					.findViewById(ResourceUtils.getId(adapterContext,
							"chat_item_msg_text_right_progressbar"));
			rightViewHolder.sendmessage_error = (ImageView) convertView
					.findViewById(ResourceUtils.getId(adapterContext,
							"chat_item_msg_text_right_imageview"));
			rightViewHolder._MessageStateView = (TextView) convertView
					.findViewById(getId(adapterContext, "messagestate_textview"));
		}

		private void initDataRight(RightViewHolder rightViewHolder) {
			// A recycled view still shows the previous row's text, icons and visibility, so
			// everything is reset before binding; later code turns on only what the message type
			// needs.
			rightViewHolder.tvContent.setText(null);
			rightViewHolder.tvContent.setCompoundDrawablesWithIntrinsicBounds(
					null, null, null, null);
			rightViewHolder.tvContent.setBackgroundResource(0);
			rightViewHolder.tvName.setText(null);
			rightViewHolder.tvSendTime.setText(null);
			rightViewHolder.tvSpeech_time.setText(null);
			rightViewHolder.tvSpeech_time.setVisibility(View.GONE);
			rightViewHolder.sendmessage_state.setVisibility(View.INVISIBLE);
			rightViewHolder.tv_sound.setVisibility(View.GONE);
			rightViewHolder.tvContent.setVisibility(View.GONE);
			rightViewHolder.sendmessage_error.setVisibility(View.GONE);
			rightViewHolder._MessageStateView.setVisibility(View.GONE);
		}

		private void initViewLeft(View convertView,
				LeftViewHolder leftViewHolder) {
			leftViewHolder.tvContent = (TextView) convertView
					.findViewById(R.id.chat_item_msg_text_left_content);
			leftViewHolder.tvName = (TextView) convertView
					.findViewById(R.id.chat_item_left_name);
			leftViewHolder.tvSendTime = (TextView) convertView
					.findViewById(R.id.datetime);
			leftViewHolder.tvImage = (ImageView) convertView
					.findViewById(R.id.iv_userhead);
			leftViewHolder.tvSpeech_time = (TextView) convertView
					.findViewById(ResourceUtils.getId(adapterContext,
							"chat_item_msg_text_left_date"));
			leftViewHolder.is_mediaplay = (ImageView) convertView
					.findViewById(ResourceUtils.getId(adapterContext,
							"is_mediaplay"));
			leftViewHolder.chat_item_msg_text_left_linear = (LinearLayout) convertView
					.findViewById(ResourceUtils.getId(adapterContext,
							"chat_item_msg_text_left_linear"));
			leftViewHolder.tv_sound = (TextView) convertView
					.findViewById(ResourceUtils.getId(adapterContext,
							"chat_item_msg_text_left_sound"));

		}

		private void initDataLeft(LeftViewHolder leftViewHolder) {
			// Same reset for the left-hand row; content starts visible and the name hidden.
			leftViewHolder.tvContent.setText(null);
			leftViewHolder.tvContent.setCompoundDrawablesWithIntrinsicBounds(
					null, null, null, null);
			leftViewHolder.tvContent.setBackgroundResource(0);
			leftViewHolder.tvName.setText(null);
			leftViewHolder.tvSendTime.setText(null);
			leftViewHolder.tvSpeech_time.setText(null);
			leftViewHolder.tvSpeech_time.setVisibility(View.GONE);
			leftViewHolder.is_mediaplay.setVisibility(View.GONE);
			leftViewHolder.tv_sound.setVisibility(View.GONE);
			leftViewHolder.tvContent.setVisibility(View.VISIBLE);
			leftViewHolder.tvName.setVisibility(View.GONE);
		}

        @Override
        public View getView(final int position, View convertView,
                ViewGroup parent) {
            // Binding runs in two passes: first the layout and avatar by direction, then the
            // content by message type, then the listeners.
            final ChatEntity item = mDataArraylist.get(position);
            int messageState = item.messageState;

            int dataType = item.dataType;
            // The device chat draws device icons and fixed names instead of the users' heads and
            // names.
            boolean isDevice = item.dataId == FocuConstants.MYDEVICES_ID.intValue();
            int layoutType = this.getItemViewType(position);
            LeftImageViewHolder leftImageViewHolder = null;
            switch (layoutType) {
            case IMsgViewType.IMVT_COM_MSG:
                // A view is reused only when its tag is the matching holder type; otherwise a new
                // row is inflated.
                if (convertView == null || convertView.getTag() == null
                        || !(convertView.getTag() instanceof RightViewHolder)) {
                    convertView = LayoutInflater.from(ChatActivity.this)
                            .inflate(R.layout.chat_item_msg_text_right, null);
                    right_viewHolder = new RightViewHolder();
                    initViewRight(convertView, right_viewHolder);
                    convertView.setTag(right_viewHolder);
                } else {
                    right_viewHolder = (RightViewHolder) convertView
                            .getTag();
                } 
                initDataRight(right_viewHolder);
                // A blank head URL falls back to the built-in default head, woman for sex 2 and
                // man otherwise, loaded through ImageLoader's drawable scheme.
                String rightUserHeadUrl=StringUtils.isNotBlank(item.myuserHeadUrl)?item.myuserHeadUrl:"drawable://"+(item.myuserSex==2?R.drawable.default_woman:R.drawable.default_man);
                imageLoader.displayImage(
                		isDevice?"drawable://"+R.drawable.mobiledevices_online:rightUserHeadUrl, 
                		right_viewHolder.tvImage, item.myuserSex==2?FocuTempData.womanOptions:FocuTempData.manOptions);
				if(right_viewHolder.tvName.getVisibility()!=View.VISIBLE){
					right_viewHolder.tvName.setVisibility(View.VISIBLE);
				}
				if(isDevice){
				right_viewHolder.tvName.setText("我的设备");

				}else{
                right_viewHolder.tvName.setText(item.myuserName);
        		}
                break;
            case IMsgViewType.IMVT_TO_MSG:
                String userLogo = item.otheruserHeadUrl;
                // Group rows use the sender's sex stored on the record; friend rows use the sex
                // resolved when the entity was built.
                final int tempSex = dataType == 2 ? item.sex
                        : item.otheruserSex;
                // A blank head URL is replaced with the default head for that sex.
                if (!StringUtils.isNotBlank(userLogo)) {
                    userLogo = "drawable://" + (tempSex == 2 ? R.drawable.default_woman : R.drawable.default_man);
                }
                if (item.messageType == FocuConstants.MESSAGE_TYPE_PICTURE
                		&&isChange) {
                	if (convertView != null && convertView.getTag() != null
                			&& !(convertView.getTag() instanceof LeftImageViewHolder)) {
                    	leftImageViewHolder = (LeftImageViewHolder) convertView
                    			.getTag();
                    } else {
                    	convertView = getLayoutInflater().inflate(
                    			R.layout.chat_item_left_image, null);
                    	leftImageViewHolder = new LeftImageViewHolder();
                    	leftImageViewHolder._TimeTextView = (TextView) convertView
                    			.findViewById(R.id.time_textView);
                    	leftImageViewHolder._NameTextView = (TextView) convertView
                    			.findViewById(R.id.name_textView);
                    	leftImageViewHolder._HeadImageView = (ImageView) convertView
                    			.findViewById(R.id.head_imageView);
                    	leftImageViewHolder._ContentLayout = (LinearLayout) convertView
                    			.findViewById(R.id.content_linearLayout);
                    	convertView.setTag(leftImageViewHolder);
                    }
                	imageLoader.displayImage(isDevice?"drawable://"+R.drawable.pcdevices_online:userLogo, leftImageViewHolder._HeadImageView, 
	                		  tempSex==2?FocuTempData.womanOptions:FocuTempData.manOptions);
				} else {
					// Received messages use the left layout in every case the adapter draws, since
					// isChange stays false.
					if (convertView == null || convertView.getTag() == null
							|| !(convertView.getTag() instanceof LeftViewHolder)) {
                    	convertView = LayoutInflater.from(ChatActivity.this).inflate(
                    			R.layout.chat_item_msg_text_left, null);
                    	left_viewHolder = new LeftViewHolder();
                    	initViewLeft(convertView, left_viewHolder);
                    	convertView.setTag(left_viewHolder);
                    } else {
                    	left_viewHolder = (LeftViewHolder) convertView.getTag();
                    } 
                    initDataLeft(left_viewHolder);
                    imageLoader.displayImage(
                    		isDevice?"drawable://"+R.drawable.pcdevices_online:userLogo, left_viewHolder.tvImage, 
                    		tempSex==2?FocuTempData.womanOptions:FocuTempData.manOptions);
                }
                break;
            }

            // Message types 1, 2 and 3 are text, voice and picture; other types leave the reset,
            // empty bubble.
            switch (item.messageType) {
                case 1:
                    // 文字消息
                    SpannableString spannableString = initMessage(
                            item.messageContent, item.pictureMd5);
                    // Text goes through initMessage, which may download a picture on this thread
                    // before the row can be drawn.
                    if (item.isMySend) {
                        right_viewHolder.tvSendTime
                                .setText(item.sendTime);
                        right_viewHolder.tvContent.setVisibility(View.VISIBLE);
                        right_viewHolder.tvContent.setText(spannableString);
                        // The delivery badge is shown only for the user's own messages in friend
                        // chats other than the device chat: state 0 hides it, 1 shows the
                        // delivered label and 2 the read label.
                        if (dataType == 1
                                && !isDevice) {
                            // 消息状态
                            right_viewHolder._MessageStateView.setVisibility(View.VISIBLE);
                            if (messageState == 0) {
                                right_viewHolder._MessageStateView.setVisibility(View.GONE);
                            } else if (messageState == 1) {// 送达
                                right_viewHolder._MessageStateView.setText("送达");
                                right_viewHolder._MessageStateView.setBackgroundResource(R.drawable.focu_text_messagestate);
                            } else if (messageState == 2) {// 已读
                                right_viewHolder._MessageStateView.setText("已读");
                                right_viewHolder._MessageStateView.setBackgroundResource(R.drawable.focu_text_messagestate);
                            }
                        } else {
                            right_viewHolder._MessageStateView.setVisibility(View.GONE);
                        }
                    } else {

                        // Left names: the device chat shows its fixed computer name, group rows
                        // show the sender's name and friend rows show the chat name.
                        left_viewHolder.tvName.setVisibility(View.VISIBLE);
                        if(isDevice){
                        	left_viewHolder.tvName.setText("我的电脑");
                        }
                        else if (item.dataType == 2) {
                            left_viewHolder.tvName
                                    .setText(item.sendName);
                        } else if (showLeftName) {
                            left_viewHolder.tvName
                                    .setText(item.dataName);
                        }

                        left_viewHolder.tvSendTime
                                .setText(item.sendTime);
                        left_viewHolder.tvContent.setVisibility(View.VISIBLE);
                        left_viewHolder.tvContent
                                .setText(spannableString);

                    }

                    break;

                case 2:
                    // 录音消息
                    if (fileUtils.isFileExist(item.messageContent,
                            soundCache)) {
                        // A voice row is filled only when its file name exists in soundCache;
                        // otherwise the bubble stays empty.
                        if (item.isMySend) {
                            right_viewHolder.tvSendTime
                                    .setText(item.sendTime);
                            right_viewHolder.tv_sound.setVisibility(View.VISIBLE);
                            right_viewHolder.tv_sound
                                    .setBackgroundResource(ResourceUtils
                                            .getDrawableId(
                                                    activityContext,
                                                    "chatto_voice_playing_f3"));
							right_viewHolder.tvSpeech_time
									.setVisibility(View.VISIBLE);
                            // The right side prints seconds then a quote mark and the left side a
                            // quote mark then seconds. Example: 5 seconds shows 5" on the right
                            // and "5 on the left.
                            right_viewHolder.tvSpeech_time
                                    .setText("" + item.speechTime + "\"");
                        } else {
                            left_viewHolder.tvSendTime
                                    .setText(item.sendTime);
                            left_viewHolder.tv_sound.setVisibility(View.VISIBLE);
                            left_viewHolder.tv_sound
                                    .setBackgroundResource(ResourceUtils
                                            .getDrawableId(
                                                    activityContext,
                                                    "chatto_voice_playing_left3"));
                            left_viewHolder.tvName
                                    .setVisibility(View.VISIBLE);
                            if(isDevice){
                            	left_viewHolder.tvName.setText("我的电脑");
                            }
                            if (item.dataType == 2) {
                                left_viewHolder.tvName
                                        .setText(item.sendName);
                            } else if (showLeftName) {
                                left_viewHolder.tvName
                                        .setText(item.dataName);
                            }
                            left_viewHolder.tvSpeech_time
                                    .setVisibility(View.VISIBLE);
                            left_viewHolder.tvSpeech_time
                                    .setText("" + "\""
                                            + item.speechTime);
                            // 1 means the clip has not been played, which shows the unplayed
                            // marker.
                            if (item.isMediaplay == 1) {
                                left_viewHolder.is_mediaplay
                                        .setVisibility(View.VISIBLE);
                            }

                        }
                    }

                    break;

                case 3:

                    // 图片消息

                	Drawable drawable = getResources().getDrawable(
                			R.drawable.default_pictrue);

                	// For own pictures messageContent is a local file path, decoded and spanned
                	// over the whole path text; a decode failure shows the default picture as a
                	// left compound drawable.
                	if (item.isMySend) {
                		right_viewHolder.tvContent.setVisibility(View.VISIBLE);
                		right_viewHolder.tvSendTime.setText(item.sendTime);
                		SpannableString spannable = new SpannableString(
                				item.messageContent);
                		Bitmap bitmap = ImageUtils
                				.getimage(item.messageContent);
                		if (null != bitmap) {
                			ImageSpan imageSpan = new ImageSpan(
                					activityContext, bitmap,
                					ImageSpan.ALIGN_BASELINE);
                			spannable.setSpan(imageSpan, 0,
                					item.messageContent.length(),
                					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                			right_viewHolder.tvContent.setText(spannable);
                		} else {

                			right_viewHolder.tvContent
                			.setCompoundDrawablesWithIntrinsicBounds(
                					drawable, null, null, null);

                		}
                	} else if (isChange) {

                    	if(isDevice){
                        	leftImageViewHolder._NameTextView.setText("我的电脑");
                        }
                        else if (item.dataType == 2) {
                        	leftImageViewHolder._NameTextView.setText(item.sendName);
                        } else {
                        	leftImageViewHolder._NameTextView.setText(item.dataName);
                        }

                        leftImageViewHolder._TimeTextView.setText(item.sendTime);

                		Vector<String> vector =    item.pictureMd5;
                		if(vector==null||vector.size()==0)
                        {
                        	RegularMessage reMessage= RegularUtils.testMessagePic(item.messageContent);
                        	vector=reMessage.getMd5();
                        }
                		if (vector != null && vector.size() > 0) {
                			int size = DisplayUtil.dip2px(120, getResources()
									.getDisplayMetrics().density);
							for (int i = 0; i < vector.size(); i++) {
								PictureInfo itemInfo = PictureInfoDaoHelper
										.getPictureInfo(vector.get(i));
								if (itemInfo != null) {
									ImageView imageView = new ImageView(
											activityContext);
									imageView
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									LinearLayout.LayoutParams layoutParameter = new LinearLayout.LayoutParams(
											size, size);
									layoutParameter.leftMargin = 8;
									layoutParameter.rightMargin = 8;
									layoutParameter.topMargin = 8;
									layoutParameter.bottomMargin = 8;
									imageView
											.setLayoutParams(layoutParameter);
									imageView
											.setImageResource(R.drawable.default_pictrue);
									String tempPath = itemInfo.getFilePath();
									String tempDownLoadUrl = itemInfo
											.getDownloadUrl();
									if (StringUtils.isNotBlank(tempPath)) {
										ImageLoader.getInstance().displayImage(
												"file://" + tempPath, imageView);
									} else if (StringUtils
											.isNotBlank(tempDownLoadUrl)) {
										ImageLoader.getInstance().displayImage(
												tempDownLoadUrl, imageView);
									}
									leftImageViewHolder._ContentLayout
											.addView(imageView);
								}
							}
                		}
					} else {
						left_viewHolder.tvContent.setVisibility(View.VISIBLE);
						left_viewHolder.tvName.setVisibility(View.VISIBLE);
                        if(isDevice){
                        	left_viewHolder.tvName.setText("我的电脑");
                        }
                        else if (item.dataType == 2) {
                            left_viewHolder.tvName
                                    .setText(item.sendName);
                        } else if (showLeftName) {
                            left_viewHolder.tvName
                                    .setText(item.dataName);
                        }

                        left_viewHolder.tvSendTime
                                .setText(item.sendTime);
                        Vector<String> vector = item.pictureMd5;
                        // Received pictures are rendered from their md5 values; a null result
                        // shows the error text instead.
                        SpannableString sp = initMessage(item.messageContent, vector);
                        if(sp!=null)
                        {
                        	left_viewHolder.tvContent.setText(sp);
                        }
                        else
                        {
                        	left_viewHolder.tvContent.setText("图片显示错误");
                        }
                    }
                    break;
            }

            // Listeners are set again on each bind because the holder's views may now show a
            // different message.
            if (item.isMySend) { // 如果是发送的数据
                right_viewHolder.tvImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(ChatActivity.this,PersonalActivity.class);
						startActivity(intent);
					}
				});
                // Plays, stops or switches voice clips for own messages. The file must be named
                // with ".amr", exist in soundCache and be non-empty.
                right_viewHolder.chat_item_msg_text_right_linear.setOnClickListener(new View.OnClickListener() {
							/**
							 * 录音点击事件
							 */
							@Override
							public void onClick(View v) {
								String content = item.messageContent;
								boolean check = StringUtils.isNotBlank(content);
								// check guards both tests so a blank content never reaches the
								// file lookup's result.
								boolean sound = check
										&& (content.lastIndexOf(".amr") != -1);
								File file = fileUtils.getFile(content,
										soundCache);
								boolean exists = check && file.exists();
								if (item.messageType == FocuConstants.MESSAGE_TYPE_SOUND && sound && exists) {
									long Size = file.length();
									int resId = getId(adapterContext,
											"chat_item_msg_text_right_sound");
									if (Size > 0) {
										if (mediaPlayer.isPlaying()) {
											// A second tap on the clip that is playing stops it
											// and restores its idle icon.
											if (yinpin.equals(content)) {// 如果点击同一个录音，第一次点击时播放，第二次点击时停止
												if (animationDrawable != null) {
													animationDrawable.stop();
												}
												textView.setBackgroundResource(R.drawable.chatto_voice_playing_f3);
												textView.invalidate();
												mediaPlayer.stop();
												mediaPlayer.reset();
											} else {
												if (animationDrawable != null) {
													animationDrawable.stop();
												}
												// A tap on another clip while one plays stops the
												// current clip and resets its icon, chosen by m and
												// the sender flag, before preparing the new file.
												if (m == 1) {
													textView.setBackgroundResource(R.drawable.chatto_voice_playing_f3);
												} else if (!item.isMySend) {
													textView.setBackgroundResource(R.drawable.chatto_voice_playing_f3);
												} else {
													textView.setBackgroundResource(R.drawable.chatto_voice_playing_left3);

												}
												textView.invalidate();
												mediaPlayer.stop();
												// reset() puts the player back in the idle state so
												// setDataSource below is allowed.
												mediaPlayer.reset();
												_right_linear = (LinearLayout) v;
												textView = (TextView) (v
														.findViewById(resId));

												mediaPlayer
														.setVolume(100, 100);
												try {
													mediaPlayer
															.setDataSource(file
																	.toString());
													mediaPlayer.prepare();
												} catch (IOException e) {
													e.printStackTrace();
												}
												// The bubble's background becomes the animation,
												// which is then read back and started with playback.
												textView.setBackgroundResource(R.anim.chatto);

												animationDrawable = (AnimationDrawable) textView
														.getBackground();
												animationDrawable.start();
												mediaPlayer.start();
											}
										} else {
											// Nothing is playing: the tapped bubble becomes the
											// current one and its clip starts directly.
											_right_linear = (LinearLayout) v;
											textView = (TextView) (v
													.findViewById(resId));

											mediaPlayer.setVolume(100, 100);
											try {
												mediaPlayer
														.setDataSource(file
																.toString());
												mediaPlayer.prepare();
											} catch (IOException e) {
												e.printStackTrace();
											}
											textView.setBackgroundResource(R.anim.chatto);

											animationDrawable = (AnimationDrawable) textView
													.getBackground();
											animationDrawable.start();
											mediaPlayer.start();
										}
										// Completion and error both stop the animation, restore
										// the icon and reset the player so the next tap starts
										// cleanly.
										mediaPlayer
												.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
													@Override
													public void onCompletion(
															MediaPlayer mp) {
														if (animationDrawable != null) {
															animationDrawable
																	.stop();
														}
														textView.setBackgroundResource(R.drawable.chatto_voice_playing_f3);

														textView.invalidate();
														mediaPlayer.reset();
													}
												});
										mediaPlayer
												.setOnErrorListener(new MediaPlayer.OnErrorListener() {
													@Override
													public boolean onError(
															MediaPlayer mp,
															int what,
															int extra) {
														if (animationDrawable != null) {
															animationDrawable
																	.stop();
														}
														textView.setBackgroundResource(R.drawable.chatto_voice_playing_f3);

														textView.invalidate();
														mediaPlayer
																.reset();
														// Returning false from onError makes MediaPlayer
														// call the completion listener too, which repeats
														// the same reset.
														return false;
													}
												});
										// Remembered only after a clip has been started or
										// stopped, so a zero-length file does not change the
										// current clip.
										yinpin = content;
									}
								}
								// Set on every tap of a right bubble, even one that did not play.
								m = 1;
							}
						});
                right_viewHolder.tvContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
						// An own picture opens full screen only when its path is set, the file
						// exists and it decodes; each failure shows a different toast.
						if (item.messageType == FocuConstants.MESSAGE_TYPE_PICTURE) {
							String content = item.messageContent;//目前只允许查看一个
							String errorMessage="";
							if (StringUtils.isBlank(content)) {
								errorMessage="图片下载中..";
                            } else {
								File file = new File(content);
								if (!file.exists()) {
									errorMessage=getString(ResourceUtils
                                            .getStringId(activityContext,
                                                    "delete_pictrue"));
                            } else {
									Bitmap bitmap = BitmapFactory
                                            .decodeFile(content);
									if (bitmap == null) {
										errorMessage="图片损毁,无法查看";
									}
                            }
                        }
							if(StringUtils.isNotBlank(errorMessage)){
								Toast.makeText(activityContext, errorMessage, Toast.LENGTH_SHORT).show();
							}else{
								Intent intent = new Intent(ChatActivity.this,
										ZoomPictureActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("path", content);
								intent.putExtras(bundle);
								ChatActivity.this.startActivity(intent);
                        }
						} else if (item.messageType == FocuConstants.MESSAGE_TYPE_TEXT) {
							// An own text message that RecognizeUtils marks as a picture message
							// is opened through its md5 values in view mode 1.
							RegularMessage  message=RegularUtils.testMessagePic(item.messageContent);
							if(message.isIs_regular()){
								initMessage(message.getMd5(), 1);
							}
						}
					}
				});
                // Long press offers copy and forward actions chosen by message type.
                longListener(right_viewHolder.tvContent, item);
            }

            else if (!isChange) { // 对方发来的消息
                // Received rows: the avatar opens the friend card, using getFriendId() in friend
                // chats and this row's sender id in group chats.
                left_viewHolder.tvImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (chatType == 1) {
                            selectFriend(getFriendId());
                        } else {
                            selectFriend(mDataArraylist.get(position).sendId);
                    }
					}
				});
            	left_viewHolder.chat_item_msg_text_left_linear.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Same play, stop and switch logic as the right side, using left icons and
						// the left animation, with m set to 2.
						if (item.messageType == FocuConstants.MESSAGE_TYPE_SOUND) {
							String content = item.messageContent;
							boolean check = StringUtils.isNotBlank(content);
							boolean sound = check
									&& (content.lastIndexOf(".amr") != -1);
							File file = fileUtils.getFile(content,
									soundCache);
							boolean exists = check && file.exists();
							if (sound && exists) {
								long Size = file.length();
								int resId = getId(adapterContext,
										"chat_item_msg_text_left_sound");
								int mediaplay = getId(adapterContext,
										"is_mediaplay");
								if (Size > 0) {
									if (mediaPlayer.isPlaying()) {
										if (yinpin.equals(content)) {// 如果点击同一个录音，第一次点击时播放，第二次点击时停止
											if (animationDrawable != null) {
												animationDrawable.stop();
                                            }
											textView.setBackgroundResource(R.drawable.chatto_voice_playing_left3);
                                            textView.invalidate();
											mediaPlayer.stop();
											mediaPlayer.reset();
                                        } else {
											if (animationDrawable != null) {
												animationDrawable.stop();
											}
											// m is 2 when the previous tap was on a left bubble,
											// so the stopped bubble gets the left idle icon.
											if (m == 2) {
												textView.setBackgroundResource(R.drawable.chatto_voice_playing_left3);
											} else if (!item.isMySend) {
												textView.setBackgroundResource(R.drawable.chatto_voice_playing_f3);
											} else {
												textView.setBackgroundResource(R.drawable.chatto_voice_playing_left3);
                                            }
											
											textView.invalidate();
											mediaPlayer.stop();
											mediaPlayer.reset();
											_left_linear = (LinearLayout) v;
											textView = (TextView) (v
													.findViewById(resId));
											left_imageView = (ImageView) (v
													.findViewById(mediaplay));
											mediaPlayer
													.setVolume(100, 100);
											try {
												mediaPlayer
														.setDataSource(file
																.toString());
												mediaPlayer.prepare();
											} catch (IOException e) {
												e.printStackTrace();
											}
											textView.setBackgroundResource(R.anim.chatto_left);
											
											animationDrawable = (AnimationDrawable) textView
													.getBackground();
											animationDrawable.start();
											mediaPlayer.start();
										}
									} else {
										_left_linear = (LinearLayout) v;
										textView = (TextView) (v
												.findViewById(resId));
										left_imageView = (ImageView) (v
												.findViewById(mediaplay));
										mediaPlayer.setVolume(100, 100);
										try {
											mediaPlayer.setDataSource(file
													.toString());
											mediaPlayer.prepare();
										} catch (IOException e) {
											e.printStackTrace();
										}
										textView.setBackgroundResource(R.anim.chatto_left);
										
										animationDrawable = (AnimationDrawable) textView
												.getBackground();
										animationDrawable.start();
										mediaPlayer.start();
									}
									mediaPlayer
											.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
												@Override
												public void onCompletion(
														MediaPlayer mp) {
													if (animationDrawable != null) {
														animationDrawable
																.stop();
													}
													textView.setBackgroundResource(R.drawable.chatto_voice_playing_left3);
													
													textView.invalidate();
													mediaPlayer.reset();
												}
											});
									mediaPlayer
											.setOnErrorListener(new MediaPlayer.OnErrorListener() {
												@Override
												public boolean onError(
														MediaPlayer mp,
														int what, int extra) {
													if (animationDrawable != null) {
														animationDrawable
																.stop();
													}
													textView.setBackgroundResource(R.drawable.chatto_voice_playing_left3);
													
													textView.invalidate();
													mediaPlayer.reset();
													return false;
												}
											});
									yinpin = content;
								}
								m = 2;
								// The clip is marked played in the database and in memory, and its
								// marker is hidden, whenever the file exists, even when it is
								// empty.
								FriendChatRecordDaoHelper.updateMediaState(item.databaseId);
								if (left_imageView != null)
									left_imageView.setVisibility(View.GONE);
								// The in-memory flag keeps the marker hidden when the row is bound
								// again without reloading from the database.
								item.isMediaplay = 2;
							}
						}
					}
				});
                left_viewHolder.tvContent.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// A received picture opens through its stored md5 list; a text message
							// only when RegularUtils finds picture markers in it.
							if (item.messageType == FocuConstants.MESSAGE_TYPE_PICTURE) {
								initMessage(item.pictureMd5, 1);
							} else if (item.messageType == FocuConstants.MESSAGE_TYPE_TEXT) {
								RegularMessage  message=RegularUtils.testMessagePic(item.messageContent);
								if(message.isIs_regular()){
									initMessage(message.getMd5(), 1);
								}
								
							}
					}
				});
                longListener(left_viewHolder.tvContent, item);
            }
            return convertView;
		}
	}

	/** 聊天文字类 */
	private static class LeftViewHolder {
		/**
		 * View references found once per inflated left-hand row and kept as the row's tag.
		 */
		public ImageView tvImage;
		public TextView tvContent;
		public TextView tvName;
		public TextView tvSendTime;
		public TextView tvSpeech_time;
		public TextView tv_sound;
		public LinearLayout chat_item_msg_text_left_linear;
		public ImageView is_mediaplay;
		public boolean isComMsg = true;
		public int sendId;
	}
	/** 聊天文字类 */
	private static class RightViewHolder {
		/**
		 * View references found once per inflated right-hand row, including the send progress,
		 * error and delivery-state views.
		 */
		public ImageView tvImage;
		public TextView tvContent;
		public TextView tvName;
		public TextView tvSendTime;
		public TextView tvSpeech_time;
		public TextView tv_sound;
		public LinearLayout chat_item_msg_text_right_linear;
		public ProgressBar sendmessage_state;
		public ImageView sendmessage_error;
		public TextView _MessageStateView;
		public boolean isComMsg = true;
		public int sendId;
	}

	public void longListener(final TextView content, final ChatEntity chatEntity) {
		// The menu depends on the message type: text with picture markers can only be forwarded,
		// plain text can be copied or forwarded, and pictures can be forwarded. Every action first
		// requires a network connection, copy included. Returning true consumes the long press.
		content.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				switch (chatEntity.messageType) {
                case 1:
                    // The test runs on the view's displayed text.
                    RegularMessage regularMessage = RegularUtils
                            .testMessagePic(content.getText().toString());
                    if (regularMessage.isIs_regular()) {
                        // 是图片，只能进行转发
                        String[] branchName = { "转发" };
                        AlertDialog.Builder aleBuilder =
                                new AlertDialog.Builder(activityContext)
                                        .setTitle("操作选项")
                                        .setItems(
                                                branchName,
                                                new DialogInterface.OnClickListener() {
                                                    public void
                                                            onClick(DialogInterface dialog,
                                                                    int which) {
                                                        if (checkNetWork()) {
                                                            switch (which) {
                                                            case 0:// 转发

                                                                startForward(
                                                                        false,
                                                                        chatEntity.messageContent,
                                                                        chatEntity.messageType);
                                                                break;

                                                            default:
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                        );
                        aleBuilder.show();
                    } else {
                        // Index 0 copies the raw message content to the clipboard and index 1
                        // forwards it as text.
                        String[] branchName1 = { "复制", "转发" };
                        AlertDialog.Builder aleBuilder1 =
                                new AlertDialog.Builder(activityContext)
                                        .setTitle("操作选项")
                                        .setItems(
                                                branchName1,
                                                new DialogInterface.OnClickListener() {
                                                    public void
                                                            onClick(DialogInterface dialog,
                                                                    int which) {
                                                        if (checkNetWork()) {
                                                            switch (which) {
                                                            case 0:// 复制
                                                                ManageConfig.getInstance().ANDROID_STATUS =
                                                                        0;
                                                                ClipboardManager clip =
                                                                        (ClipboardManager) activityContext
                                                                                .getSystemService(Context.CLIPBOARD_SERVICE);
                                                                clip.setText(chatEntity.messageContent);
                                                                break;
                                                            case 1:// 转发
                                                                startForward(
                                                                        false,
                                                                        chatEntity.messageContent,
                                                                        chatEntity.messageType);
                                                                break;
                                                            default:
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                        );
                        aleBuilder1.show();
                    }
                    break;

                case 3:

                    // Both branches show the same single forward item; the choice happens inside.
                    // Own pictures forward their file path, received ones are resolved from md5
                    // values through initMessage in mode 2.
                    if (chatEntity.isMySend) {
                        String[] branchName1 = { "转发" };
                        AlertDialog.Builder aleBuilder1 =
                                new AlertDialog.Builder(activityContext)
                                        .setTitle("操作选项")
                                        .setItems(
                                                branchName1,
                                                new DialogInterface.OnClickListener() {
                                                    public void
                                                            onClick(DialogInterface dialog,
                                                                    int which) {
                                                        if (checkNetWork()) {
                                                            switch (which) {
                                                            case 0:// 转发
                                                                if (chatEntity.isMySend) {

                                                                    startForward(
                                                                            true,
                                                                            chatEntity.messageContent,
                                                                            chatEntity.messageType);
                                                                } else {

                                                                    initMessage(
                                                                            chatEntity.pictureMd5,
                                                                            2);
                                                                }
                                                                break;

                                                            default:
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                        );
                        aleBuilder1.show();
                    } else {

                        String[] branchName1 = { "转发" };
                        AlertDialog.Builder aleBuilder1 =
                                new AlertDialog.Builder(activityContext)
                                        .setTitle("操作选项")
                                        .setItems(
                                                branchName1,
                                                new DialogInterface.OnClickListener() {
                                                    public void
                                                            onClick(DialogInterface dialog,
                                                                    int which) {
                                                        if (checkNetWork()) {
                                                            switch (which) {
                                                            case 0:// 转发
                                                                if (chatEntity.isMySend) {

                                                                    startForward(
                                                                            true,
                                                                            chatEntity.messageContent,
                                                                            chatEntity.messageType);
                                                                } else {

                                                                    // 收到的消息
                                                                    initMessage(
                                                                            chatEntity.pictureMd5,
                                                                            2);
                                                                }
                                                                break;

                                                            default:
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                        );
                        aleBuilder1.show();
                    }
                    break;

                default:
                    break;

				}
				// Returns true so no click is delivered after the long press.
				return true;
			}
		});
	}

	private void startForward(Boolean flag, String path, int messageType) {
		Intent intent = new Intent(ChatActivity.this,
				ChatForwardActivity.class);
		Bundle bundle = new Bundle();
		// true forwards a file under "path", false forwards text under "content"; the message type
		// is passed in both cases.
		if (flag) {
			bundle.putString("path", path);
		} else {
			bundle.putString("content", path);
		}
		bundle.putInt("messageType", messageType);
		intent.putExtras(bundle);
		activityContext.startActivity(intent);
	}

	public void initMessage(final Vector<String> vector, final int len) {
		// Resolves each md5 to a local picture path, then either views it (len 1) or forwards it
		// (len 2). A single picture is handled at once; several are listed in a popup to choose
		// from.
		String pictruePath = "";
		final ArrayList<String> arrayList = new ArrayList<String>();
		for (int i = 0; i < vector.size(); i++) {
			String md5 = vector.get(i);
			PictureInfo itemInfo = PictureInfoDaoHelper
					.getPictureInfo(md5);
			if (itemInfo != null) {
				String path = itemInfo.getFilePath();
				String downLoadUrl = itemInfo.getDownloadUrl();
				// A stored path is used as is; otherwise the picture is downloaded to the picture
				// cache on the calling thread.
				if (StringUtils.isNotBlank(path)) {
					pictruePath = path;
				} else {
					pictruePath = httpDownLoader.downPicture(activityContext,
							downLoadUrl, pictureCache,
							downLoadUrl.substring(downLoadUrl.lastIndexOf("/")));
				}
			} else {
				// An md5 with no stored row makes the client ask the server for the picture's URL.
				ManageConfig.getInstance();
				if (ManageConfig.CLIENT != null) {
					GetFaceUrlProtocol getFaceUrlProtocol = new GetFaceUrlProtocol();
					getFaceUrlProtocol.setMd5(md5);
					ManageConfig.getInstance();
					ManageConfig.CLIENT.getFaceUrl(getFaceUrlProtocol);
				}
			}
			// The list gets one entry per md5, so popup positions match the md5 order.
			arrayList.add(pictruePath);
		}
		// An empty md5 list takes the single-picture branch with a blank path and shows the
		// "getting address" toast.
		if (vector.size() > 1) {
			layoutView = View
					.inflate(
							activityContext,
							ResourceUtils.getLayoutId(activityContext, "show_picture_size"),
							null);
			picture_list = (ListView) layoutView.findViewById(ResourceUtils
					.getId(activityContext, "show_picture_size_listView"));
			picture_list.setAdapter(new PictureAdapter(arrayList));
			popupWindow = new PopupWindow(layoutView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			// A background drawable is set so that outside touches, enabled next, can close the
			// focusable popup.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);
			popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
			picture_list
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// A blank entry means the picture is not available yet and only shows
							// a toast.
							String tempPicturePath = arrayList.get(position);
							if (StringUtils.isBlank(tempPicturePath)) {
								ToastUtils.showShortToast(activityContext,
										"获取图片地址中....");
                            } else {
								// View mode opens only a picture that decodes; forward mode passes
								// the path straight on.
								switch (len) {
                                case 1:// 图片查看
									Bitmap bm = BitmapFactory
											.decodeFile(tempPicturePath);
									if (bm == null) {
										ToastUtils.showShortToast(
                                                activityContext,
                                                "图片损毁,无法查看");
                                    } else {
										LookPicture(tempPicturePath, vector);
                                    }
									break;
                                case 2:// 转发
                                    ChatForward(tempPicturePath, vector);
                                    break;
                                default:
                                    break;
								}
                        }
						}
					});
                } else {
			// With one md5 the last resolved path is used directly, without the popup.
			if (StringUtils.isBlank(pictruePath)) {
				ToastUtils.showShortToast(activityContext, "获取图片地址中....");
            } else {
				switch (len) {
                case 1:// 图片查看
					Bitmap bm = BitmapFactory.decodeFile(pictruePath);
					if (bm == null) {
						ToastUtils.showShortToast(activityContext, "图片损毁,无法查看");
                    } else {
						LookPicture(pictruePath, vector);
                    }
					break;
                case 2:// 转发
                    ChatForward(pictruePath, vector);
                    break;
                default:
                    break;
				}
        } 
    }
	}

	private void LookPicture(String path, Vector<String> vector) {
		// A blank path asks the server again for the URL of every md5 in the list, when a client
		// connection exists.
		if (StringUtils.isBlank(path)) {
			ToastUtils.showShortToast(activityContext, "图片未下载完.");
			if (ManageConfig.CLIENT != null) {
				for (int i = 0; i < vector.size(); i++) {
					GetFaceUrlProtocol getFaceUrlProtocol = new GetFaceUrlProtocol();
					getFaceUrlProtocol.setMd5(vector.get(i));
					ManageConfig.CLIENT.getFaceUrl(getFaceUrlProtocol);
				}
			}
        } else {
			Intent intent = new Intent(ChatActivity.this,
					ZoomPictureActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("path", path);
			intent.putExtras(bundle);
			startActivity(intent);
		}
    }

	private void ChatForward(String path, Vector<String> vector2) {
		// Forwards the picture as message type 3 once its path is known; otherwise requests the
		// URLs again like LookPicture.
		if (StringUtils.isBlank(path)) {
			ToastUtils.showShortToast(activityContext, "图片未下载完.");
			if (ManageConfig.CLIENT != null) {
				for (int i = 0; i < vector2.size(); i++) {
					GetFaceUrlProtocol getFaceUrlProtocol = new GetFaceUrlProtocol();
					getFaceUrlProtocol.setMd5(vector2.get(i));
					ManageConfig.CLIENT.getFaceUrl(getFaceUrlProtocol);
				}
			}
        } else {
			startForward(true, path, 3);
		}

    }

	public void selectFriend(int friendId) {
		// The user's own id opens the personal page instead of a friend card.
		if (friendId == userId) {
			startActivity(new Intent(this, PersonalActivity.class));
		} else {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("corpentity", corpEntity);
			bundle.putInt("friendId", friendId);
			bundle.putInt("institute", institute);
			FriendInfo friendInfo = FriendInfoDaoHelper.getFriendInfo(userId, friendId);
			// A friend row whose self group id is 0 or more, or exactly -5, is passed as isfriend
			// 1; anything else, including no row, as 2.
			if (friendInfo != null && (friendInfo.getFriendSelfGroupId().intValue() >= 0
					|| friendInfo.getFriendSelfGroupId().intValue() == -5)) {
				bundle.putInt("isfriend", 1);
			} else {
				bundle.putInt("isfriend", 2);
			}
			intent.putExtras(bundle);
			intent.setClass(this, FriendDetailActivity.class);
			startActivity(intent);
		}
	}

	public void selectGroup(int groupId) {
		// Passes the group id and whatever GroupInfo the chat was opened with, which may be null.
		Intent intent = new Intent(this, GroupDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("groupinfo", groupInfo);
		bundle.putInt("groupid", groupId);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Registered only by registerMyFriendDeleteReceiver.
	 */
	private MyFriendDeleteReceiver myFriendDeleteReceiver = new MyFriendDeleteReceiver();

	private boolean isExit = false;
	private PopupWindow popWin;
	
	/**** 好友删除业务操作的广播处理 *****/
	private class MyFriendDeleteReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The friend id is read but every broadcast finishes the chat through handlerfriendid.
			int friendId = intent.getIntExtra("friendId", -1);
			handlerfriendid.sendEmptyMessage(1);
		}
    }

	/**
	 * One instance of each protocol is reused for every send; callers run initialize() before
	 * filling the fields.
	 */
	private final MessageProtocol messageProtocol = new MessageProtocol();
	private final GroupMessageProtocol groupMessageProtocol = new GroupMessageProtocol();

    /**
     * what 1 finishes the activity; other values are ignored.
     */
    private Handler handlerfriendid = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:

                    finish();

                    break;
            }
        };
    };
    private PictureFailureReceiver pictureFailureReceiver = new PictureFailureReceiver();
    private SendPictureReceiver sendPictureReceiver = new SendPictureReceiver();
    private PictureDownResult pictureDownResult = new PictureDownResult();

    private class PictureFailureReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Shows the broadcast's message as a toast through messageShowHandle and refreshes the
            // list; a blank message is ignored.
            if (intent != null) {

                // 获取广播中的提示消息并显示
                String message = intent.getStringExtra("message");
                if (StringUtils.isNotBlank(message)) {
                    messageShowHandle.obtainMessage(2, message).sendToTarget();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

        }

    }

    private class SendPictureReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {

                // 获取发送图片的广播，添加到列表中
                String picturepath = intent.getStringExtra("path");
                int pictureType = intent.getIntExtra("type", 0);
                int len = intent.getIntExtra("len", 0);
                boolean readdb = intent.getBooleanExtra("readdb", false);
                String time = intent.getStringExtra("time");
                // A null or blank path ignores the broadcast.
                if (picturepath != null && !picturepath.trim().equals("")) {

                    // len 1 adds the sent picture to the list unless readdb is set; type 1 builds
                    // a friend row and type 2 a group row with the user as sender, and both then
                    // scroll to the bottom. len 2 only counts one more appended row for paging.
                    switch (len) {
                        case 1:// 发送图片
                            switch (pictureType) {
                                case 1:// 用户
                                    // The entity is built in memory only; its content is the local
                                    // picture path that getView decodes for own pictures.
                                    if (!readdb) {
                                        ChatEntity chatEntity = new ChatEntity();
                                        chatEntity.dataId=otherId;
                                        chatEntity.dataName=chatObjectName;
										chatEntity.dataType = FocuConstants.TYPE_USER;
										chatEntity.sendTime=time;
										chatEntity.messageType = FocuConstants.MESSAGE_TYPE_PICTURE;
										chatEntity.isMySend = true;
										chatEntity.isHandle=false;
										chatEntity.messageContent= picturepath;
										chatEntity.myuserSex = userSex;
										chatEntity.myuserName = userName;
										chatEntity.myuserHeadUrl = userHeadUrl;
                                        mDataArraylist.add(chatEntity);
                                       
                                    }
                                    break;
                                case 2:// 群组
                                    if (!readdb) {
                                        ChatEntity chatEntity = new ChatEntity();
                                        chatEntity.dataId=otherId;
                                        chatEntity.dataName=chatObjectName;
										chatEntity.dataType = FocuConstants.TYPE_GROUP;
										chatEntity.sendId = userId;
										chatEntity.sendName = ShareDataUtils
                                                .getSharedStringData(
                                                        activityContext,
                                                        "_userName");
										chatEntity.sendTime=time;
										chatEntity.messageContent= picturepath;
										chatEntity.isMySend = true;
										chatEntity.messageType = FocuConstants.MESSAGE_TYPE_PICTURE;
										chatEntity.myuserSex = userSex;
										chatEntity.myuserName = userName;
										chatEntity.myuserHeadUrl = userHeadUrl;
                                        mDataArraylist.add(chatEntity);
                                    }
									break;

								default:
									break;
							}
							// Posted for any len 1 broadcast, including readdb ones that added
							// nothing.
							mainHandler.obtainMessage(99).sendToTarget();
							break;
						case 2:
							// Keeps the next older page's offset past a row stored elsewhere.
							showCount++;
							break;
					}
				}
            }

        }

    }

    // 图片下载完成后刷新列表
    private class PictureDownResult extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String md5 = intent.getStringExtra("md5value");
                if (StringUtils.isNotBlank(md5) && adapter != null) {
                    // Only a picture shown in this chat triggers a refresh; the redraw then finds
                    // the path stored after the download.
                    if (showMd5List.contains(md5.toLowerCase())
                            || showMd5List.contains(md5.toUpperCase())) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

        }
    }

    // 群删除时关闭当前聊天
    private class GroupsChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            int groupId = intent.getIntExtra("groupid", -1);
            int operateType = intent.getIntExtra("operatetype", -1);
            // Closes the chat only for this group, only in a group chat and only for operate type
            // 12.
            if (groupId != -1 && groupId == otherId
                    && chatType == 2
                    && operateType == 12) {
                activityContext.finish();
            }
        }
    }

    // 好友备注更改，更新标题
    private class FriendRemarkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        	// Any remark change re-reads the open chat's friend row; the nickname is used when not
        	// blank, else the login name.
        	FriendInfo friendInfo = FriendInfoDaoHelper.getFriendInfo(userId,otherId,0);
            if (friendInfo != null) {
                if(StringUtils.isNotBlank(friendInfo.getFriendNickName()))
                {
                	recently_nick= friendInfo.getFriendNickName();	
                }
                else {
					recently_nick = friendInfo.getFriendLoginName();
        		}
            _TitleTextView.setText(recently_nick);
    }
        }
    }

    private class FriendUserDeleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int friendId = intent.getIntExtra("friendid", -1);
            // Closes the chat only when the deleted friend is the open friend chat.
            if (friendId != -1 && friendId == otherId
                    && chatType == 1) {
                // 关闭当前activity
                activityContext.finish();
            }
        }

    }

    private void registerFriendRemarkChangeReceiver() {
        // Each register helper wraps its call in a try, and the matching unregister helper absorbs
        // the exception for a receiver that is not registered.
        try {
            registerReceiver(friendRemarkChangeReceiver, new IntentFilter(
                    "cn.com.midelia.dingdang.friendsuserremarkchange.result"));
        } catch (Exception e) {
        }
    }

    private void unregisterFriendRemarkChangeReceiver() {
        try {
            unregisterReceiver(friendRemarkChangeReceiver);
        } catch (Exception e) {
        }
    }

    private void registerChatChangeReceiver() {
        try {
            registerReceiver(changeReceiver, new IntentFilter(
                    "cn.com.midelia.dingdang.chatchange.result"));
        } catch (Exception e) {
        }
    }

    private void unregisterChatChangeReceiver() {
        try {
            unregisterReceiver(changeReceiver);
        } catch (Exception e) {
        }
    }

    private void registerFriendUserDeleteReceiver() {
        try {
            registerReceiver(friendUserDeleteReceiver, new IntentFilter(
                    "cn.com.midelia.dingdang.friendsuserdelete.result"));
        } catch (Exception e) {
        }
    }

    private void unregisterFriendUserDeleteReceiver() {
        try {
            unregisterReceiver(friendUserDeleteReceiver);
        } catch (Exception e) {
        }
    }

    private void registerGroupsChangeReceiver() {
        try {
            registerReceiver(groupsChangeReceiver, new IntentFilter(
                    "cn.com.midelia.dingdang.groupschange.result"));
        } catch (Exception e) {
        }
    }

    private void unregisterGroupsChangeReceiver() {
        try {
            unregisterReceiver(groupsChangeReceiver);
        } catch (Exception e) {
        }
    }

    private ListView picture_list = null;

    private void registerSendPictureReceiver() {
        try {
            registerReceiver(sendPictureReceiver, new IntentFilter(
                    "cn.com.midelia.haoxun.sendpicture.result"));
        } catch (Exception e) {
        }
    }

    private void unregisterSendPictureReceiver() {
        try {
            unregisterReceiver(sendPictureReceiver);
        } catch (Exception e) {
        }
    }

    private void registerPictureDownResult() {
        try {
            registerReceiver(pictureDownResult, new IntentFilter(
                    "cn.com.midelia.dingdang.md5picture.result"));
        } catch (Exception e) {
        }
    }

    private void unregisterPictureDownResult() {
        try {
            unregisterReceiver(pictureDownResult);
        } catch (Exception e) {
        }
    }

    private void registerPictureFailureReceiver() {
        try {
            registerReceiver(pictureFailureReceiver, new IntentFilter(
                    "cn.com.midelia.dingdang.toast.message"));
        } catch (Exception e) {
        }
    }

    private void unregisterPictureFailureReceiver() {
        try {
            unregisterReceiver(pictureFailureReceiver);
        } catch (Exception e) {
        }
    }

    private Handler messageShowHandle = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // what 1 shows the view that links to the older chat history; what 2 shows the string
            // in msg.obj as a toast.
            switch (msg.what) {
                case 1:
                    setOtherMessage(View.VISIBLE);
                    break;
                case 2:
                    String message = (String) msg.obj;
                    ToastUtils.showShortToast(activityContext, message);
                    break;
            }
        };
    };

    private class GetDataTask extends AsyncTask<Void, Void, List<ChatEntity>> {

        @Override
        protected List<ChatEntity> doInBackground(Void... params) {
            // Loads the next older page when the last load was a full page. Example: with
            // pageNumber 10 and 3 new messages since the first load, the first pull moves
            // selectedPage from 0 to 1 and reads offset 1 * 10 + 3 = 13, then selectedPage becomes
            // 2, so the next pull reads offset 23.
            if (dataCount >= pageNumber) {
                // initData loaded page 0, so the first pull starts at page 1.
                if (selectedPage == 0) {
                    selectedPage++;
                }
                if (chatType == 1) {

                    // 个人聊天记录
                    List<FriendChatRecord> list = FriendChatRecordDaoHelper
                            .getChatRecords(
                                    userId,
                                    otherId,
                                    pageNumber,
                                    selectedPage * pageNumber + showCount,
                                    FriendChatRecordDao.Properties.SendDate);
                    dataCount = list.size();
                    // An empty page shows the history link and returns an empty list, which
                    // onPostExecute treats as nothing to show.
                    if (dataCount <= 0) {
                        messageShowHandle.obtainMessage(1).sendToTarget();
                        return new ArrayList<ChatEntity>();
                    }
                    JSONArray jsonArray = new JSONArray();
                    for (int j = 0; j < list.size(); j++) {
                        FriendChatRecord record = list.get(j);
                        Vector<String> tempMd5 = DataUtils.stringToVector(record.getPictureMd5());
                        mDataArraylist
                                .add(0, fillFriendChatRecord(record, tempMd5));
                        if (tempMd5 != null && tempMd5.size() > 0) {
                            showMd5List.addAll(tempMd5);
                        }
                        // Unread incoming messages on older pages are reported read in one batch,
                        // as in initData.
                        if (!record.getIsMysend()
                                && record.getMessageStatus() != 2) {
                            try {
                                JSONObject json = new JSONObject();
                                json.put("clientid", record.getClientId());
                                json.put("serverid", Integer.parseInt(record
                                        .getServerId()));
                                json.put("state", 2);
                                jsonArray.put(json);
                                record.setMessageStatus(2);
                            } catch (Exception e) {

                            }
                        }
                    }
                    if (jsonArray.length() > 0) {
                        if (ManageConfig.CLIENT != null) {
                            MessageStateProtocol requestProtocol = new MessageStateProtocol();
                            requestProtocol.setSendID(otherId);
                            requestProtocol.setReceID(userId);
                            requestProtocol.setData(jsonArray.toString());
                            ManageConfig.CLIENT
                                    .sendFriendMessageState(requestProtocol);
                            FriendChatRecordDaoHelper.update(list);
                        }
                    }

                    // 更新相应的数据变量
                    selectedPage++;
                    // selectedPage moves to the following page and selectedCount records how many
                    // rows were added at the head.
                    selectedCount = list.size();
                } else if (chatType == 2) {
                    // 群组聊天记录
                    List<GroupChatRecord> list = GroupChatRecordDaoHelper
                            .getChatRecords(
                                    userId,
                                    otherId,
                                    pageNumber,
                                    selectedPage * pageNumber + showCount,
                                    GroupChatRecordDao.Properties.SendDate);
                    dataCount = list.size();
                    if (list.size() <= 0) {
                        messageShowHandle.obtainMessage(1).sendToTarget();
                        return new ArrayList<ChatEntity>();
                    }
                    for (int j = 0; j < list.size(); j++) {
                        GroupChatRecord record = list.get(j);
                        Vector<String> tempMd5 = DataUtils.stringToVector(record.getPictureMd5());
                        mDataArraylist.add(0,
                                fillGroupChatRecord(record, tempMd5));
                        if (tempMd5 != null && tempMd5.size() > 0) {
                            showMd5List.addAll(tempMd5);
                        }
                    }
                    // 更新相应的数据变量
                    selectedPage++;
                    selectedCount = list.size();
                }
                // The shared list is returned so onPostExecute sees it as non-empty and refreshes.
                return mDataArraylist;
            } else {

                // A short last page means nothing older is left; the history link is shown
                // instead.
                messageShowHandle.obtainMessage(1).sendToTarget();
                return new ArrayList<ChatEntity>();
            }
        }

        @Override
        protected void onPostExecute(List<ChatEntity> result) {
            // Only a non-empty result refreshes and positions the list; the pull indicator is
            // cleared in every case.
            if (result != null && result.size() != 0) {
                adapter.notifyDataSetChanged();
                // Example: 10 rows inserted at the head move the former first row to index 10,
                // which is selected so the view does not jump.
                _MessageListView.setSelection(selectedCount);
                selectedCount = 0;
            }
            pullToRefreshListView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    private class PictureAdapter extends BaseAdapter {
        /**
         * Paths resolved by initMessage(Vector, int), one per md5; a blank entry shows a row
         * without a picture.
         */
        ArrayList<String> aList = null;

        public PictureAdapter(ArrayList<String> al) {
            aList = al;
        }

        @Override
        public int getCount() {
            return aList.size();
        }

        @Override
        public Object getItem(int position) {
            return aList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHondler hondler = null;
            View v = null;
            String path = aList.get(position);
            Bitmap bitmap = null;
            if (path != null) {
                if (view == null) {
                    view = LayoutInflater.from(activityContext).inflate(
                            ResourceUtils.getLayoutId(activityContext, "show_picture_listview_item"),
                            null);
                    hondler = new ViewHondler();
                    hondler.image = (ImageView) view
                            .findViewById(ResourceUtils
                                    .getId(activityContext, "show_picture_listview_item_image"));
                    hondler.name_text = (TextView) view
                            .findViewById(ResourceUtils
                                    .getId(activityContext, "show_picture_listview_item_name"));
                    view.setTag(hondler);
                } else {
                    hondler = (ViewHondler) view.getTag();
                }
                // The picture is decoded again each time the row is bound.
                bitmap = ImageUtils.getimage(path);
                if (bitmap != null) {
                    hondler.image.setImageBitmap(bitmap);
                }
                // Rows are labelled with the capture string and a 1-based number, e.g. the third
                // row ends with 3.
                hondler.name_text.setText(getString(ResourceUtils
                        .getStringId(activityContext, "focu_capture"))
                        + (position + 1));
                v = view;
            }
            return v;
        }

        class ViewHondler {
            ImageView image;
            TextView name_text;
        }

    }

    // 表情动画刷新（输入框）
    private class PushRunnable implements Runnable {
        /**
         * Loops until setRunning(false). It holds mSmile's lock while stepping every face, so
         * validateContent's clear waits until a full pass ends.
         */
        private boolean Running = true;

        public PushRunnable(boolean Running) {
            this.Running = Running;
        }

        public void setRunning(boolean Running) {
            this.Running = Running;
        }

        @Override
        public void run() {
            while (Running) {
                synchronized (mSmile) {
                    if (mSmile.size() > 0) {
                        for (int i = 0; i < mSmile.size(); i++) {
                            GifFace msmile = mSmile.get(i);
                            // index++ selects the current frame and advances it; at the frame
                            // count it wraps to 0.
                            msmile.face.selectDrawable(msmile.index++);
                            if (msmile.index >= msmile.face.getNumberOfFrames()) {
                                msmile.index = 0;
                            }
                        }
                        // postInvalidate is used because this runs off the main thread.
                        _ContentEditText.postInvalidate();
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    // 表情动画刷新（消息列表）
    private class MessageRunnable implements Runnable {
        private boolean Running = true;

        public MessageRunnable(boolean Running) {
            this.Running = Running;
        }

        public void setRunning(boolean Running) {
            this.Running = Running;
        }

        @Override
        public void run() {
            while (Running) {
                // Same frame stepping as PushRunnable for the faces in the message list, redrawing
                // the list view.
                if (mMessage.size() > 0) {
                    for (int i = 0; i < mMessage.size(); i++) {
                        GifFace message = mMessage.get(i);
                        message.face.selectDrawable(message.index++);
                        if (message.index >= message.face.getNumberOfFrames()) {
                            message.index = 0;
                        }
                    }
                    _MessageListView.postInvalidate();
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    // 录音计时，满60秒自动结束录音
    private class RecordThread extends Thread {
		/**
		 * Ends the loop after the current one-second sleep.
		 */
		public void setRecordFla() {
			recordFlag = false;
		}
		@Override
		public void run() {
			// Counts seconds while recording. index reaches 60 after 60 sleeps, and the next
			// wake-up, about 61 seconds after the start, stops the recording.
			while (recordFlag) {
				try {
					sleep(1000);
				} catch (InterruptedException e) {
				}
				if (index != 60) {
					index++;
				}
				else {
					try {
						 // Stopping here sets audioRecorder to null, so the later release in
						 // audio() only resets the button and dialog.
						 if (audioRecorder != null) {
	                            audioRecorder.stop();
	                            audioRecorder = null;
								if (locaName != null && recordStart) {
									File file = fileUtils.getFile(locaName
	                                                + ".amr", soundCache);
	                                        long Size = 0;
	                                        if (file != null) {
	                                            Size = file.length();
	                                    }
	                                        // A non-empty file is handed to recordHandler what 2
	                                        // to be sent with a length of 60 seconds; a missing or
	                                        // empty file gives what 4, the failure toast.
	                                        if (file != null && Size > 0) {
	                                		Message msg = new Message();
	                                		msg.what = 2;
	                                		msg.obj = file;
	                                		recordHandler.sendMessage(msg);
	                                		// The length is fixed at the limit rather than
	                                		// measured, since the recording was stopped there.
	                                		speechtime = 60;
											locaName = null;
	                                        } else {
	                                    recordHandler.sendEmptyMessage(4);
	                                }
	                            }
	                        }
					} catch (Exception e) {
					}
					return;
				}
				
			}
		}
	}

    private Handler recordHandler = new Handler() {
	// Main-thread side of recording: 1 starts the second counter, 2 sends a recording stopped by
	// the limit, 3 and 4 show toasts, 5 passes a volume level from 0 to 9 to the dialog.
	public void handleMessage(android.os.Message msg) {
		switch (msg.what) {
		case 1:
			// recordFlag and index are reset before each new thread so a previous stop does not
			// end the new count at once.
			recordFlag = true;// 时间控制线程
			index = 0;
			recordThread = new RecordThread();
			recordThread.start();

			break;
		case 2:
			if (myRecordDialog != null) {
				myRecordDialog.dismiss();
		}
			
			if (_ChatSpeakButton != null) {
				_ChatSpeakButton.setText(R.string.string_chat_speak_normal);
				_ChatSpeakButton.setPressed(false);
			}
			// Only a File object is sent; the dialog and button are reset even without one.
			if (msg != null && msg.obj != null && msg.obj instanceof File) {
				File file = (File) msg.obj;
				addMessage(file);
			}

			break;
		case 3:
			Toast.makeText(ChatActivity.this, "录音时间太短", Toast.LENGTH_SHORT)
					.show();
			break;
		case 4:
			Toast.makeText(ChatActivity.this, "录音失败", Toast.LENGTH_SHORT)
					.show();
			break;
		case 5:
			int vusize = msg.arg1;
			if (myRecordDialog != null) {
				myRecordDialog.setVolum(vusize);
		}

			break;
	}
	super.handleMessage(msg);
}
    };
    /**
     * true while the finger is dragged above the record button; a release in that state discards
     * the recording.
     */
    private boolean isrecord = false;

	private void InputMethodManager() {
		InputMethodManager imm = (InputMethodManager) ChatActivity.this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard for the input box's window; it needs the edit box, which
		// onDestroy clears.
		imm.hideSoftInputFromWindow(_ContentEditText.getWindowToken(), 0);
	}

	/**
	 * Receiver instances are fields so the register and unregister helpers pass the same objects.
	 */
	private FriendRemarkChangeReceiver friendRemarkChangeReceiver = new FriendRemarkChangeReceiver();
	private ChatChangeReceiver changeReceiver = new ChatChangeReceiver();
	private FriendUserDeleteReceiver friendUserDeleteReceiver = new FriendUserDeleteReceiver();
	private GroupsChangeReceiver groupsChangeReceiver = new GroupsChangeReceiver();
	private FriendMessageStateReceiver friendMessageStateReceiver=new FriendMessageStateReceiver();
	private void registerFriendMessageStateReceiver() {
		try {
			registerReceiver(friendMessageStateReceiver, new IntentFilter(
					"cn.com.midelia.haoxun.friendmessagestate.result"));
		} catch (Exception e) {
		}
	}

	private void unregisterFriendMessageStateReceiver() {
		try {
			unregisterReceiver(friendMessageStateReceiver);
		} catch (Exception e) {
		}
	}

	public void showOhterMessage(View v) {
		// Opens the web chat history. Friend chats need a login name from the chat's corp entity,
		// then the friend row, then stored corp data; group chats need the group info.
		if (chatType == 1) {
			if (corpEntity != null) {
				String loginName = corpEntity.corp_name;
				Util.openBrowser(AddressReplace.selectHtmlAddress(
						activityContext, "M_VIEW_O2O_CHAT_LOGS"),
						activityContext, handler, loginName, "聊天记录",
						otherId, 0, false);
			} else {
				// Without a corp entity from the intent the friend table is tried next.
				FriendInfo friendInfo = FriendInfoDaoHelper.getFriendInfo(
						userId, otherId);
				if (friendInfo != null) {
					String loginName = friendInfo.getFriendLoginName();
					Util.openBrowser(AddressReplace.selectHtmlAddress(
							activityContext, "M_VIEW_O2O_CHAT_LOGS"),
							activityContext, handler, loginName, "聊天记录",
							otherId, 0, false);
				} else {
					String loginName = "";
					// For a non-friend, the corp table (type 3) is read first, then the corp
					// cache, then the temporary corp table.
					CorpEntity tempCorp = DB
							.getInstance(activityContext)
							.selectCorpEntity(userId, otherId, 3);
					if (tempCorp == null) {
						tempCorp = ManageConfig.getInstance().corpSparseArray
								.get(otherId);
						if (tempCorp != null) {
							final CorpEntity corp = tempCorp;
							// A corp entity found only in the cache is copied into the temporary
							// table on a background thread, so a later lookup finds it there.
							new Thread(new Runnable() {

								public void run() {
									try {
										if (corp != null)
											DB.getInstance(activityContext)
													.insertTempCorpEntity(
															userId, corp);
									} catch (Exception e) {
									}
								}

							}).start();
						} else {
							tempCorp = DB.getInstance(activityContext)
									.selectTempCorpEntity(userId, otherId, 3);
						}

					}

					if (tempCorp != null)
						loginName = tempCorp.corp_name;
					// With no login name found, nothing is opened.
					if (StringUtils.isNotBlank(loginName)) {
						Util.openBrowser(AddressReplace.selectHtmlAddress(
								activityContext, "M_VIEW_O2O_CHAT_LOGS"),
								activityContext, handler, loginName, "聊天记录",
								otherId, 0, false);

					}

				}

			}
		} else {
			// The group info is loaded from the database only when the chat was opened without it.
			if (groupInfo == null) {
				groupInfo = GroupInfoDaoHelper.getGroupInfo(userId, otherId);
			}
			if (groupInfo != null)
				Util.openBrowser(AddressReplace.selectHtmlAddress(
						activityContext, "M_VIEW_GROUP_CHAT_LOGS"),
						activityContext, handler, groupInfo.getGroupName(),
						"聊天记录", groupInfo.getGroupId(), 0, false);
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		}

    private class FriendMessageStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Applies delivery and read states from a list of records to the rows shown, matching
            // on the database id.
            if (intent != null && intent.getSerializableExtra("records") != null) {
                @SuppressWarnings("unchecked")
                List<FriendChatRecord> list = (List<FriendChatRecord>) intent
                        .getSerializableExtra("records");
                if (list != null && list.size() > 0) {
                    boolean isChange=false;
                    for (int i = 0; i < list.size(); i++) {
                        FriendChatRecord friendChatRecord = list.get(i);
                        long databaseId = friendChatRecord.getId();
                        int statte = friendChatRecord.getMessageStatus();
                        if (mDataArraylist != null) {
                            // Every shown row with the same database id takes the new state.
                            for (int j = 0; j < mDataArraylist.size(); j++) {
                                ChatEntity entity = mDataArraylist.get(j);
                                if (entity.databaseId == databaseId) {
                                    entity.messageState=statte;
                                    isChange=true;
                                }
                            }
                        }
                    }
                    // The adapter is refreshed once after the whole list, and only when some row
                    // changed.
                    if (isChange) {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    return;
                }
            } else {
                return;
            }
        }
    }

	/**
	 * Static, so it belongs to the class rather than to one chat screen; onDestroy clears and
	 * drops it when present.
	 */
	private static Vector<AnimationDrawable> gifFaceArray;
}
