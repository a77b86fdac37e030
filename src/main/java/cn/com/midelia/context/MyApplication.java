/*
 * Application subclass that sets up process-wide services at start-up and hands out one shared
 * database session. onCreate stores the instance for getInstance, then initialises helper
 * utilities, the image loader with its default settings and three emoticon converters.
 * getDaoSession opens the database on its first call.
 */
package cn.com.midelia.context;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import cn.com.midelia.databases.DaoMaster;
import cn.com.midelia.databases.DaoSession;
import cn.com.midelia.databases.constants.FocuConstants;
import cn.com.midelia.receiver.SendReceiver;
import cn.com.midelia.util.Util;
import cn.com.midelia.util.face.DouDouFaceConversionUtil;
import cn.com.midelia.util.face.HeziFaceConversionUtil;
import cn.com.midelia.util.face.QQFaceConversionUtil;

/**
 * 应用程序: 数据库会话, 图片加载, 表情
 */
public class MyApplication extends Application {
	private static MyApplication instance;
	private DaoSession daoSession;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this line has run.
		instance = this;
		Util.init(this);
		SendReceiver.init(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		DouDouFaceConversionUtil.getInstace().getFileText(this);
		HeziFaceConversionUtil.getInstace().getFileText(this);
		QQFaceConversionUtil.getInstace().getFileText(this);
	}

	public DaoSession getDaoSession() {
		// The first call opens or creates the writable database named by DB_NAME; every later call
		// returns the same cached session.
		if (daoSession == null) {
			SQLiteDatabase db = new DaoMaster.DevOpenHelper(this, FocuConstants.DB_NAME, null).getWritableDatabase();
			daoSession = new DaoMaster(db).newSession();
		}
		return daoSession;
	}
}
