/*
 * Decodes an image from a content Uri, downscaled to maximum bounds, returning null on any
 * failure.
 */
package cn.com.midelia.util;

import java.io.InputStream;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

/**
 * 从Uri读取图片, 宽高 -1 表示不限
 */
public class DecodeUtils {

	public static Bitmap decode(Context context, Uri uri, int maxW, int maxH) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// The Uri is opened twice because the bounds-only pass consumes the first stream; the
			// second stream decodes the pixels.
			InputStream in = context.getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			// Reuses BitmapUtil.sampleSize, where any bound of 0 or less, such as -1, means no
			// limit on that side.
			options.inSampleSize = BitmapUtil.sampleSize(options.outWidth, options.outHeight, maxW, maxH);
			options.inJustDecodeBounds = false;
			in = context.getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (Exception e) {
			// Any exception, including a Uri that cannot be opened, is printed and turned into a
			// null result.
			e.printStackTrace();
			return null;
		}
	}
}
