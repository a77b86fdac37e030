/*
 * A singleton that takes all parsing from DouDouFaceConversionUtil and overrides only the face
 * list name it reads. It also adds an overload that wraps a plain String in a SpannableString and
 * delegates to the inherited method.
 */
package cn.com.midelia.util.face;

import android.content.Context;
import android.text.SpannableString;

/**
 * 盒子表情：与豆豆表情相同，只是表情列表不同
 */
public class HeziFaceConversionUtil extends DouDouFaceConversionUtil {

    private HeziFaceConversionUtil(){

    }

    private static class Instance{
        /**
         * Holder idiom: the JVM builds this instance once, on the first getInstace call, with no
         * explicit locking.
         */
        private static final HeziFaceConversionUtil faceConversionUtil = new HeziFaceConversionUtil();
    }

    public static HeziFaceConversionUtil getInstace() {
        return Instance.faceConversionUtil;
    }

	@Override
	protected String getFaceListName() {
		return "hezifacelist";
	}

	public SpannableString getExpressionString(Context context, String str, boolean isScale) {
		return getExpressionString(context, new SpannableString(str), isScale);
	}
}
