/*
 * Draws a bitmap scaled and panned according to a shared ZoomState, and redraws whenever that
 * state notifies its observers. The state's zoom multiplies a fit-inside-the-view scale. Its pan
 * values give the bitmap point, as fractions of bitmap width and height, that sits at the view
 * centre. onDraw turns this into a source rectangle, clips it to the bitmap, and shrinks the
 * destination to match.
 */
package cn.com.midelia.widget;

import java.util.Observable;
import java.util.Observer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import cn.com.midelia.bean.ZoomState;

/**
 * 可缩放的图片视图，按ZoomState绘制图片的可见部分
 */
public class ImageZoomView extends View implements Observer {

	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Rect rectSrc = new Rect();
	private final Rect rectDst = new Rect();
	private Bitmap bitmap;
	private ZoomState state;

	public ImageZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImage(Bitmap bitmap) {
		this.bitmap = bitmap;
		invalidate();
	}

	/**
	 * Moves the observer registration so only the current state triggers redraws; state must be
	 * non-null.
	 */
	public void setZoomState(ZoomState state) {
		if (this.state != null) {
			this.state.deleteObserver(this);
		}
		this.state = state;
		this.state.addObserver(this);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Zero sizes are skipped because they would give a zero scale and divisions by zero below.
		if (bitmap == null || state == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		int viewW = getWidth();
		int viewH = getHeight();
		int bmW = bitmap.getWidth();
		int bmH = bitmap.getHeight();
		// 缩放1时图片完整居中显示在视图内
		float scale = Math.min((float) viewW / bmW, (float) viewH / bmH) * state.getZoom();
		float srcW = viewW / scale;
		float srcH = viewH / scale;
		float left = state.getPanX() * bmW - srcW / 2;
		float top = state.getPanY() * bmH - srcH / 2;
		float right = left + srcW;
		float bottom = top + srcH;
		float dstLeft = 0, dstTop = 0, dstRight = viewW, dstBottom = viewH;
		// 超出图片的部分不画，目标区域相应收缩
		if (left < 0) {
			dstLeft = -left * scale;
			left = 0;
		}
		if (right > bmW) {
			dstRight -= (right - bmW) * scale;
			right = bmW;
		}
		if (top < 0) {
			dstTop = -top * scale;
			top = 0;
		}
		if (bottom > bmH) {
			dstBottom -= (bottom - bmH) * scale;
			bottom = bmH;
		}
		// After clipping, an empty source rectangle would have nothing to draw.
		if (left >= right || top >= bottom) {
			// 图片已被完全移出视图
			return;
		}
		// The int casts truncate, so edges can be off by up to a pixel.
		rectSrc.set((int) left, (int) top, (int) right, (int) bottom);
		rectDst.set((int) dstLeft, (int) dstTop, (int) dstRight, (int) dstBottom);
		canvas.drawBitmap(bitmap, rectSrc, rectDst, paint);
	}

	/**
	 * Called through ZoomState's observer notification; it only schedules a redraw, and onDraw
	 * reads the new values.
	 */
	@Override
	public void update(Observable observable, Object data) {
		invalidate();
	}
}
