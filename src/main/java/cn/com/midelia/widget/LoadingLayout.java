/*
 * Header view for a pull-to-refresh list: it inflates the chat_pull_to_refresh layout into itself
 * and keeps that layout's label and progress bar. Each state method sets the same text,
 * refreshingLabel, which starts as the constructor's label and can be replaced with
 * setRefreshingLabel; reset and refreshing also make the progress bar visible.
 */
package cn.com.midelia.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.midelia.activity.R;

public class LoadingLayout extends FrameLayout {
	/**
	 * Duration in milliseconds of both rotation animations.
	 */
	static final int DEFAULT_ROTATION_ANIMATION_DURATION = 150;

	private final ProgressBar headerProgress;
	private final TextView headerText;

	private final Animation rotateAnimation;
	private final Animation resetRotateAnimation;
	private String refreshingLabel;

	public LoadingLayout(Context context,int mode,String pull_label) {
		super(context);
		// Inflating with this view as root attaches the layout to it, so the lookups below search
		// this view's children.
		ViewGroup header = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.chat_pull_to_refresh,this);
		headerText = (TextView) header.findViewById(R.id.pull_to_refresh_text);
		headerProgress = (ProgressBar) header.findViewById(R.id.pull_to_refresh_progress);
		
		final Interpolator interpolator = new LinearInterpolator();
		// Turns from 0 to -180 degrees around the view's centre; fillAfter keeps the end angle
		// after the animation finishes.
		rotateAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setInterpolator(interpolator);
		rotateAnimation.setDuration(DEFAULT_ROTATION_ANIMATION_DURATION);
		rotateAnimation.setFillAfter(true);
		// Mirror of rotateAnimation, turning from -180 back to 0 with the same timing.
		resetRotateAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		resetRotateAnimation.setInterpolator(interpolator);
		resetRotateAnimation.setDuration(DEFAULT_ROTATION_ANIMATION_DURATION);
		resetRotateAnimation.setFillAfter(true);
		// The text shown in every state; after setRefreshingLabel, the new value appears only at
		// the next state call.
		refreshingLabel = pull_label;	
	}
	/**
	 * View复位
	 */
	public void reset() {
		headerText.setText(refreshingLabel);
		headerProgress.setVisibility(View.VISIBLE);
	}	
	/**
	 * 释放刷新
	 */
	public void releaseToRefresh() {
		headerText.setText(refreshingLabel);
	}
	/**
	 * 刷新中
	 */
	public void refreshing() {
		headerText.setText(refreshingLabel);
		headerProgress.setVisibility(View.VISIBLE);
	}
	/**
	 * 设置刷新文本
	 * @param refreshingLabel
	 */
	public void setRefreshingLabel(String refreshingLabel){
		this.refreshingLabel = refreshingLabel;
	}
	/**
	 * 下拉刷新
	 */
	public void pullToRefresh() {
		headerText.setText(refreshingLabel);
	}
	/**
	 * 设置文字颜色
	 * @param color 颜色ID
	 */
	public void setTextColor(int color){
		// Takes a packed color value, as TextView.setTextColor(int) expects, not a resource id.
		headerText.setTextColor(color);
	}

}
