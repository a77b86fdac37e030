/*
 * A frameless, fullscreen dialog that shows a microphone level image and a hint text while
 * recording. The constructor resolves ten drawable ids by name. setVolum and setFinger only pack
 * their arguments into Messages. The inner Handler then applies them to the views found in
 * onCreate, on the thread whose Looper it was created with, so callers on other threads never
 * touch the views directly.
 */
package cn.com.midelia.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.midelia.activity.R;
import cn.com.midelia.util.ResourceUtils;

public class MyRecordDialog extends Dialog {
	private ImageView textView;
	private TextView showtext;
	private Context context;
	/**
	 * Created with no Looper argument, so it binds to the Looper of the thread that constructs the
	 * dialog. what 1 carries a level in arg1; what 2 carries a Boolean in obj.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				int volum = msg.arg1;
				// Level 0 or below maps to voice1, and each step up picks the next image, e.g.
				// arg1 3 falls through to voice4. Values of 10 or more match no branch, so the
				// previous image stays.
				if (volum < 1) {
					textView.setBackgroundResource(voice1);
				} else if (volum < 2) {
					textView.setBackgroundResource(voice2);
				} else if (volum < 3) {
					textView.setBackgroundResource(voice3);
				} else if (volum < 4) {
					textView.setBackgroundResource(voice4);
				} else if (volum < 5) {
					textView.setBackgroundResource(voice5);
				} else if (volum < 6) {
					textView.setBackgroundResource(voice6);
				} else if (volum < 7) {
					textView.setBackgroundResource(voice7);
				} else if (volum < 8) {
					textView.setBackgroundResource(voice8);
				} else if (volum < 9) {
					textView.setBackgroundResource(voice9);
				} else if (volum < 10) {
					textView.setBackgroundResource(voice10);
				}
				textView.invalidate();
			} else if (msg.what == 2) {
				// The unboxing relies on setFinger having put a Boolean in obj.
				boolean post = (Boolean) msg.obj;
				if (post) {
					textView.setBackgroundResource(R.drawable.voicedismiss);
					showtext.setText("松开手指，取消发送");
				} else {
					textView.setBackgroundResource(R.drawable.voice1);
					showtext.setText("手指上滑，取消发送");
				}
			}

		};
	};
	// voice1

	private int voice1;
	// voice2
	private int voice2;
	// voice3
	private int voice3;
	// voice4
	private int voice4;
	// voice5
	private int voice5;
	// voice6
	private int voice6;
	// voice7
	private int voice7;
	// voice8
	private int voice8;
	// voice9
	private int voice9;
	// voice10
	private int voice10;

	public MyRecordDialog(Context context) {
		super(context);
		this.context = context;
		// Ids are looked up by name through ResourceUtils once here, so the handler only reads
		// cached ints.
		voice1 = getDrawableId("voice1");
		voice2 = getDrawableId("voice2");
		voice3 = getDrawableId("voice3");
		voice4 = getDrawableId("voice4");
		voice5 = getDrawableId("voice5");
		voice6 = getDrawableId("voice6");
		voice7 = getDrawableId("voice7");
		voice8 = getDrawableId("voice8");
		voice9 = getDrawableId("voice9");
		voice10 = getDrawableId("voice10");
	}

	private int getDrawableId(String rsString) {
		return ResourceUtils.getDrawableId(context, rsString);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.chat_record_new_dialog);
		// Both views are assigned only here, so the handler's messages rely on onCreate having run
		// first.
		textView = (ImageView) findViewById(R.id.focu_chats_record_dialogvoice);
		showtext = (TextView) findViewById(R.id.focu_chats_record_dialogText);
	}

	/**
	 * 
	 * 跟新啊mic图标
	 * 
	 * @param v
	 * 
	 * */
	public void setVolum(int v) {
		// Message.obtain reuses a pooled message; arg1 carries the level read by the what == 1
		// branch.
		Message message = Message.obtain();
		message.what = 1;
		message.arg1 = v;
		handler.sendMessage(message);
	}

	public void setFinger(boolean dismiss) {
		// True shows the cancel image and the release hint; false restores voice1 and the slide-up
		// hint.
		Message message = Message.obtain();
		message.what = 2;
		message.obj = dismiss;
		handler.sendMessage(message);
	}

}
