/*
 * Lets the user pick a colleague to mention. One request fetches up to 500 users of the current
 * corporation, appends them to the list shared with ContactAdapter, sorts them by first character
 * and refreshes the list. The "key" intent extra is passed through to the adapter untouched.
 * onDestroy sets isExit so a late response leaves the views alone.
 */
package cn.com.midelia.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.midelia.contact.util.AssortPinyinList;
import cn.com.midelia.microblog.MicroblogConfig;
import cn.com.midelia.microblog.adapter.ContactAdapter;
import cn.com.midelia.microblog.bean.AndroidPagination;
import cn.com.midelia.microblog.bean.ResponseFromBean;
import cn.com.midelia.microblog.util.MicroblogHttpUtil;
import cn.com.midelia.microblog.util.MicroblogResponseHandler;
import cn.com.midelia.microblog.util.MicroblogUtil;
import cn.com.midelia.sns.dto.UserDTO;
import cn.com.midelia.sns.vo.UserVO;
import cn.com.midelia.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 选择@的联系人: 本公司的微博用户, 按首字母排列; 选中后以 friend_account 返回 (MicroblogData.CONTACT_RESULT).
 */
public class NewsContactActivity extends Activity {

	private Context activityContext;
	/**
	 * Shared with ContactAdapter, so it is sorted in place before notifyDataSetChanged.
	 */
	private ArrayList<UserDTO> userDTOs = new ArrayList<UserDTO>();
	private ContactAdapter contactAdapter;
	private boolean isExit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityContext = this;
		setContentView(R.layout.news_contact);
		((TextView) findViewById(R.id.news_contact_title)).setText(R.string.focu_contacts);
		findViewById(R.id.news_contact_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// A missing "key" extra gives 0.
		contactAdapter = new ContactAdapter(activityContext, userDTOs, getIntent().getIntExtra("key", 0));
		((ListView) findViewById(R.id.news_contact_listView)).setAdapter(contactAdapter);
		loadUsers();
	}

	private void loadUsers() {
		String account = MicroblogConfig.getAccount(activityContext);
		UserVO userVO = new UserVO();
		userVO.setCorpCode(MicroblogConfig.getCorpCode(activityContext));
		userVO.setLoginAccount(account);
		// Only one page of 500 is requested; users past that count never show up in the list.
		userVO.setPageNo(1);
		userVO.setPageSize(500);
		MicroblogHttpUtil.get(activityContext, MicroblogConfig.CropUserType, account, userVO, new MicroblogResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				ResponseFromBean result = MicroblogUtil.fromBean(content, ResponseFromBean.class);
				// The response is parsed before this check but ignored if the screen has closed.
				if (isExit) {
					return;
				}
				if (result.getRet() != 0) {
					ToastUtils.showShortToast(activityContext, result.getMsg());
					return;
				}
				AndroidPagination<UserDTO> page = MicroblogUtil.fromList(result.getResult(), UserDTO.class);
				if (page.getList() != null) {
					userDTOs.addAll(page.getList());
				}
				// 按首字母排序, 列表按首字母分段显示
				final AssortPinyinList assort = new AssortPinyinList();
				// Collections.sort is stable, so users with the same first character keep the
				// order the server sent.
				Collections.sort(userDTOs, new Comparator<UserDTO>() {
					@Override
					public int compare(UserDTO lhs, UserDTO rhs) {
						return assort.getFirstChar(lhs).compareTo(assort.getFirstChar(rhs));
					}
				});
				contactAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isExit = true;
	}
}
