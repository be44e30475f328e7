/*
 * Wraps a screen's top bar and configures its back button, title, right image and right text
 * button through chained setters that each return this. The constructor looks up all four child
 * views once. The right image and right button become visible only when given a background or
 * text.
 */
package com.dradalio.dezhieducation.util;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradalio.dezhieducation.R;

// 顶部标题栏
public class TopBarBuilder {
	private View topBar;
	private Button leftButton;
	private TextView title;
	private ImageView rightImage;
	private Button rightButton;

	public TopBarBuilder(View topBar) {
		this.topBar = topBar;
		leftButton = (Button) topBar.findViewById(R.id.top_left_btn);
		title = (TextView) topBar.findViewById(R.id.top_title);
		rightImage = (ImageView) topBar.findViewById(R.id.top_right_img);
		rightButton = (Button) topBar.findViewById(R.id.top_right_btn);
	}

	public TopBarBuilder setLeftClickListener(View.OnClickListener listener, boolean visible) {
		leftButton.setOnClickListener(listener);
		// false uses GONE, so the hidden button takes no space.
		leftButton.setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}

	public TopBarBuilder setTitle(String text) {
		title.setText(text);
		return this;
	}

	public TopBarBuilder setRightImageBackgroundRes(int resId) {
		rightImage.setBackgroundResource(resId);
		rightImage.setVisibility(View.VISIBLE);
		return this;
	}

	public TopBarBuilder setRightImageClickListener(View.OnClickListener listener) {
		rightImage.setOnClickListener(listener);
		return this;
	}

	public TopBarBuilder setRightText(String text) {
		rightButton.setText(text);
		rightButton.setVisibility(View.VISIBLE);
		return this;
	}

	public TopBarBuilder setRightButtonClickListener(View.OnClickListener listener) {
		rightButton.setOnClickListener(listener);
		return this;
	}

	/**
	 * Returns the view passed in; the setters already changed it in place, so calling this is
	 * optional.
	 */
	public View build() {
		return topBar;
	}
}
