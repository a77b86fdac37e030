/*
 * Avatar image view that can paint a small status badge in its bottom-right corner, inside the
 * padding. setStatus(int) stores a drawable id and invalidates, and onDraw decodes and draws that
 * bitmap over the normal image on each draw; an id of 0 means no badge. The three-argument
 * setStatus picks the default avatar from gender and state, then chooses the badge.
 */
package cn.com.midelia.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.com.midelia.activity.R;

/**
 * 状态图标
 */
@SuppressLint("DrawAllocation")
public class FocuStatusImageView extends ImageView {
	// 状态资源ID
	private int statusResId = 0;

	public FocuStatusImageView(Context context) {
		super(context);
	}

	public FocuStatusImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FocuStatusImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (statusResId != 0) {
			// Decoded again on every draw, with no caching; if decoding returns null, nothing is
			// drawn.
			Bitmap bmp = BitmapFactory.decodeResource(getResources(),statusResId);
			if (bmp != null) {
				// Aligns the badge to the right and bottom of the padded content box; for example,
				// a width of 100, right padding of 4 and a badge 20 wide put left at 76.
				int left = getWidth() - bmp.getWidth() - getPaddingRight();
				int top = getHeight() - bmp.getHeight() - getPaddingBottom();

				Paint p = new Paint();
				p.setAntiAlias(true);
				canvas.drawBitmap(bmp, left, top, p);
			}
		}
	}

	/**
	 * 显示状态
	 * @param statusResId 状态资源ID
	 */
	public void setStatus(int statusResId) {
		this.statusResId = statusResId;
		invalidate();
	}

	/**
	 * 显示状态,并自动添加默认头像
	 * @param clientType 客户端类型
	 * @param genderType 性别
	 * @param status 状态
	 */
	public void setStatus(int clientType,int genderType, int status) {
		// The badge is cleared first, so the offline cases and status 1 show none.
		this.statusResId = 0;
		if (status == 0 || status == 3) {
			if (genderType == 2)
				this.setImageResource(R.drawable.default_woman_offline);
			else
				this.setImageResource(R.drawable.default_man_offline);
		}else {
			if (genderType == 2)
				this.setImageResource(R.drawable.default_woman);
			else
				this.setImageResource(R.drawable.default_man);
			
			// Client types 3 and 5 take precedence over status: an online user with client type 5
			// and status 2 gets the status_iphone badge, not status_away.
			if(clientType == 3)
				this.setStatus(R.drawable.status_android);
			else if(clientType == 5)
				this.setStatus(R.drawable.status_iphone);
			else if (status == 1) {
				// 在线状态不显示状态图标
			} else if (status == 2) {
				this.setStatus(R.drawable.status_away);
			} else if (status == 4) {
				this.setStatus(R.drawable.status_busy);
			} else if (status == 5) {
				this.setStatus(R.drawable.status_disturb);
			}else{
				if (genderType == 2)
					this.setImageResource(R.drawable.default_woman_offline);
				else
					this.setImageResource(R.drawable.default_man_offline);
			}
		}
	}

}
