/*
 * Collects feedback text from one input field and submits it from the top bar's right button. With
 * non-empty text it shows a loading dialog and waits 1500 ms on a background thread. Then, on the
 * UI thread, it dismisses the dialog, clears the field and shows a thanks toast. Empty text only
 * shows a prompt toast.
 */
package com.dradalio.dezhieducation.main;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dradalio.dezhieducation.R;
import com.dradalio.dezhieducation.dezhi.BaseActivity;
import com.dradalio.dezhieducation.util.DialogManager;
import com.dradalio.dezhieducation.util.TopBarBuilder;

/**
 * <dl>
 * <dt>FeedBackActivity</dt>
 * <dd>Description:意见反馈</dd>
 * </dl>
 * 
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

	private EditText set_print_feedback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.avtivity_feedbook);
		findViewById();
		initView();
	}

	@Override
	protected void findViewById() {
		// The submit listener reads set_print_feedback, which initView assigns after this method
		// returns. That works because the listener only runs on a click, after onCreate has made
		// both calls.
		new TopBarBuilder(findViewById(R.id.top_layout_header))
				.setLeftClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						FeedBackActivity.this.finish();
					}
				}, true).setTitle("意见反馈").setRightText("提交")
				.setRightButtonClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String content = set_print_feedback.getText()
								.toString();
						if (content != null && !content.equals("")) {
							DialogManager
									.getInstance()
									.createLoadingDialog(
											FeedBackActivity.this,
											"正在加载中...").show();
							new Thread() {
								public void run() {
									try {
										sleep(1500);
										// Views may only be touched on the UI thread, so the
										// dismissal, the clearing and the toast are posted back
										// from the sleeping worker thread.
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												DialogManager.getInstance()
														.cancelDialog();
												set_print_feedback.setText("");
												Toast.makeText(
												FeedBackActivity.this,
												"感谢你的建议和反馈，我们将会做的更好",
												Toast.LENGTH_SHORT).show();
											}
										});
									} catch (InterruptedException e) {
										// If the sleep is interrupted the dialog is still
										// dismissed, but no toast is shown and the text stays.
										DialogManager.getInstance()
												.cancelDialog();
										e.printStackTrace();
									}
								}
							}.start();

						} else {
							Toast.makeText(FeedBackActivity.this, "请输入反馈的内容",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	@Override
	protected void initView() {
		set_print_feedback = (EditText) findViewById(R.id.set_print_feedback);
	}
	@Override
	public void onClick(View v) {
	}
}
