/*
 * Lists contacts loaded from the local database through DbContactsService in a ListView, with
 * ContactsAdapter built over finalList. Tapping a row opens ShareFriend_detail with request code
 * 100 and the contact's name, phone, row position and id. A result code of 20 carrying "ids" marks
 * every matching entry as shared with state 1. onRestart asks the adapter to redraw, and onDestroy
 * writes finalList back to the database. MyAsyncQueryHandler merges a phone-contacts cursor that
 * has more rows than finalList holds: it appends new Contact entries, saves them and refreshes the
 * list.
 */
package cn.com.midelia.activity;

import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.midelia.adapter.ContactsAdapter;
import cn.com.midelia.databases.Contact;
import cn.com.midelia.db.DbContactsService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShareFriendActivity extends Activity {
	/** 导入Oncreate()方法中所需要的变量 **/
	private Button btnback; // 返回按钮
	private ListView contactListView;// listview控件
	private ContactsAdapter contactAdapter;// 自定义适配器
	private MyAsyncQueryHandler myasyncHandler;// 自定义的异步查询，查询手机中的所有的联系人，并将其放入集合中
	private ArrayList<Contact> finalList = new ArrayList<Contact>();// 数据集合
	private Map<Integer, Contact> contactIdMap = null;// 联系id值跟联系人Contact的键值对
	private DbContactsService dbservice;// 数据库服务
	private int userId = -1;// 用户id
	private TextView fastPositin;// 右部快速定位栏目

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sharefriend);
		Log.i("oncreate()方法被执行", "....");
		init();
	}

	// 刚进入此页面时，需要进行的初始化数据
	private void init() {
		btnback = (Button) findViewById(R.id.sharefriend_buttonback);
		contactListView = (ListView) findViewById(R.id.share_listview);
		fastPositin = (TextView) findViewById(R.id.fast_position);// 获取快速定位拦控件
		dbservice = DbContactsService.getInstance(this);
		// Replaces the initial empty list with the database result, and the adapter is built over
		// this list; the cast requires loadAllNote to return an ArrayList.
		finalList = (ArrayList<Contact>) dbservice.loadAllNote();
		contactAdapter = new ContactsAdapter(this, finalList);
		contactListView.setAdapter(contactAdapter);

		btnback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// listView的item点击事件
		contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row position and contact id travel to the detail screen; only the id that
				// comes back is used to find the entry again.
				Contact contacts = finalList.get(position);
				Intent intent = new Intent(ShareFriendActivity.this, ShareFriend_detail.class);
				intent.putExtra("Contactname", contacts.getContactName());
				intent.putExtra("Contactphone", contacts.getContactMobile());
				intent.putExtra("index", position);
				intent.putExtra("id", contacts.getId());
				startActivityForResult(intent, 100);
			}
		});
	}

	/** 根据比对的返回值将相应的item进行修改 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 100 with result code 20 is handled. The returned index is only logged, and
		// a missing "ids" extra yields -1.
		if (requestCode == 100 && resultCode == 20) {
			int index = data.getIntExtra("indexs", -1);
			long ids = data.getLongExtra("ids", -1);
			Log.i("点击获取的index", new StringBuilder(String.valueOf(index)).toString());
			Log.i("点击后获取的id", new StringBuilder(String.valueOf(ids)).toString());
			updateList(ids);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 根据返回的id来进行定位，若是找到，就把state设置为1，表示已经分享了
	private void updateList(long ids) {
		// A linear scan that marks every entry whose id equals ids, not just the first, so
		// duplicate ids all become state 1; no match leaves the list unchanged.
		for (int i = 0; i < finalList.size(); i++) {
			if (finalList.get(i).getId() == ids) {
				finalList.get(i).setContactState(1);
			}
		}
	}

	@Override
	protected void onPause() {
		Log.i("此方法被暂停", "执行了onPause()方法");
		super.onPause();
	}

	@Override
	protected void onRestart() {
		Log.i("此方法被重启", "执行了onRestart()方法");
		// Redraws the rows from the current state of finalList's entries.
		contactAdapter.notifyDataSetChanged();
		super.onRestart();
	}

	@Override
	protected void onResume() {
		Log.i("此方法正在绘制中", "执行了onResume()方法");
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Persists finalList, including any state changes made by updateList, before the activity
		// goes away.
		dbservice.saveContactLists(finalList);
		super.onDestroy();
	}

	/***************************** 查询手机联系人 ***************************/
	private class MyAsyncQueryHandler extends AsyncQueryHandler {
		public MyAsyncQueryHandler(ContentResolver cr) {
			super(cr);
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			// 联系人有更新时才处理
			if (cursor != null && cursor.getCount() > finalList.size() && cursor.getCount() > 0) {
				contactIdMap = new HashMap<Integer, Contact>();
				cursor.moveToFirst(); // 游标移动到第一
				// Columns are read by position: 1 name, 2 number, 3 sort key, 4 contact id, 5
				// photo id, 6 lookup key. Only the name, number and id go into the Contact, which
				// also gets userId -1 and state 0.
				for (int counter = 0; counter < cursor.getCount(); counter++) {
					cursor.moveToPosition(counter);
					String name = cursor.getString(1);
					String number = cursor.getString(2);
					String sortKey = cursor.getString(3);
					int contactId = cursor.getInt(4);
					Long photoId = cursor.getLong(5);
					String lookUpKey = cursor.getString(6);
					// contactIdMap is created anew for each result, so it collapses repeated
					// contact ids within this cursor only; the first row for an id supplies its
					// number.
					if (contactIdMap.containsKey(contactId)) {
						// 无操作
						Log.i("前面没有更新数据", "hehehe");
					} else {
						// 创建联系人对象
						Contact contacts = new Contact(Long.valueOf(contactId), Integer
								.valueOf(userId), name, number, Integer.valueOf(0));
						/** 加入到组中 **/
						finalList.add(contacts);
						contactIdMap.put(contactId, contacts);
					}
				}

				// 将读出来的数据跟新或者保存到本地数据库中去。
				dbservice.saveContactLists(finalList);
				contactAdapter.notifyDataSetChanged();
			}
			// The cursor is closed after the base call on every path, including when nothing was
			// merged.
			super.onQueryComplete(token, cookie, cursor);
			if (cursor != null) {
				cursor.close();
			}
		}
	}

}
