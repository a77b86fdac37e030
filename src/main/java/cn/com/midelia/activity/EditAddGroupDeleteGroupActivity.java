/*
 * Drives the screen for adding, renaming or deleting one friend group, choosing the mode from the
 * "groupid", "title" and "groupname" intent extras. A nonzero title means rename, and a groupid of
 * 0 hides the delete button. Save checks the network and the name, shows a progress dialog and
 * sends an add or update request through ManageConfig.CLIENT. Delete asks for confirmation first,
 * then sends a delete request. Three broadcast receivers are registered in onCreate and
 * unregistered in onDestroy; any of them closes the progress dialog, shows a toast and finishes
 * the screen.
 */
package cn.com.midelia.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.midelia.base.BaseActivity;
import cn.com.midelia.im.protocol.friend.AddFriendBranchProtocol;
import cn.com.midelia.im.protocol.friend.DeleteFriendBranchProtocol;
import cn.com.midelia.im.protocol.friend.UpdateFriendBranchProtocol;
import cn.com.midelia.manage.ManageConfig;
import cn.com.midelia.util.Network;
import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.util.ToastUtils;
import cn.com.midelia.util.Util;

/**
 * 添加和编辑好友分组窗口
 */
public class EditAddGroupDeleteGroupActivity extends BaseActivity
{
	public static final String TAG = "EditAddGroupDeleteGroupActivity";

	/**
	 * Filled from the "groupname" extra and copied into the name box; it stays null when the extra
	 * is absent.
	 */
	private String groupName = "";
	/**
	 * 按钮控件，保存
	 */
	private Button _saveGroup;
	/**
	 * 返回按钮
	 */
	private Button _back;
	/**
	 * 按钮控件，删除
	 */
	private Button _deleteGroup;
	/**
	 * 输入框控件，分组名称
	 */
	private EditText _groupName;
	/**
	 * 显示标题，新建分组或编辑名称
	 */
	private TextView _groupTitle;
	/**
	 * 弹出消息名称
	 */
	private String error = "";

	/**
	 * Id of the group being edited; 0 means no existing group, so delete stays hidden. The same id
	 * goes into both update and delete requests.
	 */
	private int groupid;

	/**
	 * Only compared with 0: 0 selects add mode and any other value selects rename mode. Mode does
	 * not depend on groupid, so title 0 with groupid 5 still sends an add request.
	 */
	private int title;
	/**
	 * 活动主体
	 */
	private Activity context;

	/**
	 * The three receivers are created with the activity but registered only in onCreate, and only
	 * after the early return is passed.
	 */
	AddFriendGroupReceiver addFriendGroupReceiver = new AddFriendGroupReceiver();

	UpdateFriendGroupReceiver updateFriendGroupReceiver = new UpdateFriendGroupReceiver();

	DeleteFriendGroupReceiver deleteFriendGroupReceiver = new DeleteFriendGroupReceiver();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Returning here leaves context null, which makes onDestroy skip the unregister calls for
		// receivers that were never registered.
		if (bDelete)
		{
			return;
		}
		context = this;
		setContentView(ResourceUtils.getLayoutId(context, "addgroup_deletegroup"));
		// Missing extras fall back to 0, which means add mode with no delete button.
		groupid = getIntent().getIntExtra("groupid", 0);
		title = getIntent().getIntExtra("title", 0);
		groupName = getIntent().getStringExtra("groupname");
		int errorId = ResourceUtils.getStringId(context, "network_not_error");
		error = this.getString(errorId);
		initView(); // 初始化界面元素
		RegisterDeleteFriendGroupReceiver();
		RegisterAddFriendGroupReceiver();
		RegisterUpdateFriendGroupReceiver();
	}

	/**
	 * 初始化界面元素
	 */
	private void initView()
	{
		_saveGroup = (Button) getView("addgroup_deletegroup_btn_save");
		_back = (Button) getView("addgroup_deletegroup_btn_back");
		_deleteGroup = (Button) getView("addgroup_deletegroup_button");
		_groupName = (EditText) getView("addgroup_deletegroup_groupname");
		_groupTitle = (TextView) getView("addgroup_deletegroup_title");
		_groupName.setText(groupName);
		// For example, title 1 shows "编辑分组" and title 0 shows "添加分组".
		if (title != 0)
		{
			_groupTitle.setText("编辑分组");
		}
		else
		{
			_groupTitle.setText("添加分组");
		}
		if (groupid == 0)
		{
			_deleteGroup.setVisibility(View.GONE);
		}
		else
		{
			_deleteGroup.setVisibility(View.VISIBLE);
		}
		ClickListener listener = new ClickListener();
		_saveGroup.setOnClickListener(listener);
		_back.setOnClickListener(listener);
		_deleteGroup.setOnClickListener(listener);
	}

	/**
	 * Only called from initView, after context has been set, so the lookup branch is the one that
	 * runs.
	 */
	private View getView(String id)
	{
		if (context != null)
		{
			return context.findViewById(ResourceUtils.getId(context, id));
		}
		return new View(this);
	}

	/**
	 * 释放资源
	 */
	public void onDestroy()
	{
		super.onDestroy();
		// context is only set when onCreate went on to register the receivers.
		if (context != null)
		{
			ReleaseRegisterAddFriendGroupReceiver();
			ReleaseRegisterDeleteFeiendGroupReceiver();
			ReleaseRegisterUpdateFeiendGroupReceiver();
		}
		try
		{
			// Clearing fields after unregistering means a late click or broadcast finds null views
			// and a groupid of -1.
			context = null;
			_saveGroup = null;
			_back = null;
			_deleteGroup = null;
			_groupTitle = null;
			_groupName = null;
			groupid = -1;
			title = -1;
			groupName = "";
		}
		catch (Exception e)
		{

		}
		finally
		{
			// This only asks the VM to collect garbage, and it runs even if the resets above
			// throw.
			Runtime.getRuntime().gc();
		}
	}

	/**
	 * 点击事件监听接口
	 */
	private class ClickListener implements View.OnClickListener
	{
		public void onClick(View v)
		{
			int v_id = v.getId();
			if (v_id == R.id.addgroup_deletegroup_btn_save)
			{
				// The network is checked before the name, so going offline with an empty name
				// reports the network error.
				boolean isNetWork = Network.checkNetWork(context);
				String newName = _groupName.getText().toString();
				// Length counts UTF-16 chars: "同学分组" is 4 and accepted, while an 11-char name hits
				// the "too long" branch.
				int len = newName.length();
				if (!isNetWork)
				{
					showMessage(error, 0);
				}
				else if (len == 0)
				{
					showMessage("请输入分组名称", 0);
				}
				else if (len > 10)
				{
					showMessage("分组名称过长", 0);
				}
				else
				{
					// The dialog stays up until one of the result receivers calls
					// Util.closeProgressDialog.
					Util.startProgressDialog(context, true, true);
					if (title == 0)
					{
						AddFriendBranchProtocol addFriendBranchProtocol = new AddFriendBranchProtocol();
						addFriendBranchProtocol.setGroupName(newName);
						addFriendBranchProtocol.setPosition(0);
						// The return value of getInstance is discarded; the request goes through
						// the static CLIENT field.
						ManageConfig.getInstance();
						ManageConfig.CLIENT.sendAddFriendBranch(addFriendBranchProtocol);
					}
					else
					{
						UpdateFriendBranchProtocol updateFriendBranchProtocol = new UpdateFriendBranchProtocol();
						updateFriendBranchProtocol.setGroupName(newName);
						updateFriendBranchProtocol.setId(groupid);
						// Both add and update always send position 0.
						updateFriendBranchProtocol.setPosition(0);
						ManageConfig.getInstance();
						ManageConfig.CLIENT.sendUpdateFriendBranch(updateFriendBranchProtocol);
					}
				}
			}
			else if (v_id == R.id.addgroup_deletegroup_btn_back)
			{
				finish();
			}
			else if (v_id == R.id.addgroup_deletegroup_button)
			{
				friendGroupDelete();
			}
		}
	}

	/**
	 * 显示消息通知
	 * 
	 * @param msg
	 *            消息内容
	 * @param type
	 *            1-长时间显示 其他-短时间显示
	 */
	private void showMessage(String msg, int type)
	{
		if (context != null)
		{
			if (type == 1)
			{
				ToastUtils.showLongToast(context, msg);
			}
			else
			{
				ToastUtils.showShortToast(context, msg);
			}
		}
	}

	/**
	 * The request is sent only from the positive button; "取消" just dismisses the dialog.
	 */
	public void friendGroupDelete()
	{
		new AlertDialog.Builder(this).setTitle("删除分组").setMessage("删除该分组后，组内联系人将移至默认分组。").setPositiveButton("删除",
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						// Offline, the dialog closes with a toast and no request is sent.
						boolean isNetWork3 = Network.checkNetWork(context);
						if (!isNetWork3)
						{
							showMessage(error, 0);
						}
						else
						{
							Util.startProgressDialog(context, true, true);
							DeleteFriendBranchProtocol deleteFriendBranchProtocol = new DeleteFriendBranchProtocol();
							deleteFriendBranchProtocol.setId(groupid);
							ManageConfig.getInstance();
							ManageConfig.CLIENT.sendDeleteFriendBranch(deleteFriendBranchProtocol);
						}

					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * Each Register method adds one action to a fresh filter and pairs with a Release method
	 * called from onDestroy.
	 */
	private void RegisterAddFriendGroupReceiver()
	{
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cn.com.midelia.dingdang.addfriendgroup.result");
		registerReceiver(addFriendGroupReceiver, intentFilter);
	}

	private void ReleaseRegisterAddFriendGroupReceiver()
	{
		unregisterReceiver(addFriendGroupReceiver);
	}

	private void RegisterDeleteFriendGroupReceiver()
	{
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cn.com.midelia.dingdang.deletefriendgroup.result");
		registerReceiver(deleteFriendGroupReceiver, intentFilter);
	}

	private void ReleaseRegisterDeleteFeiendGroupReceiver()
	{
		unregisterReceiver(deleteFriendGroupReceiver);
	}

	private void RegisterUpdateFriendGroupReceiver()
	{
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cn.com.midelia.dingdang.updatefriendgroup.result");
		registerReceiver(updateFriendGroupReceiver, intentFilter);
	}

	private void ReleaseRegisterUpdateFeiendGroupReceiver()
	{
		unregisterReceiver(updateFriendGroupReceiver);
	}

	/**
	 * The intent's contents are not read, so any broadcast on the add action is shown as success
	 * and closes the screen.
	 */
	private class AddFriendGroupReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String msg = " 添加好友分组成功! ";
			// Type 1 selects the long toast, so the message stays visible after finish().
			showMessage(msg, 1);
			Util.closeProgressDialog();
			finish();
		}
	}

	private class UpdateFriendGroupReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String msg = " 分组名修改成功! ";
			showMessage(msg, 1);
			Util.closeProgressDialog();
			finish();
		}
	}

	private class DeleteFriendGroupReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String msg = " 好友分组删除成功! ";
			showMessage(msg, 1);
			Util.closeProgressDialog();
			finish();
		}
	}

}
