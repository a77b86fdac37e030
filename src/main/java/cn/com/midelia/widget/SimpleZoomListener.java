/*
 * Turns touches into ZoomState changes: one finger pans, and two fingers scale the zoom by the
 * ratio of their new spacing to their previous spacing. Each move ends with notifyObservers, so
 * observers such as ImageZoomView redraw. Pan deltas are divided by view size and by the current
 * zoom before they are subtracted from the pan fractions.
 */
package cn.com.midelia.widget;

import android.view.MotionEvent;
import android.view.View;

import cn.com.midelia.bean.ZoomState;

/**
 * 图片触摸监听：单指拖动平移，双指捏合缩放
 */
public class SimpleZoomListener implements View.OnTouchListener {

	private ZoomState state;
	private float lastX;
	private float lastY;
	private float lastDistance;

	public void setZoomState(ZoomState state) {
		this.state = state;
	}

	public boolean onTouch(View v, MotionEvent event) {
		// Returns false until a state is set and the view has a size, which also keeps the
		// divisions by width and height below away from zero.
		if (state == null || v.getWidth() == 0 || v.getHeight() == 0) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// Takes the starting spacing when a second finger lands, so the next two-finger move
			// compares against it.
			lastDistance = distance(event);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// 抬起一指后以剩下的手指继续拖动
			int index = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(index);
			lastY = event.getY(index);
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() > 1) {
				float distance = distance(event);
				if (lastDistance > 0 && distance > 0) {
					// Example: fingers 100 px apart and then 150 px multiply the zoom by 1.5; the
					// positive checks avoid dividing by a zero spacing.
					state.setZoom(state.getZoom() * distance / lastDistance);
				}
				lastDistance = distance;
			} else {
				float dx = (event.getX() - lastX) / v.getWidth();
				float dy = (event.getY() - lastY) / v.getHeight();
				// Subtracting makes the image follow the finger: dragging right by a quarter of
				// the width at zoom 1 lowers panX by 0.25.
				state.setPanX(state.getPanX() - dx / state.getZoom());
				state.setPanY(state.getPanY() - dy / state.getZoom());
				lastX = event.getX();
				lastY = event.getY();
			}
			// java.util.Observable reaches its observers only if setChanged was called, so a
			// redraw depends on ZoomState's setters doing that.
			state.notifyObservers();
			break;
		}
		return true;
	}

	/**
	 * Distance between pointers 0 and 1; it is called only on pointer-down or multi-pointer moves,
	 * where at least two pointers exist.
	 */
	private float distance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
