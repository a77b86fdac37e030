/*
 * Shows a user's card read from the launching intent's extras (nick, email, phone, unit, link,
 * position) in text views that ResourceUtils looks up by name. The back and save buttons both just
 * finish the activity. Tapping the link row opens the displayed link text with an ACTION_VIEW
 * intent through launchIntent. onDestroy drops the view and context references and requests
 * garbage collection.
 */
package cn.com.midelia.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.midelia.base.BaseActivity;
import cn.com.midelia.util.ResourceUtils;

public class QrUserDetailActivity extends BaseActivity {
	public static final String TAG = "FriendDetailActivity";
	private Activity context;
	private Button qruser_personl_message_back_btn;
	private Button qrusers_detail_saveqruser; // 保存好友信息
	private TextView qruser_personl_message_nick, qruser_personl_message_position,
			qruser_personl_message_unit, qruser_personl_message_link,
			qruser_personl_message_sexandage, qruser_personl_message_shouji,
			qruser_personl_message_email;
	private ImageView qruser_personl_message_Image;
	private RelativeLayout qruser_personl_message_link_relative;
	private String nick = "";
	private String email = "";
	private String phone = "";
	private String unit = "";
	private String link = "";
	private String position = "";
	/** 聊天界面 */
	private ChatActivity chatActivity = null;
	private Button personl_message_more_look_more_data, personl_message_more_update_remark,
			personl_message_more_cancle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The whole setup, super.onCreate included, runs only when the inherited bDelete flag is
		// false.
		if (!bDelete) {
			super.onCreate(savedInstanceState);
			context = this;
			chatActivity = new ChatActivity();
			setContentView(ResourceUtils.getLayoutId(context, "qruser_personl_message"));
			Intent intent = getIntent();
			// Each getString returns null for a missing key, and setUp passes these values
			// straight to setText.
			Bundle bundle = intent.getExtras();
			nick = bundle.getString("nick");
			email = bundle.getString("email");
			phone = bundle.getString("phone");
			unit = bundle.getString("unit");
			link = bundle.getString("link");
			position = bundle.getString("position");
			setUp();
		}
	}

	/**
	 * Must run after setContentView, since every view is found by resource name in that layout
	 * through ResourceUtils.getId.
	 */
	private void setUp() {
		qruser_personl_message_Image = (ImageView) findViewById(ResourceUtils.getId(context,
				"qruser_personl_message_Image"));
		qruser_personl_message_position = (TextView) findViewById(ResourceUtils.getId(context,
				"qruser_personl_message_position"));
		qruser_personl_message_nick = (TextView) findViewById(ResourceUtils.getId(context,
				"qruser_personl_message_nick"));
		qruser_personl_message_back_btn = (Button) findViewById(ResourceUtils.getId(context,
				"qruser_personl_message_back_btn"));
		qrusers_detail_saveqruser = (Button) findViewById(ResourceUtils.getId(context,
				"qrusers_detail_saveqruser"));
		qruser_personl_message_unit = (TextView) findViewById(ResourceUtils.getId(context,
				"qruser_personl_message_unit"));
		qruser_personl_message_link = (TextView) findViewById(ResourceUtils.getId(context,
				"qruser_personl_message_link"));
		qruser_personl_message_shouji = (TextView) findViewById(ResourceUtils.getId(context,
				"qruser_personl_message_shouji"));
		qruser_personl_message_email = (TextView) findViewById(ResourceUtils.getId(context,
				"qruser_personl_message_email"));
		qruser_personl_message_email.setText(email);
		qruser_personl_message_link.setText(link);
		qruser_personl_message_nick.setText(nick);
		qruser_personl_message_position.setText(position);
		qruser_personl_message_shouji.setText(phone);
		qruser_personl_message_unit.setText(unit);
		qruser_personl_message_back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Save does the same as back: it finishes without storing any of the shown values.
		qrusers_detail_saveqruser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		qruser_personl_message_link_relative = (RelativeLayout) findViewById(ResourceUtils.getId(
				context, "qruser_personl_message_link_relative"));
		qruser_personl_message_link_relative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Builds the URI from the text view's current text rather than the link field;
				// both hold the same string once setUp has run.
				launchIntent(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse(qruser_personl_message_link.getText()
								.toString())));

			}
		});
	}

	/**
	 * Null intents are ignored. FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET marks the launched activity to
	 * be cleared from this task when the task is reset. When no installed app handles the URI, the
	 * ActivityNotFoundException becomes a long toast.
	 */
	public void launchIntent(Intent intent) {
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(context, "抱歉，无法打开所需软件。\n 链接内容可能无效。", Toast.LENGTH_LONG).show();
			}
		}
	}

	public void onResume() {
		super.onResume();
		// Only a request to the runtime, which may ignore it.
		Runtime.getRuntime().gc();
	}

	public void onDestroy() {
		super.onDestroy();
		// Clears the stored views and context so the destroyed activity keeps no references to
		// them; the finally block requests garbage collection whether or not the clearing throws.
		try {
			context = null;
			nick = "";
			qruser_personl_message_Image = null;
			qruser_personl_message_position = null;
			qruser_personl_message_nick = null;
			qruser_personl_message_back_btn = null;
			qruser_personl_message_link = null;
			qruser_personl_message_unit = null;
			qruser_personl_message_shouji = null;
			qruser_personl_message_email = null;
			qruser_personl_message_link_relative = null;
			personl_message_more_look_more_data = null;
			personl_message_more_update_remark = null;
			personl_message_more_cancle = null;
		} catch (Exception e) {

		} finally {
			Runtime.getRuntime().gc();
		}
	}
}
