/*
 * Shows the signed-in user's own profile: account number, nickname, signature, sex and head image.
 * The values come from shared preferences and the DAO helpers. onCreate builds the screen only
 * when the inherited bDelete flag is false. It has initView look up and wire the views before it
 * fills them. Tapping the "more" row opens a details page through Util.openBrowser when the
 * network check passes. On destroy, the view fields are cleared and a garbage collection is
 * requested.
 */
package cn.com.midelia.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.midelia.base.BaseActivity;
import cn.com.midelia.databases.constants.FocuConstants;
import cn.com.midelia.databases.utils.HeadUrlDaoHelper;
import cn.com.midelia.databases.utils.UserInfoDaoHelper;
import cn.com.midelia.util.AddressReplace;
import cn.com.midelia.util.Network;
import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.util.ShareDataUtils;
import cn.com.midelia.util.ToastUtils;
import cn.com.midelia.util.Util;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.commons.lang.StringUtils;

public class PersonalActivity extends BaseActivity {
	private ImageView _HeadImageView;
	private TextView _SexTextView;
	private TextView _SignatrueTextView;
	private int		userId;					//当前用户的Id
	private Context context;
	private RelativeLayout personl_more_message_relativelayout;
    /**
     * Passed to Util.openBrowser. Message what 1 shows msg.obj as a short toast and what 2 as a
     * long toast; any other code is ignored. msg.obj must be a String or the cast throws.
     */
    private Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            switch(msg.what){
            case 1:
            	ToastUtils.showShortToast(context, (String)msg.obj);
                break;
            case 2:
            	ToastUtils.showLongToast(context, (String)msg.obj);
                break;
            }
        }
    };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When the inherited bDelete is true, no layout is set and no view field is assigned.
		if (!bDelete) {
			// Must be set before initView, which passes context to ShareDataUtils.
			context = this;
			setContentView(R.layout.personl_message);

			// Has to run before the lines below, because they write into the signature, sex and
			// head views that initView looks up.
			initView();

			userId = ShareDataUtils.getSharedIntData(context, "_userId");
			int sex = ShareDataUtils.getSharedIntData(context, "_userSex");
			_SignatrueTextView.setText(UserInfoDaoHelper.getUserSinagture(userId));
			String sexString = "";
			// 1 maps to 男 and 2 to 女. Any other stored value, including a missing one read as 0,
			// shows 保密.
			if (sex == 1) {
				sexString = "男";
			} else if (sex == 2) {
				sexString = "女";
			} else {
				sexString = "保密";
			}
			_SexTextView.setText(sexString);
			
			String userLogo =HeadUrlDaoHelper.getUrlPath(userId, FocuConstants.TYPE_USER);
			// A null or blank URL falls back to a bundled picture: sex 2 gets the woman image, and
			// every other value gets the man image.
			if (StringUtils.isNotBlank(userLogo)) {
 				ImageLoader.getInstance().displayImage(userLogo, _HeadImageView);
			} else {
				_HeadImageView
						.setImageResource(sex == 2 ? R.drawable.default_woman
								: R.drawable.default_man);
			}
		}
	}

	private void initView() {
		Button _BackButton = (Button) findViewById(R.id.personl_message_back_btn);
		// Only the back button and the two text views are null-checked. The views looked up below
		// must exist in the layout, or setOnClickListener throws.
		if (_BackButton != null) {
			_BackButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
		}
		TextView _LoginNumberTextView = (TextView) findViewById(R.id.personl_message_zhanghao);
		if (_LoginNumberTextView != null) {
			_LoginNumberTextView.setText(ShareDataUtils.getSharedStringData(
					context, "_userloginNumner"));
		}
		TextView _NickNameTextView = (TextView) findViewById(R.id.personl_message_nick);
		if (_NickNameTextView != null) {
			_NickNameTextView.setText(ShareDataUtils.getSharedStringData(
					context, "_userName"));
		}
		_SignatrueTextView = (TextView) findViewById(R.id.personl_message_sig);
		_HeadImageView = (ImageView) findViewById(R.id.personl_message_Image);
		_SexTextView = (TextView) findViewById(R.id.personl_message_message);
		personl_more_message_relativelayout = (RelativeLayout)findViewById(R.id.personl_more_message_relativelayout);
		
		ClickListener listener = new ClickListener();
		_HeadImageView.setOnClickListener(listener);
		personl_more_message_relativelayout.setOnClickListener(listener);
	}
	
	/**
	 * Dispatches on the clicked view's id. Only the more-info row does work beyond finishing the
	 * activity.
	 */
	private class ClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.friend_personl_message_Image:
				break;
			case R.id.personl_more_message_relativelayout:
				// Without a network it shows only the network_not_error string, resolved by name
				// through ResourceUtils.
				if(Network.checkNetWork(context)){
					String u = AddressReplace.selectHtmlAddress(context, "M_VIEW_USER_INFO");
					Util.openBrowser(u, PersonalActivity.this, messageHandler,ShareDataUtils.getSharedStringData(context, "_userloginNumner"),"详细信息", ShareDataUtils.getSharedIntData(context, "_userId"), -1, false);
					  
				}else {
					Toast.makeText(context, context.getString(ResourceUtils.getStringId(context, "network_not_error")), Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.personl_message_back_btn:
				finish();
				break;
			}
		}
		
	}

	@Override
	public void onResume() {
		super.onResume();

		// Only requests a collection; the runtime may ignore it.
		Runtime.getRuntime().gc();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Drops the view references before asking for a collection.
		try {
			_HeadImageView = null;
			_SexTextView = null;
			_SignatrueTextView = null;
			personl_more_message_relativelayout = null;
		} catch (Exception e) {

		} finally {
			Runtime.getRuntime().gc();
		}
	}

}
