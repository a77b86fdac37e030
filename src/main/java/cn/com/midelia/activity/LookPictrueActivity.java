/*
 * A full-screen viewer for the image file named by the "path" extra. The bitmap is loaded scaled
 * to the screen size and rotated by the angle read from the file. If nothing loads, a toast is
 * shown and the screen closes. One ZoomState is shared by the ImageZoomView and the
 * SimpleZoomListener attached to it, and it is reset to a centred pan at zoom 1.
 */
package cn.com.midelia.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Toast;

import cn.com.midelia.base.BaseActivity;
import cn.com.midelia.bean.ZoomState;
import cn.com.midelia.util.BitmapUtil;
import cn.com.midelia.util.ImageUtils;
import cn.com.midelia.widget.ImageZoomView;
import cn.com.midelia.widget.SimpleZoomListener;

import org.apache.commons.lang.StringUtils;

public class LookPictrueActivity extends BaseActivity {
	private int window_width ;
	private int window_height ;
	private String path = null;
	private Bitmap bitmap = null;
	private ImageZoomView mZoomView;
	private ZoomState mZoomState ;
	private SimpleZoomListener mZoomListener ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.look_pictrue);
		
		WindowManager manager = getWindowManager(); 
		window_width = manager.getDefaultDisplay().getWidth(); 
		window_height = manager.getDefaultDisplay().getHeight(); 
		
		// Extras must be present. A blank path leads to the toast-and-finish branch.
		path = this.getIntent().getExtras().getString("path");
		initView();
	}
	private void initView(){
		mZoomView = (ImageZoomView)findViewById(R.id.look_prictrue_image);
		if(StringUtils.isNotBlank(path)){
		    bitmap = BitmapUtil.getBitmap(path,window_width,window_height);
		    // Errors while reading or applying the rotation are swallowed, so a bitmap that did
		    // load is kept unrotated.
		    try{
				int degree = ImageUtils.readPictureDegree(path);
				if(bitmap!=null){
					bitmap = ImageUtils.rotationImageView(degree, bitmap);
				}
		    }catch (Exception e) {
			}
		}
		if(bitmap!=null){
			mZoomView.setImage(bitmap); 
			mZoomState = new ZoomState();
			mZoomView.setZoomState(mZoomState); 
			mZoomListener = new SimpleZoomListener(); 
			mZoomListener.setZoomState(mZoomState); 
			mZoomView.setOnTouchListener(mZoomListener);
			resetZoomState();
		}else{
			Toast.makeText(this, "图片被损坏.", Toast.LENGTH_SHORT).show();
			this.finish();
		}		
	}
	
	private void resetZoomState() { 
		// A pan of 0.5, 0.5 is the centre. notifyObservers publishes the reset to the state's
		// observers.
		mZoomState.setPanX(0.5f);
		mZoomState.setPanY(0.5f);
		 double bitmapWidth = bitmap.getWidth(); 
	     int viewWidth = mZoomView.getWidth(); 
	     mZoomState.setZoom(1f);
	     mZoomState.notifyObservers(); 
	}
	
	/**
	 * Any touch delivered to the activity itself closes the viewer.
	 */
	public boolean onTouchEvent(MotionEvent event){
	    finish();
	    return true;
	}
	
	public void onResume() {
		super.onResume();
		Runtime.getRuntime().gc();
	}

	public void onDestroy() {
		super.onDestroy();
		try{
			window_width = 0;
			window_height = 0;
			if(path !=null) path = null;
			mZoomState = null;
			mZoomListener = null;
		}catch (Exception e) {
		}finally{
			Runtime.getRuntime().gc();
		}
	}
	
}
