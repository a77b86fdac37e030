package cn.com.midelia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.midelia.adapter.FriendsAdapter;
import cn.com.midelia.bean.ChildEntity;
import cn.com.midelia.bean.CorpEntity;
import cn.com.midelia.bean.FriendAndGroupEntity;
import cn.com.midelia.comparator.FocuComparator;
import cn.com.midelia.comparator.FriendInfoComparator;
import cn.com.midelia.databases.FriendInfo;
import cn.com.midelia.databases.constants.FocuConstants;
import cn.com.midelia.databases.utils.FriendInfoDaoHelper;
import cn.com.midelia.db.DB;
import cn.com.midelia.im.protocol.corp.GetCorpBranchAndUserProtocol;
import cn.com.midelia.im.protocol.organization.GetSubDiectoryResultProtocol;
import cn.com.midelia.im.protocol.organization.GetSubDirectoryProtocol;
import cn.com.midelia.manage.FocuTempData;
import cn.com.midelia.manage.ManageConfig;
import cn.com.midelia.util.ResourceUtils;

import com.bairuitech.anychat.AnyChatBaseEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class MainActivity extends Activity implements AnyChatBaseEvent {

	private Activity activityContext;

	private FriendsAdapter friendsAdapter;

	// 判断是否要耗时操作
	private volatile boolean isDismiss;

	private int userId;

	private boolean expand = false;
	private int friendId = -1;
	private boolean isMainRequest = false;

	private int organizationSelectId = -1; // 组织机构选择 id
	private int organCheck = -1;
	private ArrayList<CorpEntity> items = new ArrayList<CorpEntity>(); // 组织机构List

	private MyArrayList<ChildEntity> checkList = new MyArrayList<ChildEntity>(); // 选择的

	/**
	 * 组织机构请求的id
	 */
	private int orgRequestId = -22;

	private HashMap<String, ArrayList<CorpEntity>> corpMap = new HashMap<String, ArrayList<CorpEntity>>();

	private ArrayList<FriendAndGroupEntity> friendAndGroupEntityList = new ArrayList<FriendAndGroupEntity>();
	private ArrayList<FriendAndGroupEntity> tempFriendAndGroupEntityList = new ArrayList<FriendAndGroupEntity>();

	private class CorpUserChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, final Intent intent) {
			if (intent != null) {
				int dataType = intent.getIntExtra("dataType", -1);
				switch (dataType) {
				// 修改人员信息。
				case 1:
					new Thread() {
						@Override
						public void run() {
							// Runs off the main thread. Only sex and signature are copied from the
							// reloaded type 3 record, and the first item with a matching id is the
							// only one updated.
							int corpUserId = intent
									.getIntExtra("userId", -1);
							if (corpUserId != -1) {
								for (int i = 0; items != null
										&& i < items.size(); i++) {
									if (items.get(i).corp_id == corpUserId) {
										CorpEntity corpEntity = DB
												.getInstance(activityContext)
												.selectCorpEntity(userId,
														corpUserId, 3);
										if (corpEntity != null) {
											items.get(i).corp_sex = corpEntity.corp_sex;
											items.get(i).corp_signature = corpEntity.corp_signature;
											mainHandler.sendEmptyMessage(2003);
										}
										break;
									}
								}
							}
						}
					}.start();
					break;
				case 2:
					ArrayList<CorpEntity> corpEntityArrayList = ManageConfig
							.getInstance().corpEntityArrayList;
					items.clear();
					items.addAll(corpEntityArrayList);
					// Copies, then empties the shared list held by ManageConfig.
					corpEntityArrayList.clear();
					mainHandler.sendEmptyMessage(2003);
					break;
				}
			}
		}

	}

	private void corpExpand() {
		CorpEntity myCorpEntity = DB.getInstance(activityContext)
				.selectCorpEntity(userId, userId, 3);
		if (myCorpEntity != null) {
			int breanchId = myCorpEntity.corp_breanchid;
			CorpEntity breanchCorpEntity;
			// 最里层是否显示人员的。
			ChildEntity childEntity = null;
			organCheck = breanchId;
			// Walks up corp_breanchid links from the user's own branch until it reaches 0.
			// Inserting at index 0 leaves checkList ordered root first.
			while (breanchId > 0) {
				breanchCorpEntity = DB.getInstance(activityContext)
						.selectCorpEntity(userId, breanchId, 0);
				breanchId = breanchCorpEntity.corp_breanchid;
				// At the top level the root entry depends on how many top-level entries exist:
				// several give the generic label with id 0; exactly one gives that entry with its
				// counts shown.
				if (breanchId == 0) {
					ArrayList<CorpEntity> corpEntities = DB.getInstance(this)
							.selectCorpEntityAllCount(userId, breanchId);
					if (corpEntities.size() > 1) {
						childEntity = new ChildEntity(0, " "
								+ getResources().getString(
										ResourceUtils
												.getStringId(activityContext,
														"focu_organization"))
								+ "", "", false);
					} else if (corpEntities.size() > 0) {
						CorpEntity corpEntity = corpEntities.get(0);
						childEntity = new ChildEntity(corpEntity.corp_id,
								corpEntity.corp_name, "("
										+ corpEntity.corp_olinecount + "/"
										+ corpEntity.corp_allcount + ")", true);
					}
				} else {
					childEntity = new ChildEntity(breanchCorpEntity.corp_id,
							breanchCorpEntity.corp_name, "", false);
				}
				if (childEntity != null) {
					checkList.add(0, childEntity);
					childEntity = null;
				}
			}
			mainHandler.sendEmptyMessage(2005);

			ArrayList<CorpEntity> corpEntities = DB.getInstance(activityContext)
					.selectCorpEntityAllCount(userId,
							myCorpEntity.corp_breanchid);
			showCorpUsers(myCorpEntity.corp_breanchid, corpEntities);
		}

	}

	private void showCorpUsers(int breachId, ArrayList<CorpEntity> corpEntities) {
		items.clear();
		if(corpEntities != null){
		    items.addAll(FocuComparator.sortCorpEntity(corpEntities));
		}
		// corpMap keeps the unsorted list, which may be null, keyed by the branch id as a string;
		// items gets the sorted copy.
		corpMap.put(String.valueOf(breachId), corpEntities);
		mainHandler.sendEmptyMessage(2003);
	}

	/**
	 * 好友状态
	 */
	private class FriendStateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// friendids数据
			if (intent != null) {
				if (intent.hasExtra("friendids")) {
					ArrayList<Integer> friendIds = intent
							.getIntegerArrayListExtra("friendids");
					if (friendIds != null && friendIds.size() > 0) {
						for (int i = 0; i < friendIds.size(); i++) {
							int otherId = friendIds.get(i);
							if (otherId != 0) {
								FocuTempData.TempStatus tempStatus;
								boolean isChange = false;
								for (int k = 0; tempFriendAndGroupEntityList != null
										&& k < tempFriendAndGroupEntityList
												.size(); k++) {
									// 在线分组数目需要更改，同时排序
									boolean isSort = false;
									FriendAndGroupEntity otherGroupEntity = tempFriendAndGroupEntityList
											.get(k);
									ArrayList<FriendInfo> friendInfos = otherGroupEntity.friendEntities;

									for (int j = 0; friendInfos != null
											&& j < friendInfos.size(); j++) {
										FriendInfo friendInfo = friendInfos.get(j);
										int infoStatus = friendInfo.getFriendStatus();
										if (friendInfo.getFriendId() == otherId) {
											tempStatus = FocuTempData.statusMap
													.get(otherId);
											if (tempStatus != null
													&& infoStatus != tempStatus.state) {
												isChange = true;
												int newState = tempStatus.state;
												switch (newState) {
												// Status 0 and 3 count as offline and every other
												// status as online. The group's online count only
												// changes when a friend crosses between these, and
												// it stays within 0..group_allcount.
												case 0:
												case 3: {
													// 不是上线的
													if (infoStatus != 0
															&& infoStatus != 3) {
														isSort = true;
														int onlineCount = otherGroupEntity.group_olinecount > 0 ? otherGroupEntity.group_olinecount - 1
																: 0;

														otherGroupEntity.group_olinecount = onlineCount;
													}
												}
													break;
												default: {
													if (infoStatus == 0
															|| infoStatus == 3) {
														isSort = true;
														int onlineCount = otherGroupEntity.group_olinecount < otherGroupEntity.group_allcount ? otherGroupEntity.group_olinecount + 1
																: otherGroupEntity.group_allcount;
														otherGroupEntity.group_olinecount = onlineCount;
													}
												}
													break;

												}

												friendInfo.setFriendStatus(tempStatus.state);

											}
											// A friend is matched at most once per group, but the
											// outer loop goes on through every group.
											break;
										}
									}
									// Only a group whose online count changed is re-sorted.
									if (isSort) {
										Collections.sort(friendInfos,
												new FriendInfoComparator());
									}
								}

								if (isChange) {
									// Sent once per changed friend id, so one broadcast can post
									// 3001 several times.
									mainHandler.sendEmptyMessage(3001);
								}
							}
						}
					}
				}
			}

		}

	}

	/**
	 * 查看好友改变
	 */
	private class CorpUserStateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			mainHandler.sendEmptyMessage(2002);
		}

	}

	/**
	 * 更新好友View中的详细信息
	 */
	private class FriendChangeInfoReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			final int friendId = intent != null ? intent.getIntExtra(
					"friendId", 0) : 0;
			if (friendId != 0) {
				new Thread() {
					@Override
					public void run() {
						synchronized (tempFriendAndGroupEntityList) {
							// An empty working copy is filled from friendAndGroupEntityList before
							// the friend is searched for.
							if (tempFriendAndGroupEntityList.size() == 0) {
								tempFriendAndGroupEntityList
										.addAll(friendAndGroupEntityList);
							}
							boolean isChange = false;
							for (int i = 0; tempFriendAndGroupEntityList != null
									&& i < tempFriendAndGroupEntityList.size(); i++) {
								FriendAndGroupEntity friendAndGroupEntity = tempFriendAndGroupEntityList
										.get(i);
								ArrayList<FriendInfo> friendInfos = friendAndGroupEntity.friendEntities;
								for (int j = 0; friendInfos != null
										&& j < friendInfos.size(); j++) {
									if (friendInfos.get(j).getFriendId()
											.intValue() == friendId) {
										// The entry is replaced by a fresh record from the
										// database. Its status and client type come from
										// statusMap, or 0 when no status is known.
										FriendInfo friendInfo = FriendInfoDaoHelper
												.getFriendInfo(userId, friendId);
										if (friendInfo != null) {
											FocuTempData.TempStatus tempStatus = FocuTempData.statusMap
													.get(friendInfo
															.getFriendId());
											if (tempStatus != null) {
												friendInfo
														.setFriendStatus(tempStatus.state);
												friendInfo
														.setFriendClientType(tempStatus.clientType);
											} else {
												friendInfo
														.setFriendStatus(0);
												friendInfo
														.setFriendClientType(0);

											}

											friendInfos.set(j, friendInfo);
											isChange = true;
											break;
										}
									}
								}
							}

							if (isChange) {
								mainHandler.sendEmptyMessage(3001);
							}
						}
					};
				}.start();
			}
		}

	}

	/**
	 * 设备状态的广播接收器。
	 */
	private class DeviceStateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (friendAndGroupEntityList != null && friendsAdapter != null) {
				int state = FocuTempData.mydevicesState;

				for (int i = 0; i < friendAndGroupEntityList.size(); i++) {
					FriendAndGroupEntity friendAndGroupEntity = friendAndGroupEntityList
							.get(i);

					if (friendAndGroupEntity.group_id == FocuConstants.MYDEVICES_GROUPID) {
						// The devices group shows at most one online: 0 when the device state is 0
						// or 3, otherwise 1.
						if (state == 0 || state == 3) {
							friendAndGroupEntity.group_olinecount = 0;
						} else {
							friendAndGroupEntity.group_olinecount = 1;
						}
					}
				}
				friendsAdapter.notifyDataSetChanged();
			}
		}

	}

	/**
	 * 获取到组织机构返回的广播接收器。
	 */
	private class CorpUserResultReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 组织机构。
			mainHandler.sendEmptyMessage(2001);

		}
	}

	/**
	 * 获取到组织机构返回的广播接收器。
	 */
	private class CorpListReceiver extends BroadcastReceiver {

		private int tempRequestId = -1;

		@Override
		public void onReceive(Context context, Intent intent) {
			// 组织机构的requestId 避免处理多次。
			if (intent != null) {
				int requestId = intent.getIntExtra("requestid", -22);
				// Drops replies to other requests: -22 is both the field's initial value and the
				// extra's default, so nothing passes until a request id has been stored. A null
				// intent skips this check.
				if (orgRequestId == -22 || orgRequestId != requestId) {
					return;
				}
			}
			// A reply for a node other than the one this receiver last requested is ignored once
			// isDismiss is set. The ids 0 and -1 (root and none) always pass.
			if (organizationSelectId != 0 && organizationSelectId != -1
					&& organizationSelectId != tempRequestId && isDismiss) {

				return;
			}

			if (!isMainRequest)
				return;
			// Cleared before any work so that repeated broadcasts are ignored until a new request
			// sets the flag again.
			isMainRequest = false;

			if (expand) {
				ArrayList<ChildEntity> childEntities= ManageConfig.getInstance().childEntities ;
				ArrayList<CorpEntity> corpEntityArrayList = ManageConfig
						.getInstance().corpEntityArrayList;
				if (childEntities.size() > 0) {
					checkList.clear();
					checkList.addAll(childEntities);
					
					if (checkList.size() > 0) {
						organCheck = checkList.get(checkList.size() - 1).selectId;
						organizationSelectId = checkList
								.get(checkList.size() - 1).selectId;
					}
					mainHandler.sendEmptyMessage(2005);
				}

				mainHandler.sendEmptyMessage(2006);
				items.clear();
				items.addAll(corpEntityArrayList);
				mainHandler.sendEmptyMessage(2003);
			} else {
				ArrayList<CorpEntity> corpEntityArrayList = ManageConfig
						.getInstance().corpEntityArrayList;
				// 第一次
				if (corpEntityArrayList.size() == 1
						&& corpEntityArrayList.get(0).corp_type == 0
						&& checkList.size() == 0) {
					CorpEntity corpEntity = corpEntityArrayList.get(0);

					int corpId = corpEntity.corp_id;
					checkList.add(new ChildEntity(corpId
							, corpEntity.corp_name,
							"(" + corpEntity.corp_olinecount + "/"
									+ corpEntity.corp_allcount + ")", true));
					organCheck = corpId;
					organizationSelectId = corpId;
					mainHandler.sendEmptyMessage(2005);
					isMainRequest = true;
					tempRequestId = corpId;
					orgRequestId = corpId;
					String content = getCacheEnterpriseData(corpId);
					// 去直接请求一下人员
					try {
						if (StringUtils.isNotBlank(content)) {
							GetSubDiectoryResultProtocol getSubDirectoryResultProtocol = new GetSubDiectoryResultProtocol();
							getSubDirectoryResultProtocol
									.fromJson(new JSONObject(content));
							ManageConfig.getInstance().receOrganizationGetSubDirectory(
									getSubDirectoryResultProtocol, false);
						} else
							throw new Exception("data is null");
					} catch (Exception e) {

						GetSubDirectoryProtocol getSubDirectoryProtocol = new GetSubDirectoryProtocol();
						getSubDirectoryProtocol.setRequestID(corpId);
						getSubDirectoryProtocol.setCommandID(corpId);
						ManageConfig.getInstance();
						ManageConfig.CLIENT.getOrganizationSubDirectory(getSubDirectoryProtocol);
					}
					// Returns before onLoadOrganization; the follow-up reply finishes the load.
					return;
				}

				// More than one top-level entry gets a generic root labelled from the
				// "focu_organization" string, with id 0 and no count.
				if (checkList.size() == 0 && corpEntityArrayList.size() > 1) {
					checkList.add(new ChildEntity(0
							, " "
							+ getResources()
									.getString(
											ResourceUtils.getStringId(
													activityContext,
													"focu_organization"))
							+ "", "", false));
					organCheck = 0;
					organizationSelectId = 0;
					mainHandler.sendEmptyMessage(2005);

				}

				// The root's "(online/all)" label is recomputed from the received entries. Type 0
				// entries add their own counts. Each type 3 entry adds one to all, and one to
				// online unless its status is 0 or 3. Example: a branch at 2/5 plus users with
				// status 1 and 0 gives "(3/7)". Online is capped at all.
				if (checkList.size() == 1) {
					try {
						ChildEntity childEntity = checkList.get(0);
						if (childEntity.ishowCount) {
							int onlineCount = 0;
							int allCount = 0;
							CorpEntity corpe;
							if (corpEntityArrayList != null) {
								for (int i = 0; i < corpEntityArrayList.size(); i++) {
									corpe = corpEntityArrayList.get(i);
									if (corpe.corp_type == 0) {
										onlineCount += corpe.corp_olinecount;
										allCount += corpe.corp_allcount;
									}
									if (corpe.corp_type == 3) {
										allCount++;
										if (corpe.corp_status != 0
												&& corpe.corp_status != 3) {
											onlineCount++;
										}
									}
								}
							}
							if (onlineCount >= 0 && allCount > 0) {
								childEntity.count = "("
										+ (onlineCount > allCount ? allCount
												: onlineCount) + "/" + allCount
										+ ")";
								mainHandler.sendEmptyMessage(2005);
							}
						}
					} catch (Exception e) {

					}
				}
				mainHandler.sendEmptyMessage(2006);

				items.clear();
				items.addAll(corpEntityArrayList);
				mainHandler.sendEmptyMessage(2003);
				// The shared list in ManageConfig is emptied after copying; the expand branch
				// above leaves it filled.
				corpEntityArrayList.clear();
			}
			onLoadOrganization();

		}
	}

	/**
	 * 显示组织机构
	 */
	private class GetOrganization extends
			AsyncTask<Object, Void, ArrayList<CorpEntity>> {

		@Override
		protected ArrayList<CorpEntity> doInBackground(Object... params) {
			// 显示模式
			int breachId = -1;
			// A non-Integer first parameter leaves breachId at -1. The second parameter is read as
			// a boolean from its string form.
			if (params[0] instanceof Integer) {
				breachId = Integer.parseInt(("" + params[0]));
			}
			boolean isShow = Boolean.valueOf(params[1].toString());
			DB getDB = DB.getInstance(MainActivity.this);

			// 获取人员个数
			ArrayList<CorpEntity> corpEntities = getDB
					.selectCorpEntityAllCount(userId, breachId);

			if (breachId == 0) {
				if (corpEntities.size() > 1) {

					checkList.clear();
					checkList.add(new ChildEntity(0, " "
							+ getResources().getString(
									ResourceUtils.getStringId(activityContext,
											"focu_organization"))
							+ "", "", false));
					organCheck = 0;
					organizationSelectId = 0;
				} else if (corpEntities.size() > 0) {
					// With a single top-level entry the view goes straight to that entry's
					// children. breachId stays 0, but corpEntities now holds the children.
					CorpEntity fristEntity = corpEntities.get(0);

					checkList.clear();
					organCheck = fristEntity.corp_id;
					checkList.add(new ChildEntity(fristEntity.corp_id,
							fristEntity.corp_name,
							"(" + fristEntity.corp_olinecount + "/"
									+ fristEntity.corp_allcount + ")", true));
					corpEntities = getDB.selectCorpEntityAllCount(userId,
							fristEntity.corp_id);

				}

			} else {
				// 遍历所有人数。
				ArrayList<CorpEntity> tempParent = getDB
						.selectCorpEntityAllCount(userId, 0);

				// Off the root, count-showing breadcrumb entries are refreshed from the first
				// top-level entry's totals.
				if (tempParent.size() > 0) {
					CorpEntity tempCorpEntity = tempParent.get(0);

					for (int i = 0; i < checkList.size(); i++) {
						ChildEntity childEntity = checkList.get(i);
						if (childEntity.ishowCount) {

							childEntity.count = "("
									+ tempCorpEntity.corp_olinecount + "/"
									+ tempCorpEntity.corp_allcount + ")";
						}
					}

				}
			}
			// 需要显示
			if (isShow) {

				// Returning here still runs onPostExecute, so onLoadOrganization is called either
				// way.
				if (isDismiss) {
					return null;
				}

				mainHandler.sendEmptyMessage(2006);
			}

			// An empty root means nothing is stored locally yet, so it is requested from the
			// server and the reply arrives by broadcast.
			if (breachId == 0
					&& corpEntities.size() == 0) {
				GetCorpBranchAndUserProtocol getCorpBranchAndUserProtocol = new GetCorpBranchAndUserProtocol();
				ManageConfig.getInstance();
				ManageConfig.CLIENT.getCorpBranchAndUser(getCorpBranchAndUserProtocol);
			} else {

				mainHandler.sendEmptyMessage(2005);
				showCorpUsers(breachId, corpEntities);
			}
			return null;
		}

		@Override
		protected void onPostExecute(ArrayList<CorpEntity> result) {
			super.onPostExecute(result);
			onLoadOrganization();
		}
	}

	/**
	 * 好友的广播接收器。
	 */
	private class FriendsChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			getFriends(userId);
		}
	}

	/**
	 * 分组广播接收器
	 */
	private class GroupsChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			getGroups(userId);

		}
	}

	private class ChildHandler extends Handler {
		public ChildHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				saveConfig();
				break;
			case 2:
				startAlarm();
				break;
			// 查看人员
			case 3:
				// Loads the root level (0). msg.obj becomes true only when its string form is
				// "true", ignoring case; null gives false.
				getCorpData(0, Boolean.valueOf(String.valueOf(msg.obj)));
				break;
			case 4:
				getRecentlyData();
				break;
			}
		}
	}

}
