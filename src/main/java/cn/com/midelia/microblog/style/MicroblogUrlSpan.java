/*
 * A clickable text span for a web link. A click opens FocuRegisterBrowserActivity with the stored
 * value as requestUrl, along with fixed type values and an empty title. The link is drawn in dark
 * blue without an underline.
 */
package cn.com.midelia.microblog.style;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.com.midelia.activity.FocuRegisterBrowserActivity;

/**
 * 微博网址点击事件.
 * 
 * 
 */
public class MicroblogUrlSpan extends ClickableSpan {

	private Context context = null;

	private String spanAccount = null;

	public MicroblogUrlSpan(Context context, String spanAccount) {
		this.context = context;
		this.spanAccount = spanAccount;
	}

	@Override
	public void onClick(View widget) {
		Intent intent = new Intent(context, FocuRegisterBrowserActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("requestUrl", spanAccount);
		bundle.putInt("requestType", 1);
		bundle.putString("titlename", "");
		bundle.putInt("htmltype", 1);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);

		ds.setUnderlineText(false);
		// Opaque RGB 0x004770. It is set after the superclass call, so it replaces the default
		// link colour and underline.
		ds.setARGB(255, 0x00, 0x47, 0x70);
	}
}
