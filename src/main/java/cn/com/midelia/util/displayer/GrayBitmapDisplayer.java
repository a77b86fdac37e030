/*
 * Rounds a loaded bitmap's corners with a fixed radius of 6, turns it gray, then lets the fade-in
 * parent display it. The rounding runs only for ImageViewAware targets, but the gray conversion
 * runs for every target. Unlike the rounding displayer, the radius here can't be set by the
 * caller.
 */
package cn.com.midelia.util.displayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class GrayBitmapDisplayer extends FadeInBitmapDisplayer {


    public GrayBitmapDisplayer(int durationMillis) {
        super(durationMillis);
    }
    public GrayBitmapDisplayer(int durationMillis,boolean animateFromNetwork, boolean animateFromDisc,boolean animateFromMemory) {
        super(durationMillis,animateFromNetwork,animateFromDisc,animateFromMemory);
    }

    @Override
    public Bitmap display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        Bitmap tempbitmap = bitmap;
        // This radius is fixed here, so every image shown through this displayer gets the same
        // corners.
        int rounde = 6;
        if (imageAware instanceof ImageViewAware) {
            tempbitmap = RoundedBitmapDisplayer.roundCorners(bitmap, (ImageViewAware)imageAware, rounde);
        }

        // Graying happens after rounding. The output is a new ARGB_8888 bitmap that starts fully
        // transparent, so the rounded corners stay transparent.
        tempbitmap = toGray(tempbitmap);
        return super.display(tempbitmap, imageAware, loadedFrom);
    }


    /**
     * Returns null unchanged. Otherwise it draws the bitmap onto a new bitmap of the same size
     * through a saturation-0 color filter, so the input bitmap itself is left as it was.
     */
    private Bitmap toGray(Bitmap tempbitmap) {
        //图片灰色化处理
        if (tempbitmap != null) {
           Bitmap outBitmap = Bitmap.createBitmap(tempbitmap.getWidth(), tempbitmap.getHeight(), Bitmap.Config.ARGB_8888);
           Canvas canvas = new Canvas(outBitmap);
           Paint paint = new Paint();
           ColorMatrix colorMatrix = new ColorMatrix();
           // Saturation 0 maps each pixel's RGB to a single gray value and leaves alpha unchanged.
           colorMatrix.setSaturation(0);
           ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
           paint.setColorFilter(colorFilter);
           canvas.drawBitmap(tempbitmap, 0, 0, paint);
           return outBitmap;
       }
       return tempbitmap;
    }


}
