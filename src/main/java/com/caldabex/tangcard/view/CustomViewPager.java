/*
 * A ViewPager whose swiping can be switched off. While noScroll is true, both touch hooks return
 * false without calling the superclass, so the pager neither takes nor handles drags. Pages then
 * change only through code such as setCurrentItem.
 */
package com.caldabex.tangcard.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止左右滑动的ViewPager，禁止时只由底部标签切换页面
 */
public class CustomViewPager extends ViewPager {
	private boolean noScroll = false;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return !noScroll && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return !noScroll && super.onTouchEvent(ev);
	}
}
