/*
 * A clickable text span for a mentioned user. A click opens NewsProfileActivity with the stored
 * account under sender_account, and the text is drawn in the same dark blue as the url span.
 */
package cn.com.midelia.microblog.style;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.com.midelia.activity.NewsProfileActivity;

/**
 * 微博人员点击事件.
 * 
 * 
 */
public class MicroblogUserSpan extends ClickableSpan {

	private Context context = null;

	private String spanAccount = null;

	public MicroblogUserSpan(Context context, String spanAccount) {
		this.context = context;
		this.spanAccount = spanAccount;
	}

	@Override
	public void onClick(View widget) {
		Intent intent = new Intent(this.context, NewsProfileActivity.class);

		Bundle bundle = new Bundle();
		bundle.putString("sender_account", spanAccount);
		intent.putExtras(bundle);

		this.context.startActivity(intent);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// The superclass applies the default link style first, so the two lines that follow
		// override its colour and underline.
		super.updateDrawState(ds);

		// 设置文字颜色
		ds.setUnderlineText(false);
		ds.setARGB(255, 0x00, 0x47, 0x70);
	}
}
