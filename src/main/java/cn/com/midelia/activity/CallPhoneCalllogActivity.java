/*
 * Shows a dialer screen that loads the device call log and the phone rows of the contacts in two
 * background content queries, lists the call log, and lets the user type a number on a popup
 * keypad. Each query handler fills shared fields: call-log entries and call-log search entries, or
 * contacts and contact search entries. The text watcher on the number view merges both search
 * lists into a filtering result list. Typing the first key switches the screen from call-log mode
 * to search mode, and clearing the number switches it back.
 */
package cn.com.midelia.activity;

import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.midelia.activity.R;
import cn.com.midelia.adapter.CallLogAdapter;
import cn.com.midelia.adapter.PhoneSearchAdapter;
import cn.com.midelia.bean.CallLogEntity;
import cn.com.midelia.bean.ContentsEntity;
import cn.com.midelia.bean.PhoneSearch;
import cn.com.midelia.widget.CallphonePopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * @ClassName: CallPhoneCalllogActivity
 * @Description: 拨号首页可以进行拨号操作
 * 
 * 
 */
public class CallPhoneCalllogActivity extends Activity {
	// 返回按钮
	private Button btnback;
	// 管理按钮
	private Button btnadd;
	// 默认显示的文字
	private TextView showdefault;
	// 输入的电话号码，默认隐藏，点击键盘输入号码时显示出来，并隐藏通话记录列表。
	// 号码被全部删除时，恢复成默认界面。
	private TextView shownumber;
	// 删除所有的输入的号码
	private ImageView deletenumber;
	// 点击进入键盘布局
	private ImageView bootomimage;
	// 通话记录listview
	private ListView colloglistview;
	// 适配器
	private CallLogAdapter callAdapter;
	// 查询得到的集合数据
	private ArrayList<CallLogEntity> callLogList;
	// 弹出列表选择所要打电话的号码选项
	private PhoneSearchAdapter searchAdapter;
	// 联系人Id与联系人的map
	private HashMap<Integer, ContentsEntity> contactIdMap;
	// 上下文
	private Context context;
	// 通话记录搜索数据
	private ArrayList<PhoneSearch> callLogSearchList;
	// 联系人数据
	private ArrayList<ContentsEntity> contactList;
	// 联系人搜索数据
	private ArrayList<PhoneSearch> contactSearchList;
	// 异部查询
	private MyAsyncQueryHandler asyncQuery;
	// 异部联系人查询
	private MyContactAsyncQueryHandler contactQuery;
	private LayoutInflater myinflater;
	// 从搜索获取到的查询结果
	private ListView selectListview;
	// 弹出窗
	private CallphonePopupWindow calllogPopupWindow;
	private static final String TAG = "CallPhoneCalllogActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.callphone_calllog);
		// Kept so the anonymous listeners and the query handlers can build toasts, adapters and
		// the popup with the activity as context.
		context = this;
		myinflater = LayoutInflater.from(context);
		// 数据库异部查询通话记录
		asyncQuery = new MyAsyncQueryHandler(getContentResolver());
		// Only starts the query; the rows arrive later in MyAsyncQueryHandler.onQueryComplete,
		// which replaces callLogList and callLogSearchList.
		selectCallLogList();
		// 查询联系人记录
		contactQuery = new MyContactAsyncQueryHandler(getContentResolver());
		selectContactList();
		// init runs after both queries start. AsyncQueryHandler delivers results through the main
		// thread's message queue after onCreate returns, so colloglistview is already bound when
		// the call-log adapter is set.
		init();
	}

	private void init() {
		btnback = (Button) this.findViewById(R.id.callphone_callog_back_btn);
		btnadd = (Button) this.findViewById(R.id.callphone_callog_guanli);
		colloglistview = (ListView) this
				.findViewById(R.id.callphone_callog_listview);
		selectListview = (ListView) this
				.findViewById(R.id.callphone_callog_showSearchlistView);
		showdefault = (TextView) this
				.findViewById(R.id.callphone_callog_textView1);
		shownumber = (TextView) this
				.findViewById(R.id.callphone_callog_shownumber);
		deletenumber = (ImageView) this
				.findViewById(R.id.callphone_callog_deleteallnumber);
		bootomimage = (ImageView) this
				.findViewById(R.id.callphone_calllog_bottomImage);
		bootomimage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The first click creates the popup and shows it. A click while it shows dismisses
				// it, and a later click shows the same instance again. The keypad listener
				// itemsOnclick is passed in only once, at creation.
				if (calllogPopupWindow == null) {
					calllogPopupWindow = new CallphonePopupWindow(context,
							itemsOnclick);
					calllogPopupWindow.showAtLocation(
							v,
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				} else if (calllogPopupWindow != null
						&& calllogPopupWindow.isShowing()) {
					calllogPopupWindow.dismiss();
				} else {
					calllogPopupWindow
							.showAtLocation(
									v,
									Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			}
		});
		shownumber.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Contact entries are added before call-log entries, so with 3 contacts and 5
				// calls the list holds 8 items, with the contacts at positions 0 to 2. Either
				// source can still be null if its query has not completed or returned no rows.
				ArrayList<PhoneSearch> tempSearchList = new ArrayList<PhoneSearch>();
				if ((callLogSearchList != null && callLogSearchList.size() >= 1)
						|| (contactSearchList != null && contactSearchList.size() >= 1)) {
					if (contactSearchList != null) {
						tempSearchList.addAll(contactSearchList);
					}
					if (callLogSearchList != null) {
						tempSearchList.addAll(callLogSearchList);
					}
					Log.i("查询的总数据为", tempSearchList.size() + "");
				}
				// The merged list reaches the adapter only when the adapter is first created, on
				// the first text change. Later changes rebuild tempSearchList but only re-run the
				// filter on that first data.
				if (searchAdapter == null) {
					searchAdapter = new PhoneSearchAdapter(context);
					selectListview.setAdapter(searchAdapter);
					searchAdapter.assignment(tempSearchList);
				}
				// The filter gets the whole current text, not just the changed part. After the
				// keys 1 then 3 it receives "13".
				searchAdapter.getFilter().filter(
						shownumber.getText().toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// 返回
		btnback.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CallPhoneCalllogActivity.this.finish();
			}
		});
		// 删除所有输入的号码
		deletenumber.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text fires onTextChanged again, so the filter re-runs with an empty
				// string. The visibility steps undo what itemsOnclick does on the first key and
				// match the keypad delete branch for a single character.
				shownumber.setText("");
				shownumber.setVisibility(View.GONE);
				deletenumber.setVisibility(View.GONE);
				selectListview.setVisibility(View.GONE);
				colloglistview.setVisibility(View.VISIBLE);
				showdefault.setVisibility(View.VISIBLE);
				btnadd.setVisibility(View.VISIBLE);
				btnback.setVisibility(View.VISIBLE);
				// The keypad is also closed here, so the default layout is shown without it.
				if (calllogPopupWindow != null
						&& calllogPopupWindow.isShowing()) {
					calllogPopupWindow.dismiss();
				}
			}
		});
	}

	/**
	 * @Fields itemsOnclick :点击底部图片显示出来的popupwindow弹出键盘布局的按钮的监听事件
	 * 
	 */
	public OnClickListener itemsOnclick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Log.i("是否点击了popupwindow", "获取的id为" + v.getId());
			// Each digit key appends its character through setText, which fires the text watcher
			// and re-filters. The ids numx, numy and numz append "*", "0" and "#".
			switch (v.getId()) {
			case R.id.callphone_calllog_popupwindow_num1:
				shownumber.setText(shownumber.getText().toString() + "1");
				break;
			case R.id.callphone_calllog_popupwindow_num2:
				shownumber.setText(shownumber.getText().toString() + "2");
				break;
			case R.id.callphone_calllog_popupwindow_num3:
				shownumber.setText(shownumber.getText().toString() + "3");
				break;
			case R.id.callphone_calllog_popupwindow_num4:
				shownumber.setText(shownumber.getText().toString() + "4");
				break;
			case R.id.callphone_calllog_popupwindow_num5:
				shownumber.setText(shownumber.getText().toString() + "5");
				break;
			case R.id.callphone_calllog_popupwindow_num6:
				shownumber.setText(shownumber.getText().toString() + "6");
				break;
			case R.id.callphone_calllog_popupwindow_num7:
				shownumber.setText(shownumber.getText().toString() + "7");
				break;
			case R.id.callphone_calllog_popupwindow_num8:
				shownumber.setText(shownumber.getText().toString() + "8");
				break;
			case R.id.callphone_calllog_popupwindow_num9:
				shownumber.setText(shownumber.getText().toString() + "9");
				break;
			case R.id.callphone_calllog_popupwindow_numx:
				shownumber.setText(shownumber.getText().toString() + "*");
				break;
			case R.id.callphone_calllog_popupwindow_numy:
				shownumber.setText(shownumber.getText().toString() + "0");
				break;
			case R.id.callphone_calllog_popupwindow_numz:
				shownumber.setText(shownumber.getText().toString() + "#");
				break;
			case R.id.callphone_calllog_popupwindow_numdissmiss:
				// Only closes the keypad and leaves the typed number and the current mode
				// unchanged.
				if (calllogPopupWindow != null && calllogPopupWindow.isShowing()) {
					calllogPopupWindow.dismiss();
				}
				break;
			case R.id.callphone_calllog_popupwindow_numcallphone:
				Toast.makeText(context, "准备打电话中。。", Toast.LENGTH_LONG).show();
				break;
			case R.id.callphone_calllog_popupwindow_numconferenceCall:
				Toast.makeText(context, "准备打Ip电话中。。。", Toast.LENGTH_LONG).show();
				break;
			case R.id.callphone_calllog_popupwindow_numdelete:
				// With "138" the delete key leaves "13". With "8" it clears the text and restores
				// the call-log layout. With empty text it only shows a toast.
				if (shownumber.length() > 1) {
					shownumber.setText(shownumber.getText().toString()
							.substring(0, shownumber.length() - 1));
				} else if (shownumber.length() == 1) {
					shownumber.setText("");
					shownumber.setVisibility(View.GONE);
					deletenumber.setVisibility(View.GONE);
					selectListview.setVisibility(View.GONE);
					colloglistview.setVisibility(View.VISIBLE);
					showdefault.setVisibility(View.VISIBLE);
					btnadd.setVisibility(View.VISIBLE);
					btnback.setVisibility(View.VISIBLE);
				} else {
					Toast.makeText(context, "您还没有输入电话号码", Toast.LENGTH_LONG).show();
				}
				break;
			}
			// This runs after every key. It switches to search mode only when the number view is
			// hidden and now holds text, which in practice means the first key typed on the
			// default screen. Once the view is visible, later keys skip this block.
			if (shownumber.getVisibility() == View.GONE
					&& shownumber.length() != 0) {
				Log.i("进入方法中", "获取的id为" + v.getId());
				shownumber.setVisibility(View.VISIBLE);
				deletenumber.setVisibility(View.VISIBLE);
				selectListview.setVisibility(View.VISIBLE);
				colloglistview.setVisibility(View.GONE);
				showdefault.setVisibility(View.GONE);
				btnadd.setVisibility(View.GONE);
				btnback.setVisibility(View.GONE);
			}
		}

	};

	// 查询数据库通讯录数据
	private void selectContactList() {
		// The handler reads these columns by position, so the order is fixed: 1 name, 2 number, 3
		// sort_key, 4 contact id, 5 photo id, 6 lookup key. Rows come sorted by sort_key in locale
		// order, which decides which number wins when a contact is deduplicated.
		Uri phoneUri = Phone.CONTENT_URI;
		String[] projection = { Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER,
				"sort_key", Phone.CONTACT_ID, Phone.PHOTO_ID,
				Contacts.LOOKUP_KEY };
		// 查询
		contactQuery.startQuery(0, null, phoneUri, projection, null, null,
				"sort_key" + " COLLATE LOCALIZED asc");
	}

	/**
	 * <recents 通话记录 > <method name="selectCallLogList"> 数据库查询当前通话记录 </method>
	 * </recents>
	 * 
	 */
	private void selectCallLogList() {
		Uri uri = CallLog.Calls.CONTENT_URI;
		// 时间，电话，类型，通讯录中存储的名字，记录Id
		String[] projection = { CallLog.Calls.DATE, CallLog.Calls.NUMBER,
				CallLog.Calls.TYPE, CallLog.Calls.CACHED_NAME,
				CallLog.Calls._ID };
		// Newest calls come first. Token 0 and the null cookie are passed to onQueryComplete,
		// which ignores them.
		asyncQuery.startQuery(0, null, uri, projection, null, null,
				CallLog.Calls.DATE + " DESC");
	}

	/**
	 * 得到手机通话记录信息
	 *
	 */
	private class MyAsyncQueryHandler extends AsyncQueryHandler {
		public MyAsyncQueryHandler(ContentResolver cr) {
			super(cr);
		}

		/**
		 * Gets the rows of selectCallLogList's query on the main thread and turns each row into a
		 * list entity and a search entry.
		 */
		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			// The lists are rebuilt only for a non-empty cursor. With no rows or a null cursor,
			// the fields keep their earlier values (null on the first load), and no adapter or
			// toast is set.
			if (cursor != null && cursor.getCount() > 0) {
				callLogSearchList = new ArrayList<PhoneSearch>();
				callLogList = new ArrayList<CallLogEntity>();
				// The pattern "hh" gives a 12-hour clock with no AM/PM marker, so a call on 7
				// March at 14:05 becomes "03-07 02:05".
				SimpleDateFormat sdf = new SimpleDateFormat("MM-dd hh:mm");
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					Date date = new Date(cursor.getLong(cursor
							.getColumnIndex(CallLog.Calls.DATE)));
					String number = cursor.getString(cursor
							.getColumnIndex(CallLog.Calls.NUMBER));
					int type = cursor.getInt(cursor
							.getColumnIndex(CallLog.Calls.TYPE));
					String cachedName = cursor.getString(cursor
							.getColumnIndex(CallLog.Calls.CACHED_NAME));
					int id = cursor
							.getInt(cursor.getColumnIndex(CallLog.Calls._ID));
					PhoneSearch phonesearch = new PhoneSearch();
					phonesearch.setSearchName(cachedName);
					phonesearch.setSearchDate(sdf.format(date));
					phonesearch.setSearchState(type);
					phonesearch.setSearchPhone(number);
					// 非空判断
					CallLogEntity callLogEntity = new CallLogEntity();
					callLogEntity.setId(id);
					callLogEntity.setNumber(number);
					callLogEntity.setName(cachedName);
					// When the contacts cache holds no name, both the list row and the search
					// entry show the number in its place, so the search name is never empty for
					// these rows.
					if (cachedName == null || "".equals(cachedName)) {
						callLogEntity.setName(number);
						phonesearch.setSearchName(number);
					}
					callLogEntity.setType(type);
					callLogEntity.setData(sdf.format(date));
					callLogList.add(callLogEntity);
					callLogSearchList.add(phonesearch);
				}
				if (callLogList.size() > 0) {
					callAdapter = new CallLogAdapter(context, callLogList);
					colloglistview.setAdapter(callAdapter);
				} else {
					Toast.makeText(CallPhoneCalllogActivity.this,
							"暂时未获取您的通话记录！", Toast.LENGTH_LONG).show();
				}
			}
			// The cursor is closed only after all reads, because the entities copy the values out
			// of it first.
			super.onQueryComplete(token, cookie, cursor);
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 得到手机通讯录联系人信息
	 *
	 */
	private class MyContactAsyncQueryHandler extends AsyncQueryHandler {
		public MyContactAsyncQueryHandler(ContentResolver cr) {
			super(cr);
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			// The map and both lists are new on each non-empty result. Duplicates are therefore
			// checked only within one query.
			if (cursor != null && cursor.getCount() > 0) {
				contactIdMap = new HashMap<Integer, ContentsEntity>();
				contactList = new ArrayList<ContentsEntity>();
				contactSearchList = new ArrayList<PhoneSearch>();
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					String name = cursor.getString(1);
					String number = cursor.getString(2);
					// Hyphens are removed by joining the split parts, so "010-1234-5678" becomes
					// "01012345678". Spaces and other separators stay.
					String[] string_number = number.split("-");
					StringBuffer tempstringBuffer = new StringBuffer();
					for (int y = 0; y < string_number.length; y++) {
						tempstringBuffer.append(string_number[y]);
					}
					// 获得所在通讯录联系人的排序key，存储为索引
					String sortKey = cursor.getString(3);
					// 联系人Id
					int contactId = cursor.getInt(4);
					// 获得photoId
					Long photoId = cursor.getLong(5);
					// 获得LookUpKey
					String lookUpKey = cursor.getString(6);
					// One phone row exists for each number, so a contact with two numbers gives
					// two rows with the same contact id. Only the first row, in sort_key order, is
					// kept. Later numbers of that contact appear neither in contactList nor in the
					// search list.
					if (!contactIdMap.containsKey(contactId)) {
						// 无重复，添加
						ContentsEntity contact = new ContentsEntity();
						contact.setDisplayName(name);
						contact.setPhone(tempstringBuffer.toString());
						contact.setSortKey(sortKey);
						contact.setPhotoId(photoId);
						contact.setLookUpkey(lookUpKey);
						contactList.add(contact);
						contactIdMap.put(contactId, contact);
						PhoneSearch phonesearch = new PhoneSearch();
						phonesearch.setSearchName(name);
						phonesearch.setSearchDate("时间为空");
						// State -1 and a fixed date text set contact entries apart from call-log
						// entries, whose state holds the call type from the call log.
						phonesearch.setSearchState(-1);
						phonesearch.setSearchPhone(tempstringBuffer.toString());
						contactSearchList.add(phonesearch);
					}
				}
			}
			// The cursor is closed here, after all reads; the handler owns it once the query
			// completes.
			super.onQueryComplete(token, cookie, cursor);
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
