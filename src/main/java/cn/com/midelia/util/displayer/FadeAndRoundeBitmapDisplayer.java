/*
 * Rounds the corners of a loaded bitmap with a radius fixed at construction, then passes it to
 * Universal Image Loader's fade-in displayer so it appears with the fade animation. Rounding
 * happens only when the target is an ImageViewAware. Other targets get the original bitmap, still
 * faded in by the parent.
 */
package cn.com.midelia.util.displayer;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * 图片设置圆角和动画显示类
 * 可以传圆角半径
 */
public class FadeAndRoundeBitmapDisplayer extends FadeInBitmapDisplayer {
	/**
	 * Corner radius given to RoundedBitmapDisplayer.roundCorners. Both constructors set it.
	 */
	private int rounde = 0;

	public FadeAndRoundeBitmapDisplayer(int durationMillis,int rounde) {
		super(durationMillis);
		this.rounde = rounde;
	}
	public FadeAndRoundeBitmapDisplayer(int durationMillis,boolean animateFromNetwork, boolean animateFromDisc,boolean animateFromMemory,int rounde) {
		super(durationMillis,animateFromNetwork,animateFromDisc,animateFromMemory);
		this.rounde = rounde;
	}

	@Override
	public Bitmap display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		Bitmap tempbitmap = bitmap;
		// roundCorners needs an ImageViewAware, so targets of any other kind skip rounding.
		if (imageAware instanceof ImageViewAware) {
			tempbitmap = RoundedBitmapDisplayer.roundCorners(bitmap, (ImageViewAware)imageAware, rounde);
		}
		return super.display(tempbitmap, imageAware, loadedFrom);
	}
}
