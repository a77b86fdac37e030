/*
 * Decodes an image file downscaled to fit maximum bounds: a bounds-only first pass reads the size,
 * then a second pass decodes with a power-of-two sample size.
 */
package cn.com.midelia.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 按最大宽高缩小读取图片
 */
public class BitmapUtil {

	public static Bitmap getBitmap(String path, int maxWidth, int maxHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// If the first pass cannot read the file, the reported size is not positive, the sample
		// size stays 1, and the second decode's result is returned as is.
		options.inSampleSize = sampleSize(options.outWidth, options.outHeight, maxWidth, maxHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 缩小倍数(2的幂), 最大宽高 <= 0 表示不限
	 */
	static int sampleSize(int width, int height, int maxWidth, int maxHeight) {
		int size = 1;
		// Doubles until both floored sizes fit; e.g. width 3000 with max 800 tries 3000, 1500,
		// then 750, giving 4.
		while ((maxWidth > 0 && width / size > maxWidth) || (maxHeight > 0 && height / size > maxHeight)) {
			size *= 2;
		}
		return size;
	}
}
