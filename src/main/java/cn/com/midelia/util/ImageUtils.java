/*
 * Loads photos scaled so that neither side exceeds 800 px, optionally re-encodes them as JPEG to
 * fit within 100 KB, reads EXIF rotation and rotates bitmaps.
 */
package cn.com.midelia.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

/**
 * 图片压缩与旋转
 */
public class ImageUtils {
	/** 缩小后的最大边长 */
	private static final int MAX_SIZE = 800;
	/** 压缩后的最大字节数 */
	private static final int MAX_BYTES = 100 * 1024;

	/**
	 * 缩小读取并压缩图片
	 */
	public static Bitmap getimage(String path) {
		return getimage(path, true);
	}

	/**
	 * @param compress 是否再压缩到 100K 以内
	 */
	public static Bitmap getimage(String path, boolean compress) {
		// Power-of-two scaling: a 3264x2448 photo tries 3264, 1632, 816 and settles at sample size
		// 8, about 408x306.
		Bitmap bitmap = BitmapUtil.getBitmap(path, MAX_SIZE, MAX_SIZE);
		if (bitmap == null || !compress) {
			return bitmap;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		// Quality drops by 10 from 100 and stops at 10, so an image still above 100 KB at quality
		// 10 is returned anyway.
		while (baos.size() > MAX_BYTES && quality > 10) {
			// reset is needed so each attempt measures only its own output.
			baos.reset();
			quality -= 10;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		// The result has the same dimensions as before but carries the JPEG loss of the chosen
		// quality.
		return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
	}

	/**
	 * 读取图片EXIF中的旋转角度
	 */
	public static int readPictureDegree(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			// Flips, other orientations and a missing tag all fall through to 0, as does an
			// IOException.
			switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 旋转图片
	 */
	public static Bitmap rotationImageView(int angle, Bitmap bitmap) {
		// Returns the same object when no rotation is needed, so callers must not assume they have
		// a new bitmap.
		if (bitmap == null || angle == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		// Filtering smooths the rotated pixels; 90 or 270 degrees swaps width and height.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
