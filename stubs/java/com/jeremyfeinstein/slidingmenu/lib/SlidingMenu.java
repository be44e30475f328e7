/*
 * Stand-in for the SlidingMenu library's SlidingMenu (not served by any registry): only the
 * members the app calls. A FrameLayout that holds the menu behind the content; opening the menu
 * shows it and moves the content aside, leaving the behind offset of the content in view.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;

	private View menu;
	private View content;
	private int behindOffset;

	public SlidingMenu(Context context) {
		super(context);
	}

	public void setContent(View view) {
		content = view;
		addView(view);
	}

	public void setMenu(View view) {
		menu = view;
		menu.setVisibility(GONE);
		// the menu lies behind the content
		addView(view, 0);
	}

	/**
	 * Opens at once, unlike the library, whose showMenu() slides the menu open with an animation.
	 */
	public void showMenu() {
		LayoutParams params = (LayoutParams) menu.getLayoutParams();
		params.rightMargin = behindOffset;
		menu.setLayoutParams(params);
		menu.setVisibility(VISIBLE);
		content.setTranslationX(getWidth() - behindOffset);
	}

	public void showContent() {
		if (menu != null) {
			menu.setVisibility(GONE);
		}
		content.setTranslationX(0);
	}

	public boolean isMenuShowing() {
		return menu != null && menu.getVisibility() == VISIBLE;
	}

	public void toggle() {
		if (isMenuShowing()) {
			showContent();
		} else {
			showMenu();
		}
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
	}

	// Only the left menu and full-screen touch are used; the stand-in draws no shadow or fade.
	public void setMode(int mode) {
	}

	public void setTouchModeAbove(int mode) {
	}

	public void setShadowWidthRes(int resId) {
	}

	public void setShadowDrawable(Drawable drawable) {
	}

	public void setFadeDegree(float degree) {
	}

	public void setBehindScrollScale(float scale) {
	}
}
