/*
 * Observable holder for an image's pan centre and zoom factor. Each setter calls setChanged only
 * when the new value differs, so setting an equal value leaves hasChanged false and a later
 * notifyObservers sends nothing.
 */
package cn.com.midelia.bean;

import java.util.Observable;

/**
 * 图片缩放状态：pan为图片上显示在视图中心的点（0~1，相对图片宽高），zoom为相对适屏大小的倍数。
 * 修改后需调用notifyObservers()通知视图重绘。
 */
public class ZoomState extends Observable {

	/**
	 * Defaults put the image centre mid-view at fit-to-view size.
	 */
	private float panX = 0.5f;
	private float panY = 0.5f;
	private float zoom = 1f;

	public float getPanX() {
		return panX;
	}

	public float getPanY() {
		return panY;
	}

	public float getZoom() {
		return zoom;
	}

	public void setPanX(float panX) {
		if (panX != this.panX) {
			this.panX = panX;
			setChanged();
		}
	}

	public void setPanY(float panY) {
		if (panY != this.panY) {
			this.panY = panY;
			setChanged();
		}
	}

	public void setZoom(float zoom) {
		if (zoom != this.zoom) {
			this.zoom = zoom;
			setChanged();
		}
	}
}
