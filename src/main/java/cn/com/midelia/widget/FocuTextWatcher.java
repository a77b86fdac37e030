/*
 * An abstract TextWatcher with empty before- and on-change callbacks, so subclasses implement only
 * afterTextChanged.
 */
package cn.com.midelia.widget;

import android.text.TextWatcher;

/**
 * 只需实现afterTextChanged的TextWatcher
 */
public abstract class FocuTextWatcher implements TextWatcher {

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
