/*
 * Shows a contact's name and phone number taken from the launching intent and lets the user text
 * them a typed message over SMS. onCreate reads the extras, fills the views and registers an inner
 * receiver for the "send" broadcast action. The send button splits the text into SMS-sized parts
 * and sends each one with a PendingIntent that fires that broadcast. The receiver restores the
 * button label, shows a toast for the result code and, on success, sets issend. That flag decides
 * whether leaving by the back button or back key returns the index and id to the caller or just
 * finishes.
 */
package cn.com.midelia.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.midelia.widget.FocuStatusImageView;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 用户好友信息显示activity
 * 
 */
public class ShareFriend_detail extends Activity {
	/**
	 * index and id are read from the intent extras, default to -1 when absent, and are only used
	 * to build the reply in sendResult.
	 */
	private int index = -1;
	private long id = -1;

	private TextView tvname;
	private TextView tvphone;
	private FocuStatusImageView imageView;
	private Button btnback;
	private Button btnsendmessage;
	private EditText etcontent;

	private static String ACTION_SMS_SEND = "send";
	private static String ACTION_SMS_DELIVERY = "delivery";

	/**
	 * Set to true only when a send broadcast reports RESULT_OK and never set back, so one
	 * successful part is enough for leaving to report a result.
	 */
	private boolean issend = false;

	private SMSReceiver sendReceiver;
	private SMSReceiver diliveryReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sharefriend_detail);
		init();
		Intent it = getIntent();
		String name = it.getStringExtra("Contactname");
		String phone = it.getStringExtra("Contactphone");
		index = it.getIntExtra("index", -1);
		id = it.getLongExtra("id", -1);
		Log.i("index", index + "");
		Log.i("id", id + "");
		tvname.setText(name);
		tvphone.setText(phone);
		imageView.setBackgroundResource(R.drawable.verification_message);

		// Registered before any send click can happen, so the broadcast fired by the PendingIntent
		// reaches this activity; onDestroy unregisters it.
		sendReceiver = new SMSReceiver();
		IntentFilter sendfilter = new IntentFilter(ACTION_SMS_SEND);
		registerReceiver(sendReceiver, sendfilter);

	}

	private void init() {
		btnback = (Button) findViewById(R.id.sharefriend_detail_buttonback);
		btnsendmessage = (Button) findViewById(R.id.sharefriend_detail_sendshare);
		etcontent = (EditText) findViewById(R.id.sharefriend_detail_content);
		tvname = (TextView) findViewById(R.id.sharefriend_detail_name);
		tvphone = (TextView) findViewById(R.id.sharefriend_detail_phone);
		imageView = (FocuStatusImageView) findViewById(R.id.sharefriend_detail_image);

		btnback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (issend) {
					sendResult();
				} else {
					finish();
				}
			}
		});

		etcontent.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus == false) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(etcontent.getWindowToken(), 0);
				}

			}
		});

		btnsendmessage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The label shows sending is in progress until the receiver or the blank check
				// below puts the original text back.
				btnsendmessage.setText("短信正在发送中。。。");
				Intent itSend = new Intent(ACTION_SMS_SEND);

				// Request code 0 and flags 0; the same PendingIntent is passed for every part, so
				// the receiver runs once per part sent.
				PendingIntent mPI = PendingIntent.getBroadcast(
						ShareFriend_detail.this, 0, itSend, 0);
				SmsManager smsManager = SmsManager.getDefault();

				// isBlank treats null, empty and whitespace-only text as empty; the label is
				// restored here because nothing is sent and no broadcast will arrive.
				if (StringUtils.isBlank(etcontent.getText().toString())) {
					btnsendmessage.setText("推荐TA");
					Toast.makeText(ShareFriend_detail.this, "请您输入您要分享的内容",
							Toast.LENGTH_LONG).show();
				} else {
					// divideMessage returns one string for a short text and several for one too
					// long for a single SMS; for example a two-part split makes the loop send
					// twice, to the number shown in tvphone.
					List<String> divideContents = smsManager
							.divideMessage(etcontent.getText().toString());
					for (int i = 0; i < divideContents.size(); i++) {
						Log.i("获取的短信数据为：", divideContents.get(i));
						String text = divideContents.get(i);
						// A null service center address uses the default; no delivery intent is
						// passed, so only send results come back.
						smsManager.sendTextMessage(tvphone.getText().toString(), 
								null, text, mPI, null);
					}
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(sendReceiver);
		super.onDestroy();
	}

	public class SMSReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String mAction = intent.getAction();
			int resultCode = getResultCode();

			// Result codes not listed below still reset the label but show no toast.
			if (mAction.equals(ACTION_SMS_SEND)) {
				btnsendmessage.setText("推荐TA");
				switch (resultCode) {
				case Activity.RESULT_OK:
					issend = true;
					Toast.makeText(ShareFriend_detail.this, "短信发送成功", Toast.LENGTH_LONG)
							.show();
					break;
				case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
					Toast.makeText(ShareFriend_detail.this, "你的手机已欠费。", Toast.LENGTH_LONG)
							.show();
					break;
				case SmsManager.RESULT_ERROR_NO_SERVICE:
					Toast.makeText(ShareFriend_detail.this, "您不在服务区，不能发送短信",
							Toast.LENGTH_LONG).show();
					break;
				}

			} else if (mAction.equals(ACTION_SMS_DELIVERY)) {

				switch (resultCode) {
				case Activity.RESULT_OK:
					Toast.makeText(ShareFriend_detail.this, "对方已收到您的短信", Toast.LENGTH_LONG)
							.show();
					break;
				case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
					Toast.makeText(ShareFriend_detail.this, "对方已欠费", Toast.LENGTH_LONG)
							.show();
					break;
				case SmsManager.RESULT_ERROR_RADIO_OFF:
					Toast.makeText(ShareFriend_detail.this, "对方的手机已关机", Toast.LENGTH_LONG)
							.show();
					break;
				case SmsManager.RESULT_ERROR_NO_SERVICE:
					Toast.makeText(ShareFriend_detail.this, "对方的手机不在服务区", Toast.LENGTH_LONG)
							.show();
					break;
				}
			}

		}

	}

	/**
	 * Replies with result code 20 and the extras "indexs" and "ids", so the caller can tell which
	 * contact was messaged.
	 */
	public void sendResult() {
		Intent it = new Intent();
		it.putExtra("indexs", index);
		it.putExtra("ids", id);
		setResult(20, it);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here and follows the same rule as the back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (issend) {
				sendResult();
			} else {
				finish();
			}
			return true;
		}
		// Keys other than back go on to the default handling.
		return super.onKeyDown(keyCode, event);
	}
}
