package cn.com.midelia.activity;

import android.app.Activity;
import android.view.View;

import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.util.ToastUtils;

/**
 * 
 * @描述 : 定制Activity的基类
 */
public class BaseActivity extends Activity {
	/**
	 * 获取资源 文件图片的id
	 * 
	 * @param drawableName
	 */
	protected int getDrawableId(String drawableName) {
		// Resolves a drawable resource id from its name.
		return ResourceUtils.getDrawableId(this, drawableName);
	}

	/**
	 * 获取资源 id
	 * 
	 * @param drawableName
	 */
	protected int getId(String drawableName) {
		// Resolves an id resource from its name; the argument is passed on unchanged.
		return ResourceUtils.getId(this, drawableName);
	}

	/**
	 * 获取资源 string id
	 * 
	 * @param strinName
	 */
	protected int getStringId(String strinName) {
		return ResourceUtils.getStringId(this, strinName);
	}

	/**
	 * 获取资源 layout id
	 * 
	 * @param layoutId
	 */
	protected int getLayoutId(String layoutId) {
		return ResourceUtils.getLayoutId(this, layoutId);
	}

	/**
	 * 短时间显示Toast
	 * 
	 * @param info
	 */
	protected void shortToast(String info) {
		ToastUtils.showShortToast(this, info);
	}

	/**
	 * 短时间显示Toast
	 * 
	 * @param resId
	 */
	protected void shortToast(int resId) {
		ToastUtils.showShortToast(this, resId);
	}

	/**
	 * 短时间显示Toast
	 * 
	 * @param resId
	 * @param args
	 */
	protected void shortToast(int resId, Object... args) {
		ToastUtils.showShortToast(this, resId, args);
	}

	/**
	 * 长时间显示Toast
	 * 
	 * @param info
	 */
	protected void longToast(String info) {
		ToastUtils.showLongToast(this, info);
	}

	/**
	 * 长时间显示Toast
	 * 
	 * @param resId
	 */
	protected void longToast(int resId) {
		ToastUtils.showLongToast(this, resId);
	}

	/**
	 * 长时间显示Toast
	 * 
	 * @param resId
	 * @param args
	 */
	protected void longToast(int resId, Object... args) {
		ToastUtils.showLongToast(this, resId, args);
	}

	/**
	 * Shared click handler for back buttons that finishes the activity it belongs to.
	 */
	protected class BackListener implements View.OnClickListener {
		
		@Override
		public void onClick(View v) {
			// No result is set, so a caller waiting for one receives RESULT_CANCELED.
			BaseActivity.this.finish();
		}

	}
}
