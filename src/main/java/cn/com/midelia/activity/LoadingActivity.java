/*
 * A loading screen that shows a wait message and uses the int "status" extra it was started with
 * to decide what a Back press cancels. The static loadingActivity field lets other code reach the
 * current instance. onDestroy clears that field only while it still points at this instance, so an
 * older instance finishing does not wipe a newer one.
 */
package cn.com.midelia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.com.midelia.im.ManageCommand;
import cn.com.midelia.receiver.SendReceiver;
import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.util.ShareDataUtils;
import cn.com.midelia.util.Util;

public class LoadingActivity extends Activity {

	private int status;	
	public static String Tag = "LoadingActivity";	
	public static LoadingActivity loadingActivity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.focu_loading);
		loadingActivity = this;
		// getExtras() must be non-null here. A missing "status" key reads as 0, which makes Back
		// exit the process.
		status = getIntent().getExtras().getInt("status");		
		View _view = findViewById(ResourceUtils.getId(LoadingActivity.this, "focu_loading_textView"));
		// The init message is shown only when "_initLoading" is true, which is also the value used
		// when the key is unset.
		boolean initLoad = ShareDataUtils.getSharedBooleanData(LoadingActivity.this,"_initLoading",true);
		if(_view!=null&&initLoad){
			((TextView) _view).setText(ResourceUtils.getStringId(LoadingActivity.this, "focu_init_loading"));
		} 		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retValue ;
		// Only the first Back event is handled. Repeats from a held key go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			loadingActivity.finish();			
			// Status 0 and -1 end the process, and -1 first turns off "_loginAutomatic". Status 1
			// and 2 drop the last command id, and 1 also calls
			// SendReceiver.BroadOrganListUpdateFalse. Any other value only finishes the screen.
			if(status == 0){
				System.exit(0);
			}else if(status == 1){						
				Util.SystemToPrintln(Tag, "loading remove commandid", 2);
				ManageCommand.removeLastCommandId();
				SendReceiver.BroadOrganListUpdateFalse();
			}else if(status == 2){
				Util.SystemToPrintln(Tag, "loading remove commandid2", 2);
				ManageCommand.removeLastCommandId();
			}else if(status == -1){
				ShareDataUtils.setSharedBooleanData(LoadingActivity.this,"_loginAutomatic",false);
				System.exit(0);
			}					
			retValue = true;
		}else {
			retValue = super.onKeyDown(keyCode, event);
		}				
		return retValue;
	}
	@Override
	protected void onDestroy() {
		if (loadingActivity == this) {
			loadingActivity = null;
		}
		super.onDestroy();
	}
}
