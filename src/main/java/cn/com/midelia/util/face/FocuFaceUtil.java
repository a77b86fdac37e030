/*
 * Runs message text through three emoji converters in turn, Hezi, then DouDou, then QQ. Each one
 * adds image spans to the SpannableString returned by the one before.
 */
package cn.com.midelia.util.face;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;

public class FocuFaceUtil {
	
	/**
	 * With no Context, a non-null message comes back as plain text. A null or empty message gives
	 * an empty SpannableString.
	 */
	public static SpannableString replaceFace(Context mContext, String msgStr, boolean isScale){
		SpannableString sSpannable = new SpannableString("");
		if(mContext == null) {
			if(msgStr != null) {
				return new SpannableString(msgStr);
			}
		} else {
			if(!TextUtils.isEmpty(msgStr)){
				sSpannable = HeziFaceConversionUtil.getInstace().getExpressionString(mContext,msgStr,isScale);
				sSpannable = DouDouFaceConversionUtil.getInstace().getExpressionString(mContext,sSpannable,isScale);
				sSpannable = QQFaceConversionUtil.getInstace().getExpressionString(mContext,sSpannable,isScale);
			}
		}
		return sSpannable;
	}

	/**
	 * Returns the input unchanged, null included, when there is no Context or the text is empty.
	 */
	public static SpannableString replaceFace(Context mContext, SpannableString msgSpannable, boolean is_scale){
		if(mContext != null && !TextUtils.isEmpty(msgSpannable)) {
			msgSpannable = HeziFaceConversionUtil.getInstace().getExpressionString(mContext,msgSpannable,is_scale);
			msgSpannable = DouDouFaceConversionUtil.getInstace().getExpressionString(mContext,msgSpannable,is_scale);
			msgSpannable = QQFaceConversionUtil.getInstace().getExpressionString(mContext,msgSpannable,is_scale);
		}
		return msgSpannable;
	}
}
